/*
 * The MIDlet entry point. The constructor stores the instance in the static midlet field, which
 * quitApp and alertMsg depend on, and shows MainCanvas starting from the logo. The canvas's task
 * later calls startGame to switch to a GameCanvas. Pause and start lifecycle calls are passed on
 * to that canvas only once it exists.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class swat extends MIDlet
{
  public swat()
  {
       midlet = this;
       try
       {
         Display.getDisplay(this).setCurrent(new MainCanvas(this, true));
       }
       catch (Exception ex) {
           // If construction fails, an error alert is shown instead of the canvas. With FOREVER as
           // the timeout, it stays up until the user dismisses it.
           alertMsg(ex.toString() + "\nError initialising.");
        }
  }
  public void pauseApp()
  {
    //此方法中调用GameCanvas中的Pause方法；
    if(canGame != null)
      canGame.Pause();
  }

  public void startApp() throws MIDletStateChangeException {
    //此方法中调用GameCanvas中的Start方法；
    if(canGame != null)
      canGame.Start();
  }

  public void destroyApp(boolean unconditional)
  {
    // The app ends whatever unconditional is.
    this.notifyDestroyed();
  }

    public static void quitApp()
    {
        midlet.destroyApp(true);
    }

    public static void alertMsg(String msg)
    {
        Alert alert = new Alert("An exception has occured",msg,null,AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        Display.getDisplay(midlet).setCurrent(alert);
    }
  	
  /**
   * These are the values screenState takes in MainCanvas and CanMainTask.
   */
  public static final byte SCREEN_LOGO = 0;
  public static final byte SCREEN_NetEase = 1;
  public static final byte SCREEN_SPLASH = 2;
  public static final byte SCREEN_TITLE = 3;
  public static final byte SCREEN_LOADING = 4;
  public static final byte SCREEN_EXITING = 5;
  public GameCanvas canGame;
  public static swat midlet = null;
  
  public void startGame()
  {
    try {
      // The game canvas is created once and reused if startGame is called again.
      if(canGame == null)
        canGame = new GameCanvas(this);
      Display.getDisplay(this).setCurrent(canGame);
    } catch (Exception ex) {
       ex.printStackTrace();
       alertMsg(ex.toString() + "\nError starting game");
    }
  }
}
