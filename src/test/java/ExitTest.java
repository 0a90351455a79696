/*
 * Turns sound off in the settings, picks 退出游戏 and waits for the MIDlet's context to disappear,
 * then checks that the "f" store holds a single 0 byte. The static flag is then set back to true
 * before a restart, so only the stored value can turn sound off again.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import static org.junit.Assert.*;

public class ExitTest extends Host
{
	@Test
	public void exitSavesTheSoundSettingAndTheNextStartReadsItBack() throws Exception
	{
		toMenu();
		press(Canvas.KEY_NUM8, FIRE, Canvas.KEY_NUM8, Canvas.KEY_NUM6, RIGHT_SOFT);
		assertFalse(GameCanvas.MusicOn);
		press(Canvas.KEY_NUM2, Canvas.KEY_NUM2, FIRE);	// 退出游戏
		assertEquals(GameCanvas.EXITING, GameCanvas.n_GameScene);
		assertNotNull(game.imgSplash);
		swat first = swat.midlet;
		assertNotNull(MIDletBridge.getMIDletContext(first));
		until("the MIDlet destroyed", () -> MIDletBridge.getMIDletContext(first) == null);
		assertEquals(5, game.iCount);
		RecordStore f = RecordStore.openRecordStore("f", false);
		assertArrayEquals(new byte[]{0}, f.getRecord(1));

		// The next start, in a VM whose sound setting is still the default.
		GameCanvas.MusicOn = true;
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		until("a new MIDlet", () -> swat.midlet != first);
		enter(shown());
		assertFalse(GameCanvas.MusicOn);
	}
}
