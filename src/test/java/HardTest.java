/*
 * Plays the first mission on the hardest difficulty, in slot 10 with 7 bullets. It checks that the
 * aim wobbles by at most 2 px on each axis, and that with no hit the mission fails at tick 130,
 * the time limit the empty store shows for that slot.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.*;

public class HardTest extends Host
{
	@Test
	public void trainingOnHardWobblesAndFailsAtTick130() throws Exception
	{
		toMenu();
		press(Canvas.KEY_NUM8, FIRE, Canvas.KEY_NUM6, RIGHT_SOFT, Canvas.KEY_NUM2, FIRE);
		assertEquals(10, GameCanvas.n_Mission);
		assertEquals(7, GameCanvas.n_Bullet);
		brief();
		framesUntil("a wobble", () -> (GameCanvas.n_ScopeSwingX | GameCanvas.n_ScopeSwingY) != 0);
		assertTrue(Math.abs(GameCanvas.n_ScopeSwingX) <= 2 && Math.abs(GameCanvas.n_ScopeSwingY) <= 2);
		until("tick 129", () -> GameCanvas.n_Time[10] >= 129);
		assertNull(GameCanvas.str_ResultMessage);
		until("the time limit", () -> GameCanvas.str_ResultMessage != null);
		assertEquals("任务失败", GameCanvas.str_ResultMessage);
		assertEquals(130, GameCanvas.n_Time[10]);
		assertEquals(GameCanvas.FAILED, GameCanvas.n_ResultScene);
	}
}
