/*
 * Plays one campaign on the easiest difficulty, and each test picks up the static GameCanvas state
 * where the one before it stopped, so the name order matters. The m tests clear missions 0 to 4 in
 * turn and check the ending, then n1 plays mission 0 again. The setup opens the menu and sets
 * difficulty 0 before any test runs. saved() reads the best times back from the "swat_sav" record
 * store to confirm what each clear writes.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

/* One game on 简单, mission by mission in order, then a second try at the first mission. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CampaignTest extends Host
{
	@BeforeClass
	public static void easy() throws Exception
	{
		toMenu();
		// 8 and FIRE open the settings and 4 takes the difficulty from 1 to 0, which m1 checks.
		// The right soft key returns to the title with item 1 selected, and 2 moves up to item 0,
		// so m1's FIRE starts a game.
		press(Canvas.KEY_NUM8, FIRE, Canvas.KEY_NUM4, RIGHT_SOFT, Canvas.KEY_NUM2);
	}

	/**
	 * The store is opened without creating it, so this fails if nothing was saved yet; the int is
	 * read big-endian after skipping slot * 4 bytes, e.g. slot 3 reads bytes 12..15.
	 */
	static int saved(int slot) throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore("swat_sav", false);
		byte[] record = rs.getRecord(1);
		rs.closeRecordStore();
		// One int for each of the 15 slots in n_Score: five missions for each of the three
		// difficulties.
		assertEquals(15 * 4, record.length);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		in.skipBytes(slot * 4);
		return in.readInt();
	}

	static void assertResult(String result)
	{
		// null means the mission is still being played.
		assertEquals(result, GameCanvas.str_ResultMessage);
	}

	/* Six hits, each on the centre of the target in turn once the aim can reach it. */
	static void hitSixTargets() throws Exception
	{
		for (int t = 0; t < 6; t++)
		{
			// target is a final copy for the lambda; adding half the image width to TargetX gives
			// the target's centre.
			int target = t, half = GameCanvas.img_Target[GameCanvas.n_TargetAnim[t]].getWidth() / 2;
			// The aim reaches 42..124; a centre up to 2 px beyond is still hit from the edge.
			framesUntil("target " + t + " in reach", () -> !GameCanvas.bl_Shoot
					&& Math.abs(GameCanvas.n_TargetX[target] + half - 83) <= 43);
			shoot(GameCanvas.n_TargetX[t] + half, GameCanvas.n_TargetY[t] + half);
			// count is the number of hits so far, so the t-th hit makes it t + 1.
			assertEquals(t + 1, GameCanvas.count);
		}
	}

	@Test
	public void m1_startGameBriefsTheFirstMissionThenFireStartsTheTimer() throws Exception
	{
		assertEquals(0, GameCanvas.n_Difficulty);
		press(FIRE);
		assertEquals(GameCanvas.EXPLAIN, GameCanvas.n_GameScene);
		assertEquals(0, GameCanvas.n_Mission);
		assertEquals(2, GameCanvas.n_Credit);
		assertEquals(8, GameCanvas.n_Bullet);
		assertEquals(0, GameCanvas.count);
		press(FIRE);
		assertEquals(1, GameCanvas.count);	// the summary page
		press(FIRE);
		assertEquals(GameCanvas.MISSION, GameCanvas.n_GameScene);
		assertEquals(0, GameCanvas.n_MissionCase);	// the 任务开始 banner
		frames(2);
		// Two frames on the banner leave the clock at 0; only the FIRE that dismisses the banner
		// starts it, which case 1 marks.
		assertEquals(0, GameCanvas.n_Time[0]);
		press(FIRE);
		assertEquals(1, GameCanvas.n_MissionCase);
		assertTrue(GameCanvas.n_Time[0] > 0);
	}

	@Test
	public void m2_aimMovesWithinItsRangeAndShootsOnlyWhileStill() throws Exception
	{
		assertEquals(84, GameCanvas.n_ScopeX);
		press(Canvas.KEY_NUM6);
		assertEquals(85, GameCanvas.n_ScopeX);
		// The step grows while a key is held: one frame moved the aim 1 px, and three frames plus
		// the release frame moved it 13 px.
		hold(arrow(Canvas.RIGHT), 3);
		assertEquals(98, GameCanvas.n_ScopeX);
		hold(Canvas.KEY_NUM6, 6);
		// Stopped at 124, the same right edge that aim() clamps to.
		assertEquals(124, GameCanvas.n_ScopeX);
		hold(arrow(Canvas.UP), 10);
		assertEquals(42, GameCanvas.n_ScopeY);
		assertEquals(0, GameCanvas.n_ScopeSwingX | GameCanvas.n_ScopeSwingY);	// no wobble on 简单

		// Down and FIRE in the same frame move the aim to 43 but spend no bullet, because a shot
		// needs the aim to be still.
		game.keyPressed(Canvas.KEY_NUM8);
		game.keyPressed(FIRE);
		frames(1);
		game.keyReleased(Canvas.KEY_NUM8);
		game.keyReleased(FIRE);
		frames(1);
		assertEquals(43, GameCanvas.n_ScopeY);
		assertEquals(8, GameCanvas.n_Bullet);

		// Nothing stands at the corner, so the shot is a miss and still spends a bullet.
		shoot(124, 42);
		assertEquals(7, GameCanvas.n_Bullet);
		assertEquals("未击中!", GameCanvas.str_MissMessage);
		press(FIRE);	// within the shot's 5 frames: no shot
		assertEquals(7, GameCanvas.n_Bullet);
		assertNotNull(GameCanvas.str_MissMessage);
		frames(1);
		assertNull(GameCanvas.str_MissMessage);
		// Misses do not add to the hit count.
		assertEquals(0, GameCanvas.count);
	}

	@Test
	public void m3_trainingIsClearedBySixHitsEvenWithTheLastBullet() throws Exception
	{
		// One more miss leaves exactly six bullets, so the sixth hit spends the last one and must
		// still count as a clear, not a failure.
		shoot(124, 42);
		assertEquals(6, GameCanvas.n_Bullet);
		hitSixTargets();
		assertEquals(0, GameCanvas.n_Bullet);
		assertResult("任务完成");
		assertEquals(GameCanvas.CLEAR, GameCanvas.n_ResultScene);
	}

	@Test
	public void m4_clearedMissionShowsTheRecordThenSavesTheLowerTime() throws Exception
	{
		int time = GameCanvas.n_Time[0];
		frames(2);
		assertEquals(time, GameCanvas.n_Time[0]);	// the timer stopped
		press(FIRE);
		assertEquals(GameCanvas.CLEAR, GameCanvas.n_GameScene);
		// Until the record page is passed, slot 0 still holds the default time from the empty
		// store.
		assertEquals(59999, GameCanvas.n_Score[0]);
		press(FIRE);
		assertEquals(time, GameCanvas.n_Score[0]);
		// The lower time is kept in memory and written to slot 0 of the store.
		assertEquals(time, saved(0));
		assertEquals(GameCanvas.EXPLAIN, GameCanvas.n_GameScene);
		assertEquals(1, GameCanvas.n_Mission);
		assertEquals(3, GameCanvas.n_Bullet);
	}

	@Test
	public void m5_detonatorBossIsHitOnlyWhereTheCarDoesNotCoverHim() throws Exception
	{
		brief();
		// At tick 110 the walking boss stands behind the car's roof at 109, 113.
		until("tick 110", () -> GameCanvas.n_Time[1] >= 110);
		aim(109, 113);
		press(FIRE);
		// The shot spends a bullet (3 to 2) but the boss stays up and no result is set.
		assertEquals(2, GameCanvas.n_Bullet);
		assertResult(null);
		assertTrue(GameCanvas.bl_Target[0]);
		// From tick 120 he waits at the car; at 117, 108 only he stands.
		until("the boss at the car", () -> GameCanvas.n_TargetAnim[0] == 2);
		aim(117, 108);
		press(FIRE);
		assertResult("任务完成");
		// Animation 3 is the hit boss.
		assertEquals(3, GameCanvas.n_TargetAnim[0]);
		int time = GameCanvas.n_Time[1];
		// The default record for slot 1 is 122, this mission's time limit, so the clear must come
		// before that tick.
		assertTrue(time < 122);
		nextMission();
		assertEquals(time, GameCanvas.n_Score[1]);
		assertEquals(2, GameCanvas.n_Mission);
	}

	/**
	 * Posts sit in the Etc slots 7..12 and are 15 px wide in animation 3, else 3 px. The span
	 * includes both ends, so a post at 50 in animation 3 covers 50..65 and postAt(58) is true.
	 */
	static boolean postAt(int x)
	{
		for (int i = 7; i < 13; i++)
		{
			int width = GameCanvas.n_EtcAnim[i] == 3 ? 15 : 3;
			if (GameCanvas.n_EtcX[i] <= x && x <= GameCanvas.n_EtcX[i] + width)
				return true;
		}
		return false;
	}

	@Test
	public void m6_truckTyreIsHitOnlyWhenNoPostStandsBeforeIt() throws Exception
	{
		brief();
		// The left tyre is at x 52..64, y 85..97; y 86 lies above the cars.
		framesUntil("a post before the tyre", () -> postAt(58));
		// With a post in front, the shot spends a bullet and sets no result.
		shoot(58, 86);
		assertEquals(1, GameCanvas.n_Bullet);
		assertResult(null);
		framesUntil("no post before the tyre", () -> !GameCanvas.bl_Shoot && !postAt(58));
		shoot(58, 86);
		assertResult("任务完成");
		assertTrue(GameCanvas.n_TargetMoveX[0] < 42);
		// After the clear the truck keeps moving for a while; once it stops, the next frame shows
		// animation 2.
		until("the truck to stop", () -> GameCanvas.n_TargetMoveX[0] == 0);
		frames(1);
		assertEquals(2, GameCanvas.n_TargetAnim[0]);
		assertEquals(0, GameCanvas.n_TargetMoveX[0]);
		nextMission();
		assertEquals(3, GameCanvas.n_Mission);
	}

	@Test
	public void m7_discIsHitOnceTheBarReleasesIt() throws Exception
	{
		brief();
		until("the disc", () -> GameCanvas.bl_Target[0]);
		// The shot lands 1 px right of and 4 px below the disc's corner.
		shoot(GameCanvas.n_TargetX[0] + 1, GameCanvas.n_TargetY[0] + 4);
		assertResult("任务完成");
		assertEquals(1, GameCanvas.n_TargetAnim[0]);	// broken
		assertEquals(2, GameCanvas.n_Bullet);
		nextMission();
		assertEquals(4, GameCanvas.n_Mission);
	}

	/* Where the aim (robber x + 5) lies outside the no-shoot zones, for each robber row. */
	static boolean clear(int i)
	{
		// Example: robber 0 at x 70 on row 43 falls between 65 and 78, so clear gives false, and
		// m8's first shot hits a no-shoot zone.
		int x = GameCanvas.n_TargetX[i], y = GameCanvas.n_TargetY[i];
		if (y == 43)
			return x >= 39 && x <= 65 || x >= 78 && x <= 102;
		if (y == 75)
			return x >= 52 && x <= 78 || x >= 84 && x <= 108;
		return x >= 37 && x <= 119;
	}

	@Test
	public void m8_shipRobbersFallToSixHitsOutsideTheNoShootZones() throws Exception
	{
		brief();
		framesUntil("robber 0 at x 70", () -> GameCanvas.n_TargetX[0] == 70);
		shoot(75, 52);	// the robber's chest, inside the zone at x 47..54 (× 1.5), y 49..63
		assertEquals(0, GameCanvas.count);
		// A shot into a no-shoot zone spends no bullet.
		assertEquals(8, GameCanvas.n_Bullet);
		// Each frame fires at every robber still up, not already falling (animation % 3 == 2) and
		// in the clear. The inner loop stops once a shot is running, and the outer loop gives up
		// after 300 frames.
		for (int k = 0; GameCanvas.count < 6; k++)
		{
			assertTrue("six hits in time", k < 300);
			frames(1);
			for (int i = 0; i < 6 && !GameCanvas.bl_Shoot; i++)
			{
				if (GameCanvas.bl_Target[i] && GameCanvas.n_TargetAnim[i] % 3 != 2 && clear(i))
				{
					int hits = GameCanvas.count;
					shoot(GameCanvas.n_TargetX[i] + 5, GameCanvas.n_TargetY[i] + 9);
					assertTrue(GameCanvas.count > hits);
					assertEquals(2, GameCanvas.n_TargetAnim[i] % 3);
				}
			}
		}
		assertResult("任务完成");
		// Five frames after the sixth hit, every robber is gone.
		frames(5);
		for (int i = 0; i < 6; i++)
			assertFalse(GameCanvas.bl_Target[i]);
		nextMission();
		// After the last mission, the next scene is the ending instead of a briefing.
		assertEquals(GameCanvas.ENDING, GameCanvas.n_GameScene);
	}

	@Test
	public void m9_endingListsTheFiveTimesThenFireReturnsToTheTitle() throws Exception
	{
		assertTrue(GameCanvas.count < 5);
		press(FIRE);	// ignored until the five rows are shown
		assertEquals(GameCanvas.ENDING, GameCanvas.n_GameScene);
		until("five rows", () -> GameCanvas.count == 5);
		int[] times = new int[5];
		// The five mission times are copied before FIRE leaves the ending.
		System.arraycopy(GameCanvas.n_Time, 0, times, 0, 5);
		press(FIRE);
		assertEquals(GameCanvas.TITLE, GameCanvas.n_GameScene);
		for (int m = 0; m < 5; m++)
			assertEquals(times[m], GameCanvas.n_Score[m]);	// read back from "swat_sav"
	}

	@Test
	public void n1_slowerClearKeepsTheRecord() throws Exception
	{
		// The record set on the first play.
		int record = GameCanvas.n_Score[0];
		press(FIRE);
		brief();
		// Waiting past the record makes this clear slower, so it must not replace the record.
		until("the record time to pass", () -> GameCanvas.n_Time[0] > record);
		hitSixTargets();
		// Two FIREs pass the result pages to the next briefing.
		press(FIRE, FIRE);
		assertEquals(1, GameCanvas.n_Mission);
		assertEquals(record, GameCanvas.n_Score[0]);
		assertEquals(record, saved(0));
	}
}
