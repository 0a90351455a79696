/*
 * Runs a complete sniper game on one full-screen canvas. A thread started by the constructor loops
 * at up to ten frames a second. Each frame calls KeyCheck to act on the key bits gathered by
 * keyPressed and keyReleased, then GameProgram to advance the current scene, then Draw to render
 * into an off-screen image that paint copies to the screen. State is kept mostly in static fields
 * and keyed by n_GameScene. A scene change runs in a fixed order: ReleaseData frees the old
 * scene's arrays, n_GameScene is set, then CreateData builds the new scene and zeroes count and
 * iCount. The fifteen missions are five kinds times three difficulties (n_Mission = difficulty × 5
 * + kind), and best times and the sound setting are kept in the record stores "swat_sav" and "f".
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Implements Runnable so this canvas is also the body of its own frame thread; FullCanvas gives
 * the whole display, including the bottom rows where the soft-key labels are drawn.
 */
public class GameCanvas extends FullCanvas implements Runnable
{
	// 按键定义
	static final int KEY_0			= 1 << 0;
	static final int KEY_1			= 1 << 1;
	static final int KEY_2			= 1 << 2;
	static final int KEY_3			= 1 << 3;
	static final int KEY_4			= 1 << 4;
	static final int KEY_5			= 1 << 5;
	static final int KEY_6			= 1 << 6;
	static final int KEY_7			= 1 << 7;
	static final int KEY_8			= 1 << 8;
	static final int KEY_9			= 1 << 9;
	static final int KEY_SHARP		= 1 << 10;
	static final int KEY_ASTERISK	= 1 << 11;
	/**
	 * Each key owns one bit, so several keys can be held at once in n_KeyPressed and
	 * n_KeyRepeated. Digits 0–9 use bits 0–9, # and * use bits 10 and 11, and the direction and
	 * fire bits from 12 up are set through getGameAction rather than from digit key codes.
	 */
	static final int KEY_UP			= 1 << 12;
	static final int KEY_DOWN		= 1 << 13;
	static final int KEY_LEFT		= 1 << 14;
	static final int KEY_RIGHT		= 1 << 15;
	static final int KEY_FIRE		= 1 << 16;
	
	// 软件按键值
	static final byte SOFT_NONE		= 0;
	/**
	 * n_SoftKey holds these small values and also the raw soft-key codes KEY_SOFTKEY1 and
	 * KEY_SOFTKEY2 below, so the two sets must not overlap.
	 */
	static final byte SOFT_MENU		= 1;
	static final byte SOFT_TITLE	= 2;
	
	/**
	 * Key codes reported for the left and right soft keys. keyPressed handles them directly and
	 * stores them in n_SoftKey, which makes KeyCheck skip its work until another key is pressed.
	 */
	public static final int KEY_SOFTKEY1	= -6;
	public static final int KEY_SOFTKEY2	= -7;
	
	// 游戏画面大小
	static final short SCREEN_SIZE	= 168;
	
	// 游戏帧频
	static final byte FRAME_RATE	= 10;
	
	// 游戏场景
	static final byte TITLE		= 0;
	static final byte SCORE		= 1;
	static final byte INIT		= 2;
	static final byte EXPLAIN	= 3;
	static final byte MISSION	= 4;
	static final byte CLEAR		= 5;
	static final byte FAILED	= 6;
	static final byte ENDING	= 7;
	static final byte EXITING	= 8;
	static final byte HELP		= 9;
	static final byte ABOUT		= 10;
	static final byte LEVEL		= 11;
	static final byte MENU		= 12;
	
	/**
	 * Pause state of a running mission: PLAY, PAUSE or BACK. BACK marks that the in-game menu was
	 * opened from a mission, and HELP's back key uses it to decide whether to return to MENU or to
	 * the title.
	 */
	static int STATUS;
	
	/**
	 * Multiplier on the 100 ms frame period used in run; the right soft key on the help screen
	 * sets it back to 1.
	 */
	short	rate = 1;// 帧间隔倍数
	
	//游戏状态
	static final byte PLAY	= 0;
	static final byte PAUSE	= 1;
	static final byte BACK	= 2;
	
	
	// 应用程序
	static swat MIDlet;
	
	// 屏幕位置
	static int n_Left, n_Up, n_Right, n_Down;
	
	// 按键状态
	static int n_KeyPressed, n_KeyRepeated, n_SoftKey;
	
	// 时间控制
	static long l_Mill;
	
	static volatile boolean	bl_Run;	// 为 true 时线程运行，为 false 时暂停
	
	static Thread thread;		// 线程
	
	static Font font;			// 字体
	/**
	 * Shared scratch counters that most methods use as loop indexes, including CreateData and
	 * ReleaseData, which keyPressed also calls on the key-event thread. Some Draw cases also store
	 * a layout value in i.
	 */
	static int	i, j;
	/**
	 * Per-scene step counter, zeroed by each CreateData. It holds the highlighted title row, the
	 * page in EXPLAIN and CLEAR, the next target or kill count in mission kinds 0 and 4, the phase
	 * in kind 3, the stage in FAILED and the number of rows shown in ENDING.
	 */
	static int	count;
	
	/**
	 * Off-screen frame that Draw and NowLoading paint into and paint copies out, so the screen
	 * changes only when a finished frame is repainted.
	 */
	static Image img_Off;		// 缓冲图片

	static Image img_Ending;
	static Image[] img_Background;

	
	static Random rdm;			// 随机数
	
	static RecordStore	rs;	// 数据库
	
	/**
	 * One of the scene constants. GameProgram, Draw and KeyCheck each switch on it, and CreateData
	 * and ReleaseData act on whatever value it holds at the moment they are called.
	 */
	static int n_GameScene;		// 游戏场景
	/**
	 * CLEAR or FAILED, set when a mission ends; KeyCheck switches to this scene when fire is
	 * pressed over the result message.
	 */
	static int n_ResultScene;	// 任务结果场景
	static boolean bl_Menu;		// 菜单
	
	/**
	 * Best time per n_Mission slot, in the same frame counts as n_Time. 59999 is the timer's cap
	 * and shows as 99:59:9.
	 */
	static int[] n_Score;		// 分数
	static int n_Difficulty;	// 难度
	/**
	 * Retries left after a failed mission: INIT sets 2, and each retry chosen in FAILED uses one.
	 */
	static int n_Credit;		// 剩余生命数
	static int n_Mission;		// 当前关卡
	/**
	 * 0 while the "mission start" prompt is shown, 1 once fire has dismissed it. The timer, the
	 * scope sway and shooting only run at 1.
	 */
	static int n_MissionCase;	// 开始/进行
	/**
	 * Frames spent in each mission, one slot per n_Mission. GameProgram advances it once per frame
	 * and caps it at 59999.
	 */
	static int[] n_Time;		// 当关时间
	/**
	 * Shots left. Draw shows it as a single digit image, so it has to stay between 0 and 9.
	 */
	static int n_Bullet;		// 子弹
	
	static String[][] str_MissionMessage;	// 任务信息
	static String str_ResultMessage;		// 结果信息
	
	/**
	 * Mission-space point (0 to 167 across the view) under the crosshair. Draw offsets every layer
	 * by SCREEN_SIZE / 2 minus this point, so moving the scope scrolls the scene.
	 */
	static int n_ScopeX, n_ScopeY;			// 准星位置
	static int n_ScopeMinX, n_ScopeMinY;	// 准星移动范围
	static int n_ScopeMaxX, n_ScopeMaxY;	// 准星移动范围
	/**
	 * Random sway of −d, 0 or +d on each axis, where d is n_Mission / 5, the difficulty. It is
	 * added to the scope position both for drawing and for every hit test.
	 */
	static int n_ScopeSwingX, n_ScopeSwingY;// 抖动位移
	/**
	 * True on frames where no direction key is held. The sway is recomputed only then, and a shot
	 * is allowed only then.
	 */
	static boolean bl_ScopeSwing;			// 抖动开关
	
	static Image img_Scope;		// 准星图片
	
	/**
	 * Frames since the last shot. At 5, bl_Shoot and the miss text are cleared, so this also
	 * limits firing to one shot per five frames.
	 */
	static int n_ShootCount;	// 射击结果显示时间
	static boolean bl_Shoot;	// 射击
	
	static String str_MissMessage;	// 射空信息


	/**
	 * Per-target position and sprite frame. Their length and meaning depend on the mission kind,
	 * and kind 1 stores positions in tenths of a pixel.
	 */
	static int[] n_TargetX, n_TargetY;		// 目标位置
	static int[] n_TargetAnim;				// 目标动画
	
	static int[] n_TargetMoveX;				// 目标移动
	/**
	 * The two x values where each moving target turns round. GameProgram compares positions with
	 * ==, so each step size must land exactly on a goal.
	 */
	static int[][] n_TargetGoalX;			// 目标移动终点
	/**
	 * Hit outline per sprite frame. Row r covers 1.5 pixels starting at the sprite top and holds
	 * start/end column pairs on a two-thirds scale; rows of four values hold two spans. A null row
	 * or frame has nothing to hit.
	 */
	static int[][][] n_TargetHit;			// 目标碰撞判定
	static boolean[] bl_Target;				// 目标显示
	
	static Image[] img_Target;				// 目标图片
	
	/**
	 * Positions and frames of the non-target sprites that a mission moves and draws; how many
	 * there are and what each one does depends on the mission kind.
	 */
	static int[] n_EtcX, n_EtcY;			// 其它位置
	static int[] n_EtcAnim;					// 其它动画
	
	/**
	 * Step and destination for the sliding bar n_EtcX[0]; only mission kind 3 uses them.
	 */
	static int n_EtcMoveX;					// 其它移动
	static int n_EtcGoalX;					// 其它移动终点
	
	/**
	 * Cover outlines in the same row-and-span form as n_TargetHit, except that kind 4 stores
	 * rectangles {x1, y1, x2, y2}. A shot that lands on cover is used up without hitting anything.
	 */
	static int[][][] n_EtcHit;				// 其它碰撞判定
	
	static Image[] img_Etc;					// 其它图片

	/**
	 * Ten 9 × 15 digit images cut from one strip in CreateData(INIT), used for the timer and the
	 * bullet count.
	 */
	static Image[] img_Number;				// 数字
	
	static int width;						// 屏幕宽度
	static int height;						// 屏幕高度
	/**
	 * Image shown during EXITING, loaded by CreateData on the first EXITING call.
	 */
	Image imgSplash = null;							//绘制公司图标
	/**
	 * Second per-scene counter, also zeroed by CreateData. It holds the selected row in LEVEL and
	 * MENU, the difficulty shown on SCORE, the page in HELP, and a frame counter in FAILED and
	 * EXITING.
	 */
	int iCount = 0;								//计时器
	Image	img_SoftKey = null;												//左右软键
	/**
	 * Sound setting: read from record store "f" in the constructor, written back there by
	 * CreateData(EXITING), and checked by playSound.
	 */
	static public boolean	MusicOn 	= true;									//音乐开关
	/**
	 * Ends the run loop for good; GameProgram sets it on the fifth EXITING frame.
	 */
	boolean bl_break = false;
	/*
	 * 构造
	 */
	static int nFontHeight;// 字体高度
	
	/**
	 * Places a 168-pixel square view centred across the width and above a 24-pixel soft-key strip.
	 * On a 176 × 208 screen this gives n_Left = 4, n_Up = 8, n_Right = 171 and n_Down = 175. It
	 * then builds the title scene and reads the sound setting before starting the frame thread.
	 */
	public GameCanvas(swat midlet)
	{
		MIDlet = midlet;
		
		width = getWidth();
		height = getHeight();
		
		n_Left = (width - SCREEN_SIZE) >> 1;
		n_Up = (height - SCREEN_SIZE - 24) >> 1;
		n_Right = n_Left + SCREEN_SIZE - 1;
		n_Down = n_Up + SCREEN_SIZE - 1;
		
		n_KeyPressed = 0;
		n_KeyRepeated = 0;
		n_SoftKey = SOFT_NONE;							//软键初始化

		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		nFontHeight = font.getHeight();
		
		// Sized to the whole canvas so the soft-key strip below the view is drawn into the same
		// buffer as the view.
		img_Off = Image.createImage(getWidth(), getHeight());
		
		rdm = new Random();
		
		// A missing soft-key image only prints a trace; Draw checks for null before using it.
		try {
			img_SoftKey = Image.createImage("/softkey.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		n_Difficulty = 1;		// 难度普通
		
		n_GameScene = TITLE;
		// CreateData(TITLE) loads the best-time table, so the score screen has data before the
		// first frame.
		CreateData();
		
		byte[] record = null;
		
		// 从数据库读取音效设置
		try {
			// Record 1 of store "f" starts with one boolean for sound. Any failure here leaves
			// MusicOn at its default of true.
			RecordStore rs = RecordStore.openRecordStore("f", true);
			
			if (rs.getNumRecords() > 0) {
				record = rs.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(record);
				DataInputStream dis = new DataInputStream(bais);
				MusicOn = dis.readBoolean();
				dis.close();
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
		// With a start time of 0, the first pass of run draws a frame at once.
		l_Mill = 0;
		STATUS = PLAY;
		ThreadStart();
	}
	
	/*
	 * 线程启动
	 */
	void ThreadStart()
	{
		// The thread starts before bl_Run is set, so its first passes may spin without drawing
		// until the flag below turns true.
		thread = new Thread(this);
		thread.start();
		
		bl_Run = true;
		bl_break = false;
	}
	
	/*
	 * 线程运行
	 */
	public void run()
	{
		// Busy loop. Each pass yields, and a frame runs only when at least 100 × rate ms have
		// passed since the last frame began, giving 10 frames a second at rate 1. While bl_Run
		// is false nothing updates, but the loop keeps spinning until bl_break is set.
		while(!bl_break)
		{	

			if (bl_Run) {
				Thread.yield();
				
				try
				{
					// 不到重绘时间就休息
					if (System.currentTimeMillis() - l_Mill < 100 * rate)
					{
						continue;
					}
					
					l_Mill = System.currentTimeMillis();
					// Keys are handled before the scene update and the draw, so a scene changed by
					// a key is updated and drawn in the same frame.
					KeyCheck();
					GameProgram();
					
					Draw(img_Off.getGraphics());
					repaint();
					// serviceRepaints waits until paint has copied img_Off, so the next frame does
					// not draw into the buffer while it is being shown.
					serviceRepaints();
				}
				catch (Exception e)
				{
					// An exception in one frame is printed, and the loop goes on to the next
					// frame.
					e.printStackTrace();
				}
				
			}
			
			
		}
		
	}

	/*
	 * 游戏控制
	 */
	void GameProgram()
	{
		// Advances the current scene by one frame. Scenes that change only on keys have empty
		// cases here.
		switch(n_GameScene)
		{
		case EXPLAIN:
			
			break;

		case MISSION:
			// The timer, the sway and the miss-message countdown wait for the start prompt to be
			// dismissed, but the movement below for mission kinds 0, 2 and 4 also runs while the
			// prompt is shown.
			if (n_MissionCase == 1)
			{
				if (str_ResultMessage == null)
				{
					// 准星抖动
					int i = n_Mission / 5;
					
					if (bl_ScopeSwing)
					{
						// Java's % keeps the sign, so nextInt() % 2 is −1, 0 or 1. On the middle
						// difficulty the sway is one pixel either way, and on the easiest it is 0.
						n_ScopeSwingX = (rdm.nextInt() % 2) * i;
						n_ScopeSwingY = (rdm.nextInt() % 2) * i;
					}
					
					// 清除射空信息
					if (bl_Shoot)
					{
						n_ShootCount++;
						if (n_ShootCount == 5)
						{
							n_ShootCount = 0;
							bl_Shoot = false;
							str_MissMessage = null;
						}
					}
				}
				else
				{
					// While a result is shown, the scope is held at the centre with no sway, so
					// the final picture stays still.
					n_ScopeX = n_ScopeY = SCREEN_SIZE / 2;
					n_ScopeSwingX = n_ScopeSwingY = 0;
				}
				
				// 计时
				if (str_ResultMessage != "任务完成")
				{
					// The test above compares references. It works because str_ResultMessage is
					// only ever given null or one of two literals, so the timer stops on success
					// but keeps counting after a failure.
					n_Time[n_Mission]++;
					// 59999 is the largest count the five-digit split in Draw can show: 99:59:9.
					if(n_Time[n_Mission] > 59999) n_Time[n_Mission] = 59999;
				}
			}

			switch(n_Mission)
			{
			case 0:		// 找准敌人
			case 5:
			case 10:
				
				// 目标移动
				if (count < n_TargetX.length)
				{
					// Only the target to be shot next, index count, moves. After the sixth hit
					// count equals the array length and nothing moves. Target 3 goes from 117 to 9
					// in twelve steps of −9 and back again.
					n_TargetX[count] += n_TargetMoveX[count];
					if (n_TargetX[count] == n_TargetGoalX[count][0]
							|| n_TargetX[count] == n_TargetGoalX[count][1])
					{
						// Reversing the step at either goal makes the target bounce between its
						// two goals.
						n_TargetMoveX[count] *= -1;
					}
				}
				
				// 任务失败
				if (n_Mission == 10 && n_Time[n_Mission] == 130)
				{
					// Kind 0 fails on time only on the hardest difficulty, at 130 frames
					// (00:13:0).
					n_ResultScene = FAILED;
					str_ResultMessage = "任务失败";
					n_ScopeX = n_ScopeY = SCREEN_SIZE / 2;
					n_ScopeSwingX = n_ScopeSwingY = 0;
				}
				break;

			case 1:		// 引爆器
			case 6:
			case 11:
				if (str_ResultMessage != "任务完成")
				{
					// Timeline in n_Time frames: from 20 the detonator slides in, from 50 the
					// terrorist and the hand follow, and at 122 the terrorist escapes. Positions
					// here are tenths of a pixel, which Draw divides by 10.
					if (n_Time[n_Mission] >= 20)
					{
						// 出现引爆器
						if (n_EtcAnim[0] != 2)
						{
							// Twenty steps of 15 take it from 435 to 735 exactly. XOR 1 flips
							// between frames 0 and 1 on each step, and frame 2 marks it as
							// settled.
							if (n_EtcX[0] != 735)
							{
								n_EtcX[0] += 15;
								n_EtcY[0] += 2;
								n_EtcAnim[0] ^= 1;
							}
							else
							{
								n_EtcAnim[0] = 2;
							}
						}
					
						if (n_Time[n_Mission] >= 50)
						{
							// 出现恐怖分子
							if (n_TargetX[0] != 1065)
							{
								// Seventy steps of 9 take x from 435 to 1065, reached on frame
								// 119. The target then holds frame 2 until frame 122, when the
								// mission fails.
								n_TargetX[0] += 9;
								n_TargetY[0] += 8;
								n_TargetAnim[0] ^= 1;
								bl_Target[0] = true;
							}
							else
							{
								if (n_Time[n_Mission] != 122)
								{
									n_TargetAnim[0] = 2;
								}
								else	// 恐怖分子逃走
								{
									n_ResultScene = FAILED;
									str_ResultMessage = "任务失败";
									n_ScopeX = n_ScopeY = SCREEN_SIZE / 2;
									n_ScopeSwingX = n_ScopeSwingY = 0;
									bl_Target[0] = false;
								}
							}
					
							// 出现手
							if (n_EtcX[1] != 930)
							{
								// Sixty steps of 9 take the hand from 390 to 930. Once it is
								// there, Draw also shows img_Etc[4] at n_EtcX[6] until frame 122.
								n_EtcX[1] += 9;
								n_EtcY[1] += 8;
								n_EtcAnim[1] ^= 1;
							}
							else
							{
								if (n_EtcAnim[1] != 0)
								{
									n_EtcAnim[1] = 0;
								}
							}
						}
					}
				}			
				break;
			
			case 2:		// 拦截卡车
			case 7:
			case 12:
				// The truck stays at x 42 and the world scrolls left by n_TargetMoveX[0] per frame
				// instead. n_EtcX[0] is the strip offset: 0, −42, −84, −126, then −168 % 168 = 0.
				// Draw paints the strip twice, 168 apart, so no gap shows.
				n_EtcX[0] = (n_EtcX[0] - n_TargetMoveX[0]) % SCREEN_SIZE;
				
				// 警戒线左移
				for (i = 1; i < 13; i++)
				{
					// Posts 1 to 12 move 759 pixels to the right once they are past −42, so they
					// come round again in a loop.
					n_EtcX[i] -= n_TargetMoveX[0];
					if (n_EtcX[i] < -42)
					{
						n_EtcX[i] += 759;
					}
				}
				
				// Items 13 to 15 move 42 faster than the scroll and follow each other in a chain.
				// When one passes −90, it is placed 115 to 125 pixels after the item before it in
				// the chain: 88 + 27, plus 0 to 10 from Math.abs(nextInt() % 11).
				n_EtcX[13] -= 42 + n_TargetMoveX[0];
				if (n_EtcX[13] < -90)
				{
					n_EtcX[13] = n_EtcX[15] + 88 + (27 + Math.abs(rdm.nextInt() % 11));
				}
				
				n_EtcX[14] -= 42 + n_TargetMoveX[0];
				if (n_EtcX[14] < -90)
				{
					n_EtcX[14] = n_EtcX[13] + 88 + (27 + Math.abs(rdm.nextInt() % 11));
				}
				
				n_EtcX[15] -= 42 + n_TargetMoveX[0];
				if (n_EtcX[15] < -90)
				{
					n_EtcX[15] = n_EtcX[14] + 88 + (27 + Math.abs(rdm.nextInt() % 11));
				}
				
				// 移动目标
				if (str_ResultMessage == "任务完成")
				{
					// After a tyre hit, the scroll slows by 1 per frame from 42. At 10 the truck
					// drops 9 pixels onto frame 1, with the extra sprite n_TargetX/Y[1] beside it.
					// At 0 it shifts 5 right onto frame 2. Later decrements are clamped back to 0,
					// so the == 0 step runs once.
					n_TargetMoveX[0]--;
					if (n_TargetMoveX[0] == 10)
					{
						n_TargetY[0] += 9;
						n_TargetAnim[0] = 1;
						n_TargetX[1] = n_TargetX[0] - 8;
						n_TargetY[1] = n_TargetY[0] + 22;
					}
					else if (n_TargetMoveX[0] == 0)
					{
						n_TargetX[0] += 5;
						n_TargetAnim[0] = 2;
					}
					else if (n_TargetMoveX[0] < 0)
					{
						n_TargetMoveX[0] = 0;
					}
				}
				
				// 任务失败
				if (n_Mission == 12 && n_Time[n_Mission] == 85)
				{
					// Only the hardest difficulty fails on time here, at 85 frames (00:08:5).
					n_ResultScene = FAILED;
					str_ResultMessage = "任务失败";
					n_ScopeX = n_ScopeY = SCREEN_SIZE / 2;
					n_ScopeSwingX = n_ScopeSwingY = 0;
				}
				break;
			
			case 3:		// 密码破坏
			case 8:
			case 13:
				// This animation stops once the disc is hit, and it does not start before the
				// prompt is dismissed.
				if (n_MissionCase == 1 && str_ResultMessage != "任务完成")
				{
					// Phases run on count: 0 slides the bar in and releases the disc; 1 to 10 are
					// a ten-frame pause; 11 moves the bar back and forth carrying the disc; 12 to
					// 16 pause again; 17 restarts at phase 0.
					switch(count)
					{
					case 0:	// 等待解除炸弹
						if (n_EtcX[0] != n_EtcGoalX)
						{
							n_EtcX[0] += n_EtcMoveX;
						}
						else
						{
							// At goal 54 the bar flips between frames 1 and 0. On the first return
							// to 0 the disc appears at (49, 111), and on the next frame the bar
							// heads right to 72 on frame 4.
							if (n_EtcGoalX == 54)
							{
								// 释放出绿色密码
								if (!bl_Target[0])
								{
									n_EtcAnim[0] ^= 1;
									if (n_EtcAnim[0] == 0)
									{
										n_TargetX[0] = 49;
										n_TargetY[0] = 111;
										bl_Target[0] = true;
									}
								}
								else
								//结束密码释放
								{
									n_EtcMoveX = 1;
									n_EtcGoalX = 72;
									n_EtcAnim[0] = 4;
								}
							}
							else
							{
								// 开始释放金色密码
								count = 1;
								// With count now 1, the default case counts ten frames before case
								// 11 moves the bar back towards 54 on frame 0, which does not
								// carry the disc.
								n_EtcMoveX = -1;
								n_EtcGoalX = 54;
								n_EtcAnim[0] = 0;
							}
						}
						break;

					// 密码条移动的时候监测
					case 11:
						// Bit value 2 in n_EtcAnim[0] means the disc rides on the bar, so its x
						// follows each step; bit value 4 marks a rightward leg.
						if (n_EtcX[0] != n_EtcGoalX)
						{
							n_EtcX[0] += n_EtcMoveX;
							if ((n_EtcAnim[0] & 2) != 0)
							{
								n_TargetX[0] += n_EtcMoveX;
							}
						}
						else
						{
							if (n_EtcGoalX == 54)
							{
								// At 54 the bar first picks the disc up one pixel to the right of
								// and eight below its own position. On the next frame it heads
								// right to 89, with the disc shifted 21 pixels.
								if (n_EtcAnim[0] != 2)
								{
									n_TargetX[0] = n_EtcX[0] + 1;
									n_TargetY[0] = n_EtcY[0] + 8;
									n_EtcAnim[0] = 2;
								}
								else
								{
									n_TargetX[0] += 21;
									n_EtcMoveX = 1;
									n_EtcGoalX = 89;
									n_EtcAnim[0] = 6;
								}
							}
							else
							{
								// An even goal reached on a rightward leg ends the pass. Frames 6
								// and 5 hide the disc and step down to 4, then count moves to 12,
								// and the pause leads to phase 17. The first rightward goal, 89,
								// is odd, so the first leg always bounces.
								if ((n_EtcGoalX & 1) == 0)
								{
									if (n_EtcAnim[0] >= 4)
									{
										if ((n_EtcAnim[0] & 3) != 0)
										{
											bl_Target[0] = false;
											n_EtcAnim[0]--;
										}
										else
										{
											count++;
											n_EtcAnim[0] = 0;
										}
										
										break;
									}
								}
								
								if ((n_EtcAnim[0] & 4) == 0)
								{
									// Otherwise the bar turns round. Leaving the left it aims for
									// 79 plus 0 to 7, leaving the right it aims for 54 plus 0 to
									// 7, and the disc jumps 21 pixels with it each time.
									n_TargetX[0] += 21;
									n_EtcMoveX = 1;
									n_EtcGoalX = 79 + (Math.abs(rdm.nextInt()) & 0x07);
									n_EtcAnim[0] = 6;
								}
								else
								{
									n_TargetX[0] -= 21;
									n_EtcMoveX = -1;
									n_EtcGoalX = 54 + (Math.abs(rdm.nextInt()) & 0x07);
									n_EtcAnim[0] = 2;
								}
							}
						}
						break;
					
					// Sends the bar back to 54 and restarts phase 0, whose goal-54 branch releases
					// the now hidden disc again.
					case 17:
						count = 0;
						n_EtcMoveX = -1;
						n_EtcGoalX = 54;
						break;
					
					default:
						// Counts off the pause phases, one per frame.
						count++;
							break;
					}
				}

				// 任务失败
				if (n_Mission == 13 && n_Time[n_Mission] == 172)
				{
					// Hardest difficulty only: fails at 172 frames (00:17:2).
					n_ResultScene = FAILED;
					str_ResultMessage = "任务失败";
					n_ScopeX = n_ScopeY = SCREEN_SIZE / 2;
					n_ScopeSwingX = n_ScopeSwingY = 0;
				}
				break;
			
			case 4:		// 劫船
			case 9:
			case 14:
				// 动画
				for (i = 0; i < 6; i++)
				{
					// Hidden walkers are skipped; this is how shot ones drop out after their hit
					// frame.
					if (bl_Target[i])
					{
						// 静止状态
						if (n_TargetAnim[i] % 3 != 2)
						{
							// In these missions n_TargetAnim is direction × 3 + frame. Frames 0/1
							// walk toward goal[0], frames 3/4 toward goal[1], and 2 and 5 are hit
							// frames. anim / 3 picks the goal, and a_Walk flips 0↔1 or 3↔4 on each
							// step.
							int[][] a_Walk = new int[][]{{0, 1}, {3, 4}};
							
							if (n_TargetX[i] != n_TargetGoalX[i][n_TargetAnim[i] / 3])
							{
								n_TargetX[i] += n_TargetMoveX[i];
								n_TargetAnim[i] = a_Walk[n_TargetAnim[i] / 3][(n_TargetAnim[i] % 3) ^ 1];
							}
							else
							{
								int[] a_Anim = new int[]{0, 3};
								
								// At a goal the walker turns round: it switches to the first frame
								// of the other direction and reverses its step. Slot 0 starts at 0
								// on frame 3 with step +1, reaches goal 84 after 84 frames, then
								// walks back to 0 on frames 0 and 1.
								n_TargetAnim[i] = a_Anim[(n_TargetAnim[i] / 3) ^ 1];
								n_TargetMoveX[i] *= -1;
							}
						}
						else
						{
							// On a hit frame, n_TargetMoveX serves as a frame counter that the
							// shot in KeyCheck resets to 0, so the body stays for five frames
							// before bl_Target hides it.
							n_TargetMoveX[i]++;
							if (n_TargetMoveX[i] == 5)
							{
								bl_Target[i] = false;
							}
						}
					}
				}		
				
				// 任务失败
				if (n_Mission == 14 && n_Time[n_Mission] == 400)
				{
					// Hardest difficulty only: fails at 400 frames (00:40:0).
					n_ResultScene = FAILED;
					str_ResultMessage = "任务失败";
					n_ScopeX = n_ScopeY = SCREEN_SIZE / 2;
					n_ScopeSwingX = n_ScopeSwingY = 0;
				}

				break;

			}
			break;
		
		case CLEAR:
			
			break;
		
		case FAILED:
			// count 1 is the game-over stage. It returns to the title once iCount reaches 10
			// frames, or earlier if KeyCheck sees fire.
			if (count == 1 && iCount != 10)
			{
				iCount++;
			}
			if (iCount == 10)
			{
				// The loading screen is pushed to the display before the slow release-and-create
				// step, so it is visible during the switch.
				NowLoading(img_Off.getGraphics());
				repaint();
				serviceRepaints();
			
				ReleaseData();
				n_GameScene = TITLE;
				CreateData();
			}
			break;
		case ENDING:
			// Shows one more mission row per frame, up to five; KeyCheck accepts fire only once
			// count is 5.
			if (count != 5)
			{
				count++;
			}
			break;
		case EXITING:
			// The splash stays up for five frames, then the loop is ended and the MIDlet is
			// destroyed.
			++iCount;
			if (iCount == 5)
			{
				bl_break = true;
				MIDlet.destroyApp(true);
				
			}
			break;
		case HELP:
			break;
		}
	}
	
	/*
	 * 数据建立
	 */
	void CreateData()
	{
		// Each call starts by zeroing count and iCount. INIT calls CreateData again for EXPLAIN,
		// so these are reset twice then.
		count = 0;
		iCount = 0;
		switch(n_GameScene)
		{
		case TITLE:
			bl_Menu = true;
			try
			{
				// Record 1 of "swat_sav" holds the fifteen best times as ints in n_Mission order,
				// written by KeyCheck's CLEAR case. An exception is printed and n_Score keeps its
				// previous value.
				RecordStore rs = RecordStore.openRecordStore("swat_sav", true);

				// With no record yet, the defaults are each mission's failure time where one
				// exists: 122 for kind 1 at every difficulty, and 130, 85, 172 and 400 for kinds
				// 0, 2, 3 and 4 on the hardest. Every other slot is 59999. A new time replaces a
				// record only when it is strictly smaller.
				if (rs.getNumRecords() != 0)
				{
					// 游戏记录
					byte[] record = rs.getRecord(1);
					ByteArrayInputStream bais = new ByteArrayInputStream(record);
					DataInputStream dis = new DataInputStream(bais);
					
					n_Score = new int[5 * 3];
					for (i = 0; i < 5 * 3; i++)
					{
						n_Score[i] = dis.readInt();
					}
				}
				else
				{
					// 默认分数
					n_Score = new int[]{59999, 122, 59999,
										59999, 59999, 59999,
										122, 59999, 59999,
										59999, 130, 122,
										85, 172, 400};
				}
				
				rs.closeRecordStore();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		
		case INIT:
			// Switches to EXPLAIN and calls CreateData again to build the first mission of the
			// chosen difficulty, n_Mission = n_Difficulty × 5.
			n_GameScene = EXPLAIN;
			n_Credit = 2;
			n_Mission = n_Difficulty * 5;	// 难度
			n_Time = new int[5 * 3];
			str_ResultMessage = null;
			
			img_Number = new Image[10];
			try
			{
				img_Scope = Image.createImage("/scope.png");
				
				Image image = Image.createImage("/number.png");
				// Each digit is cut from one horizontal strip by drawing the strip shifted left 9
				// pixels per digit into a blank 9 × 15 image; digit 3 draws it at x = −27.
				for (i = 0; i < 10; i++)
				{
					img_Number[i] = Image.createImage(9, 15);
					img_Number[i].getGraphics().drawImage(image, i * -9, 0, 0);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			CreateData();
			break;
		
		case EXPLAIN:
			n_MissionCase = 0;
			// Only this mission's timer slot is reset, so ENDING can still show the other times of
			// the run.
			n_Time[n_Mission] = 0;
			
			//初始化准心
			n_ScopeX = n_ScopeY = SCREEN_SIZE / 2;
			// The scope is kept between 42 and 124 on both axes and starts at the centre, 84.
			n_ScopeMinX = n_ScopeMinY = SCREEN_SIZE / 4;
			n_ScopeMaxX = n_ScopeMaxY = 124;
			n_ScopeSwingX = n_ScopeSwingY = 0;
			bl_ScopeSwing = true;
			
			// 射空
			n_ShootCount = 0;
			bl_Shoot = false;
			str_MissMessage = null;
			
			switch(n_Mission)
			{
			case 0:		// 找准敌人
			case 5:
			case 10:
				
				img_Background = new Image[1];
				// Six targets: one spare bullet on the hardest difficulty, two otherwise.
				n_Bullet = n_Mission == 10 ? 7 : 8;
			
				// 任务文字
				str_MissionMessage = new String[][]{
					// 说明
					new String[]{"欢迎来到训练营",
								 "这里的训练很严格!",
								 "你要加油哦!"},
									
					// 任务
					new String[]{"要求击落六个",
								 "不同距离的靶子"},
				 
					// 结果
					new String[]{"表现不错,期待你",
								 "今后更好的发挥.",
								 ""},
					// 失败
					new String[]{"失败乃成功之母,",
								 "希望你继续努力!",
								 ""}};
				
				// 目标
				n_TargetX = new int[]{28, 73, 105, 117, 36, 72};
				n_TargetY = new int[]{93, 84, 82, 93, 84, 82};
				// Frames 0, 1 and 2 are the three target images loaded below. Targets 3 to 5 move
				// with steps −9, 4 and 3 between their goals; the first three have equal goals and
				// no step.
				n_TargetAnim = new int[]{0, 1, 2, 0, 1, 2};
				n_TargetMoveX = new int[]{0, 0, 0, -9, 4, 3};
				n_TargetGoalX = new int[][]{{28, 28}, {73, 73}, {105, 105}, {9, 117}, {36, 100}, {42, 105}};

				img_Target = new Image[3];
				try
				{
					img_Background[0] = Image.createImage("/bg0.png");
					for (i = 0; i < 3; i++)
					{
						img_Target[i] = Image.createImage("/target0" + i + ".png");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;

			case 1:		// 引爆器
			case 6:
			case 11:
				
				img_Background = new Image[1];
				// Only two or three shots, and any shot that lands on cover is lost.
				n_Bullet = n_Mission == 11 ? 2 : 3;
			
				// 任务文字
				str_MissionMessage = new String[][]{
					// 说明
					new String[]{"你的第一项任务",
								 "就看你的表现了",
								 "行动方案如下：",
								 "黑手党的教父正在",
								 "宾馆密谋恐怖活动",
								 "我们会从后面冲入",
								 "若黑手党的首脑从",
								 "宾馆正面出来，你",
								 "就负责狙击目标。"},

					// 任务
					new String[]{"在目标上车前",
								 "完成狙击任务"},
					
					// 结果
					new String[]{"真没想到你首项任",
								 "务就完成的这么好",
								 "干得漂亮!"},
					
					// 失败
					new String[]{"你的首项任务失败",
								 "看来再委任新任务",
								 "给你尚早了一点吧!"}};
				
				//目标
				n_TargetX = new int[]{435};
				// Positions in this mission are in tenths of a pixel: 435 is drawn at 43.
				n_TargetY = new int[]{420};
				n_TargetAnim = new int[]{0};
				// Outlines for the terrorist's frames 0, 1 and 2. Frame 3, set by the winning shot
				// in KeyCheck, has none and is used only after the mission is won.
				n_TargetHit = new int[][][]{{
					{6, 8}, {5, 9}, {5, 9}, {5, 8}, {4, 8}, {4, 9}, {3, 9}, {3, 10}, {2, 10}, {2, 10},
					{1, 10}, {1, 10}, {1, 2, 4, 9}, {1, 2, 4, 9}, {4, 9}, {3, 9}, {3, 9}, {3, 9},
					{3, 5, 7, 9}, {3, 5, 8, 10}, {2, 5, 8, 10}, {2, 5, 8, 11}, {2, 6, 8, 11}, {3, 6}},
					{
					null, {6, 8}, {5, 9}, {5, 9}, {5, 8}, {4, 8}, {4, 9}, {4, 9}, {3, 10}, {3, 10},
					{3, 10}, {3, 10}, {3, 10}, {4, 9}, {3, 9}, {3, 9}, {3, 9}, {2, 5, 7, 10}, {2, 5, 7, 10},
					{1, 4, 7, 10}, {1, 4, 8, 11}, {2, 4, 8, 11}, {8, 11}, {8, 10}},
					{
					null, null, null, null, {6, 8}, {5, 9}, {5, 9}, {6, 9}, {6, 10}, {5, 10},
					{5, 10}, {5, 10}, {4, 10}, {4, 10}, {4, 10}, {4, 10}, {3, 9}, {2, 9}, {1, 8},
					{1, 3, 5, 8}, {1, 3, 6, 9}, {0, 3, 7, 10}, {0, 3, 6, 10}, {6, 9}}};
				
				bl_Target = new boolean[]{
					false};
				
				img_Target = new Image[4];
				
				//其它
				n_EtcX = new int[]{435, 390, 45, 330, 1440, 510, 1080};
				n_EtcY = new int[]{390, 465, 465, 1155, 270, 1125, 1050};
				// The frame picks both the image and the outline in n_EtcHit. Items 3, 5 and 6
				// keep frames 2, 3 and 4, while the detonator and the hand change frames as they
				// move.
				n_EtcAnim = new int[]{0, 0, 0, 2, 0, 3, 4};
			
				n_EtcHit = new int[][][]{{
					{6, 8}, {5, 8}, {5, 8}, {5, 8}, {5, 8}, {4, 8}, {4, 9}, {3, 9}, {3, 9}, {3, 9},
					{3, 9}, {3, 9}, {3, 9}, {3, 9}, {3, 9}, {4, 9}, {4, 9}, {4, 9}, {4, 9}, {4, 9},
					{4, 9}, {4, 9}, {4, 9}, {4, 10}, {4, 10}, {4, 7}},
					{
					null, {6, 8}, {5, 8}, {5, 8}, {5, 8}, {5, 8}, {4, 8}, {4, 9}, {3, 9}, {3, 9},
					{3, 9}, {3, 9}, {3, 9}, {3, 9}, {4, 9}, {4, 9}, {4, 9}, {3, 9}, {3, 5, 7, 9},
					{2, 5, 7, 10}, {2, 4, 7, 10}, {2, 4, 8, 10}, {2, 5, 8, 10}, {2, 5, 8, 11},
					{8, 11}, {8, 11}},
					{
					{6, 7}, {5, 8}, {5, 8}, {5, 8}, {5, 8}, {5, 8}, {4, 9}, {4, 9}, {4, 9}, {4, 9},
					{4, 9}, {4, 9}, {4, 9}, {4, 10}, {4, 10}, {4, 10}, {4, 9}, {4, 8}, {4, 8}, {4, 8},
					{4, 8}, {4, 8}, {4, 8}, {4, 9}, {2, 9}, {2, 8}},

					{
					{38, 51}, {30, 54}, {28, 56}, {27, 57}, {26, 58},
					{25, 63}, {24, 64}, {23, 66}, {22, 68},
					{21, 70}, {17, 71}, {12, 72}, {8, 74}, {4, 76},
					{4, 77}, {4, 77}, {4, 77}, {3, 77}, {3, 77}, {3, 77}, {3, 76}, {2, 73}, {1, 73},
					{1, 74}, {1, 75}, {0, 76}, {0, 75},
					{0, 70}, {0, 66}, {1, 59}, {1, 53}, {2, 48}, {3, 42}, {4, 35},
					{6, 30}, {7, 22}, {7, 17}},
					{
					{2, 2}, {1, 2}, {1, 2}, {0, 2}, {0, 2}}};
					
				img_Etc = new Image[5];
				try
				{
					img_Background[0] = Image.createImage("/bg1.png");
					for (i = 0; i < 4; i++)
					{
						img_Target[i] = Image.createImage("/target1" + i + ".png");
					}
					
					for (i = 0; i < 5; i++)
					{
						img_Etc[i] = Image.createImage("/etc1" + i + ".png");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				break;

			case 2:		// 拦截卡车
			case 7:
			case 12:
				
				img_Background = new Image[3];
				// One or two bullets; a single tyre hit wins.
				n_Bullet = n_Mission == 12 ? 1 : 2;
				
				// 任务文字
				str_MissionMessage = new String[][]{
					// 说明
					new String[]{"一辆装载了毒品的",
								 "卡车在接受检查时",
								 "突破了警察的防线",
								 "你的任务就是阻止",
								 "卡车到达桥的对岸",
								 ""},

					// 任务
					new String[]{"狙击行驶中",
								 "卡车的轮胎"},
					
					// 结果
					new String[]{"从卡车里发现大量",
								 "的毒品并从疑犯口",
								 "中得知其同伙及毒",
								 "品来源，最终将该",
								 "犯罪团伙一网打尽",
								 "干得好!"},
					
					// 失败
					new String[]{"卡车冲出了包",
								 "围圈,我们必须",
								 "从头开始搜查."}};

				//目标
				n_TargetX = new int[]{42, 0};
				// Slot 1 is the extra sprite placed beside the truck when a tyre is hit; the truck
				// itself stays at x 42 while the road scrolls.
				n_TargetY = new int[]{51, 0};
				n_TargetAnim = new int[]{0};
				n_TargetMoveX = new int[]{42};
				
				img_Target = new Image[4];
				
				//其它
				n_EtcX = new int[]{0, 0, 124, 249, 373, 498, 622, -24, 100, 225, 349, 474, 598, 252, 367, 483};
				n_EtcY = new int[]{0, 0, 0, 0, 0, 0, 0, 10, 10, 10, 10, 10, 0, 88, 88, 88};
				// Items 1 to 5 use frame 0 and item 6 frame 2, drawn behind the truck. Items 7 to
				// 11 are narrow posts on frame 1 and item 12 a wide one on frame 3, drawn in
				// front. Items 13 to 15 use frame 4 and the outline n_EtcHit[0].
				n_EtcAnim = new int[]{0, 0, 0, 0, 0, 0, 2, 1, 1, 1, 1, 1, 3, 4, 4, 4};
				
				n_EtcHit = new int[][][]{{
					{26, 40}, {24, 43}, {23, 45}, {22, 46}, {21, 47}, {19, 48}, {17, 55}, {8, 57}, {5, 58},
					{3, 58}, {2, 58}, {1, 58}, {1, 58}, {0, 58}, {0, 57}, {0, 56}, {1, 54}, {2, 53}, {3, 52}, {36, 50}}};
				
				img_Etc = new Image[5];
				
				try
				{
					// 警戒线
					for (i = 0; i < 3; i++)
					{
						img_Background[i] = Image.createImage("/bg2" + i + ".png");
					}
				
					// 卡车
					for (i = 0; i < 4; i++)
					{
						img_Target[i] = Image.createImage("/target2" + i + ".png");
					}

					// 其它
					for (i = 0; i < 5; i++)
					{
						img_Etc[i] = Image.createImage("/etc2" + i + ".png");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			
			case 3:		// 密码破坏
			case 8:
			case 13:
				
				img_Background = new Image[2];
				// Two or three bullets; the disc is visible only during parts of the bar's cycle.
				n_Bullet = n_Mission == 13 ? 2 : 3;
				
				// 任务文字
				str_MissionMessage = new String[][]{
					// 说明
					new String[]{"有人盗取了警察内",
								 "部绝密情报的碟片",
								 "将与黑手党人交易",
								 "你的任务是无论如",
								 "何都要破坏掉碟片",
								 ""},
		
					// 任务
					new String[]{"狙击疑犯手中", "拿着的绿色碟片"},
		
					// 结果
					new String[]{"干得漂亮!","我们阻止了交易并",
								 "逮捕了重要的疑犯"},
					
					new String[]{"交易已经开始","快点重新部署","准备做战!"}};
				
				//目标
				n_TargetX = new int[]{0};
				n_TargetY = new int[]{0};
				n_TargetAnim = new int[]{0};
				
				bl_Target = new boolean[]{
					false};
				
				img_Target = new Image[2];
				
				//其它
				n_EtcX = new int[]{90};
				n_EtcY = new int[]{70};
				// The bar starts at 90 and slides left one pixel per frame to 54, 36 frames,
				// before the disc first appears.
				n_EtcMoveX = -1;
				n_EtcGoalX = 54;
				n_EtcAnim = new int[]{0};
				
				img_Etc = new Image[8];
				
				try
				{
					// 图片
					for (i = 0; i < 2; i++)
					{
						img_Background[i] = Image.createImage("/bg3" + i + ".png");
						img_Target[i] = Image.createImage("/target3" + i + ".png");
					}
					
					// 其它
					for (i = 0; i < 8; i++)
					{
						img_Etc[i] = Image.createImage("/etc3" + i + ".png");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			
			case 4:		// 劫船
			case 9:
			case 14:
				
				img_Background = new Image[2];
				// Six walkers: one spare bullet on the hardest difficulty, three otherwise.
				n_Bullet = n_Mission == 14 ? 7 : 9;
				
				// 任务文字
				str_MissionMessage = new String[][]{
					// 说明
					new String[]{"豪华邮轮被罪犯劫",
								 "持,你的任务是狙击",
								 "负责在巡视的罪犯",
								 "这是你的最后任务!",
								 "振作起精神来!",
								 ""},
					
					// 任务
					new String[]{"狙击", "劫船犯"},
					
					// 结果
					new String[]{"恭喜你完成任务",
								 "你将被记一等功授",
								 "予优秀特种兵称号"},
					
					// 失败
					new String[]{"你的失误", "让情况更糟了", ""}};
				
				//目标
				n_TargetX = new int[]{0, 156, 0, 156, 0, 156};
				n_TargetY = new int[]{43, 43, 75, 75, 109, 109};
				// Slots 0, 2 and 4 start at the left edge heading right on frame 3; slots 1, 3 and
				// 5 start at x 156 heading left on frame 0. The rows are at y 43, 75 and 109.
				n_TargetAnim = new int[]{3, 0, 3, 0, 3, 0};
				n_TargetMoveX = new int[]{1, -1, 1, -1, 1, -1};
				n_TargetGoalX = new int[][]{{0, 84}, {72, 156}, {0, 156}, {0, 156}, {0, 84}, {103, 156}};
				
				// Indexed by frame 0 to 5. The hit frames 2 and 5 are null, so walkers can be shot
				// but fallen ones cannot.
				n_TargetHit = new int[][][]{{
					{2, 5}, {0, 0, 2, 5}, {0, 0, 2, 5}, {0, 0, 2, 5}, {0, 1, 3, 5},
					{0, 5}, {0, 5}, {1, 5}, {0, 1, 3, 5}, {1, 1, 3, 4},
					{3, 4}, {3, 4}, {3, 5}, {2, 5}},
					{
					null, {2, 5}, {2, 5}, {0, 0, 2, 5}, {0, 0, 2, 5},
					{0, 5}, {1, 5}, {1, 5}, {2, 5}, {1, 5},
					{2, 5}, {1, 6}, {0, 2, 5, 7}, {0, 1, 5, 7}},
					null,
					{
					{2, 5}, {2, 5, 7, 7}, {2, 5, 7, 7}, {2, 5, 7, 7}, {2, 4, 6, 7},
					{2, 7}, {2, 7}, {2, 6}, {2, 4, 6, 7}, {3, 4, 6, 6},
					{3, 4}, {3, 4}, {2, 4}, {2, 5}},
					{
					null, {2, 5}, {2, 5}, {2, 5, 7, 7}, {2, 5, 7, 7}, {2, 7},
					{2, 6}, {2, 6}, {2, 5}, {2, 6}, {2, 5}, {1, 6},
					{0, 2, 5, 7}, {0, 2, 6, 7}},
					null};
				
				bl_Target = new boolean[]{
					true, true, true, true, true, true};
				
				img_Target = new Image[6];
				
				// Rectangles {x1, y1, x2, y2}: x on the two-thirds scale, y in pixels. A shot
				// inside any of them is lost.
				n_EtcHit = new int[][][]{{
					{9, 26, 12, 42}, {31, 26, 34, 42}, {54, 26, 57, 42}, {77, 26, 80, 42}, {101, 26, 104, 42},
					{0, 49, 3, 63}, {21, 49, 28, 63}, {47, 49, 54, 63}, {72, 49, 79, 63}, {98, 49, 105, 63},
					{77, 70, 78, 80}, {0, 81, 111, 82}, {15, 83, 17, 86}, {35, 83, 37, 86}, {56, 83, 58, 86},
					{76, 83, 78, 86}, {96, 83, 98, 86}
				}};
				
				try
				{
					// 背景
					for (i = 0; i < 2; i++)
					{
						img_Background[i] = Image.createImage("/bg4" + i + ".png");
					}
					
					// 敌人
					for (i = 0; i < 6; i++)
					{
						img_Target[i] = Image.createImage("/target4" + i + ".png");
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			}			
			break;
		
		case ENDING:
			// The ending image stays loaded once read, because ReleaseData does not clear it.
			if (img_Ending == null)
			{
				try
				{
					img_Ending = Image.createImage("/complete.png");
				} catch (IOException e)
				{
				}
			}
			break;
		case EXITING:
			// Runs once: loads the splash, then writes the sound setting to store "f", replacing
			// record 1 or adding it on the first save. If building the bytes fails, b stays null,
			// and the store write below throws and is ignored.
			if(imgSplash == null)
			{
				try
				{
					imgSplash = Image.createImage("/cp.png");
				} catch (IOException e)
				{
				}
				byte[] b = null;
				
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					
					dos.writeBoolean(MusicOn);
				
					b = baos.toByteArray();
					baos.close();
					dos.close();		
				} catch (Exception e) {	
				}
								
				try {
					RecordStore rs = RecordStore.openRecordStore("f",true);
					if (rs.getNumRecords() > 0) {
						rs.setRecord(1, b, 0, b.length);
					} else {
						rs.addRecord(b, 0, b.length);				
					}
					rs.closeRecordStore();
				} catch (Exception e) {
				}
				
			}
			break;
		case HELP:
			break;
		}
	}
	
	/*
	 * 数据释放
	 */
	void ReleaseData()
	{
		// Frees the arrays of the scene being left, then asks for a collection. CLEAR, FAILED and
		// EXITING free all mission data; TITLE frees only the background; ENDING and scenes with
		// no case here, such as MENU, free nothing.
		switch(n_GameScene)
		{
		case TITLE:
			img_Background = null;
			break;
		
		case CLEAR:
		case FAILED:
			img_Background = null;
			str_MissionMessage = null;
			str_ResultMessage = null;
			str_MissMessage = null;
			n_TargetX = null;
			n_TargetY = null;
			n_TargetAnim = null;
			n_TargetMoveX = null;
			n_TargetGoalX = null;
			n_TargetHit = null;
			bl_Target = null;
			img_Target = null;
			n_EtcX = null;
			n_EtcY = null;
			n_EtcAnim = null;
			n_EtcHit = null;
			img_Etc = null;
			break;
		
		case EXITING:
			img_Background = null;
			str_MissionMessage = null;
			str_ResultMessage = null;
			str_MissMessage = null;
			n_TargetX = null;
			n_TargetY = null;
			n_TargetAnim = null;
			n_TargetMoveX = null;
			n_TargetGoalX = null;
			n_TargetHit = null;
			bl_Target = null;
			img_Target = null;
			n_EtcX = null;
			n_EtcY = null;
			n_EtcAnim = null;
			n_EtcHit = null;
			img_Etc = null;
			break;
		case ENDING:
			break;
		}
		System.gc();
	}
	
	/*
	 * 图形绘制
	 */
	void Draw(Graphics g)
	{
		// 设置绘制区域
		g.setFont(font);
		// Each frame starts from a black full-canvas fill, so every scene draws all it shows.
		g.setClip(0, 0, width, height);
		g.setColor(0x00000000);
		g.fillRect(0, 0, width, height);//填充屏幕
		
		if (img_SoftKey != null){									//画软键图标
			// The soft-key strip image occupies the bottom 22 pixels, below the view.
			g.drawImage(img_SoftKey, 0, height - 22, Graphics.TOP | Graphics.LEFT);
		}
		
		// 图形绘制
		switch(n_GameScene)
		{
		case TITLE:		// 标题
			// Fourteen bands of 12 pixels fill the 168-pixel view, with their blue falling by 16
			// per band from 255 to 47.
			if (bl_Menu)
			{
				// 先画菜单框
				for(int i=0;i < 14;i++){
					g.setColor(0, 0, 255 - (i << 4));//由亮到暗的蓝色
					g.fillRect(n_Left, n_Up + (i*12), SCREEN_SIZE , 12);//画蓝色渐变背景
				}
				// 画菜单边框
				g.setColor(0xFFFFFFFF);
				g.drawRect(n_Left + 10, n_Up + 10, 148, 148);
				
				// 写入菜单标题
				g.drawString("菜单", width >> 1, n_Up + (SCREEN_SIZE - ((nFontHeight + 2) * 6) >> 1), Graphics.TOP | Graphics.HCENTER);

				// The heading and five rows are centred as a block of six lines of nFontHeight +
				// 2. With a 16-pixel font the heading is at n_Up + 30 and the first row at n_Up +
				// 48. The row equal to count is drawn in red.
				for(i = 0;i < 5;i++)
				{	//画字体
					if (i == count)
					{
						g.setColor(255, 0, 0);//选中项为红色，其余为白色。
					}else
					{
						g.setColor(255, 255, 255);
					}
					
					if (i == 0)
						g.drawString("开始游戏", width >> 1, n_Up + (SCREEN_SIZE - ((nFontHeight + 2) * 6) >> 1) + ((nFontHeight + 2) * (i + 1)), Graphics.TOP | Graphics.HCENTER);
					if (i == 1)
						g.drawString("游戏设置", width >> 1, n_Up + (SCREEN_SIZE - ((nFontHeight + 2) * 6) >> 1) + ((nFontHeight + 2) * (i + 1)), Graphics.TOP | Graphics.HCENTER);
					// The three-character entry is spread over the width of a four-character item:
					// one character centred, one left-aligned at its start and one right-aligned
					// at its end.
					if (i == 2)
					{
						g.drawString("行", width >> 1, n_Up + (SCREEN_SIZE - ((nFontHeight + 2) * 6) >> 1) + ((nFontHeight + 2) * (i + 1)), Graphics.TOP | Graphics.HCENTER);
						g.drawString("排", width - font.stringWidth("开始游戏") >> 1, n_Up + (SCREEN_SIZE - ((nFontHeight + 2) * 6) >> 1) + ((nFontHeight + 2) * (i + 1)), Graphics.TOP | Graphics.LEFT);
						g.drawString("榜", (width - font.stringWidth("开始游戏") >> 1) + font.stringWidth("开始游戏"), n_Up + (SCREEN_SIZE - ((nFontHeight + 2) * 6) >> 1) + ((nFontHeight + 2) * (i + 1)), Graphics.TOP | Graphics.RIGHT);
					}
					if (i == 3)
						g.drawString("游戏帮助", width >> 1, n_Up + (SCREEN_SIZE - ((nFontHeight + 2) * 6) >> 1) + ((nFontHeight + 2) * (i + 1)), Graphics.TOP | Graphics.HCENTER);
					if (i == 4)
						g.drawString("退出游戏", width >> 1, n_Up + (SCREEN_SIZE - ((nFontHeight + 2) * 6) >> 1) + ((nFontHeight + 2) * (i + 1)), Graphics.TOP | Graphics.HCENTER);

				}
				g.setColor(0xFFFFFFFF);
				g.drawString("选择", 5, height - 20, Graphics.TOP | Graphics.LEFT);
			}
			break;
		
		// iCount picks which difficulty's five times are listed, from n_Score[iCount × 5] on.
		case SCORE:		// 成绩
			// 成绩背景
			for(int i=0;i < 14;i++){
				g.setColor(0, 0, 255 - (i << 4));//由亮到暗的蓝色
				g.fillRect(n_Left,n_Up+(i*12),SCREEN_SIZE , 12);//画蓝色渐变背景
			}
			
			g.setColor(0xFFFFFFFF);
			g.drawString(new String[]{"容易","一般","较难"}[iCount], width >> 1, n_Up + nFontHeight - 5, Graphics.TOP | Graphics.HCENTER);
			
			i = SCREEN_SIZE >> 1;
			g.drawString("任务", n_Left + (i - font.stringWidth("任务")) >> 1, n_Up + nFontHeight * 2 - 3, Graphics.TOP | Graphics.LEFT);
			g.drawString("时间", i + (i - font.stringWidth("时间") >> 1) + n_Left, n_Up + nFontHeight * 2 - 3, Graphics.TOP | Graphics.LEFT);
			
			for (i = 0; i < 5; i++)
			{
				g.drawString("使 命 " + (i + 1), n_Left + (SCREEN_SIZE / 2 - font.stringWidth("使 命 2")) >> 1, n_Up + ((nFontHeight + 2) * (i + 3)) - 7, Graphics.TOP | Graphics.LEFT);
				
				int[] n_Temp = new int[5];
				
				// Times are split into tens of minutes, minutes, tens of seconds, seconds and
				// tenths: 122 frames give 0, 0, 1, 2, 2, shown as 00:12:2.
				n_Temp[0] = n_Score[i + iCount * 5] / 6000;
				n_Temp[1] = (n_Score[i + iCount * 5] % 6000) / 600;
				n_Temp[2] = ((n_Score[i + iCount * 5] % 6000) % 600) / 100;
				n_Temp[3] = (((n_Score[i + iCount * 5] % 6000) % 600) % 100) / 10;
				n_Temp[4] = (((n_Score[i + iCount * 5] % 6000) % 600) % 100) % 10;
				
				g.drawString(String.valueOf(n_Temp[0]) + n_Temp[1] + ":" + n_Temp[2] + n_Temp[3] + ":" + n_Temp[4], n_Left + ((SCREEN_SIZE / 2 - font.stringWidth(String.valueOf(n_Temp[0]) + n_Temp[1] + ":" + n_Temp[2] + n_Temp[3] + ":" + n_Temp[4]) >> 1) + SCREEN_SIZE / 2), n_Up + ((nFontHeight + 2) * (i + 3)) - 7, Graphics.TOP | Graphics.LEFT);
			}
			
			//绘制右键返回
			g.setColor(0xFFFFFFFF);
			g.drawString("返回", width - 5, height - 20, Graphics.TOP | Graphics.RIGHT);
			break;

		case INIT:		// 初始化
			
			break;
		
		case EXPLAIN:	// 说明
			try
			{
				// 背景着色
				g.setColor(0, 0x54, 0x78);
				g.fillRect(n_Left, n_Up, SCREEN_SIZE, SCREEN_SIZE);
				// While count is below length / 3, a page of three briefing lines is shown with
				// the mission title. At count = length / 3 the bullet and time-limit summary is
				// shown, and one more fire press in KeyCheck starts the mission. Nine lines (kind
				// 1) give pages 0 to 2 and the summary at 3.
				if (count < str_MissionMessage[0].length / 3)
				{
					// 设置对话框位置
					g.setColor(0, 0, 255);
					g.fillRect(n_Left, n_Up + SCREEN_SIZE - 68, SCREEN_SIZE, 68);
					
					g.setColor(0xFFFFFFFF);
					for (i = 0; i < 3; i++)
					{
						// A page whose third line is empty is drawn 11 pixels lower, so its two
						// lines sit centred in the box.
						if (str_MissionMessage[0][count * 3 + 2] == "")
						{
							if (count * 3 + i != str_MissionMessage[0].length)		
							{
								g.drawString(str_MissionMessage[0][count * 3 + i], width >> 1, n_Up + SCREEN_SIZE - 68 + 13 + ((nFontHeight + 2) * i), Graphics.TOP | Graphics.HCENTER);
							}
						}
						else
						{
							if (count * 3 + i < str_MissionMessage[0].length)		
							{
								g.drawString(str_MissionMessage[0][count * 3 + i], width >> 1, n_Up + SCREEN_SIZE - 68 + 2 + ((nFontHeight + 2) * i), Graphics.TOP | Graphics.HCENTER);
							}
						}
					}
					
					g.drawString("使命" + ((n_Mission % 5) + 1), width >> 1, n_Up + 10, Graphics.TOP | Graphics.HCENTER);
					for (i = 0; i < str_MissionMessage[1].length; i++)
					{
						g.drawString(str_MissionMessage[1][i], width >> 1, n_Up + 32 + ((nFontHeight + 2) * i), Graphics.TOP | Graphics.HCENTER);
					}
				}
				else
				{
					// 任务描述
					String[] str_TL = new String[]{"没有", "00:12:2", "没有", "没有", "没有",
												"没有", "00:12:2", "没有", "没有", "没有",
												"00:13:0", "00:12:2", "00:08:5", "00:17:2", "00:40:0"};
					
					// The limit text is indexed by n_Mission and matches the frame counts at which
					// GameProgram fails each mission; for example, 122 frames is shown as 00:12:2.
					g.setColor(0xFFFFFFFF);
					g.drawString("子弹个数：" + n_Bullet, n_Left + 10, n_Up + 10, Graphics.TOP | Graphics.LEFT);
					g.drawString("限制时间：" + str_TL[n_Mission], n_Left + 10, n_Up + 32, Graphics.TOP | Graphics.LEFT);
					
					g.drawString("目标", width - font.stringWidth("目标") >> 1, (height >> 1) - 5, Graphics.TOP | Graphics.LEFT);
					// The first target image shows what is to be shot.
					g.drawImage(img_Target[0], width - img_Target[0].getWidth() >> 1, (height >> 1) + 16, Graphics.TOP | Graphics.LEFT);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;

		case MISSION:	// 任务开始
			// Clipping to the view keeps the scrolled layers inside the 168-pixel square.
			g.setClip(n_Left, n_Up, SCREEN_SIZE, SCREEN_SIZE);
			
			// Each layer is drawn at n_Left + x − scopeX + swing + 84, so the mission point
			// (scopeX, scopeY) lands at the view centre. With the scope at 84, a layer at x 0
			// starts at n_Left.
			switch(n_Mission)
			{
			case 0:		// 找准敌人
			case 5:
			case 10:
				// 背景
				g.drawImage(img_Background[0], n_Left - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				g.drawRect(2, 6, 172, 172);
				g.drawRect(3, 7, 170, 170);
				// 目标
				if (count < n_TargetX.length)
				{
					g.drawImage(img_Target[n_TargetAnim[count]],
								n_Left + n_TargetX[count] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2),
								n_Up + n_TargetY[count] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}
				break;

			case 1:		// 引爆器
			case 6:
			case 11:
				// 背景
				g.drawImage(img_Background[0], n_Left - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				
				// Positions here are divided by 10. The detonator appears from frame 20 and the
				// hand from frame 50, matching GameProgram.
				if (n_Time[n_Mission] >= 20)
				{
					// 引爆器
					g.drawImage(img_Etc[n_EtcAnim[0]],
								n_Left + n_EtcX[0] / 10 - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2),
								n_Up + n_EtcY[0] / 10 - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}
				
				// 恐怖分子
				if (bl_Target[0])
				{
					g.drawImage(img_Target[n_TargetAnim[0]],
								n_Left + n_TargetX[0] / 10 - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2),
								n_Up + n_TargetY[0] / 10 - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}
				
				if (n_Time[n_Mission] >= 50)
				{
					// 手
					g.drawImage(img_Etc[n_EtcAnim[1]],
								n_Left + n_EtcX[1] / 10 - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2),
								n_Up + n_EtcY[1] / 10 - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}
				
				// 恐怖分子防护
				for (i = 2; i < 6; i++)
				{
					// Cover items 2 to 5 are drawn after the terrorist so they hide him.
					g.drawImage(img_Etc[n_EtcAnim[i]],
								n_Left + n_EtcX[i] / 10 - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2),
								n_Up + n_EtcY[i] / 10 - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}
				
				// 吃力的引爆手
				if (n_EtcX[1] == 930 && n_Time[n_Mission] < 122)
				{
					g.drawImage(img_Etc[4],	n_Left + n_EtcX[6] / 10 - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2),
											n_Up + n_EtcY[6] / 10 - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}
				break;
			
			case 2:		// 拦截卡车
			case 7:
			case 12:
				// 背景
				g.drawImage(img_Background[0], n_Left - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				// Layers go from back to front: background, lower band, posts 1 to 6, the
				// scrolling strip twice, the truck and its extra sprite, items 13 to 15, then
				// posts 7 to 12.
				g.drawImage(img_Background[2], n_Left - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + 135 - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				
				// 警戒线
				for (i = 1; i < 7; i++)
				{
					g.drawImage(img_Etc[n_EtcAnim[i]],
								n_Left + n_EtcX[i] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2),
								n_Up + n_EtcY[i] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}
				
				g.drawImage(img_Background[1], n_Left + n_EtcX[0] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + 69 - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				g.drawImage(img_Background[1], n_Left + n_EtcX[0] + SCREEN_SIZE - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + 69 - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				
				// 卡车
				g.drawImage(img_Target[n_TargetAnim[0]], n_Left + n_TargetX[0] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + n_TargetY[0] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				// The extra sprite is drawn only after a win, and only while the scroll has not
				// yet stopped.
				if (str_ResultMessage == "任务完成" && n_TargetMoveX[0] > 0)
				{
					g.drawImage(img_Target[3], n_Left + n_TargetX[1] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + n_TargetY[1] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}
				
				g.drawImage(img_Etc[n_EtcAnim[13]], n_Left + n_EtcX[13] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + n_EtcY[13] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				g.drawImage(img_Etc[n_EtcAnim[14]], n_Left + n_EtcX[14] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + n_EtcY[14] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				g.drawImage(img_Etc[n_EtcAnim[15]], n_Left + n_EtcX[15] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + n_EtcY[15] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				
				for (i = 7; i < 13; i++)
				{
					g.drawImage(img_Etc[n_EtcAnim[i]],
								n_Left + n_EtcX[i] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2),	n_Up + n_EtcY[i] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}
				break;
			
			case 3:		// 密码破坏
			case 8:
			case 13:
				// 背景
				g.drawImage(img_Background[0], n_Left + 48 - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + 39 - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				
				// 绿色密码
				if (bl_Target[0])
				{
					// The disc is drawn before the bar and the casing, so both can cover it.
					g.drawImage(img_Target[n_TargetAnim[0]], n_Left + n_TargetX[0] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + n_TargetY[0] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				}

				// 金色密码
				g.drawImage(img_Etc[n_EtcAnim[0]], n_Left + n_EtcX[0] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up + n_EtcY[0] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				
				// 装置外壳
				g.drawImage(img_Background[1], n_Left - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				break;
			
			case 4:		// 劫船
			case 9:
			case 14:
				// 背景
				g.drawImage(img_Background[0], n_Left - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				
				// 犯人
				for (i = 0; i < 6; i++)
				{
					if (bl_Target[i])
					{
						g.drawImage(img_Target[n_TargetAnim[i]],
									n_Left + n_TargetX[i] - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2),
									n_Up + n_TargetY[i] - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
					}
				}
				// 扶手
				g.drawImage(img_Background[1], n_Left - n_ScopeX + n_ScopeSwingX + (SCREEN_SIZE / 2), n_Up - n_ScopeY + n_ScopeSwingY + (SCREEN_SIZE / 2), Graphics.TOP | Graphics.LEFT);
				break;
			}
			
			// Before play the prompt is drawn twice, first a dark copy one pixel to the right and
			// then a bright copy, to give it a shadow; the result message uses the same method.
			if (n_MissionCase == 0)
			{
				// 画任务开始
				g.setColor(0, 127, 127);
				g.drawString("任务开始", (width - font.stringWidth("任务开始") >> 1) + 1, height - font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
				
				g.setColor(0, 255, 255);
				g.drawString("任务开始", width - font.stringWidth("任务开始") >> 1, height - font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				if (str_ResultMessage == null)
				{
					g.drawImage(img_Scope, n_Left, n_Up, Graphics.TOP | Graphics.LEFT);
					
					// x offsets of the six timer digits inside the scope image. The sixth digit is
					// a random 0 to 9 on each frame and not part of the time.
					int[] n_DigitX = new int[]{6, 16, 31, 42, 57, 67};
					
					// 设置时间
					int[] n_Temp = new int[6];
					
					n_Temp[0] = n_Time[n_Mission] / 6000;
					n_Temp[1] = (n_Time[n_Mission] % 6000) / 600;
					n_Temp[2] = ((n_Time[n_Mission] % 6000) % 600) / 100;
					n_Temp[3] = (((n_Time[n_Mission] % 6000) % 600) % 100) / 10;
					n_Temp[4] = (((n_Time[n_Mission] % 6000) % 600) % 100) % 10;
					n_Temp[5] = Math.abs(rdm.nextInt()) % 10;
					
					for (i = 0; i < 6; i++)
					{
						g.drawImage(img_Number[n_Temp[i]], n_Left + n_DigitX[i], n_Up + 6, Graphics.TOP | Graphics.LEFT);
					}
					
					// The bullet count is drawn as one digit image, so n_Bullet has to stay
					// between 0 and 9.
					g.drawImage(img_Number[n_Bullet], n_Left + 153, n_Up + 147, Graphics.TOP | Graphics.LEFT);
					// 射空
					if (str_MissMessage != null)
					{
						g.setColor(255, 0, 0);
						g.drawString(str_MissMessage, n_Left + 2, n_Up + 28, Graphics.TOP | Graphics.LEFT);
					}
					// 游戏正常显示菜单
					switch(STATUS)
					{
					case PLAY:
						// The clip is widened to the bottom strip for the soft-key labels, then
						// set back to the view.
						g.setClip(0, height - 24, width, 24);
						g.setColor(0xFFFFFFFF);
						g.drawString("暂停", width - 5, height - 20, Graphics.TOP | Graphics.RIGHT);
						g.drawString("菜单", 5, height - 20, Graphics.TOP | Graphics.LEFT);
						g.setClip(n_Left, n_Up, SCREEN_SIZE, SCREEN_SIZE);
						break;
					case PAUSE:
						g.setColor(0x00000000);
						g.fillRect(n_Left, n_Down - 24, SCREEN_SIZE, 24);
						g.setColor(0xFFFFFFFF);
						g.drawString("游戏暂停", width / 2, n_Down - 22, Graphics.TOP | Graphics.HCENTER);
						g.setClip(0, height - 24, width, 24);
						g.drawString("继续", width - 5, height - 20, Graphics.TOP | Graphics.RIGHT);
						g.setClip(n_Left, n_Up, SCREEN_SIZE, SCREEN_SIZE);
						// Drawing the pause bar clears bl_Run, so run() stops updating and this
						// frame stays on screen. Only the right soft key in keyPressed, or Start,
						// sets bl_Run back to true.
						bl_Run = false;
						break;
					}
				}
				else
				{
					// 显示结果
					g.setColor(127, 0, 0);
					g.drawString(str_ResultMessage, (width - font.stringWidth(str_ResultMessage) >> 1) + 1, height - font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
					
					g.setColor(255, 0, 0);
					g.drawString(str_ResultMessage, width - font.stringWidth(str_ResultMessage) >> 1, height - font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
				}
			}
			break;
		
		case CLEAR:		// 任务完成
			// 完成任务
			g.setColor(0, 0, 255);
			g.fillRect(n_Left, n_Up + SCREEN_SIZE - 68, SCREEN_SIZE, 68);
			g.setColor(0xFFFFFFFF);
			g.drawString("完成时间", width - font.stringWidth("完成时间") >> 1, n_Up + 2, Graphics.TOP | Graphics.LEFT);
			g.drawString("纪录时间", width - font.stringWidth("纪录时间") >> 1, n_Up + 32, Graphics.TOP | Graphics.LEFT);
			
			// Shows this run's time above the stored best for the same mission. The best shown is
			// the old one, because KeyCheck updates n_Score only after the last page.
			int[][] n_Time2 = new int[2][5];
			String[] str_Time = new String[2];
			
			n_Time2[0][0] = n_Time[n_Mission] / 6000;
			n_Time2[0][1] = (n_Time[n_Mission] % 6000) / 600;
			n_Time2[0][2] = ((n_Time[n_Mission] % 6000) % 600) / 100;
			n_Time2[0][3] = (((n_Time[n_Mission] % 6000) % 600) % 100) / 10;
			n_Time2[0][4] = (((n_Time[n_Mission] % 6000) % 600) % 100) % 10;
			n_Time2[1][0] = n_Score[n_Mission] / 6000;
			n_Time2[1][1] = (n_Score[n_Mission] % 6000) / 600;
			n_Time2[1][2] = ((n_Score[n_Mission] % 6000) % 600) / 100;
			n_Time2[1][3] = (((n_Score[n_Mission] % 6000) % 600) % 100) / 10;
			n_Time2[1][4] = (((n_Score[n_Mission] % 6000) % 600) % 100) % 10;
			
			str_Time[0] = String.valueOf(n_Time2[0][0]) + n_Time2[0][1] + ":" + n_Time2[0][2] + n_Time2[0][3] + ":" + n_Time2[0][4];
			str_Time[1] = String.valueOf(n_Time2[1][0]) + n_Time2[1][1] + ":" + n_Time2[1][2] + n_Time2[1][3] + ":" + n_Time2[1][4];
			
			g.drawString(str_Time[0], width - font.stringWidth(str_Time[0]) >> 1, n_Up + 16, Graphics.TOP | Graphics.LEFT);
			g.drawString(str_Time[1], width - font.stringWidth(str_Time[1]) >> 1, n_Up + 48, Graphics.TOP | Graphics.LEFT);
			
			for (i = 0; i < 3; i++)
			{
				if (count * 3 + i < str_MissionMessage[2].length)
				{
					if (str_MissionMessage[2][count * 3 + 2] == "")
					{
						if (i != 2)		
						{
							g.drawString(str_MissionMessage[2][count * 3 + i], width / 2, n_Up + SCREEN_SIZE - 68 + 13 + ((nFontHeight + 2) * i), Graphics.TOP | Graphics.HCENTER);
						}
					}
					else
					{
						g.drawString(str_MissionMessage[2][count * 3 + i], width / 2, n_Up + SCREEN_SIZE - 68 + 2 + ((nFontHeight + 2) * i), Graphics.TOP | Graphics.HCENTER);
					}
				}
			}
			break;
		
		case FAILED:	// 任务失败
			// At count 0 this shows game over when no credits remain, and the continue prompt
			// otherwise; count 1 is the game-over screen.
			switch(count)
			{
			case 0:
				if (n_Credit == 0)
				{
					g.setColor(127, 127, 127);
					g.drawString("游戏结束", (width - font.stringWidth("游戏结束") >> 1) + 1, height - font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
					
					g.setColor(0xFFFFFFFF);
					g.drawString("游戏结束", width - font.stringWidth("游戏结束") >> 1, height - font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
				}
				else
				{
					for(int i=0;i < 14;i++){
						g.setColor(0, 0, 255 - (i << 4));//由亮到暗的蓝色
						g.fillRect(n_Left,n_Up+(i*12),SCREEN_SIZE , 12);//画蓝色渐变背景
					}
					g.setColor(0xFFFFFFFF);
					// Four lines spaced nFontHeight + 5 apart are centred vertically on the whole
					// canvas, not only on the view.
					g.drawString("剩余生命数: " + n_Credit, width - font.stringWidth("剩余生命数: " + n_Credit) >> 1, height - ((nFontHeight + 5) * 4) >> 1, Graphics.TOP | Graphics.LEFT);
					g.drawString("是否继续?", width - font.stringWidth("是否继续?") >> 1, ((height - ((nFontHeight + 5) * 4)) >> 1) + (nFontHeight + 5), Graphics.TOP | Graphics.LEFT);
					g.drawString("是(按1)", width - font.stringWidth("是(按1)") >> 1, ((height - ((nFontHeight + 5) * 4)) >> 1) + ((nFontHeight + 5) * 2), Graphics.TOP | Graphics.LEFT);
					g.drawString("否(按2)", width - font.stringWidth("否(按2)") >> 1, ((height - ((nFontHeight + 5) * 4)) >> 1) + ((nFontHeight + 5) * 3), Graphics.TOP | Graphics.LEFT);
				}
				break;
			
			case 1:
				g.setColor(127, 127, 127);
				g.drawString("游戏结束", (width - font.stringWidth("游戏结束") >> 1) + 1, height - font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
				
				g.setColor(0xFFFFFFFF);
				g.drawString("游戏结束", width - font.stringWidth("游戏结束") >> 1, height - font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
				break;
			}
			break;
		
		case ENDING:	// 游戏通关
			g.drawImage(img_Ending, n_Left, n_Up, Graphics.TOP | Graphics.LEFT);
			
			g.setColor(255, 255, 0);
			g.drawString("祝贺!", width - font.stringWidth("祝贺!") >> 1, n_Up + nFontHeight + 2, Graphics.TOP | Graphics.LEFT);
			
			g.setColor(0xFFFFFFFF);
			g.drawString("任务", (width >> 1) - font.stringWidth("任务") >> 1, n_Up + ((nFontHeight + 2) * 2), Graphics.TOP | Graphics.LEFT);
			g.drawString("时间", ((width >> 1) - font.stringWidth("时间") >> 1) + (width >> 1), n_Up + ((nFontHeight + 2) * 2), Graphics.TOP | Graphics.LEFT);
			
			// Rows read n_Time from n_Difficulty × 5, the run just finished, one more row per
			// frame as GameProgram raises count.
			for (i = 0; i < count; i++)
			{				
				// 设置时间
				int[] n_Temp = new int[5];
				
				n_Temp[0] = n_Time[i + (n_Difficulty * 5)] / 6000;
				n_Temp[1] = (n_Time[i + (n_Difficulty * 5)] % 6000) / 600;
				n_Temp[2] = ((n_Time[i + (n_Difficulty * 5)] % 6000) % 600) / 100;
				n_Temp[3] = (((n_Time[i + (n_Difficulty * 5)] % 6000) % 600) % 100) / 10;
				n_Temp[4] = (((n_Time[i + (n_Difficulty * 5)] % 6000) % 600) % 100) % 10;
				
				g.drawString("使 命 " + (i + 1), (width >> 1) - font.stringWidth("使 命 2") >> 1, n_Up + ((nFontHeight + 2) * (3 + i)), Graphics.TOP | Graphics.LEFT);
				
				// 绘制时间
				g.drawString(String.valueOf(n_Temp[0]) + n_Temp[1] + ":" + n_Temp[2] + n_Temp[3] + ":" + n_Temp[4], ((width >> 1) - font.stringWidth(String.valueOf(n_Temp[0]) + n_Temp[1] + ":" + n_Temp[2] + n_Temp[3] + ":" + n_Temp[4]) >> 1) + (width >> 1), n_Up + ((nFontHeight + 2) * (3 + i)), Graphics.TOP | Graphics.LEFT);
			}
			break;
		case EXITING:
			// The splash is centred on a white screen once CreateData has loaded it.
			if(imgSplash !=null)
			{
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, width, height);
								
				g.drawImage(imgSplash, width - imgSplash.getWidth() >> 1, height - imgSplash.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
			}
			break;
		case HELP:
			for(int i=0;i < 14;i++){
				g.setColor(0, 0, 255 - (i << 4));//由亮到暗的蓝色
				g.fillRect(n_Left,n_Up+(i*12), SCREEN_SIZE , 12);//画蓝色渐变背景
			}
			
			g.setColor(0xFFFFFFFF);
			
			String[] str_Help = {"这是一款射击类游戏，",
							"玩家将以狙击手身份出",
							"现，必须通过训练测试",
							"和奉命执行其他重要的",
							"狙击任务，铲除罪恶。",
							"在新游戏前可以选择难",
							"度，根据游戏的任务和",
							"难度不同，游戏提供的",
							"子弹数和时间也将不同",
							"。在难度最高时，每项",
							"任务都有时间限制。完",
							"成每项任务的最少时间",
							"都将记录到排行榜。按",
							"上下左右或对应的2，8",
							"，4，6键来移动准心，",
							"按确定或 5 键进行射击",
							"。在菜单界面，左功能",
							"键表示选择，右功能键",
							"表示返回。在游戏中左",
							"功键表示返回主菜单，",
							"右功能键表示暂停。", "",
							"版权所有：某某软件",
							"（某地）有限公司", "www.developer.example", "",
							"更多精彩请访问:", "mbox.publisher.example", "客服电话:000-00000000", "客服E-mail:support@", "service.publisher.example"};
			
			// 每页可显示的行数
			i = 164 / (font.getHeight() + 2);
			if (iCount == 0)
			{
				g.drawString("游戏帮助", width / 2, n_Up + 2 + ((SCREEN_SIZE - ((font.getHeight() + 2) * i)) / 2), Graphics.TOP | Graphics.HCENTER);
				for (j = 0; j < i - 1; j++)
				{
					g.drawString(str_Help[j], n_Left + ((SCREEN_SIZE - font.stringWidth("这是一款射击类游戏，")) >> 1), n_Up + 2 + ((SCREEN_SIZE - ((font.getHeight() + 2) * i)) / 2) + ((font.getHeight() + 2) * (j + 1)), Graphics.TOP | Graphics.LEFT);
				}
			}
			else if (iCount == 1)
			{
				for (j = i - 1; j < i * 2 - 1 && j < str_Help.length; j++)
				{
					g.drawString(str_Help[j], n_Left + ((SCREEN_SIZE - font.stringWidth("这是一款射击类游戏，")) >> 1), n_Up + 2 + ((SCREEN_SIZE - ((font.getHeight() + 2) * i)) / 2) + ((font.getHeight() + 2) * (j - i + 1)), Graphics.TOP | Graphics.LEFT);
				}
			}
			else if (iCount == 2)
			{
				for (j = i * 2 - 1; j < i * 3 - 1 && j < str_Help.length; j++)
				{
					g.drawString(str_Help[j], n_Left + ((SCREEN_SIZE - font.stringWidth("这是一款射击类游戏，")) >> 1), n_Up + 2 + ((SCREEN_SIZE - ((font.getHeight() + 2) * i)) / 2) + ((font.getHeight() + 2) * (j - i * 2 + 1)), Graphics.TOP | Graphics.LEFT);
				}
			}
			else if (iCount == 3)
			{
				for (j =  i * 3 - 1; j < i * 4 - 1 && j < str_Help.length; j++)
				{
					g.drawString(str_Help[j], n_Left + ((SCREEN_SIZE - font.stringWidth("这是一款射击类游戏，")) >> 1), n_Up + 2 + ((SCREEN_SIZE - ((font.getHeight() + 2) * i)) / 2) + ((font.getHeight() + 2) * (j - i * 3 + 1)), Graphics.TOP | Graphics.LEFT);
				}
			}
			else if (iCount == 4)
			{
				for (j = i * 4 - 1; j < str_Help.length; j++)
				{
					g.drawString(str_Help[j], n_Left + ((SCREEN_SIZE - font.stringWidth("这是一款射击类游戏，")) >> 1), n_Up + 2 + ((SCREEN_SIZE - ((font.getHeight() + 2) * i)) / 2) + ((font.getHeight() + 2) * (j - i * 4 + 1)), Graphics.TOP | Graphics.LEFT);
				}
			}
			
			g.setColor(0xFFFFFFFF);
			g.drawString("返回", width - 5, height - 20, Graphics.TOP | Graphics.RIGHT);
			break;
		case ABOUT:
			g.setColor(0xFFFFFFFF);
			String[] str_About = new String[]{
					// 说明
					"更多精彩请访问:",
					"mbox.publisher.example",
					"客服电话:",
					"000-00000000",
					"客服E-mail:",
					"support@service.",
					"publisher.example"
			};
			
			for (i = 0; i < str_About.length; i++)
			{
				// Seven lines are centred as a block of 7 × nFontHeight.
				g.drawString(str_About[i], width / 2, (height - (nFontHeight * 7) >> 1) + (nFontHeight * i), Graphics.TOP | Graphics.HCENTER);
			}
			break;
	
		case LEVEL:
			//上下选择选项，左右修改游戏难度或音效开关
			for(int i = 0;i < 14;i ++){
				g.setColor(0, 0, 255 - (i << 4));
				g.fillRect(n_Left, n_Up + (i*12), SCREEN_SIZE, 12);
			}
			g.setColor(0xFFFFFFFF);
			String[] level = new String[]{"简单","一般","较难"};
			// iCount highlights difficulty (row 0) or sound (row 1).
			g.drawString("游戏设置", width >> 1, (height - ((nFontHeight + 10) * 3) >> 1) - 20, Graphics.TOP | Graphics.HCENTER);
			
			for(int i=0;i < 2;i++){
				if(i == iCount){//判断选择
					g.setColor(255, 0, 0);
				}else
				{
					g.setColor(0xFFFFFFFF);
				}
				if(i == 0){
					// level[n_Difficulty] needs n_Difficulty between 0 and 2, which KeyCheck keeps
					// by wrapping.
					g.drawString("难度    <" + level[n_Difficulty] + ">", width >> 1, (height - ((nFontHeight + 10) * 3) >> 1) + 10 + (nFontHeight), Graphics.TOP | Graphics.HCENTER);
				}else if(i == 1){
					// The sound row is laid out against the width of a sample difficulty line so
					// its brackets line up with it; 开 or 关 is centred on the first bracketed
					// character.
					g.drawString("音效    <", width - font.stringWidth("难度    <容易>") >> 1, (height - ((nFontHeight + 10) * 3) >> 1) + ((nFontHeight + 10) * 2), Graphics.TOP | Graphics.LEFT);
					g.drawString(">", (width - font.stringWidth("难度    <容易>") >> 1) + font.stringWidth("难度    <容易>"), (height - ((nFontHeight + 10) * 3) >> 1) + ((nFontHeight + 10) * 2), Graphics.TOP | Graphics.RIGHT);
					if(MusicOn){
						g.drawString("开", (width - font.stringWidth("难度    <容易>") >> 1) + font.stringWidth("难度    <容"), (height - ((nFontHeight + 10) * 3) >> 1) + ((nFontHeight + 10) * 2), Graphics.TOP | Graphics.HCENTER);
					}else{
						g.drawString("关", (width - font.stringWidth("难度    <容易>") >> 1) + font.stringWidth("难度    <容"), (height - ((nFontHeight + 10) * 3) >> 1) + ((nFontHeight + 10) * 2), Graphics.TOP | Graphics.HCENTER);
					}		
				}
			}
			g.setColor(0xFFFFFFFF);	  
			g.drawString("返回", width - 5, height - 20, Graphics.TOP | Graphics.RIGHT);
			break;	
		case MENU:
			for(int i=0;i < 14;i++){
				g.setColor(0, 0, 255 - (i << 4));//由亮到暗的蓝色
				g.fillRect(n_Left,n_Up+(i*12),SCREEN_SIZE , 12);//画蓝色渐变背景
			}
			
			// 画菜单边框
			g.setColor(0xFFFFFFFF);
			g.drawRect(n_Left + 10, n_Up + 10, 148, 148);
			
			// i here holds the top margin that centres four rows of nFontHeight + 3 in the view.
			i = (SCREEN_SIZE - ((nFontHeight + 3) * 4)) >> 1;
			for(int i1 = 0;i1 < 4;i1++)
			{	//画字体
				if (i1 == iCount){
					g.setColor(255, 0, 0);//选中项为红色，其余为白色。
				}else{
					g.setColor(255, 255, 255);
				}
				if (i1 == 0)
					g.drawString("继续游戏", width / 2, n_Up + i + ((nFontHeight + 3) * i1), Graphics.TOP | Graphics.HCENTER);
				if (i1 == 1)
					g.drawString("查看帮助", width / 2, n_Up + i + ((nFontHeight + 3) * i1), Graphics.TOP | Graphics.HCENTER);
				if (i1 == 2)
				{
					g.drawString("音效", width - font.stringWidth("回主菜单") >> 1, n_Up + i + ((nFontHeight + 3) * i1), Graphics.TOP | Graphics.LEFT);
					if(MusicOn)
					{
						g.drawString("开", (width - font.stringWidth("回主菜单") >> 1) + font.stringWidth("回主菜单"), n_Up + i + ((nFontHeight + 3) * i1), Graphics.TOP | Graphics.RIGHT);
					}
					else
					{
						g.drawString("关", (width - font.stringWidth("回主菜单") >> 1) + font.stringWidth("回主菜单"), n_Up + i + ((nFontHeight + 3) * i1), Graphics.TOP | Graphics.RIGHT);
					}
				}
				if (i1 == 3)
					g.drawString("回主菜单", width / 2, n_Up + i + ((nFontHeight + 3) * i1), Graphics.TOP | Graphics.HCENTER);
			}
			g.setColor(0xFFFFFFFF);
			g.drawString("选择", 5, height - 20, Graphics.TOP | Graphics.LEFT);
			break;
		}
	}
	/**
	 * Paints a black screen with centred loading text into the given graphics. Callers in this
	 * class pass img_Off's graphics and then call repaint and serviceRepaints so it shows before a
	 * slow scene change.
	 */
	void NowLoading(Graphics g)
	{
		// 设置绘制区域
		g.setFont(font);
		g.setClip(0, 0, width, height);
		g.setColor(0x00000000);
		g.fillRect(0, 0, width, height);
		g.setColor(0xFFFFFFFF);
		g.drawString("正在载入...", width - font.stringWidth("正在载入...") >> 1, height - font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Only copies the finished frame; all drawing is done by Draw and NowLoading.
	 */
	public void paint(Graphics g) 
	{
		g.drawImage(img_Off, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	/*
	 * 按键状态判定
	 */
	synchronized void KeyCheck()
	{
		// After a soft key, n_SoftKey holds its code and every frame returns here unchanged,
		// without clearing n_KeyPressed, until the next other key press resets it to SOFT_NONE in
		// keyPressed.
		switch(n_SoftKey)
		{
		case KEY_SOFTKEY1:
			return;
		case KEY_SOFTKEY2:
			return;
		case SOFT_MENU:
			n_SoftKey = SOFT_NONE;
			bl_Menu = true;
			return;
		case SOFT_TITLE:
			return;
		}
		
		switch(n_GameScene)
		{
		// Up and down wrap the highlight through the five rows. Fire only acts when neither left
		// nor right is in the same pressed mask.
		case TITLE:
			// 菜单
			if ((n_KeyPressed & (KEY_2 | KEY_UP)) != 0)
			{
				count--;
				if(count == -1){
					count = 4;
				}
			}
			else if ((n_KeyPressed & (KEY_8 | KEY_DOWN)) != 0)
			{
				count++;
				if(count == 5){
					count = 0;
				}
			}
			else if ((n_KeyPressed & (KEY_4 | KEY_LEFT)) == 0 && (n_KeyPressed & (KEY_6 | KEY_RIGHT)) == 0
					&& (n_KeyPressed & (KEY_5 | KEY_FIRE)) != 0)
			{
				// Row 0 shows the loading screen, then builds the first mission through INIT.
				if (count == 0)
				{
					// 选择开始游戏
					bl_Menu = false;
					NowLoading(img_Off.getGraphics());
					repaint();
					serviceRepaints();
					ReleaseData();
					n_GameScene = INIT;
					CreateData();
				}
				else if(count == 1)
				{
					//读取设置信息
					iCount = 0;//默认选第一个选项
					n_GameScene = LEVEL;
					bl_Menu = false;
				}
				else if(count == 2)
				{
					//游戏排行榜
					n_GameScene = SCORE;
					bl_Menu = false;
				}
				else if(count == 3)
				{
					//帮助
					n_GameScene = HELP;
					bl_Menu = false;
				}
				else if(count == 4)
				{
					// 退出游戏
					n_GameScene = EXITING;
					// Release and create run with the scene already set to EXITING, so ReleaseData
					// frees mission data and CreateData loads the splash and saves the sound
					// setting.
					ReleaseData();
					CreateData();
				}
			}
			break;
		case SCORE:
			// 左右切换难度
			if ((n_KeyPressed & (KEY_4 | KEY_LEFT)) != 0)
			{
				// Left and right cycle the difficulty shown through 0, 1 and 2.
				iCount--;
				if(iCount == -1)
				{
					iCount = 2;
				}
			}
			else if ((n_KeyPressed & (KEY_6 | KEY_RIGHT)) != 0)
			{
				iCount++;
				if(iCount == 3)
				{
					iCount = 0;
				}
			}
			else if ((n_KeyPressed & (KEY_5 | KEY_FIRE)) != 0)
			{
				// 返回标题界面
				n_GameScene = TITLE;
				iCount = 0;
				bl_Menu = true;
			}
			break;

		case INIT:		// 初始化
			break;
		
		case EXPLAIN:	// 说明
			// Fire steps through the pages. The press after the summary page, count = length / 3 +
			// 1, sets count back to 0 for the mission's own use and starts it.
			if ((n_KeyPressed & (KEY_5 | KEY_FIRE)) > 0)
			{
				count++;
				if (count == str_MissionMessage[0].length / 3 + 1)
				{
					count = 0;
					n_GameScene = MISSION;
				}
			}
			break;
		
		case MISSION:	// 按键
			// The first fire press only dismisses the prompt and does not shoot, because
			// n_KeyPressed is cleared at the end of this call.
			if (n_MissionCase == 0)
			{
				if ((n_KeyPressed & (KEY_5 | KEY_FIRE)) > 0)
				{
					n_MissionCase = 1;
				}
			}
			else
			{
				// 瞄准与射击
				if (str_ResultMessage == null)
				{
					bl_ScopeSwing = true;
					
					// Directions are read from n_KeyRepeated, so holding a key keeps moving. A key
					// first pressed this frame moves 1 pixel for fine aim; a held key moves 6.
					// With the clamp, 45 moving up 6 against a minimum of 42 stops at 42.
					if ((n_KeyRepeated & (KEY_2 | KEY_UP)) > 0)
					{
						int i = (n_KeyPressed & (KEY_2 | KEY_UP)) > 0 ? 1 : 6;
						n_ScopeY = n_ScopeY > n_ScopeMinY + i ? n_ScopeY - i : n_ScopeMinY;
						bl_ScopeSwing = false;
					}
					else if ((n_KeyRepeated & (KEY_8 | KEY_DOWN)) > 0)
					{
						int i = (n_KeyPressed & (KEY_8 | KEY_DOWN)) > 0 ? 1 : 6;
						n_ScopeY = n_ScopeY < n_ScopeMaxY - i ? n_ScopeY + i : n_ScopeMaxY;
						bl_ScopeSwing = false;
					}
					
					if ((n_KeyRepeated & (KEY_4 | KEY_LEFT)) > 0)
					{
						int i = (n_KeyPressed & (KEY_4 | KEY_LEFT)) > 0 ? 1 : 6;
						n_ScopeX = n_ScopeX > n_ScopeMinX + i ? n_ScopeX - i : n_ScopeMinX;
						bl_ScopeSwing = false;
					}
					else if ((n_KeyRepeated & (KEY_6 | KEY_RIGHT)) > 0)
					{
						int i = (n_KeyPressed & (KEY_6 | KEY_RIGHT)) > 0 ? 1 : 6;
						n_ScopeX = n_ScopeX < n_ScopeMaxX - i ? n_ScopeX + i : n_ScopeMaxX;
						bl_ScopeSwing = false;
					}
					
					// 射击
					if ((n_KeyPressed & (KEY_5 | KEY_FIRE)) > 0 && bl_ScopeSwing && !bl_Shoot)
					{
						// A shot needs fire pressed this frame, no direction key held, and the
						// previous shot's five-frame delay over.
						playSound();
						n_Bullet--;
						// The last bullet marks failure first, but the hit tests below can
						// overwrite both result fields with CLEAR, so a final shot that wins still
						// counts as a win.
						if (n_Bullet == 0)
						{
							n_ResultScene = FAILED;
							str_ResultMessage = "任务失败";
						}
						
						bl_Shoot = true;
						// Each shot starts as a miss; a hit clears this message.
						str_MissMessage = "未击中!";
						
						switch(n_Mission)
						{
						case 0:		// 找准敌人
						case 5:
						case 10:
							// 检测
							int n_CenterX = n_TargetX[count] + (img_Target[n_TargetAnim[count]].getWidth() >> 1);
							int n_CenterY = n_TargetY[count] + (img_Target[n_TargetAnim[count]].getHeight() >> 1);
							
							// A hit is any point within half the sprite width of its centre. sqrt
							// returns 100 times the root, so the right side is scaled by 100 too:
							// offsets of 3 and 4 give sqrt(25) = 500, a hit for a sprite at least
							// 10 pixels wide.
							if(sqrt((n_ScopeX + n_ScopeSwingX - n_CenterX) * (n_ScopeX + n_ScopeSwingX - n_CenterX)
									+ (n_ScopeY + n_ScopeSwingY - n_CenterY) * (n_ScopeY + n_ScopeSwingY - n_CenterY)) <=
										(img_Target[n_TargetAnim[count]].getWidth() >> 1) * 100)
							{
								str_MissMessage = null;
								count++;
								
								// count moves to the next target; after six hits the mission is
								// won.
								if (count == n_TargetX.length)
								{
									n_ResultScene = CLEAR;
									str_ResultMessage = "任务完成";
								}
							}
							break;

						case 1:		// 引爆器
						case 6:
						case 11:
							// 命中遮挡物则结束
							for (i = 0; i < n_EtcX.length; i++)
							{
								// Positions are in tenths of a pixel, so /10 gives pixels and /15
								// the two-thirds scale of the outlines. The row is (scope y − item
								// top) × 2 / 3, so 9 pixels below the top is row 6. A scope column
								// inside any start/end pair of that row means the shot hit cover.
								// Each of the seven items is tested.
								int n_YIdx = ((n_ScopeY + n_ScopeSwingY - (n_EtcY[i] / 10)) * 2) / 3;
								if (n_YIdx >= 0 && n_YIdx < n_EtcHit[n_EtcAnim[i]].length && n_EtcHit[n_EtcAnim[i]][n_YIdx] != null)
								{
									for (j = 0; j < n_EtcHit[n_EtcAnim[i]][n_YIdx].length >> 1; j++)
									{
										if (n_EtcX[i] / 15 + n_EtcHit[n_EtcAnim[i]][n_YIdx][j << 1] <= (n_ScopeX + n_ScopeSwingX) * 2 / 3 &&
											n_EtcX[i] / 15 + n_EtcHit[n_EtcAnim[i]][n_YIdx][(j << 1) + 1] >= (n_ScopeX + n_ScopeSwingX) * 2 / 3)
										{
											// Returning skips the clear at the end of KeyCheck, so
											// the bits are cleared here first; the bullet is
											// already spent.
											n_KeyPressed = 0;
											return;
										}
									}
								}
							}
							
							// 恐怖分子碰撞并结束
							int n_TIdx = (((n_ScopeY + n_ScopeSwingY) - (n_TargetY[0] / 10)) * 2) / 3;
							// The terrorist is tested only when no cover was hit, and only while
							// he is visible.
							if (bl_Target[0] && n_TIdx >= 0 && n_TIdx < n_TargetHit[n_TargetAnim[0]].length &&
								n_TargetHit[n_TargetAnim[0]][n_TIdx] != null)
							{
								for (i = 0; i < n_TargetHit[n_TargetAnim[0]][n_TIdx].length >> 1; i++)
								{
									if (n_TargetX[0] / 15 + n_TargetHit[n_TargetAnim[0]][n_TIdx][i << 1] <= (n_ScopeX + n_ScopeSwingX) * 2 / 3 &&
										n_TargetX[0] / 15 + n_TargetHit[n_TargetAnim[0]][n_TIdx][(i << 1) + 1] >= (n_ScopeX + n_ScopeSwingX) * 2 / 3)
									{
										n_ResultScene = CLEAR;
										str_ResultMessage = "任务完成";
										str_MissMessage = null;
										
										// On a hit he is moved 9 pixels right and 18 down and
										// shown on frame 3.
										n_TargetX[0] += 90;
										n_TargetY[0] += 180;
										n_TargetAnim[0] = 3;
										break;
									}
								}
							}
							break;
						
						case 2:		// 拦截卡车
						case 7:
						case 12:
							// 警戒线碰撞
							for (i = 7; i < 16; i++)
							{
								// Posts on frame 1 catch shots in a 4-pixel band and those on
								// frame 3 in a 16-pixel band, both starting at their x; frame 4
								// items use the outline table on the two-thirds scale.
								if ((n_EtcAnim[i] == 1 && (n_EtcX[i] <= n_ScopeX + n_ScopeSwingX) && (n_ScopeX + n_ScopeSwingX <= n_EtcX[i] + 3)) ||
									(n_EtcAnim[i] == 3 && (n_EtcX[i] <= n_ScopeX + n_ScopeSwingX) && (n_ScopeX + n_ScopeSwingX <= n_EtcX[i] + 15)))
								{
									n_KeyPressed = 0;
									return;
								}
								
								if (n_EtcAnim[i] == 4)
								{
									int n_YIdx = ((n_ScopeY + n_ScopeSwingY - n_EtcY[i]) * 2) / 3;
									if (n_YIdx >= 0 && n_YIdx < n_EtcHit[0].length &&
										(n_ScopeX + n_ScopeSwingX) * 2 / 3 >= n_EtcX[i] * 2 / 3 + n_EtcHit[0][n_YIdx][0] &&
										(n_ScopeX + n_ScopeSwingX) * 2 / 3 <= n_EtcX[i] * 2 / 3 + n_EtcHit[0][n_YIdx][1])
									{
										n_KeyPressed = 0;
										return;
									}
								}
							}
							
							// 轮胎命中
							if (n_TargetX[0] + 10 <= n_ScopeX + n_ScopeSwingX&& n_ScopeX + n_ScopeSwingX <= n_TargetX[0] + 22 &&
								n_TargetY[0] + 34 <= n_ScopeY + n_ScopeSwingY && n_ScopeY + n_ScopeSwingY <= n_TargetY[0] + 36 + 10)
							{
								// The front tyre box spans x + 10 to x + 22 and y + 34 to y + 46
								// from the truck's corner; the rear box tested next spans x + 63
								// to x + 75 and y + 36 to y + 48.
								n_ResultScene = CLEAR;
								str_ResultMessage = "任务完成";
								str_MissMessage = null;
								
								// The extra sprite is placed beside the tyre that was hit.
								n_TargetX[1] = n_TargetX[0] - 8;
								n_TargetY[1] = n_TargetY[0] + 30;
							}
							else if (n_TargetX[0] + 63 <= n_ScopeX + n_ScopeSwingX&& n_ScopeX + n_ScopeSwingX <= n_TargetX[0] + 75 &&
								n_TargetY[0] + 36 <= n_ScopeY + n_ScopeSwingY && n_ScopeY + n_ScopeSwingY <= n_TargetY[0] + 48)
							{
								n_ResultScene = CLEAR;
								str_ResultMessage = "任务完成";
								str_MissMessage = null;
								
								n_TargetX[1] = n_TargetX[0] + 45;
								n_TargetY[1] = n_TargetY[0] + 32;
							}

							break;
						
						case 3:		// 密码破坏
						case 8:
						case 13:
							// 绿色密码碰撞
							if (bl_Target[0] && (n_ScopeX + n_ScopeSwingX < 81 || n_ScopeX + n_ScopeSwingX > 84) &&
								n_TargetX[0] - 1 <= n_ScopeX + n_ScopeSwingX&& n_ScopeX + n_ScopeSwingX <= n_TargetX[0] + 4 &&
								n_TargetY[0] + 2 <= n_ScopeY + n_ScopeSwingY && n_ScopeY + n_ScopeSwingY <= n_TargetY[0] + 6)
							{
								// The disc counts only while visible, outside scope columns 81 to
								// 84, and within x − 1 to x + 4 and y + 2 to y + 6 of its
								// position.
								n_ResultScene = CLEAR;
								str_ResultMessage = "任务完成";
								str_MissMessage = null;
								
								n_TargetX[0] -= 3;
								n_TargetY[0] -= 3;
								n_TargetAnim[0] = 1;
								
								// Adding 1 turns the bar's frame 2 into 3 or 6 into 7.
								if (n_EtcAnim[0] == 2 || n_EtcAnim[0] == 6)
								{
									n_EtcAnim[0]++;
								}
							}
							break;
						
						case 4:		// 劫船
						case 9:
						case 14:					
							// 危险区域射击
							for (i = 0; i < n_EtcHit[0].length; i++)
							{
								// A shot inside one of the rectangles is lost; x is tested on the
								// two-thirds scale and y in plain pixels.
								if (n_EtcHit[0][i][0] <= (n_ScopeX + n_ScopeSwingX) * 2 / 3 &&
									(n_ScopeX + n_ScopeSwingX) * 2 / 3 <= n_EtcHit[0][i][2] &&
									n_EtcHit[0][i][1] <= n_ScopeY + n_ScopeSwingY && n_ScopeY + n_ScopeSwingY <= n_EtcHit[0][i][3])
								{
									n_KeyPressed = 0;
									return;
								}
							}
								
							// 歹徒碰撞死亡
							for (i = 0; i < 6; i++)
							{
								// Walkers are tested in slot order. The break below leaves only
								// the span loop, so one shot can also down a second walker
								// covering the same point.
								int n_YIdx = (n_ScopeY + n_ScopeSwingY - n_TargetY[i]) * 2 / 3;
								if (bl_Target[i] && n_TargetHit[n_TargetAnim[i]] != null &&
									n_YIdx >= 0 && n_YIdx < n_TargetHit[n_TargetAnim[i]].length &&
									n_TargetHit[n_TargetAnim[i]][n_YIdx] != null)
								{
									for (j = 0; j < n_TargetHit[n_TargetAnim[i]][n_YIdx].length >> 1; j++)
									{
										if (n_TargetX[i] * 2 / 3 + n_TargetHit[n_TargetAnim[i]][n_YIdx][j << 1] <= (n_ScopeX + n_ScopeSwingX) * 2 / 3 &&
											n_TargetX[i] * 2 / 3 + n_TargetHit[n_TargetAnim[i]][n_YIdx][(j << 1) + 1] >= (n_ScopeX + n_ScopeSwingX) * 2 / 3)
										{
											str_MissMessage = null;
											
											// Switches to the hit frame for the current direction:
											// frames 0 or 1 become 2, and 3 or 4 become 5. The
											// step becomes the body timer.
											n_TargetAnim[i] = (n_TargetAnim[i] / 3) * 3 + 2;
											n_TargetMoveX[i] = 0;
											count++;
											
											if (count == 6)
											{
												n_ResultScene = CLEAR;
												str_ResultMessage = "任务完成";
											}
											break;
										}
									}
								}
							}
							break;
						}
					}
				}
				else
				{
					// With a result on screen, fire moves to CLEAR or FAILED. count is reset
					// because both use it for pages or stages.
					if ((n_KeyPressed & (KEY_5 | KEY_FIRE)) > 0)
					{
						count = 0;
						n_GameScene = n_ResultScene;
					}	
				}
			}
			break;
		
		case CLEAR:		// 清除
			if ((n_KeyPressed & (KEY_5 | KEY_FIRE)) > 0)
			{
				count++;
				
				// On the last page, a strictly better time is stored and all fifteen ints are
				// rewritten to record 1, then the next mission is built. When the increment makes
				// n_Mission % 5 zero, the ENDING screen follows instead.
				if (count == str_MissionMessage[2].length / 3)
				{
					// 任务完成记录
					if (n_Time[n_Mission] < n_Score[n_Mission])
					{
						// n_Time is capped at 59999 and untouched slots default to 59999, so a
						// mission with no earlier clear only replaces its record with a smaller
						// time.
						n_Score[n_Mission] = n_Time[n_Mission];
						
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						DataOutputStream dos = new DataOutputStream(baos);
						
						try
						{
							for (i = 0; i < 5 * 3; i++)
							{
								dos.writeInt(n_Score[i]);
							}
						
							byte[] data = baos.toByteArray();
							rs = RecordStore.openRecordStore("swat_sav", true);
						
							if (rs.getNumRecords() == 0)
							{
								rs.addRecord(data, 0, data.length);
							}
							else
							{
								rs.setRecord(1, data, 0, data.length);					
							}
						
							rs.closeRecordStore();
							rs = null;
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					
					// ReleaseData runs while the scene is still CLEAR, the case that frees mission
					// arrays.
					ReleaseData();
					n_GameScene = EXPLAIN;
					n_Mission++;
					if(n_Mission % 5 == 0)
					{
						count = -1;
						n_GameScene = ENDING;
					}
					CreateData();
				}
			}
			break;
			
		case FAILED:	// 失败
			// With no credits, count moves straight to the game-over stage. Otherwise key 1
			// retries the same mission for one credit and key 2 gives up.
			if (count == 0 && n_Credit == 0)
			{
				count = 1;
			}
			else if (count == 0 && n_Credit != 0)
			{
				if ((n_KeyPressed & KEY_1) > 0)
				{
					// 显示等待
					NowLoading(img_Off.getGraphics());
					repaint();
					serviceRepaints();
					ReleaseData();

					n_GameScene = EXPLAIN;
					n_Credit--;
					// n_Mission is unchanged, so CreateData(EXPLAIN) rebuilds the same mission
					// with its timer reset.
					CreateData();
				}
				else if ((n_KeyPressed & KEY_2) > 0)
				{
					count = 1;
				}
			}
			else if (count == 1 && (n_KeyPressed & (KEY_5 | KEY_FIRE)) > 0)
			{
				count++;
				if (count == 2)
				{
					NowLoading(img_Off.getGraphics());
					repaint();
					serviceRepaints();
					ReleaseData();
					n_GameScene = TITLE;
					CreateData();
				}
			}
			break;
		
		case ENDING:	// 结束
			if ((n_KeyPressed & (KEY_5 | KEY_FIRE)) > 0)
			{
				// Fire is ignored until all five rows are shown.
				if (count == 5)
				{
					ReleaseData();
					n_GameScene = TITLE;
					CreateData();
				}
			}
			break;
		case EXITING:
			break;
		case HELP:
			// Help pages are clamped to 0 to 4, not wrapped.
			if ((n_KeyPressed & (KEY_2 | KEY_UP)) != 0)
			{
				iCount--;
				if (iCount < 0)
				{
					iCount = 0;
				}
			}
			else if ((n_KeyPressed & (KEY_8 | KEY_DOWN)) != 0)
			{
				iCount++;
				if (iCount > 4)
				{
					iCount = 4;
				}
			}
			break;
		case ABOUT:
			break;
		case LEVEL:				//选择游戏难度
			//上下键切换选项，左右键修改设置
			if ((n_KeyPressed & (KEY_2 | KEY_UP)) != 0)
			{
				iCount--;
				if(iCount == -1)
				{
					iCount = 1;
				}
			}else if((n_KeyPressed & (KEY_8 | KEY_DOWN)) != 0)
			{
				iCount++;
				if(iCount == 2)
				{
					iCount = 0;
				}
			}else if((n_KeyPressed & (KEY_4 | KEY_LEFT)) != 0)
			{

				// Left and right both wrap difficulty through 0 to 2, and both simply toggle
				// sound.
				if(iCount == 0)
				{	
					n_Difficulty--;
					if(n_Difficulty == -1)
						n_Difficulty = 2;
				}else if(iCount == 1)
				{
					MusicOn = !MusicOn;//取反
				}
				
			}else if((n_KeyPressed & (KEY_6 | KEY_RIGHT)) != 0)
			{
				if(iCount == 0)	//难度修改调用
				{
					n_Difficulty++;
					if (n_Difficulty == 3)
						n_Difficulty = 0;
				}else if(iCount == 1)
				{
					MusicOn = !MusicOn;
				}
			}
			break;
		case MENU:
			if ((n_KeyPressed & (KEY_2 | KEY_UP)) != 0)
			{
				iCount--;
				if(iCount == -1){
					iCount = 3;
				}
			}
			else if ((n_KeyPressed & (KEY_8 | KEY_DOWN)) != 0)
			{
				iCount++;
				if(iCount == 4){
					iCount = 0;
				}
			}
			else if ((n_KeyPressed & (KEY_4 | KEY_LEFT)) == 0 && (n_KeyPressed & (KEY_6 | KEY_RIGHT)) == 0
					&& (n_KeyPressed & (KEY_5 | KEY_FIRE)) != 0)
			{
				// Row 0 resumes the mission with STATUS back at PLAY. Row 1 opens help, which
				// STATUS BACK sends back here. Row 3 returns to the title.
				if (iCount == 0)
				{
					n_GameScene = MISSION;
					STATUS = PLAY;
				}
				else if(iCount == 1)
				{
					//进行帮助界面的重绘。
					n_GameScene = HELP;
					bl_Menu = false;
					iCount = 0;//默认到帮助序号。
				}else if(iCount == 2)
				{
					MusicOn = !MusicOn;//取反
				}
				else if(iCount == 3)
				{
					// ReleaseData sees MENU here and frees nothing; CreateData(TITLE) then reloads
					// the score table.
					ReleaseData();
					n_GameScene = TITLE;
					CreateData();
					STATUS = PLAY;
				}
			}
			break;
		}
		
		// Pressed bits last one frame and are cleared here, while n_KeyRepeated keeps held keys
		// until keyReleased.
		n_KeyPressed = 0;
	}

	/*
	 * 按键状态设置
	 */
	protected synchronized void keyPressed(int n_KeyCode)
	{
		// Any key clears the soft-key hold, so KeyCheck handles keys again; the soft keys below
		// then set it afresh. Being synchronized with KeyCheck, a press cannot change the bits
		// while a frame is reading them.
		n_SoftKey = SOFT_NONE;
		
		switch (n_KeyCode) {
		// Acts at once on the event thread instead of in KeyCheck: back from SCORE and LEVEL to
		// the title, from HELP to MENU or the title, and pause or resume during play.
		case KEY_SOFTKEY2: //右软键返回
			n_SoftKey = KEY_SOFTKEY2;
			if(n_GameScene == SCORE)//判断是否是成绩排名
			{
				iCount = 0;//游戏难度
				n_GameScene = TITLE;
				bl_Menu = true;
			}
			else if(n_GameScene == LEVEL)
			{
				iCount = 0;
				n_GameScene = TITLE;
				bl_Menu = true;
			}
			else if(n_GameScene == HELP)
			{
				if (STATUS == BACK)
				{
					iCount = 1;
					n_GameScene = MENU;
				}
				else
				{
					iCount = 0;
					n_GameScene = TITLE;
					bl_Menu = true;
					rate = 1;
				}
			}
			else if(n_GameScene == MISSION)
			{
				switch (STATUS)
				{
				case PLAY:
					if (str_ResultMessage == null && n_MissionCase != 0)
					{
						// Pausing only sets STATUS; Draw's PAUSE case then stops the loop.
						STATUS = PAUSE;
						bl_Menu = false;
					}
					break;
				case PAUSE:
					if (str_ResultMessage == null && n_MissionCase != 0)
					{
						STATUS = PLAY;
						bl_Menu = false;
						// Resuming has to set bl_Run again because Draw cleared it when pausing.
						if (!bl_Run)
						{
							bl_Run = true;
						}
					}
					break;
				}
			}
			break;
		// Left soft does the same as fire on the title menu and in the in-game menu, and opens the
		// in-game menu during play while no result is shown.
		case KEY_SOFTKEY1:
			n_SoftKey = KEY_SOFTKEY1;
			if(n_GameScene == TITLE){
				if (count == 0)
				{
					// 显示等待
					bl_Menu = false;
					NowLoading(img_Off.getGraphics());
					repaint();
					serviceRepaints();
					ReleaseData();
					n_GameScene = INIT;
					CreateData();
				}
				else if(count == 1)
				{
					//读取设置信息
					iCount = 0;//默认选第一个选项
					n_GameScene = LEVEL;
					bl_Menu = false;
					
				}
				else if(count == 2)
				{
					//游戏排行榜
					n_GameScene = SCORE;
					bl_Menu = false;
				}
				else if(count == 3)
				{
					//帮助
					n_GameScene = HELP;
					bl_Menu = false;
				}
				else if(count == 4)
				{
					// 退出游戏
					n_GameScene = EXITING;
					ReleaseData();
					CreateData();
				}
			}
			else if(n_GameScene == LEVEL)
			{
			}
			else if(n_GameScene == MISSION && n_MissionCase != 0)
			{
				switch (STATUS)
				{
				case PLAY:
					if (str_ResultMessage == null)
					{
						// STATUS BACK marks the menu as opened from a mission; HELP's back key
						// relies on it.
						STATUS = BACK;
						bl_Menu = false;
						n_GameScene = MENU;
						iCount = 0;
					}
					break;
				}
			}
			else if(n_GameScene == MENU)
			{
				if (iCount == 0)
				{
					n_GameScene = MISSION;
					STATUS = PLAY;
				}
				else if(iCount == 1)
				{
					//进行帮助界面的重绘。
					n_GameScene = HELP;
					bl_Menu = false;
					iCount = 0;//默认到帮助序号。
				}else if(iCount == 2)
				{
					MusicOn = !MusicOn;//取反
				}
				else if(iCount == 3)
				{
					ReleaseData();
					n_GameScene = TITLE;
					CreateData();
					STATUS = PLAY;
				}
			}
			else if(n_GameScene == SCORE)
			{
				
			}
			break;
		case KEY_NUM5:		// 确定
			n_KeyPressed |= KEY_5;
			n_KeyRepeated |= KEY_5;
			break;

		case KEY_NUM1:		// 1
			n_KeyPressed |= KEY_1;
			n_KeyRepeated |= KEY_1;
			break;

		case KEY_NUM3:		// 3
			n_KeyPressed |= KEY_3;
			n_KeyRepeated |= KEY_3;
			break;

		case KEY_NUM7:		// 7
			n_KeyPressed |= KEY_7;
			n_KeyRepeated |= KEY_7;
			break;

		case KEY_NUM9:		// 9
			n_KeyPressed |= KEY_9;
			n_KeyRepeated |= KEY_9;
			break;

		case KEY_NUM0:		// 0
			n_KeyPressed |= KEY_0;
			n_KeyRepeated |= KEY_0;
			break;

		case KEY_NUM2:		// 2
			n_KeyPressed |= KEY_2;
			n_KeyRepeated |= KEY_2;
			// Pressing a direction clears its opposite from both masks, so the scope never has
			// both at once.
			n_KeyRepeated &= ~KEY_8;
			n_KeyPressed &= ~KEY_8;
			break;

		case KEY_NUM4:		// 4
			n_KeyPressed |= KEY_4;
			n_KeyRepeated |= KEY_4;
			n_KeyRepeated &= ~KEY_6;
			n_KeyPressed &= ~KEY_6;
			break;

		case KEY_NUM6:		// 6
			n_KeyPressed |= KEY_6;
			n_KeyRepeated |= KEY_6;
			n_KeyRepeated &= ~KEY_4;
			n_KeyPressed &= ~KEY_4;
			break;

		case KEY_NUM8:		// 8
			n_KeyPressed |= KEY_8;
			n_KeyRepeated |= KEY_8;
			n_KeyRepeated &= ~KEY_2;
			n_KeyPressed &= ~KEY_2;
			break;

		case KEY_STAR:		// *
			n_KeyPressed |= KEY_ASTERISK;
			n_KeyRepeated |= KEY_ASTERISK;
			break;

		case KEY_POUND:		// #
			n_KeyPressed |= KEY_SHARP;
			n_KeyRepeated |= KEY_SHARP;
			break;

		// Keys with no digit code go through getGameAction. An exception for an unknown code is
		// printed and leaves gameAction at 0, which matches no case.
		default:
			int gameAction = 0;
			try {
				gameAction = getGameAction(n_KeyCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (gameAction) {
			case FIRE:
				n_KeyPressed |= KEY_FIRE;
				n_KeyRepeated |= KEY_FIRE;
				break;

			case LEFT:
				n_KeyPressed |= KEY_LEFT;
				n_KeyRepeated |= KEY_LEFT;
				n_KeyRepeated &= ~KEY_RIGHT;
				n_KeyPressed &= ~KEY_RIGHT;
				break;

			case RIGHT:
				n_KeyPressed |= KEY_RIGHT;
				n_KeyRepeated |= KEY_RIGHT;
				n_KeyRepeated &= ~KEY_LEFT;
				n_KeyPressed &= ~KEY_LEFT;
				break;
			case UP:
				n_KeyPressed |= KEY_UP;
				n_KeyRepeated |= KEY_UP;
				n_KeyRepeated &= ~KEY_DOWN;
				n_KeyPressed &= ~KEY_DOWN;
				break;
			case DOWN:
				n_KeyPressed |= KEY_DOWN;
				n_KeyRepeated |= KEY_DOWN;
				n_KeyRepeated &= ~KEY_UP;
				n_KeyPressed &= ~KEY_UP;
				break;
			}
			break;
		}
	}

	/*
	 * 按键状态复位
	 */
	protected void keyReleased(int n_KeyCode)
	{
		// Only the held mask is cleared on release, so a press and release within one frame still
		// leaves its n_KeyPressed bit for KeyCheck.
		switch (n_KeyCode)
		{
		case KEY_NUM5:
			n_KeyRepeated &= ~KEY_5;
			break;

		case KEY_NUM1:
			n_KeyRepeated &= ~KEY_1;
			break;

		case KEY_NUM3:
			n_KeyRepeated &= ~KEY_3;
			break;

		case KEY_NUM7:
			n_KeyRepeated &= ~KEY_7;
			break;

		case KEY_NUM9:
			n_KeyRepeated &= ~KEY_9;
			break;

		case KEY_NUM0:
			n_KeyRepeated &= ~KEY_0;
			break;

		case KEY_NUM2:
			n_KeyRepeated &= ~KEY_2;
			break;

		case KEY_NUM4:
			n_KeyRepeated &= ~KEY_4;
			break;

		case KEY_NUM6:
			n_KeyRepeated &= ~KEY_6;
			break;

		case KEY_NUM8:
			n_KeyRepeated &= ~KEY_8;
			break;

		case KEY_STAR:
			n_KeyRepeated &= ~KEY_ASTERISK;
			break;

		case KEY_POUND:
			n_KeyRepeated &= ~KEY_SHARP;
			break;

		default:
			int gameAction = 0;
			try
			{
				gameAction = getGameAction(n_KeyCode);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			switch(gameAction)
			{
			case Canvas.FIRE:
				n_KeyRepeated &= ~KEY_FIRE;
				break;
				
			case Canvas.LEFT:
				n_KeyRepeated &= ~KEY_LEFT;
				break;

			case Canvas.RIGHT:
				n_KeyRepeated &= ~KEY_RIGHT;
				break;
				
			case Canvas.UP:
				n_KeyRepeated &= ~KEY_UP;
				break;
				
			case Canvas.DOWN:
				n_KeyRepeated &= ~KEY_DOWN;
				break;
			}
			break;
		}
	}

	/*
	 * 游戏开始/恢复运行
	 */
	void Start()
	{
		// Sets bl_Run again if it is false, creating the frame thread only when none exists.
		if (!bl_Run)
		{
			switch(n_GameScene)
			{
			default:
				if (thread == null)
				{
					ThreadStart();
				}
				bl_Run = true;
				break;
			}
		}
	}
	
	/*
	 * 游戏停止运行
	 */
	void Pause()
	{
		// Stops frame updates without ending the thread; Start, or the right soft key during a
		// paused mission, sets bl_Run again.
		bl_Run = false;
	}
	
	/*
	 * 整数开方（结果放大 100 倍，牛顿迭代）
	 */
	public final int sqrt(int value)
	{
		// Zero or negative input returns 0. value × 10000 must fit in an int, so value has to stay
		// at or below 214748. The loop stops at the first step that does not decrease.
		if (value > 0)
		{
			int scaled = value * 10000;
			int next = 10000;
			
			int root;
			
		    do
		    {
		        root = next;
		        
		    	// Example for 25: next runs 10000, 5012, 2530, 1314, 752, 542, 501, 500, then 500
		    	// again, which is not smaller, so 500 is returned.
		    	next = (scaled / next + next) >> 1;
		    }
		    while (next < root);
		
		    return root;
		}
		else
		{
			return 0;
		}
	}
	
	
	/*
	 * 声音播放
	 */
	public void playSound() {
		// Starts MainCanvas.player only when sound is on; any exception from it is ignored.
		if(MusicOn)			//判断MusicOn是否为开为关
		{
			try {
				MainCanvas.player.start();
			} catch (Exception e) {

			}
		}
	}
}
