/*
 * Opens the game once and tests the title menu, the settings, the leaderboard, help and sqrt. Each
 * test returns the title to item 0, so the tests can run in any order. assertTitle checks the
 * scene, that the menu is shown and the item held in count. drawWith draws the shown page with
 * another font and puts the static font back even if drawing throws.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/* Each test starts at the title menu with 开始游戏 selected and leaves it so. */
public class MenuTest extends Host
{
	@BeforeClass
	public static void open() throws Exception
	{
		toMenu();
	}

	static void assertTitle(int item)
	{
		assertEquals(GameCanvas.TITLE, GameCanvas.n_GameScene);
		assertTrue(GameCanvas.bl_Menu);
		assertEquals(item, GameCanvas.count);
	}

	@Test
	public void titleMenuWrapsAndOpensTheChosenItem() throws Exception
	{
		// Up from item 0 wraps to 4 and down from 4 wraps to 0, so the menu has five items.
		press(arrow(Canvas.UP));
		assertTitle(4);
		press(Canvas.KEY_NUM8);
		assertTitle(0);
		press(Canvas.KEY_NUM8, FIRE);
		assertEquals(GameCanvas.LEVEL, GameCanvas.n_GameScene);
		// The right soft key returns to the title on item 1, down selects item 2 and the left soft
		// key opens it.
		press(RIGHT_SOFT, arrow(Canvas.DOWN), LEFT_SOFT);
		assertEquals(GameCanvas.SCORE, GameCanvas.n_GameScene);
		press(RIGHT_SOFT);
		assertTitle(2);
		press(Canvas.KEY_NUM2, Canvas.KEY_NUM2);
		assertTitle(0);
	}

	@Test
	public void settingsChangeDifficultyAndSound() throws Exception
	{
		press(Canvas.KEY_NUM8, FIRE);
		assertEquals(GameCanvas.LEVEL, GameCanvas.n_GameScene);
		assertEquals(0, game.iCount);
		assertEquals(1, GameCanvas.n_Difficulty);
		int[] after = {2, 0, 2, 0, 1};
		// Trace from 1: right gives 2, 6 wraps to 0, left wraps to 2, 6 wraps to 0 and 6 gives 1.
		int[] keys = {arrow(Canvas.RIGHT), Canvas.KEY_NUM6, arrow(Canvas.LEFT), Canvas.KEY_NUM6, Canvas.KEY_NUM6};
		for (int k = 0; k < keys.length; k++)
		{
			press(keys[k]);
			assertEquals(after[k], GameCanvas.n_Difficulty);
		}
		assertTrue(GameCanvas.MusicOn);
		// 2 moves from the difficulty row to the sound row, where 4 and right each toggle sound.
		press(Canvas.KEY_NUM2);
		assertEquals(1, game.iCount);
		press(Canvas.KEY_NUM4);
		assertFalse(GameCanvas.MusicOn);
		press(arrow(Canvas.RIGHT));
		assertTrue(GameCanvas.MusicOn);
		assertEquals(1, GameCanvas.n_Difficulty);
		press(arrow(Canvas.DOWN));
		assertEquals(0, game.iCount);
		press(RIGHT_SOFT);
		assertTitle(1);
		// Leaving the settings puts the row back to 0.
		assertEquals(0, game.iCount);
		press(Canvas.KEY_NUM2);
	}

	@Test
	public void leaderboardShowsTheDefaultTimesByDifficulty() throws Exception
	{
		// "swat_sav" is empty: each mission's time limit, or 99:59:9 where it has none.
		assertArrayEquals(new int[]{59999, 122, 59999, 59999, 59999, 59999, 122, 59999, 59999, 59999,
									130, 122, 85, 172, 400}, GameCanvas.n_Score);
		press(Canvas.KEY_NUM8, Canvas.KEY_NUM8, FIRE);
		assertEquals(GameCanvas.SCORE, GameCanvas.n_GameScene);
		assertEquals(0, game.iCount);
		// Left from page 0 wraps to 2, and 6 steps forward through 0 and 1: one page for each
		// difficulty.
		press(arrow(Canvas.LEFT));
		assertEquals(2, game.iCount);
		press(Canvas.KEY_NUM6);
		assertEquals(0, game.iCount);
		press(Canvas.KEY_NUM6);
		assertEquals(1, game.iCount);
		press(FIRE);
		assertTitle(2);
		assertEquals(0, game.iCount);
		press(Canvas.KEY_NUM2, Canvas.KEY_NUM2);
	}

	/** Draws the shown page as a device whose large font is that font would: nine or more lines a page. */
	static void drawWith(Font font)
	{
		assertTrue(font.getHeight() <= 16);
		Font shown = GameCanvas.font;
		GameCanvas.font = font;
		try
		{
			// Drawing into an off-screen image the canvas's size keeps the display untouched; if
			// the page's layout throws, the test fails.
			game.Draw(Image.createImage(game.getWidth(), game.getHeight()).getGraphics());
		}
		finally
		{
			GameCanvas.font = shown;
		}
	}

	@Test
	public void helpHasFivePagesClampedAtBothEnds() throws Exception
	{
		// 2 twice from item 0 wraps up to item 3, which opens help.
		press(Canvas.KEY_NUM2, Canvas.KEY_NUM2, FIRE);
		assertEquals(GameCanvas.HELP, GameCanvas.n_GameScene);
		press(Canvas.KEY_NUM2);
		assertEquals(0, game.iCount);
		for (int page = 1; page <= 5; page++)
		{
			press(arrow(Canvas.DOWN));
			// Down past page 4 stays on 4, and up on page 0 stayed 0.
			assertEquals(Math.min(page, 4), game.iCount);
			drawWith(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		}
		press(arrow(Canvas.UP));
		assertEquals(3, game.iCount);
		press(RIGHT_SOFT);
		assertTitle(3);
		assertEquals(0, game.iCount);
		press(Canvas.KEY_NUM8, Canvas.KEY_NUM8);
	}

	@Test
	public void sqrtGivesAHundredTimesTheRootRoundedDown()
	{
		assertEquals(0, game.sqrt(0));
		// A negative input gives 0, and 2 gives 141 because 1.414… × 100 rounds down.
		assertEquals(0, game.sqrt(-9));
		assertEquals(141, game.sqrt(2));
		assertEquals(500, game.sqrt(25));
		assertEquals(1200, game.sqrt(144));
	}
}
