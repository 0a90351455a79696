/*
 * Launches swat and checks that the logo and then the splash each stay between 0.6 and 1.6 s, that
 * no key counts before the title, and that a key on the title creates the game canvas and opens
 * the menu. The second test, which runs after the first by name, calls alertMsg and checks that
 * the Alert shows the message and never times out.
 */
import javax.microedition.lcdui.Alert;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends Host
{
	@Test
	public void launchShowsLogoSplashAndTitleThenAKeyOpensTheMenu() throws Exception
	{
		MainCanvas main = launch();
		long start = System.currentTimeMillis();
		assertEquals(swat.SCREEN_LOGO, main.screenState);
		assertEquals(120, main.imgLogo.getWidth());
		main.keyPressed(FIRE);	// no key counts before the title
		until("splash", () -> main.screenState == swat.SCREEN_SPLASH);
		long logo = System.currentTimeMillis() - start;
		until("title", () -> main.screenState == swat.SCREEN_TITLE);
		long splash = System.currentTimeMillis() - start - logo;
		assertTrue("logo for " + logo + " ms", logo > 600 && logo < 1600);
		assertTrue("splash for " + splash + " ms", splash > 600 && splash < 1600);
		// The game canvas does not exist until a key is pressed on the title.
		assertNull(swat.midlet.canGame);

		enter(main);
		// The canvas the display shows is the one the MIDlet keeps.
		assertSame(swat.midlet.canGame, game);
		assertEquals(GameCanvas.TITLE, GameCanvas.n_GameScene);
		assertTrue(GameCanvas.bl_Menu);
		assertEquals(0, GameCanvas.count);
	}

	@Test
	public void startErrorShowsAnAlertWithTheMessage() throws Exception
	{
		swat.alertMsg("java.lang.Exception\nError initialising.");
		until("alert", () -> current() instanceof Alert);
		Alert alert = (Alert) current();
		assertEquals("java.lang.Exception\nError initialising.", alert.getString());
		assertEquals(Alert.FOREVER, alert.getTimeout());
	}
}
