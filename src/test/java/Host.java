import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/*
 * Starts swat in MicroEmulator's Headless host inside the test JVM (surefire gives each test class
 * a JVM of its own, as GameCanvas keeps its state in static fields), then drives it with the key
 * codes a device sends, frame by frame.
 */
abstract class Host
{
	static final int FIRE = Canvas.KEY_NUM5, LEFT_SOFT = GameCanvas.KEY_SOFTKEY1, RIGHT_SOFT = GameCanvas.KEY_SOFTKEY2;

	static GameCanvas game;

	interface Check
	{
		boolean holds() throws Exception;
	}

	static void until(String what, Check check) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (!check.holds())
		{
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(3);
		}
	}

	static Object current()
	{
		return Display.getDisplay(swat.midlet).getCurrent();
	}

	static MainCanvas launch() throws Exception
	{
		Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "swat"});
		return shown();
	}

	static MainCanvas shown() throws Exception
	{
		until("MainCanvas", () -> swat.midlet != null && current() instanceof MainCanvas);
		return (MainCanvas) current();
	}

	/** Waits for the title picture and gives it a key: the game's menu follows. */
	static void enter(MainCanvas main) throws Exception
	{
		until("title picture", () -> main.screenState == swat.SCREEN_TITLE);
		main.keyPressed(FIRE);
		until("GameCanvas", () -> current() instanceof GameCanvas);
		game = (GameCanvas) current();
		frames(1);
	}

	static void toMenu() throws Exception
	{
		enter(launch());
	}

	/**
	 * Waits for n frames to begin, then for the middle of the interval after the last, when its work
	 * is done and no frame reads the keys.
	 */
	static void frames(int n) throws Exception
	{
		for (int k = 0; k < n; k++)
		{
			long start = GameCanvas.l_Mill;
			until("a frame", () -> GameCanvas.l_Mill != start);
		}
		long middle = GameCanvas.l_Mill + 50 * game.rate;
		while (System.currentTimeMillis() < middle)
			Thread.sleep(2);
	}

	/** Lets frames pass until the condition holds between two of them, 300 frames at most. */
	static void framesUntil(String what, Check check) throws Exception
	{
		for (int k = 0; !check.holds(); k++)
		{
			if (k == 300)
				fail("no frame brought " + what);
			frames(1);
		}
	}

	/** Holds a key for n frames, releases it and lets one more frame pass. */
	static void hold(int key, int n) throws Exception
	{
		game.keyPressed(key);
		frames(n);
		game.keyReleased(key);
		frames(1);
	}

	static void press(int... keys) throws Exception
	{
		for (int key : keys)
			hold(key, 1);
	}

	static int arrow(int gameAction)
	{
		return game.getKeyCode(gameAction);
	}

	/** From a briefing: fire through its pages, the summary and the 任务开始 banner. */
	static void brief() throws Exception
	{
		assertEquals(GameCanvas.EXPLAIN, GameCanvas.n_GameScene);
		while (GameCanvas.n_GameScene != GameCanvas.MISSION || GameCanvas.n_MissionCase == 0)
			press(FIRE);
	}

	/** Puts the aim point at x, y within the range the keys reach. */
	static void aim(int x, int y)
	{
		GameCanvas.n_ScopeX = Math.max(42, Math.min(124, x));
		GameCanvas.n_ScopeY = Math.max(42, Math.min(124, y));
	}

	/** Once the last shot's 5 frames are over, aims and fires. */
	static void shoot(int x, int y) throws Exception
	{
		framesUntil("the end of the last shot", () -> !GameCanvas.bl_Shoot);
		aim(x, y);
		press(FIRE);
	}

	/** After a cleared mission: fire through the result pages to the next briefing or the ending. */
	static void nextMission() throws Exception
	{
		int mission = GameCanvas.n_Mission;
		while (GameCanvas.n_Mission == mission)
			press(FIRE);
	}
}
