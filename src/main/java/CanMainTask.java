/*
 * Runs the startup screen sequence on a timer, one tick per call to run. Each tick adds to a
 * shared elapsed counter and then acts on the canvas's screenState: logo to splash to title,
 * handing off to the game, or quitting after a short delay. It reads and writes MainCanvas's
 * public fields directly, so it relies on the canvas having loaded its images before scheduling
 * it.
 */
import java.util.TimerTask;

public class CanMainTask extends TimerTask
{
  public CanMainTask(MainCanvas mc)
  {
    mainCanvas = mc;
    elapsedMillis = 0;
    exitStartMillis = 0;
  }

  public void run()
  {
    // The timer fires every 50 ms, so elapsedMillis counts milliseconds: 20 ticks give 1000,
    // about one second after the task starts.
    elapsedMillis += 50;
    switch(mainCanvas.screenState)
    {
    case swat.SCREEN_LOGO:
      // Both thresholds count from when the task started, not from the last switch, so the logo
      // shows for about 1000 ms and the splash for about another 1000 ms.
      if(elapsedMillis >= 1000)
      {
        mainCanvas.imgLogo = null;
        mainCanvas.screenState = swat.SCREEN_SPLASH;
        mainCanvas.isMainKeyEnabled = false;
        mainCanvas.repaint();
      }
      break;
    case swat.SCREEN_SPLASH:
      if(elapsedMillis >= 2000)
      {
        mainCanvas.imgLogo = null;
        mainCanvas.imgSplash = null;
        mainCanvas.screenState = swat.SCREEN_TITLE;
        mainCanvas.isMainKeyEnabled = true;
        mainCanvas.repaint();
      }
      break;
    case swat.SCREEN_LOADING:
      // The timer is cancelled first so no later tick calls startGame again. The references are
      // dropped so their memory can be reclaimed before the game canvas is built.
      mainCanvas.canMainTimer.cancel();
      mainCanvas.img_Background = null;
      mainCanvas.canMainTask = null;
      mainCanvas.canMainTimer = null;
      System.gc();
      mainCanvas.midlet.startGame();
      break;
    case swat.SCREEN_EXITING:
      // Zero means no start time has been recorded yet. It cannot be a real start, because the
      // counter is at least 50 on any tick. For example, a start of 3000 quits on the first tick
      // above 3500, which is 3550.
      if(this.exitStartMillis == 0)
        this.exitStartMillis = elapsedMillis;
      if(elapsedMillis > exitStartMillis+500)
      {
        mainCanvas.img_Background = null;
        mainCanvas.imgSplash = null;
        mainCanvas.canMainTask = null;
        mainCanvas.canMainTimer = null;
        System.gc();
        swat.quitApp();
      }
      break;
    default:
      break;
    }
  }
  
  public MainCanvas mainCanvas;
  public int elapsedMillis;
  private int exitStartMillis;
}
