/*
 * Plays the first mission on the default difficulty and covers the in-mission menu, pausing from
 * the soft key and from the host, the shot sound and failing. startMission starts from the title
 * and runs the briefing, and toTitle leaves through the in-mission menu. missEveryBullet fires at
 * the empty corner until a result appears. assertTimeFrozen and assertTimeRuns compare the frame
 * clock and the mission time across real time.
 */
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/* Mission 1 on 一般 (mission 5); each test starts it from the title menu and ends at the title. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FailTest extends Host
{
	@BeforeClass
	public static void open() throws Exception
	{
		toMenu();
	}

	static void startMission() throws Exception
	{
		press(FIRE);
		// The default difficulty 1 puts its first mission in slot 1 × 5 + 0.
		assertEquals(5, GameCanvas.n_Mission);
		brief();
	}

	/** The in-mission menu's 回主菜单. */
	static void toTitle() throws Exception
	{
		press(LEFT_SOFT, Canvas.KEY_NUM2, FIRE);
		assertEquals(GameCanvas.TITLE, GameCanvas.n_GameScene);
		assertEquals(GameCanvas.PLAY, GameCanvas.STATUS);
	}

	static void missEveryBullet() throws Exception
	{
		// Every shot at the corner misses, and the miss with the last bullet sets the result.
		while (GameCanvas.str_ResultMessage == null)
			shoot(124, 42);
		assertEquals("任务失败", GameCanvas.str_ResultMessage);
		assertEquals(0, GameCanvas.n_Bullet);
		press(FIRE);
		assertEquals(GameCanvas.FAILED, GameCanvas.n_GameScene);
	}

	static void assertTimeFrozen(long wait) throws Exception
	{
		// Lets any frame that was running when the pause came finish before the clock and the time
		// are read.
		Thread.sleep(200);
		long frame = GameCanvas.l_Mill;
		int time = GameCanvas.n_Time[5];
		Thread.sleep(wait);
		// An unchanged l_Mill means no frame ran during the wait.
		assertEquals(frame, GameCanvas.l_Mill);
		assertEquals(time, GameCanvas.n_Time[5]);
	}

	static void assertTimeRuns() throws Exception
	{
		int time = GameCanvas.n_Time[5];
		frames(3);
		assertTrue(GameCanvas.n_Time[5] > time);
	}

	@Test
	public void f1_inMissionMenuContinuesShowsHelpTogglesSoundAndQuits() throws Exception
	{
		startMission();
		press(LEFT_SOFT);
		assertEquals(GameCanvas.MENU, GameCanvas.n_GameScene);
		assertEquals(GameCanvas.BACK, GameCanvas.STATUS);
		int time = GameCanvas.n_Time[5];
		frames(3);
		// The mission clock stands still while the menu is open.
		assertEquals(time, GameCanvas.n_Time[5]);
		press(Canvas.KEY_NUM8, FIRE);
		assertEquals(GameCanvas.HELP, GameCanvas.n_GameScene);
		press(RIGHT_SOFT);
		assertEquals(GameCanvas.MENU, GameCanvas.n_GameScene);
		// Back from help, the menu's cursor is still on the help row.
		assertEquals(1, game.iCount);
		press(Canvas.KEY_NUM8, FIRE);
		// FIRE on the sound row turns sound off, and the left soft key turns it on again.
		assertFalse(GameCanvas.MusicOn);
		press(LEFT_SOFT);
		assertTrue(GameCanvas.MusicOn);
		press(Canvas.KEY_NUM2, Canvas.KEY_NUM2, FIRE);
		assertEquals(GameCanvas.MISSION, GameCanvas.n_GameScene);
		assertEquals(GameCanvas.PLAY, GameCanvas.STATUS);
		assertTimeRuns();
		toTitle();
	}

	@Test
	public void f2_rightSoftKeyPausesAndResumesTheMission() throws Exception
	{
		startMission();
		game.keyPressed(RIGHT_SOFT);
		// The pause takes effect on a later frame, so the test waits for the loop flag to drop.
		until("the pause bar", () -> !GameCanvas.bl_Run);
		assertEquals(GameCanvas.PAUSE, GameCanvas.STATUS);
		assertTimeFrozen(1500);
		game.keyPressed(RIGHT_SOFT);
		assertTimeRuns();
		assertEquals(GameCanvas.PLAY, GameCanvas.STATUS);
		toTitle();
	}

	@Test
	public void f3_hostPauseStopsTheLoopAndStartAppResumesIt() throws Exception
	{
		startMission();
		// The emulator's access object makes the same pauseApp and startApp calls a device would.
		MIDletAccess host = MIDletBridge.getMIDletAccess(swat.midlet);
		host.pauseApp();
		assertTimeFrozen(1500);
		host.startApp();
		assertTimeRuns();
		toTitle();
	}

	@Test
	public void f4_shotStartsTheSoundOnlyWhenSoundIsOn() throws Exception
	{
		startMission();
		shoot(124, 42);	// the host's MIDI player, which has no line to open here
		MainCanvas.player = null;	// a player that could not be made
		shoot(124, 42);
		// Both shots spend bullets (8 to 6) even when the sound cannot play.
		assertEquals(6, GameCanvas.n_Bullet);
		int[] starts = {0};
		// The proxy counts start() calls and returns null for every method.
		MainCanvas.player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[]{Player.class},
				(proxy, method, args) -> {
					if (method.getName().equals("start"))
						starts[0]++;
					return null;
				});
		shoot(124, 42);
		assertEquals(1, starts[0]);
		// Through the in-mission menu, this turns sound off and returns to the mission.
		press(LEFT_SOFT, Canvas.KEY_NUM2, Canvas.KEY_NUM2, FIRE, Canvas.KEY_NUM8, Canvas.KEY_NUM8, FIRE);
		assertFalse(GameCanvas.MusicOn);
		shoot(124, 42);
		assertEquals(1, starts[0]);
		assertEquals(4, GameCanvas.n_Bullet);
		// Turns sound back on so the next test starts as this one did.
		press(LEFT_SOFT, Canvas.KEY_NUM8, Canvas.KEY_NUM8, FIRE, Canvas.KEY_NUM8, Canvas.KEY_NUM8, FIRE);
		assertTrue(GameCanvas.MusicOn);
		toTitle();
	}

	@Test
	public void f5_failedMissionOffersARetryForALifeOrGameOver() throws Exception
	{
		startMission();
		missEveryBullet();
		assertEquals(2, GameCanvas.n_Credit);
		assertEquals(0, GameCanvas.count);	// 是否继续?
		// 1 accepts a retry: it costs a credit (2 to 1) and restarts the mission with full bullets
		// and the clock at 0.
		press(Canvas.KEY_NUM1);
		assertEquals(GameCanvas.EXPLAIN, GameCanvas.n_GameScene);
		assertEquals(1, GameCanvas.n_Credit);
		assertEquals(5, GameCanvas.n_Mission);
		assertEquals(8, GameCanvas.n_Bullet);
		assertEquals(0, GameCanvas.n_Time[5]);
		brief();
		missEveryBullet();
		// 2 refuses the retry and shows the game-over page.
		press(Canvas.KEY_NUM2);
		assertEquals(1, GameCanvas.count);	// 游戏结束
		press(FIRE);
		assertEquals(GameCanvas.TITLE, GameCanvas.n_GameScene);
	}

	@Test
	public void f6_withNoLivesLeftGameOverReturnsToTheTitleByItself() throws Exception
	{
		startMission();
		// Spends both credits, 2 to 1 and then 1 to 0, each time retrying the mission.
		for (int lives = 1; lives >= 0; lives--)
		{
			missEveryBullet();
			press(Canvas.KEY_NUM1);
			assertEquals(lives, GameCanvas.n_Credit);
			brief();
		}
		missEveryBullet();
		assertEquals(1, GameCanvas.count);	// no prompt: 游戏结束
		// At no credits, the failed scene stays for a while and then goes back to the title
		// without a key.
		frames(5);
		assertEquals(GameCanvas.FAILED, GameCanvas.n_GameScene);
		until("the title", () -> GameCanvas.n_GameScene == GameCanvas.TITLE);
		assertTrue(GameCanvas.bl_Menu);
	}
}
