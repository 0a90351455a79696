/*
 * A full-screen canvas for the startup screens. It loads the logo, splash and title images and a
 * MIDI player, then starts a 50 ms timer with CanMainTask. The task changes screenState and calls
 * repaint, and paint draws the image for the current state, centred. A key press while keys are
 * enabled sets the loading state, which the task picks up on its next tick to start the game. The
 * task drops images as screens pass, and the exit screen reloads the splash image it needs.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class MainCanvas extends FullCanvas
{
  public MainCanvas(swat mlt, boolean bShowLogo) throws Exception
  {
    midlet = mlt;
    // When the logo is shown, keys stay disabled until the task reaches the title screen.
    if (bShowLogo)
        screenState = swat.SCREEN_LOGO;
    else
        screenState = swat.SCREEN_TITLE;
    imgLogo = Image.createImage("/monternet.png");
    imgSplash = Image.createImage("/cp.png");
    img_Background = Image.createImage("/title.png");
    loadSounds();
    // The size is read before the timer starts, so the first paint already has it.
    canHeight = (short) this.getHeight();
    canWidth = (short) this.getWidth();
    canMainTimer = new Timer();
    canMainTask = new CanMainTask(this);
    // The first tick comes after 50 ms and then every 50 ms, matching the step the task adds.
    canMainTimer.schedule(canMainTask, 50, 50);
    if(screenState == swat.SCREEN_TITLE)
      isMainKeyEnabled = true;
    this.repaint();
  }

  /**
   * Cuts one cell out of a grid-shaped sheet by drawing the whole sheet shifted into a cell-sized
   * image. For example, cell (2,1) of a 16×16 grid with no offset draws at (-32,-16), so source
   * pixels 32–47 across and 16–31 down land in the new image. The last call returns an immutable
   * copy.
   */
  public Image getImageIcon(Image img, int iconX, int iconY,
            int iconWidth, int iconHeight, int offsetX, int offsetY)
  {
    Image iconImg = Image.createImage(iconWidth, iconHeight);
    iconImg.getGraphics().drawImage(img, -offsetX - iconX * iconWidth, -offsetY - iconY * iconHeight, Graphics.TOP|Graphics.LEFT);
    return Image.createImage(iconImg);
  }
  
  // 绘制图形
  public void paint(Graphics g)
  {
    switch(this.screenState)
    {
    // logo界面
    case swat.SCREEN_LOGO:
      g.setColor(0xffffff);
      g.fillRect(0, 0, canWidth, canHeight);
      // Halving the leftover space centres the image. If the image is larger than the screen, the
      // offset is negative and it is cropped equally on both sides.
      g.drawImage(imgLogo, (canWidth - imgLogo.getWidth()) >> 1, (canHeight - imgLogo.getHeight()) >> 1, Graphics.TOP|Graphics.LEFT);
      break;
      
    // Spalsh界面
    case swat.SCREEN_SPLASH:
      g.setColor(0xffffff);
      g.fillRect(0, 0, canWidth, canHeight);
      g.drawImage(this.imgSplash, (canWidth - imgSplash.getWidth()) >> 1, (canHeight - imgSplash.getHeight()) >> 1, Graphics.TOP|Graphics.LEFT);
      break;
    // 标题界面
    case swat.SCREEN_TITLE:
      g.setColor(0x000000);
      g.fillRect(0, 0, canWidth, canHeight);
      g.drawImage(img_Background, (canWidth - img_Background.getWidth()) >> 1, (canHeight - img_Background.getHeight()) >> 1, Graphics.TOP|Graphics.LEFT);
      break;
    case swat.SCREEN_EXITING:
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, canWidth, canHeight);
      // The splash image is released when the splash screen ends, so the exit screen loads it
      // again.
      if(imgSplash == null)
        try {
          imgSplash = Image.createImage("/cp.png");
        } catch (IOException ex) {
          ;
        }
      g.drawImage(imgSplash, (canWidth - imgSplash.getWidth()) >> 1, (canHeight - imgSplash.getHeight()) >> 1, Graphics.TOP|Graphics.LEFT);
      break;
    default:
      break;
    }
  }

  //用户按键响应
  public void keyPressed(int key)
  {
    // Keys are ignored while the logo or splash is showing. No repaint happens here; the task acts
    // on its next tick.
    if(this.isMainKeyEnabled)
    {
      this.screenState = swat.SCREEN_LOADING;
    }
  }

  //载入声音数据
  public void loadSounds()
  {
    // create the Player
    InputStream is = null;
    try
    {
      is = this.getClass().getResourceAsStream("/effect.mid");
      player = Manager.createPlayer(is, "audio/midi");

      // Realizing and prefetching at load time does the player's setup before any sound is needed.
      player.realize();
      player.prefetch();

      System.gc();
    }
    catch(Exception ex)
    {
      //声音播放器无法创建时不影响游戏的继续进行
      ex.printStackTrace();
    }
    finally
    {
      try
      {
        // The stream is closed whether or not creating the player succeeded.
        if (is != null)
          is.close();
      }
      catch(IOException ex)
      {
      }
    }
  }

  /**
   * Holds one of the swat.SCREEN_* values. It is written by the constructor, keyPressed and
   * CanMainTask, and read by paint and the task.
   */
  public byte screenState;
  public Image imgLogo;
  public Image img_Background;
  public short canHeight;
  public short canWidth;
  public boolean isMainKeyEnabled = false;
  public swat midlet;
  public CanMainTask canMainTask;
  public Timer canMainTimer;
  public Image imgSplash;
  public static Player player;
}
