/*
 * Runs the game's single drawing surface: a frame loop, a table of screens, and routing of touch
 * and key input to whichever screen is current. On each frame the loop in run() calls process(),
 * which advances timers and the current screen's run hook, and then paint(), which draws that
 * screen followed by effects, tutorial, dialog and broadcast overlays. process_set switches
 * screens on a worker thread in a fixed order: free the old screen object, point screenIndex at
 * the new one, build it, then load images and music. processLock is true for the whole switch;
 * while it is set, frames draw only a loading view and every input handler returns early. Touch
 * areas live in the shared touchClips vector, which each switch empties before the new screen
 * registers its own.
 */
package iptv.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.EffectManager;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.module.Dialog;
import iptv.module.JGCS;
import iptv.module.Teach;
import iptv.time.TimerFactory;
import iptv.utils.Broadcast;
import iptv.utils.ImageCreat;
import iptv.utils.LoadView;
import iptv.utils.Toas;
import iptv.utils.Tools;

import j2ab.android.music.Music;
import j2ab.android.music.Sound;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.GameData;

import qmxy.game.MainGame;
import qmxy.view.BeiDongJiNeng;
import qmxy.view.BingYing;
import qmxy.view.Charge;
import qmxy.view.DuoBaoGe;
import qmxy.view.FaBaoTunShi;
import qmxy.view.FaBaoZhuangBei;
import qmxy.view.GongGao;
import qmxy.view.Help;
import qmxy.view.JiFenShop;
import qmxy.view.JiuGuan;
import qmxy.view.Loading;
import qmxy.view.Logo;
import qmxy.view.MainCity;
import qmxy.view.Menu;
import qmxy.view.RankList;
import qmxy.view.RongHe;
import qmxy.view.Shop;
import qmxy.view.Welcome;
import qmxy.view.WorldMap;
import qmxy.view.WuJiangXuanZe;
import qmxy.view.WuJiangYing;
import qmxy.view.XiShuXing;
import qmxy.view.XiTianZhiHou;
import qmxy.view.ZhanQian;

/**
 * A SurfaceView whose surface callbacks start the frame thread when the surface appears and stop
 * it when the surface goes away; the single instance is also reachable through the static mc
 * field.
 */
public class MainCanvas extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    /**
     * 数据流程1的加密(true)/非加密(false)设定
     */
    public static boolean NEED_ENCRYPTION = true;
    /**
     * When false, initLogin sets haveLogin at once, and process_run then never calls runLogin.
     */
    public static boolean LOGIN_NET = true;//数据是否从网络获取
    public static boolean NEED_DEL = false;//是否删除UI接力数据块

    /**
     * Set by the constructor; addBroadcast, getInstance and the switch worker thread all reach the
     * canvas through this field, so it stays null until a canvas has been built.
     */
    public static MainCanvas mc;
    /**
     * True from the start of process_set until its worker thread has built the new screen. While
     * it is set, process_run skips screen logic, process_draw shows loadView, and touch and key
     * handlers ignore input.
     */
    public boolean processLock;
    /**
     * Starts at -128, which matches no screen case, so the first process_set from the constructor
     * frees nothing before it builds the logo screen.
     */
    public byte screenIndex = -0x80;
    private Thread thread = null;
    public Sound sound = new Sound();
    public LoadView loadView = new LoadView();

    /**
     * Pending broadcast messages. process_run moves the oldest one into curBroadcast only when no
     * broadcast is currently showing, so messages appear one at a time in the order they were
     * added.
     */
    private Vector<Broadcast> broadcastVector = new Vector<Broadcast>();// 跑馬燈串列

    /**
     * Cleared by process_draw once the broadcast reports that it can be deleted. It is not drawn
     * on screen 1, so a message waits there until another screen is active.
     */
    private Broadcast curBroadcast;// 現在的廣播
    private TimerFactory timerFactory = new TimerFactory();// 計時器工廠
    /**
     * start holds the time of the last drawn frame, stamp holds the current time, and span holds
     * the gap between the last two drawn frames, in milliseconds.
     */
    long start = System.currentTimeMillis();
    long stamp;
    /**
     * A frame is drawn only once more than this many milliseconds have passed since the last one,
     * so frames come at least 45 ms apart, which is at most about 22 frames per second.
     */
    public long sleep = 44;
    public long tempStamp = 0;
    long span;
    /**
     * surfaceDestroyed sets this to make run() return; surfaceCreated clears it and starts a new
     * thread.
     */
    public boolean isPause = true;
    /**
     * drawLogin and drawData show dataStr[dataState - 2] only when the value is 2 or 3. For
     * example, 3 selects dataStr[1]. initData resets it to 0.
     */
    public int dataState = -1;//解析数据状态
    public int dataIndex = -1;
    public String[] dataStr = new String[]{"下载数据失败","保存数据失败"};
    public boolean drawMainCity;
    /**
     * Counts processed frames. Each time it reaches 500, it is reset and System.gc() is requested,
     * which happens at most about every 22.5 seconds at 45 ms per frame.
     */
    public int gcLoop;
    /**
     * Touch areas for the current screen, in the order they were added. The touch handlers scan
     * from the end, so the most recently added clip is tested first.
     */
    public Vector<TouchClipListener> touchClips;
    /**
     * Set by process_set when the caller asks for the Loading screen. It stays true until that
     * Loading object reports finish(), even after the worker thread has ended, and key-down and
     * touch input stay blocked until then.
     */
    public boolean drawLoading;
    public Loading loading;
    public boolean fail;
    public int failTime;
	/**
	 * fromWhere holds the screen being left and goWhere the screen being entered. goWhere is set
	 * on the caller's thread; fromWhere is set on the worker thread and read afterwards by playBGM
	 * and process_draw.
	 */
	public static byte fromWhere;
	public static byte goWhere;
	/**
	 * Screen ids stored in screenIndex. The free, init, draw, run and key switches below match on
	 * the literal values, so a new screen needs a case in each of those switches.
	 */
	public static final byte SCREEN_DATA = -1;// 下載資料
    public static final byte SCREEN_NOTICE = -2;//測試公告 
	public static final byte SCREEN_LOGIN = -3;// 登入系統
	public static final byte SCREEN_WELCOME = -4;// 歡迎伺服器
	public static final byte SCREEN_LOGO = -5;//啟動畫面
	public static final byte SCREEN_MENU = 0;//主畫面
	public static final byte SCREEN_GAME = 1;//遊戲畫面
	public static final byte SCREEN_HELP = 2;// 操作說明
	public static final byte SCREEN_SHOP = 3;// 商店
	public static final byte SCREEN_GONGGAO = 4;//公告畫面
	public static final byte SCREEN_RANKLIST = 5;//排行榜畫面
	public static final byte SCREEN_CHARGE = 6;// 充值
	public static final byte SCREEN_MAINCITY = 7;//主城
	public static final byte SCREEN_DUOBAOGE = 8;//夺宝阁
	public static final byte SCREEN_BINGYING = 9;//兵营
	public static final byte SCREEN_WUJIANGYING = 10;//武将营
	public static final byte SCREEN_ZHANQIAN = 11;//占签
	public static final byte SCREEN_JIUGUAN = 12;//酒馆
	public static final byte SCREEN_WORLDMAP = 13;//世界地图
	public static final byte SCREEN_RONGHE = 14;//融合
	public static final byte SCREEN_XISHUXING = 15;//洗属性
	public static final byte SCREEN_FABAOZHUANGBEI = 16;//法宝装备
	public static final byte SCREEN_WUJIANGXUNAZE = 17;//武将选择
	public static final byte SCREEN_JIFEN = 18;//积分兑换
	public static final byte SCREEN_FABAOTUNSHI = 19;//法宝吞噬
	public static final byte SCREEN_XITIANZHIHOU = 20;
	public static final byte SCREEN_BEIDONGJINENG = 21;//被动技能

    Logo logo;
    Welcome welcome;
    Menu menu;
    GongGao gonggao;
    Help help;
    public Shop shop;
    RankList rank;
    public MainGame mg;
    public DuoBaoGe duoBaoGe;
    public MainCity mainCity;
    public  BingYing bingYing;
    public  WuJiangYing wuJiangYing;
    public ZhanQian zhanQian;
    public JiuGuan jiuGuan;
    public WorldMap worldMap;
    public RongHe ronghe;
    public XiShuXing xiShuXing;
    public FaBaoZhuangBei faBaoZhuangBei;
    public WuJiangXuanZe wuJiangXuanZe;
    public FaBaoTunShi faBaoTunShi;
    public JiFenShop jiFenShop;
    public XiTianZhiHou xiTianZhiHou;
    BeiDongJiNeng beiDongJiNeng;
    Charge charge;
    
    
    /**
     * Static, so it outlives a rebuilt canvas. Once it is true, screen -3 stops calling runLogin.
     */
    public static boolean haveLogin;
    public GameData gameData;
    public Teach teach;
    public Dialog dialog;
    public EffectManager uiEffect;
    public Music music;
	/**
	 * Records whether music was playing when the surface was destroyed, so that surfaceCreated
	 * resumes it only in that case.
	 */
	public boolean bgmGoOn;
    public SurfaceHolder surfaceHolder;
	long time1, time2;
    
    public Paint p;
    
	/**
	 * Rms.read() runs before process_set starts its worker thread, so stored data is already
	 * loaded when that thread calls Rms.checkSave and builds the logo screen. The surface callback
	 * is registered earlier, but the frame thread only starts once the surface exists.
	 */
	public MainCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		mc = this;
		isPause = false;
		initTouchClipListener();
		gameData = new GameData(this);
		teach = new Teach();
		dialog = new Dialog();
		uiEffect = new EffectManager();
		initSaveData();
		if (D.SHOW) {
			D.cls();
		}
		music = new Music();
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		Rms.read();
		process_set(SCREEN_LOGO, new HashMap<String, String>());
	}
	/**
	 * Throws if called before any canvas has been constructed, because mc is still null then.
	 */
	public static void addBroadcast(String text) {
		mc.broadcastVector.addElement(new Broadcast(text));
	}
	@Override
	public void run() {
        // The frame loop: each pass either draws a frame or waits. It exits only through the
        // isPause check, which frees the JGCS helper on the way out.
        JGCS  jgcs = new JGCS();
        p = new Paint();
		while (true) {
			if (isPause) {
				jgcs.free();
                return;
			}
			// A frame is drawn only when more than sleep ms have passed since start. Example: if
			// start is 1000 and sleep is 44, a stamp of 1044 waits and a stamp of 1045 draws,
			// giving a span of 45.
			stamp = System.currentTimeMillis();
			if (stamp > start + sleep) {
				span = stamp - start;
				start = stamp;
				// Locking on the holder keeps lockCanvas and unlockCanvasAndPost paired for this
				// frame. The finally block posts the canvas even when processing or painting
				// throws, so the next lockCanvas is not refused.
				synchronized (surfaceHolder) {
					Canvas c = null;
					try {
						c = surfaceHolder.lockCanvas();
						Graphics g = new Graphics(c,p);
						g.setFont(Font.getFont(0,0,36));
						// The scale applies to everything drawn after it, so screens draw in the
						// unscaled design coordinates that MainMIDlet scales to the surface.
						c.scale(MainMIDlet.scaleX, MainMIDlet.scaleY);
						c.save();
						// Logic runs before painting, so each frame shows the state produced by
						// that same frame's update.
						process();
						paint(g);
						if(D.SHOW){
							drawCell(g);
						}
                        if(D.JGCS){
                            jgcs.draw(g);
                        }
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						try {
							if (c != null) {
								surfaceHolder.unlockCanvasAndPost(c);
							}
						} catch (Exception ex) {
						}
					}
				}
			} else {
				// The wait length comes from span, the gap measured at the last drawn frame, not
				// from the time left until the next frame is due.
				try {
					if (sleep - span > 0) {
						Thread.sleep(sleep - span);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Debug grid of vertical lines every 100 px and horizontal lines every 50 px across
	 * Bit.SCREEN_WIDTH by Bit.SCREEN_HEIGHT.
	 */
	private void drawCell(Graphics g){
		for(int i = 0;i<Bit.SCREEN_WIDTH;i += 100){
			g.drawLine(i, 0, i, Bit.SCREEN_HEIGHT);
		}
		for(int i = 0;i<Bit.SCREEN_HEIGHT;i += 50){
			g.drawLine(0, i, Bit.SCREEN_WIDTH, i);
		}
	}

	/**
	 * 描繪畫面事件
	 */
	protected void paint(Graphics g) {
		process_draw(g);
	}

	/** 流程控制事件 */
	public void process() {
		// Timers advance only while the canvas is not paused; the screen logic and the gc counter
		// advance on every call.
		if(!isPause){
			timerFactory.run();
		}
		process_run();
		gcLoop++;
		if (gcLoop >= 500) {
			gcLoop = 0;
			System.gc();
		}
	}
	public void initTouchClipListener(){
		touchClips = new Vector<TouchClipListener>();
	}
	/**
	 * Indices that are out of range are ignored, and negative indices are not checked.
	 */
	public void removeTouchClipListener(int index){
		if(index < touchClips.size()) touchClips.removeElementAt(index);
	}
	/**
	 * The listener is reset even when it is not in touchClips, so that any press state it holds is
	 * cleared before it is removed.
	 */
	public void removeTouchClipListener(TouchClipListener touchClipListener){
		if(touchClipListener != null){
			touchClipListener.reset();
		}
		if (touchClips.contains(touchClipListener)) {
			touchClips.removeElement(touchClipListener);
		}
	}
	/**
	 * Null entries are logged and skipped, so a partly filled array still removes every listener
	 * it holds.
	 */
	public void removeTouchClipListener(TouchClipListener[] touchClipListeners) {
		if (touchClipListeners == null) {
			return;
		}
		for (int i = 0; i < touchClipListeners.length; i++) {
			if(touchClipListeners[i] == null){D.pl("touchClips["+i+"]=NULL");continue;}
			removeTouchClipListener(touchClipListeners[i]);
		}
	}
    /**
     * Rows that are null are logged and skipped. Each remaining row goes through the
     * one-dimensional overload, which also skips its null entries.
     */
    public void removeTouchClipListener(TouchClipListener[][] touchClipListeners) {
        if (touchClipListeners == null) {
            return;
        }
        for (int i = 0; i < touchClipListeners.length; i++) {
            if(touchClipListeners[i] == null){D.pl("touchClips["+i+"]=NULL");continue;}
            removeTouchClipListener(touchClipListeners[i]);
        }
    }
    public void removeAllTouchClipListener(){
		touchClips.removeAllElements();
	}
	/**
	 * Duplicates are not checked, so adding the same listener twice makes it receive every event
	 * twice.
	 */
	public void addTouchClipListener(TouchClipListener touchClipListener){
		if(touchClipListener != null)
			touchClips.addElement(touchClipListener);
	}
    /**
     * Each row is passed to the one-dimensional overload, which skips null entries.
     */
    public void addTouchClipListener(TouchClipListener[][] touchClipListener) {
        if (touchClipListener == null) {
            return;
        }
        for (int i = 0; i < touchClipListener.length; i++) {
            addTouchClipListener(touchClipListener[i]);
        }
    }
	public void addTouchClipListener(TouchClipListener[] touchClipListeners) {
		for (int i = 0; i < touchClipListeners.length; i++) {
			if(touchClipListeners[i] == null){D.pl("touchClips["+i+"]=NULL");continue;}
			addTouchClipListener(
					touchClipListeners[i]);
		}
	}
	/**
	 * Builds a new clip from the rectangle and adapter and appends it, so it is tested before
	 * every clip that is already registered.
	 */
	public void addTouchClipListener(int x,int y,int w,int h,TouchClipAdapter adapter){
		touchClips.addElement(new TouchClipListener(x,y,w,h,adapter));
	}
	public boolean containsTouchClipListener(TouchClipListener touchClipListener){
	    return touchClips.contains(touchClipListener);
	}
	/**
	 * Scans from the newest clip to the oldest. Every clip hit by the point is pushed, and the
	 * scan stops at the first one whose preess returns true. A null entry logs and ends the scan
	 * for every clip below it.
	 */
	public void onTouchDown(int x, int y) {
		if(Bit.NETTING || ImageCreat.isSwitch|| processLock || drawLoading)return;
		for (int i = touchClips.size() - 1; i >= 0; i--) {
			TouchClipListener tc = touchClips
					.elementAt(i);
			if (tc == null) {
				D.pl("null");return;
			}
			if (tc.inClip(x, y)) {
				tc.push();
				if (tc.preess(x, y)) {
					return;
				}
			}
		}
	}
	/**
	 * Debug outline of every clip. Any exception is printed and does not reach the frame loop.
	 */
	public void drawTouchClipListener(Graphics g) {
    	try{
            for (int i = touchClips.size() - 1; i >= 0; i--) {
                TouchClipListener tc = touchClips.elementAt(i);
                tc.drawClip(g);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
	}
	/**
	 * Only a clip that consumes the release plays sound 8 and stops the scan; a clip that is hit
	 * but does not consume it is reset, and the scan goes on to lower clips, until a clip starts a
	 * screen switch, whose thread drops them all.
	 */
	public void onTouchReleased(int x, int y) {
		// The loop re-checks processLock on every step, because a clip's release handler may start
		// process_set, which empties touchClips on another thread.
		if(Bit.NETTING || ImageCreat.isSwitch|| processLock || drawLoading)return;
		for (int i = touchClips.size() - 1; i >= 0 && !processLock; i--) {
			TouchClipListener tc = touchClips
					.elementAt(i);
			if (tc.inClip(x, y)) {
				if (tc.release(x, y)) {
					sound.play(8);
					return;
				}
				tc.reset();
				continue;
			}
		}
	}
	/**
	 * Every clip receives the move, whether or not the point is inside it, and no clip can stop
	 * the scan.
	 */
	public void onTouchMove(int x, int y) {
		if(Bit.NETTING || ImageCreat.isSwitch|| processLock || drawLoading)return;
		for (int i = touchClips.size() - 1; i >= 0; i--) {
			touchClips.elementAt(i).move(x, y);
		}
	}
	/**
	 * Only clips that are currently pushed receive the drag, and the first one whose drag returns
	 * true stops the scan.
	 */
	public void onTouchDrag(int x, int y) {
		if(Bit.NETTING || ImageCreat.isSwitch|| processLock || drawLoading)return;
		for (int i = touchClips.size() - 1; i >= 0; i--) {
			TouchClipListener tc = touchClips
					.elementAt(i);
			if (tc.onPush())
				if (tc.drag(x, y))
					return;
		}
	}
    protected void keyPressed(int keyCode) {
		switch (keyCode) {
        // Key code 7 is handled as key code 4, so it also reaches the dialog check in process_key.
        case 7:
			process_key(4);
			break;
		// Key code 19 does not reach the screen; instead it calls puts() on every non-null entry
		// in Rms.HERO.
		case 19:
			for(int i = 0;i<Rms.HERO.length;i++){
				if(Rms.HERO[i] != null){
					Rms.HERO[i].puts();
				}
			}
			break;
		default:
			process_key(keyCode);
			break;
		}
	}
	protected void keyReleased(int keyCode) {
		released_key(keyCode);
	}
	/**
	 * Switches screens without the Loading screen; use process_setAndLoad to show it during the
	 * switch.
	 */
	public void process_set(byte index, HashMap<String, String> BUNDLE) {
		process_set(index, false, BUNDLE);
	}
	public void process_setAndLoad(byte index, HashMap<String, String> BUNDLE) {
		process_set(index, true, BUNDLE);
	}

	/**
	 * These three fields are set on the caller's thread before the worker starts, so input and
	 * drawing are blocked from the moment this method returns. A second call made while a switch
	 * is in progress overwrites goWhere and starts another worker alongside the first.
	 */
	public void process_set(final byte index, boolean need_LOADING,
							final HashMap<String, String> BUNDLE) {
		processLock = true;
		goWhere = index;
		drawLoading = need_LOADING;
		new Thread(new Runnable() {
			@Override
			public void run() {
			    // Runs on the worker thread; the frame thread keeps drawing loadView, or the
			    // Loading screen, until processLock is cleared below.
			    loadView.init();
                if (drawLoading) {
                    loading = new Loading(mc, BUNDLE);
                }
				// Rms.checkSave runs before the old screen is freed, so it sees the bundle while
				// that screen's state still exists.
				Rms.checkSave(BUNDLE);
				if(touchClips==null)initTouchClipListener();else removeAllTouchClipListener();
				// Records the old screen before screenIndex changes; playBGM and process_draw
				// compare it with the new screen.
				fromWhere = screenIndex;
				switch (screenIndex) {
				case -5:
					freeLogo();
					break;
				case -4:
					freeWelcome();
					break;
				case -3:
					freeLogin();
					break;
				case -2:
				    freeNotice();
				    break;
				case -1:
					freeData();
					break;
				case 0:
					freeMenu();
					break;
				// The game screen is freed only when mg.isFree. Otherwise mg is kept, and the init
				// case 1 below skips rebuilding it when play returns to the game.
				case 1:
					if (mg.isFree)
						freeGame();
					break;
				case 2:
					freeHelp();
					break;
				case 3:
					freeShop();
					break;
				case 4:
					freeGongGao();
					break;
				case 5:
					freeRanklist();
					break;
				case 6:
					freeCharge();
					break;
				// The main city is hidden rather than freed, so initMainCity can reuse the same
				// object; only initGame releases it.
				case 7:
					hideMainCity();
					break;
				case 8:
					freeDuoBaoGe();
					break;
				case 9:
					freeBingYing();
					break;
				case 10:
				    freeWuJiangYing();
				    break;
				case 11:
					freeZhanQian();
					break;
				case 12:
					freeJiuGuan();
					break;
				case 13:
					freeWorldMap();
					break;
				case 14:
				    freeRongHe();
				    break;
				case 15:
				    freeXiShuXing();
				    break;
				case 16:
					freeFaBaoZhuangBei();
					break;
				case 17:
					freeWuJiangXuanZe();
					break;
				case 18:
				    freeJiFenShop();
				    break;
				case 19:
					freeFaBaoTunShi();
					break;
				case 20:
					freeXiTianZhiHou();
					break;
				case 21:
					freeBeiDongJiNeng();
					break;
				}
				// screenIndex changes before the new screen object exists. This is allowed only
				// because processLock keeps draw, run and key hooks from touching the screen until
				// the init below has finished.
				screenIndex = goWhere;
				switch (screenIndex) {
				case -5:
					initLogo(BUNDLE);
					break;
				case -4:
					initWelcome();
					break;
				case -3:
					initLogin(BUNDLE);
					break;
				case -2:
				    initNotice();
				    break;
				case -1:
					initData(BUNDLE);
					break;
				case 0:
					initMenu(BUNDLE);
					break;
				case 1:
					if (mg == null || mg.isFree) {
						initGame(BUNDLE);
					}
					break;
				case 2:
					initHelp(BUNDLE);
					break;
				case 3:
					initShop(BUNDLE);
					break;
				case 4:
					initGongGao(BUNDLE);
					break;
				case 5:
					initRanklist(BUNDLE);
					break;
				case 6:
					initCharge(BUNDLE);
					break;
				case 7:
					initMainCity(BUNDLE);
					break;
				case 8:
					initDuoBaoGe(BUNDLE);
					break;
				case 9:
					initBingYing(BUNDLE);
					break;
				case 10:
					initWuJiangYing(BUNDLE);
					break;
				case 11:
					initZhanQian(BUNDLE);
					break;
				case 12:
					initJiuGuan(BUNDLE);
					break;
				case 13:
					initWorldMap(BUNDLE);
					break;
				case 14:
					initRongHe(BUNDLE);
					break;
				case 15:
					initXiShuXing(BUNDLE);
					break;
				case 16:
					initFaBaoZhuangBei(BUNDLE);
					break;
				case 17:
					initWuJiangXuanZe(BUNDLE);
					break;
				case 18:
                    initJiFenShop(BUNDLE);
                    break;
				case 19:
					initFaBaoTunShi(BUNDLE);
					break;
				case 20:
					initXiTianZhiHou(BUNDLE);
					break;
				case 21:
					initBeiDongJiNeng(BUNDLE);
					break;
				}
				// Images queued by the new screen's init are loaded here, before the lock is
				// released. Images queued later are picked up one frame at a time in process_run.
				ImageCreat.loadAllImage(true, true);
				playBGM();
				drawMainCity = false;
				// Releasing the lock hands control to the new screen: from the next frame its run
				// and draw hooks are called, and input reaches it.
				processLock = false;
                loadView.free();
			}
		}).start();
	}

	/**
	 * Chooses background music from the pair fromWhere to screenIndex. The logo screen leaves the
	 * music unchanged; the game screen only stops music it did not start; the world map and every
	 * other screen stop the previous music where needed and then call loop with 1 or 0.
	 */
	protected void playBGM(){
		switch(screenIndex){
			case SCREEN_LOGO:
				break;
			case SCREEN_GAME:
				if((fromWhere != screenIndex)) if(music.player.isPlaying())music.music_stop();
				break;
			case SCREEN_WORLDMAP:
				if((fromWhere != screenIndex)) if(music.player.isPlaying())music.music_stop();
				music.loop(1);
				break;
			// Music is stopped first only when coming from the game or the world map, the two
			// cases that use different music; loop(0) is then called for every other screen.
			default:
				if((fromWhere == SCREEN_GAME)||fromWhere == SCREEN_WORLDMAP) if(music.player.isPlaying())music.music_stop();
				music.loop(0);
				break;
		}
	}
	public void process_draw(Graphics g) {
		
		// The background is white while a switch is leaving the logo or entering the welcome
		// screen, and black otherwise.
		if (processLock && (fromWhere == -5 || goWhere == -4)) {
			Tools.fillScreen(g, 0xffffffff);
		} else {
			Tools.fillScreen(g, 0xff000000);
		}

		// The Loading screen takes priority over everything else, including the screen that has
		// just been built, until process_run sees that it has finished.
		if (drawLoading && loading != null) {
			loading.draw(g);
		} else {
			if (processLock || ImageCreat.isSwitch) {
                loadView.draw(g);
            } else {
    			switch (screenIndex) {
    			case -5:
    				drawLogo(g);
    				break;
    			case -4:
    				drawWelcome(g);
    				break;
    			case -3:
    				drawLogin(g);
    				break;
    			case -2:
    			    drawNotice(g); 
    			    break;
    			case -1:
    				drawData(g);
    				break;
    			case 0:
    				drawMenu(g);
    				break;
    			case 1:
    				drawGame(g);
    				break; 
    			case 2:
    				drawHelp(g);
    				break;
    			case 3:
    				drawShop(g);
    				break;
    			case 4:
    				drawGongGao(g);
    				break;
    			case 5:
    				drawRanklist(g);
    				break;
    			case 6:
    				drawCharge(g);
    				break;
    			case 7:
    				drawMainCity(g);
    				break;
    			case 8:
    				drawDuoBaoGe(g);
    				break;
    			case 9:
    				drawBingYing(g);
    				break;
    			case 10:
    				drawWuJiangYing(g);
    				break;
    			case 11:
    				drawZhanQian(g);
    				break;
    			case 12:
    				drawJiuGuan(g);
    				break;
    			case 13:
    				drawWorldMap(g);
    				break;
    			case 14:
    				drawRongHe(g);
    				break;
    			case 15:
    				drawXiShuXing(g);
    				break;
    			case 16:
    				drawFaBaoZhuangBei(g);
    				break;
    			case 17:
    				drawWuJiangXuanZe(g);
    				break;
    			case 18:
    			    drawJiFenShop(g);
    			    break;
    			case 19:
    				drawFaBaoTunShi(g);
    				break;
    			case 20:
    				drawXiTianZhiHou(g);
    				break;
    			case 21:
    				drawBeiDongJiNeng(g);
    				break;
    			}
    
    			// Overlays are drawn after the screen, in this order: effects, tutorial, dialog,
    			// debug clips, debug text, image-loading view, broadcast. Each later layer is
    			// painted over the earlier ones.
    			uiEffect.draw(g);
    
    			if (teach.showing()) {
    				teach.draw(g);
    			}
    			if (dialog.showing()) {
    				dialog.draw(g);
    			}
    
    			if (D.SHOW) {
    				drawTouchClipListener(g);
    			}
    			if (D.PRINT) {
    				D.draw(g);
    			}
    			if (ImageCreat.isLoading) {
    				loadView.draw(g);
    			}
    
    			// On screen 1 the broadcast is neither drawn nor asked whether it can be deleted,
    			// so it waits until another screen is active.
    			if (curBroadcast != null) {
    				if (screenIndex != 1) {
    					curBroadcast.draw(g);
    					if (curBroadcast.isNeedDel())
    						curBroadcast = null;
    				}
    			}
            }
		}
	}
	/**
	 * Mirrors the three branches of process_draw. Loading only watches for the Loading screen to
	 * finish; a switch in progress does nothing; otherwise the current screen's logic runs.
	 */
	public void process_run() {
		// Finishing the Loading screen frees it and clears drawLoading, which lets process_draw
		// fall through to the screen that the worker built.
		if (drawLoading) {
			if (loading != null && loading.finish()) {
				drawLoading = false;
				loading.free();
				loading = null;
			}
		} else if (processLock || ImageCreat.isSwitch) {

		} else {
			// Loads pending images a few at a time between frames, using the same loader that
			// process_set calls in one go at the end of a switch.
			if(ImageCreat.vImage.size() > 0) ImageCreat.loadAllImage(false,false);

			switch (screenIndex) {
			case -5:
				runLogo();
				break;
			case -4:
				runWelcome();
				break;
			case -3:
				if(!haveLogin) runLogin();
				break;
			case -2:
			    runNotice();
			    break;
			case -1:
				runData();
				break;
			case 0:
				runMenu();
				break;
			case 1:
				runGame();
				break;
			case 2:
				runHelp();
				break;
			case 3:
				runShop();
				break; 
			case 4:
				runGongGao();
				break;
			case 5:
				runRanklist();
				break;
			case 6:
				runCharge();
				break;
			case 7:
				runMainCity();
				break;
			case 8:
				runDuoBaoGe();
				break;
			case 9:
				runBingYing();
				break;
			case 10:
				runWuJiangYing();
				break;
			case 11:
				runZhanQian();
				break;
			case 12:
				runJiuGuan();
				break;
			case 13:
				runWorldMap();
				break;
			case 14:
				runRongHe();
				break;
			case 15:
				runXiShuXing();
				break;
			case 16:
				runFaBaoZhuangBei();
				break;
			case 17:
				runWuJiangXuanZe();
				break;
			case 18:
			    runJiFenShop();
			    break;
			case 19:
				runFaBaoTunShi();
				break;
			case 20:
				runXiTianZhiHou();
				break;
			case 21:
				runBeiDongJiNeng();
				break;
			}
			// The tutorial advances after the screen's own logic on every unlocked frame.
			teach.run();

			// A new broadcast is taken only when none is showing, so the queue advances one
			// message at a time.
			if (broadcastVector.size() > 0 && curBroadcast == null) {
				curBroadcast = broadcastVector.firstElement();
				broadcastVector.removeElementAt(0);
			}
		}
	}

	/**
	 * Key 4 is dropped while a dialog is showing, and every key is dropped while the tutorial is
	 * showing.
	 */
	public void process_key(int keyCode) {
		if(Bit.NETTING||ImageCreat.isSwitch||processLock||drawLoading)return;
		if (keyCode == 4 && dialog.showing()) {
			return;
		}
		if (teach.showing()) {
			return;
		}
		switch (screenIndex) {
		case -5:
			keyDownLogo(keyCode);
			break;
		case -4:
			keyDownWelcome(keyCode);
			break;
		case -3:
			keyDownLogin(keyCode);
			break;
		case -2:
		    keyDownNotice(keyCode);
		    break;
		case -1:
			keyDownData(keyCode);
			break;
		case 0:
			keyDownMenu(keyCode);
			break;
		case 1:
			keyDownGame(keyCode);
			break;
		case 2:
			keyDownHelp(keyCode);
			break;
		case 3:
			keyDownShop(keyCode);
			break;
		case 4:
			keyDownGongGao(keyCode);
			break;
		case 5:
			keyDownRanklist(keyCode);
			break;
		case 6:
			keyDownCharge(keyCode);
			break;
		case 7:
			keyDownMainCity(keyCode);
			break;
		case 8:
			keyDownDuoBaoGe(keyCode);
			break;
		case 9:
			keyDownBingYing(keyCode);
			break;
		case 10:
			keyDownWuJiangYing(keyCode);
			break;
		case 11:
			keyDownZhanQian(keyCode);
			break;
		case 12:
			keyDownJiuGuan(keyCode);
			break;
		case 13:
			keyDownWorldMap(keyCode);
			break;
		case 14:
			keyDownRongHe(keyCode);
			break;
		case 15:
			keyDownXiShuXing(keyCode);
			break;
		case 16:
			keyDownFaBaoZhuangBei(keyCode);
			break;
		case 17:
			keyDownWuJiangXuanZe(keyCode);
			break;
		case 18:
		    keyDownJiFenShop(keyCode);
		    break;
		case 19:
			keyDownFaBaoTunShi(keyCode);
			break;
		case 20:
			keyDownXiTianZhiHou(keyCode);
			break;
		case 21:
			keyDownBeiDongJiNeng(keyCode);
			break;
		}
	}

	/**
	 * Unlike key-down, releases are not blocked by drawLoading. Screens -3, -2, -1, 6 and 21 have
	 * no release case, so their releases are ignored.
	 */
	public void released_key(int keyCode) {
		if(Bit.NETTING||ImageCreat.isSwitch||processLock)return;
		switch (screenIndex) {
        case -5:
            keyUpLogo(keyCode);
            break;
        case -4:
            keyUpWelcome(keyCode);
            break;
		case 0:
			keyUpMenu(keyCode);
			break;
		case 1:
			keyUpGame(keyCode);
			break;
		case 2:
			keyUpHelp(keyCode);
			break;
		case 3:
			keyUpShop(keyCode);
			break; 
		case 4:
			keyUpGongGao(keyCode);
			break;
		case 5:
			keyUpRanklist(keyCode);
			break;
		case 7:
			keyUpMainCity(keyCode);
			break;
		case 8:
			keyUpDuoBaoGe(keyCode);
			break;
		case 9:
			keyUpBingYing(keyCode);
			break;
		case 10:
			keyUpWuJiangYing(keyCode);
			break;
		case 11:
			keyUpZhanQian(keyCode);
			break;
		case 12:
			keyUpJiuGuan(keyCode);
			break;
		case 13:
			keyUpWorldMap(keyCode);
			break;
		case 14:
			keyUpRongHe(keyCode);
			break;
		case 15:
			keyUpXiShuXing(keyCode);
			break;
		case 16:
			keyUpFaBaoZhuangBei(keyCode);
			break;
		case 17:
			keyUpWuJiangXuanZe(keyCode);
			break;
		case 18:
		    keyUpJiFenShop(keyCode);
		    break;
		case 19:
			keyUpFaBaoTunShi(keyCode);
			break;
		case 20:
			keyUpXiTianZhiHou(keyCode);
			break;
		}
	}

	/**
	 * The failure counter is reset each time the login screen is entered.
	 */
	public void initLogin(HashMap<String, String> BUNDLE) {
        fail = false;
        failTime = 0;
		if (!LOGIN_NET) {
			haveLogin = true;
		}
	}

	/**
	 * Shows the failure text for 60 drawn frames, at least about 2.7 s at 45 ms per frame, and
	 * then destroys the app. The counter advances inside draw, so it only moves while this screen
	 * is being drawn.
	 */
	public void drawLogin(Graphics g) {
		if (fail) {
			Tools.drawString(g, "登录失败", Bit.SCREEN_WIDTH / 2, Bit.SCREEN_HEIGHT / 2,
					64, 40, 0xffffffff);
			failTime++;
			if (failTime >= 60) {
                MainMIDlet.instance.destroyApp(true);
			}
		}
		if (dataState == 2 || dataState == 3) {
			Tools.drawString(g, dataStr[dataState - 2], 269, 242, 0, 24, 0xffffffff);
		}
	}
	/**
	 * Login, notice and data screens have no separate screen object; their hooks are empty, or
	 * read and set dataState directly.
	 */
	public void runLogin() {
	}
	public void keyDownLogin(int keyCode) {
	}
	public void freeLogin() {
	}

	public void initNotice() {}
	public void freeNotice() {}
	public void drawNotice(Graphics g) {}
	public void runNotice() {}
	public void keyDownNotice(int keyCode) {}

	/**
	 * Most screens follow this pattern. Init builds the screen object from the bundle, free calls
	 * its free() and nulls the field, and draw, run and the key hooks forward to it without null
	 * checks. Those hooks therefore rely on init having run, and on free not being called twice.
	 */
	public void initBeiDongJiNeng(HashMap<String, String> bundle) {
		beiDongJiNeng = new BeiDongJiNeng(this, bundle);
	}
	
	/**
	 * The only free hook here that checks for null, so leaving screen 21 is harmless even if its
	 * object was never built.
	 */
	public void freeBeiDongJiNeng() {
		if(beiDongJiNeng != null){
			beiDongJiNeng.free();
			beiDongJiNeng = null;
		}
	}
	
	public void drawBeiDongJiNeng(Graphics g) {
		beiDongJiNeng.draw(g);
	}
	
	public void runBeiDongJiNeng() {
		beiDongJiNeng.run();
	}
	
	public void keyDownBeiDongJiNeng(int keyCode) {
		beiDongJiNeng.keyDown(keyCode);
	}

	/**
	 * runData returns for every state, so dataState changes only through code that writes the
	 * public field.
	 */
	public void initData(HashMap<String, String> BUNDLE) {
		dataState = 0;
		dataIndex = 0;
	}

	public void drawData(Graphics g) {
		if (dataState == 2 || dataState == 3) {
			Tools.drawString(g, dataStr[dataState - 2], 269, 242, 0,
					24, 0xffffffff);
		} 
	}

	public void runData() {
		switch (dataState) {

		default:
			return;
		}
	}

	public void keyDownData(int keyCode) {
	}

	public void freeData() {

	}
	
	public static void initSaveData(){
	}

	/**
	 * The logo is the first screen; the constructor's process_set builds it.
	 */
	public void initLogo(HashMap<String, String> bundle) {
		logo = new Logo(this, bundle);
	}

	public void drawLogo(Graphics g) {
		logo.draw(g);
	}

	public void runLogo() {
		logo.run();
	}

	public void keyDownLogo(int keyCode) {
		logo.keyDown(keyCode);
	}

	public void keyUpLogo(int keyCode) {
		logo.keyUp(keyCode);
	}

	/**
	 * Called when leaving screen -5. It assumes initLogo has run; otherwise the call on logo
	 * throws inside the worker thread.
	 */
	public void freeLogo() {
		logo.free();
		logo = null;
	}

	/**
	 * Unlike most screens, the welcome screen is always built with a null bundle, whatever the
	 * caller passed to process_set.
	 */
	public void initWelcome() {
		welcome = new Welcome(this, null);
	}

	public void drawWelcome(Graphics g) {
		welcome.draw(g);	
	}

	public void runWelcome() {
		welcome.run(); 
	}

	public void keyDownWelcome(int keyCode) {
		welcome.keyDown(keyCode);
	}

	public void keyUpWelcome(int keyCode) {
		welcome.keyUp(keyCode);
	}

	public void freeWelcome() {
		welcome.free();
		welcome = null;
	}

	public void initCharge(HashMap<String, String> BUNDLE) {
		charge = new Charge(this, BUNDLE);
	}

	public void drawCharge(Graphics g) {
		charge.draw(g);
	}

	public void keyDownCharge(int keyCode) {
		charge.keyDown(keyCode);
	}

	public void runCharge() {
		charge.run();
	}

	public void freeCharge() {
		charge.free();
		charge = null;
	}

	public void initMenu(HashMap<String, String> BUNDLE) {
		menu = new Menu(this, BUNDLE);
	}
	
	public void drawMenu(Graphics g) {
		menu.draw(g);	
	}

	public void runMenu() {
		menu.run(); 
	}

	public void keyDownMenu(int keyCode) {
		menu.keyDown(keyCode);
	}

	public void keyUpMenu(int keyCode) {
		menu.keyUp(keyCode);
	}

	public void freeMenu() {
		menu.free();
		menu = null;
	}
	
	public void initHelp(HashMap<String, String> BUNDLE) {
		help = new Help(this, BUNDLE);
	}

	public void drawHelp(Graphics g) {
		help.draw(g);
	}

	public void runHelp() {
		help.run();
	}

	public void keyDownHelp(int keyCode) {
		help.keyDown(keyCode);
	}

	public void keyUpHelp(int keyCode) {}

	public void freeHelp() {
		help.free();
		help = null;
	}
	
	public void initGongGao(HashMap<String, String> BUNDLE) {	
		gonggao = new GongGao(this, BUNDLE);
	}

	public void drawGongGao(Graphics g) {
		gonggao.draw(g);
	}

	public void runGongGao() {
		gonggao.run();
			
	}

	public void keyDownGongGao(int keyCode) {
		gonggao.keyDown(keyCode);
	}

	public void keyUpGongGao(int keyCode) {
		gonggao.keyUp(keyCode);
	}

	public void freeGongGao() {
		gonggao.free();
		gonggao = null;
	}
	
	public void initShop(HashMap<String, String> BUNDLE) {	
		shop = new Shop(this, BUNDLE);
	}

	public void drawShop(Graphics g) {
		shop.draw(g);
	}

	public void runShop() {
		shop.run();
			
	}

	public void keyDownShop(int keyCode) {
		shop.keyDown(keyCode);
	}

	public void keyUpShop(int keyCode) {
		shop.keyUp(keyCode);
	}

	public void freeShop() {
		shop.free();
		shop = null;
	}

	public void initRanklist(HashMap<String, String> BUNDLE) {
		rank = new RankList(this, BUNDLE);
	}

	public void drawRanklist(Graphics g) {
		rank.draw(g);
	}

	public void runRanklist() {
		rank.run();
	}

	public void keyDownRanklist(int keyCode) {
		rank.keyDown(keyCode);
	}

	public void keyUpRanklist(int keyCode) {
		rank.keyUp(keyCode);
	}

	public void freeRanklist() {
		rank.free();
		rank = null;
	}
	
	/**
	 * The main city is released before the game is built, so the two never hold resources at the
	 * same time. This is the only place freeMainCity is called.
	 */
	public void initGame(HashMap<String, String> BUNDLE) {
		freeMainCity();
		mg = new MainGame(this, BUNDLE);
	}

	public void drawGame(Graphics g) {
		mg.draw(g);
	}

	public void runGame() {
		mg.run();
	}

	public void keyDownGame(int keyCode) {
		mg.keyDown(keyCode);
	}

	public void keyUpGame(int keyCode) {
		mg.keyUp(keyCode);
	}

	public void freeGame() {
		mg.free();
		mg = null;
	}

	public void initDuoBaoGe(HashMap<String, String> BUNDLE) {
		duoBaoGe = new DuoBaoGe(this, BUNDLE);
	}
	
	public void drawDuoBaoGe(Graphics g) {
		duoBaoGe.draw(g);	
	}

	public void runDuoBaoGe() {
		duoBaoGe.run(); 
	}

	public void keyDownDuoBaoGe(int keyCode) {
		duoBaoGe.keyDown(keyCode);
	}

	public void keyUpDuoBaoGe(int keyCode) {
		duoBaoGe.keyUp(keyCode);
	}

	public void freeDuoBaoGe() {
		duoBaoGe.free();
		duoBaoGe = null;
	}

	/**
	 * Builds the main city once. When the object already exists, for example after hideMainCity,
	 * it is reused and process_set(0) is called on it instead.
	 */
	public void initMainCity(HashMap<String, String> BUNDLE) {
		if(mainCity == null){
			mainCity = new MainCity(this, BUNDLE);
		}else{
			mainCity.process_set((byte)0);
		}
        // When the tutorial step stored under index 0 is still 0, the shared dialog advances on
        // every entry to the main city.
        if (Rms.getTEACHSTEP(0) == 0) {
        	mc.dialog.dialogNext();
        }
    }
	
	public void drawMainCity(Graphics g) {
		mainCity.draw(g);	
	}

	public void runMainCity() {
		mainCity.run(); 
	}

	public void keyDownMainCity(int keyCode) {
		mainCity.keyDown(keyCode);
	}

	public void keyUpMainCity(int keyCode) {
		mainCity.keyUp(keyCode);
	}

	public void freeMainCity() {
		if(mainCity != null){
			mainCity.free();
			mainCity = null;
		}
	}
	/**
	 * 隐藏
	 */
	public void hideMainCity() {
		// Keeps the object alive and only calls process_set(3) on it, so the next initMainCity can
		// reuse it.
		if(mainCity != null){
			mainCity.process_set((byte)3);
		}
	}

    public void initBingYing(HashMap<String, String> BUNDLE) {
        bingYing = new BingYing(this, BUNDLE );
    }

    public void drawBingYing(Graphics g) {
        bingYing.draw(g);
    }

    public void runBingYing() {
        bingYing.run();

    }

    public void keyDownBingYing(int keyCode) {
        bingYing.keyDown(keyCode);
    }

    public void keyUpBingYing(int keyCode) {
        bingYing.keyUp(keyCode);
    }

    public void freeBingYing() {
        bingYing.free();
        bingYing = null;
    }
    
    public void initWuJiangYing(HashMap<String, String> bUNDLE) {
		wuJiangYing = new WuJiangYing(this , bUNDLE);
	}
    
    public void drawWuJiangYing(Graphics g) {
    	wuJiangYing.draw(g);
	}

	public void runWuJiangYing() {
		wuJiangYing.run();
		
	}
	
	public void keyDownWuJiangYing(int keyCode) {
		wuJiangYing.keyDown(keyCode);
	}

	public void keyUpWuJiangYing(int keyCode) {
		wuJiangYing.keyUp(keyCode);
	}

	public void freeWuJiangYing() {
		wuJiangYing.free();
		wuJiangYing = null;
	}

	public void initZhanQian(HashMap<String, String> bUNDLE) {
		zhanQian = new ZhanQian(this , bUNDLE);
	}
	
	public void drawZhanQian(Graphics g) {
		zhanQian.draw(g);
	}
	
	public void runZhanQian() {
		zhanQian.run();
		
	}
	
	public void keyDownZhanQian(int keyCode) {
		zhanQian.keyDown(keyCode);
	}
	public void keyUpZhanQian(int keyCode) {
		zhanQian.keyUp(keyCode);
	}
	
	public void freeZhanQian() {
		zhanQian.free();
		zhanQian = null;
	}
	
	public void initWuJiangXuanZe(HashMap<String, String> bUNDLE) {
		wuJiangXuanZe = new WuJiangXuanZe(this, bUNDLE );
	}

	public void drawWuJiangXuanZe(Graphics g) {
		wuJiangXuanZe.draw(g);
	}

	public void runWuJiangXuanZe() {
		wuJiangXuanZe.run();

	}

	public void keyDownWuJiangXuanZe(int keyCode) {
		wuJiangXuanZe.keyDown(keyCode);
	}

	public void keyUpWuJiangXuanZe(int keyCode) {
		wuJiangXuanZe.keyUp(keyCode);
	}

	public void freeWuJiangXuanZe() {
		wuJiangXuanZe.free();
		wuJiangXuanZe = null;
	}

	public void initJiuGuan(HashMap<String, String> BUNDLE) {
		jiuGuan = new JiuGuan(this, BUNDLE );
	}

	public void drawJiuGuan(Graphics g) {
		jiuGuan.draw(g);
	}

	public void runJiuGuan() {
		jiuGuan.run();
	}

	public void keyDownJiuGuan(int keyCode) {
		jiuGuan.keyDown(keyCode);
	}

	public void keyUpJiuGuan(int keyCode) {
		jiuGuan.keyUp(keyCode);
	}

	public void freeJiuGuan() {
		jiuGuan.free();
		jiuGuan = null;
	}

	public void initWorldMap(HashMap<String, String> BUNDLE) {
		worldMap = new WorldMap(this, BUNDLE );
	}

	public void drawWorldMap(Graphics g) {
		worldMap.draw(g);
	}

	public void runWorldMap() {
		worldMap.run();

	}

	public void keyDownWorldMap(int keyCode) {
		worldMap.keyDown(keyCode);
	}

	public void keyUpWorldMap(int keyCode) {
		worldMap.keyUp(keyCode);
	}

	public void freeWorldMap() {
		worldMap.free();
		worldMap = null;
	}

	public void initXiShuXing(HashMap<String, String> BUNDLE) {
		xiShuXing = new XiShuXing(this, BUNDLE);
	}

	public void drawXiShuXing(Graphics g) {
		xiShuXing.draw(g);
	}

	public void runXiShuXing() {
		xiShuXing.run();
	}

	public void keyDownXiShuXing(int keyCode) {
		xiShuXing.keyDown(keyCode);
	}

	public void keyUpXiShuXing(int keyCode) {
		xiShuXing.keyUp(keyCode);
	}

	public void freeXiShuXing() {
		xiShuXing.free();
		xiShuXing = null;
	}

	public void initRongHe(HashMap<String, String> BUNDLE) {
		ronghe = new RongHe(this, BUNDLE );
	}

	public void drawRongHe(Graphics g) {
		ronghe.draw(g);
	}

	public void runRongHe() {
		ronghe.run();

	}

	public void keyDownRongHe(int keyCode) {
		ronghe.keyDown(keyCode);
	}

	public void keyUpRongHe(int keyCode) {
		ronghe.keyUp(keyCode);
	}

	public void freeRongHe() {
		ronghe.free();
		ronghe = null;
	}
	
	public void initFaBaoZhuangBei(HashMap<String, String> BUNDLE) {
		faBaoZhuangBei = new FaBaoZhuangBei(this, BUNDLE);
	}
	
	public void drawFaBaoZhuangBei(Graphics g) {
		faBaoZhuangBei.draw(g);
	}
	
	public void runFaBaoZhuangBei() {
		faBaoZhuangBei.run();
	}
	
	public void keyDownFaBaoZhuangBei(int keyCode) {
		faBaoZhuangBei.keyDown(keyCode);
	}
	
	public void keyUpFaBaoZhuangBei(int keyCode) {
		faBaoZhuangBei.keyUp(keyCode);
	}
	
	public void freeFaBaoZhuangBei() {
		faBaoZhuangBei.free();
		faBaoZhuangBei = null;
	}
	
	public void initFaBaoTunShi(HashMap<String, String> BUNDLE) {
		faBaoTunShi = new FaBaoTunShi(this, BUNDLE);
	}
	
	public void drawFaBaoTunShi(Graphics g) {
		faBaoTunShi.draw(g);
	}
	
	public void runFaBaoTunShi() {
		faBaoTunShi.run();
	}
	
	public void keyDownFaBaoTunShi(int keyCode) {
		faBaoTunShi.keyDown(keyCode);
	}
	
	public void keyUpFaBaoTunShi(int keyCode) {
		faBaoTunShi.keyUp(keyCode);
	}
	
	public void freeFaBaoTunShi() {
		faBaoTunShi.free();
		faBaoTunShi = null;
	}
	
	public void initJiFenShop(HashMap<String, String> BUNDLE) {
		jiFenShop = new JiFenShop(this, BUNDLE);
	}
	
	public void drawJiFenShop(Graphics g) {
		jiFenShop.draw(g);
	}
	
	public void runJiFenShop() {
		jiFenShop.run();
	}
	
	public void keyDownJiFenShop(int keyCode) {
		jiFenShop.keyDown(keyCode);
	}
	
	public void keyUpJiFenShop(int keyCode) {
		jiFenShop.keyUp(keyCode);
	}
	
	public void freeJiFenShop() {
		jiFenShop.free();
		jiFenShop = null;
	}
	
	/**
	 * The bundle is ignored; this screen is built from the canvas alone.
	 */
	public void initXiTianZhiHou(HashMap<String, String> BUNDLE) {
		xiTianZhiHou = new XiTianZhiHou(this);
	}

	public void drawXiTianZhiHou(Graphics g) {
		xiTianZhiHou.draw(g);
	}

	public void runXiTianZhiHou() {
		xiTianZhiHou.run();
	}

	public void keyDownXiTianZhiHou(int keyCode) {
		xiTianZhiHou.keyDown(keyCode);
	}

	public void keyUpXiTianZhiHou(int keyCode) {
		xiTianZhiHou.keyUp(keyCode);
	}

	public void freeXiTianZhiHou() {
		xiTianZhiHou.free();
		xiTianZhiHou = null;
	}
	
	/**
	 * Key 12 toggles debug drawing (clip outlines and the grid), and key 13 toggles D.NetPr. Each
	 * toggle shows a toast with the new state.
	 */
	public void debugKey(int keyCode){
		switch(keyCode){
		case 12:
			D.SHOW = !D.SHOW;
			Toas.show(D.SHOW?"Debug模式已开启":"Debug模式已关闭");
			break;
		case 13:
			D.NetPr = !D.NetPr;
			Toas.show(D.NetPr?"局域网出已开启":"局域网输出模式已关闭");
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null until the constructor has run.
	 */
	public static MainCanvas getInstance() {
		return mc;
	}

	/**
	 * Saves data and recomputes the drawing scale whenever the surface size or format changes,
	 * before the next frame is drawn with the new scale.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
		Rms.save();
		MainMIDlet.getInstance().setScale();
	}

	/**
	 * Each creation starts a new frame thread. The previous thread has already returned, because
	 * surfaceDestroyed set isPause.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isPause = false;
		thread = new Thread(this);
		thread.start();
		// Music resumes only when it was playing at the last destroy and music is still enabled.
		if (Bit.isMusic && bgmGoOn){
			music.player.start();
		}
	}


	/**
	 * Saves data, records whether music was playing, and pauses it. isPause is set last, so the
	 * frame thread returns at its next loop check.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Rms.save();
		if (Bit.isMusic && (music.player.isLooping() || music.player.isPlaying())) {
			music.player.pause();
			bgmGoOn = true;
		} else {
			bgmGoOn = false;
		}
		isPause = true;
	}
	/**
	 * Passes the same server response to each protocol handler in turn; every handler receives the
	 * full string.
	 */
	public void onFinish(String respond){
		gameData.ready_protocols(respond);
		gameData.cdkey_protocols(respond);
		gameData.getCDkey_protocols(respond);
		gameData.getCDkeyCount_protocols(respond);
		gameData.PASS_protocols(respond);
		gameData.See_protocols(respond);
	}
}
