/*
 * Runs the scrolling main-city screen: a two-layer parallax background, ten animated buildings
 * with title images, a flying elf, a bird, an on-screen gold count and gold coins that fly in and
 * credit gold. Horizontal scroll is kept in the static x_offset, changed by holding an arrow or
 * dragging the background, and clamped to [0, maxOffset]; world coordinates minus x_offset give
 * screen positions. A tap that was not a drag is hit-tested against the buildings, which switch
 * the canvas to other screens, toggle music or open the mission panel. View states (normal,
 * mission, quit prompt) change only through process_set, which removes the old state's touch
 * listeners or panels before adding the new ones; other callers request a change through
 * nextState, and run applies it at the start of the next frame.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.Paint;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.Clip;
import iptv.function.Collision;
import iptv.function.GoldCoin;
import iptv.function.PercentFick;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.FoxMsg;
import iptv.module.Num;
import iptv.object.Bird;
import iptv.object.FlyElf;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 主页面
 */
public class MainCity implements Father, TouchClipAdapter {

	/** 飞舞的精灵 */
	private FlyElf flyElf;
	/** 鸟 */
	private Bird bird;
	/** 箭头闪烁效果 */
	private PercentFick fick;
	/** 任务完成星星特效 */
	private PercentFick fick_star;

	// 建筑DC所在数组下标
	/** 选关 */
	private static final int BUILD_选关1 = 0;
	/** 选关 */
	private static final int BUILD_选关2 = 1;
	/** 兵营 */
	private static final int BUILD_兵营 = 2;
	/** 声音 */
	private static final int BUILD_声音 = 3;
	/** 商人 */
	private static final int BUILD_商人 = 4;
	/** 任务 */
	private static final int BUILD_任务 = 5;
	/** 酒馆 */
	private static final int BUILD_酒馆 = 6;
	/** 排行 */
	private static final int BUILD_排行 = 7;
	/** 武将营 */
	private static final int BUILD_武将营 = 8;
	/** 多宝阁 */
	private static final int BUILD_多宝阁 = 9;

	/**
	 * World positions of the building sprites, indexed by the BUILD_ constants; x is in background
	 * space, so drawing and the mission star subtract x_offset.
	 */
	private final int[][] buildLocal = { { 274, 699 }, { 2380, 602 },
			{ 2081, 366 }, { 1804, 593 }, { 1303, 574 }, { 681, 219 },
			{ 255, 492 }, { 874, 659 }, { 1597, 233 }, { 1032, 511 } };
	/**
	 * Positions of each building's title image, in the same index order and coordinate space as
	 * buildLocal.
	 */
	private final int[][] titleLocal = { { 276, 602 }, { 2389, 671 },
			{ 2073, 481 }, { 1795, 630 }, { 1300, 660 }, { 680, 54 },
			{ 437, 370 }, { 885, 682 }, { 1612, 411 }, { 1030, 174 } };
	/**
	 * Sprite resource for each building; the two level-select entries (indices 0 and 1) share one
	 * resource.
	 */
	private final String[] str_buildRes = { "city/chuansong.role",
			"city/chuansong.role", "city/bingying.role", "city/qingwa.role",
			"city/shangren.role", "city/fukongdao.role", "city/jiuguan.role",
			"city/paihang.role", "city/wujiangying.role", "city/duobaoge.role" };

	/** 建筑的dc */
	private DCharacter[] dc_builds;
	/** 金币dc */
	private DCharacter dc_money;
	/**
	 * Digit font used for the gold total and also passed to each flying coin for its value.
	 */
	private Num number;

	// 点击类
	private TouchClipListener tc_exit;
	private TouchClipListener tc_help;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	// 底图点击，用以监听拖动
	private TouchClipListener tc_bg;
	// 左右箭头点击
	private TouchClipListener tc_arrowsL;
	private TouchClipListener tc_arrowsR;

	/**
	 * Quit prompt, present only while viewState is STATE_askQUIT; process_set creates it and frees
	 * it.
	 */
	private FoxMsg fmsg;
	/**
	 * Highlighted prompt button passed to fmsg.draw: 0 none, 1 yes, 2 no, set each frame by
	 * setButtonFocus.
	 */
	private byte msgFocusIndex = 0;

	// 背景图片
	private Bitmap bg_前;
	private Bitmap bg_后;

	/**
	 * Starts at -128, which matches no state, so the first run sees nextState differ and calls
	 * process_set, whose teardown switch then removes nothing.
	 */
	public byte viewState = -128;
	public static final byte STATE_NORMAL = 0;
	public static final byte STATE_MISSION = 1;
	public static final byte STATE_askQUIT = 2;
	public static final byte STATE_NULL = 3;
	/**
	 * Requested state; run applies it when it differs from viewState, which keeps transitions out
	 * of touch and key callbacks.
	 */
	public byte nextState = -111;

	private Paint alphaPaint;

	private Mission mission;

	public MainCanvas mc;

	/** 金币 */
	public Vector<GoldCoin> goldCoin;

	public MainCity(MainCanvas mc, HashMap<String, String> data) {
		this.mc = mc;
		init();
	}

	@Override
	public void init() {
		number = new Num("font/zi_4.png");
		dc_money = new DCharacter("gui/tongqian.role", 10);
		dc_builds = new DCharacter[str_buildRes.length];
		for (int i = 0; i < dc_builds.length; i++) {
			ImageCreat.addImage(str_buildRes[i]);
			dc_builds[i] = new DCharacter(str_buildRes[i], 9);
			if (i > 0) {
				ImageCreat.addImage("city/zhu" + i + ".png");
			}
		}

		fick = new PercentFick((byte) 8);
		fick_star = new PercentFick((byte) 16);
		ImageCreat.addImage("gui/ui_52.png");
		ImageCreat.addImage("gui/ui_53.png");
		bg_后 = Tools.creatBitmap("city/zhucheng_0.png");
		bg_前 = Tools.creatBitmap("city/zhucheng_1.png");
		maxOffset = bg_前.getWidth() - Bit.SCREEN_WIDTH;
		initTouchClipListener();
		flyElf = new FlyElf(this, maxOffset + Bit.SCREEN_WIDTH);
		bird = new Bird(this);
		goldCoin = new Vector<GoldCoin>();
		checkMission();
		// Only schedules the normal state; its listeners are added on the first run.
		nextState(STATE_NORMAL);
	}

	/**
	 * True when any stored mission can be completed; computed only in init and read by drawArrows
	 * to show the star over the mission building.
	 */
	boolean missionSuccess;

	private void checkMission() {
		missionSuccess = false;
		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			if (Rms.MISSIONDATAS.elementAt(i).finishable()) {
				missionSuccess = true;
				break;
			}
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		if (bg_前 != null) {
			bg_前.recycle();
			bg_前 = null;
		}
		if (bg_后 != null) {
			bg_后.recycle();
			bg_后 = null;
		}
		if (dc_money != null) {
			dc_money.remove();
			dc_money = null;
		}
		if (number != null) {
			number.free();
			number = null;
		}
		if (dc_builds != null) {
			for (int i = 0; i < dc_builds.length; i++) {
				if (dc_builds[i] != null) {
					dc_builds[i].remove();
					dc_builds[i] = null;
				}
			}
			dc_builds = null;
		}
		fick = null;
		fick_star = null;
		alphaPaint = null;
		if (flyElf != null) {
			flyElf.free();
			flyElf = null;
		}
		if (bird != null) {
			bird.free();
			bird = null;
		}
		if (mission != null) {
			mission.free();
			mission = null;
		}
		if (!goldCoin.isEmpty()) {
			goldCoin.removeAllElements();
			goldCoin = null;
		}
		tc_exit = null;
		tc_help = null;
		tc_arrowsR = null;
		tc_arrowsL = null;
		tc_bg = null;
		mc = null;
	}

	/** 背景偏移 */
	public static int x_offset = 0;

	@Override
	public void draw(Graphics g) {
		// Drawn back to front: background layers, buildings, elf and bird, gold count, the two
		// buttons, flying coins, then the overlay for the current state.
		drawBg(g);
		drawBuild(g);
		flyElf.draw(g, x_offset);
		bird.draw(g, x_offset);
		drawItem(g);
		// 帮助按钮
		Tools.drawImage(g, "city/anniu_2.png", tc_help.x, tc_help.y);
		// 返回按钮
		Tools.drawImage(g, "city/anniu_1.png", tc_exit.x, tc_exit.y);
		drawCoin(g);
		switch (viewState) {
		case STATE_NORMAL:
			drawArrows(g);
			break;
		case STATE_MISSION:
			mission.draw(g);
			break;
		case STATE_askQUIT:
			fmsg.draw(g, msgFocusIndex);
			break;
		}
	}

	/** 画前后箭头 */
	private void drawArrows(Graphics g) {
		// Arrow alpha follows fick's numerator as a percentage: 50 gives 50 * 255 / 100 = 127.
		alphaPaint = new Paint();
		alphaPaint.setStyle(Paint.Style.STROKE);
		alphaPaint.setAlpha(fick.getNumerator() * 255 / 100);
		// The left arrow is hidden at the left edge (offset 0), and the right arrow at maxOffset.
		if (x_offset > 0) {
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_52.png").getBitmap(),
					tc_arrowsL.x, tc_arrowsL.y, alphaPaint);
		}
		if (x_offset < maxOffset) {
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_53.png").getBitmap(),
					tc_arrowsR.x, tc_arrowsR.y, alphaPaint);
		}
		// 任务完成
		if (missionSuccess) {
			// 设置透明度
			int tAlpha = (fick_star.getNumerator() + 30) * 255 / 100;
			// The +30 keeps the star visible at low numerators but can push past 255: a numerator
			// of 80 gives 110 * 255 / 100 = 280, clamped to 255.
			if (tAlpha < 0) {
				tAlpha = 0;
			} else if (tAlpha > 255) {
				tAlpha = 255;
			}
			alphaPaint.setAlpha(tAlpha);
			// The star is drawn 24 pixels up and left of the mission building's anchor and scrolls
			// with it.
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_61.png").getBitmap(),
					buildLocal[BUILD_任务][0] - 24 - x_offset,
					buildLocal[BUILD_任务][1] - 24, alphaPaint);
		}
	}

	/** 画上面的数值，金币等 */
	private void drawItem(Graphics g) {
		// The money icon sits at (800, 48), the same point addCoin gives each new coin.
		dc_money.paint(g, 800, 48);
		number.draw(g, 860, 48, Rms.getGold(), 36);
	}

	/** 画建筑 */
	private void drawBuild(Graphics g) {
		for (int i = 0; i < dc_builds.length; i++) {
			// Index 0 has no title image of its own and draws zhu1, like index 1.
			dc_builds[i].paint(g, buildLocal[i][0] - x_offset, buildLocal[i][1]);
			Tools.drawImage(g, i == 0 ? "city/zhu1.png" : "city/zhu" + i
					+ ".png", titleLocal[i][0] - x_offset, titleLocal[i][1], 96);
		}
	}

	/** 画背景 */
	private void drawBg(Graphics g) {
		// The back layer scrolls at a fraction of the front layer's speed, scaled so both reach
		// their right edges together. With 640 spare back pixels and 1280 spare front pixels,
		// x_offset 640 puts the back layer at -320.
		Tools.drawImage(
				g,
				bg_后,
				-x_offset * (bg_后.getWidth() - Bit.SCREEN_WIDTH)
						/ (bg_前.getWidth() - Bit.SCREEN_WIDTH), 0, 20);
		Tools.drawImage(g, bg_前, -x_offset, 0, 20);
	}

	@Override
	public void run() {
		// Applies a pending transition first; process_set sets both fields, so the assignment
		// after it leaves them equal.
		if (nextState != viewState) {
			process_set(nextState);
			nextState = viewState;
		}
		switch (viewState) {
		// Scrolling, the blink effects, the elf, the bird and the coins advance only in the normal
		// state, so they pause under the mission panel and the quit prompt.
		case STATE_NORMAL:
			fick.run();
			fick_star.run();
			move();
			flyElf.run();
			bird.run();
			runCoin();
			break;
		case STATE_MISSION:
			mission.run();
			break;
		case STATE_askQUIT:
			setButtonFocus();
			break;
		}
	}

	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}

	private final byte offSpeed = 10;

	private void move() {
		// Holding an arrow that still has focus scrolls 10 pixels per frame; when neither arrow is
		// held, the drag offset is applied instead.
		if (tc_arrowsL.onPush() && tc_arrowsL.onFocus()) {
			setOffX(x_offset - offSpeed);
		} else if (tc_arrowsR.onPush() && tc_arrowsR.onFocus()) {
			setOffX(x_offset + offSpeed);
		} else {
			setOffX();
		}
	}

	@Override
	public void keyDown(int keyCode) {
		switch (viewState) {
		case STATE_NORMAL:
			switch (keyCode) {
			// 返回按钮
			case 4:
				if (Rms.getTEACHSTEP(0) != 0) {
					goBack();
				}
				break;
			}
			break;
		case STATE_MISSION:
			mission.keyDown(keyCode);
			break;
		case STATE_askQUIT:
			// While the quit prompt is open, any key dismisses it.
			nextState(STATE_NORMAL);
			break;
		}
	}

	private void setOffX() {
		// The drag offset is applied only while the background is pressed and the finger has
		// passed the drag threshold.
		if (tc_bg.onPush() && draged) {
			setOffX(dragingXOffset);
		}
	}

	private void setOffX(int offx) {
		// Clamps to the scroll range: with maxOffset 1280, a request of 1290 becomes 1280 and -10
		// becomes 0.
		if (offx < 0) {
			offx = 0;
		} else if (offx > maxOffset) {
			offx = maxOffset;
		}
		x_offset = offx;
	}

	@Override
	public void keyUp(int keyCode) {

	}

	/** 按下时记录下位置 */
	private int logX;
	/**
	 * x_offset at touch-down, the base for the drag calculation.
	 */
	private int logXOffset;
	private int dragingXOffset;
	/**
	 * Front background width minus screen width; it is the largest x_offset.
	 */
	private int maxOffset = 0;
	/**
	 * A move of more than this many pixels from the touch-down point turns the touch into a drag.
	 */
	private final int drag_minValue = 10;
	private boolean draged = false;

	@Override
	public boolean onTouch(int x, int y) {
		// logX equals x here, so the drag target starts at the current offset and nothing jumps.
		logX = x;
		logXOffset = x_offset;
		dragingXOffset = logXOffset + logX - x;
		draged = false;
		return true;
	}

	@Override
	public boolean onReleased(int x, int y) {
		// Only a release that never became a drag counts as a tap and is hit-tested against the
		// buildings.
		boolean result = false;
		logXOffset = 0;
		logX = 0;
		if (!draged && tc_bg.onPush()) {
			draged = false;
			result = checkColWithBuild(x, y);
		}
		return result;
	}

	/** 检测是否碰撞建筑 */
	private boolean checkColWithBuild(int x, int y) {
		// Buildings are tested in array order, and the first hit wins.
		for (byte i = 0; i < dc_builds.length; i++) {
			if (Collision.inRect(dc_builds[i], x, y)) {
				buildQuest(i);
				return true;
			}
		}
		return false;
	}

	/** 建筑触发事件 */
	private boolean buildQuest(byte buildIndex) {
		// Codes passed to mc.process_set select other screens on the canvas. The mission building
		// instead opens the panel in this view. The sound building toggles Bit.isMusic, restarting
		// the looping music or stopping it, and returns false; checkColWithBuild reports true for
		// any hit regardless.
		boolean result = true;
		switch (buildIndex) {
		case BUILD_选关1:
		case BUILD_选关2:
			mc.process_set((byte) 13, null);
			break;
		case BUILD_兵营:
			mc.process_set((byte) 9, null);
			break;
		case BUILD_武将营:
			mc.process_set((byte) 10, null);
			break;
		case BUILD_声音:
			MainCanvas.getInstance().sound.play(9);
			Bit.isMusic = !Bit.isMusic;
			if (Bit.isMusic) {
				MainCanvas.getInstance().sound.play(9);
				MainCanvas.getInstance().music.setIndex(-1);
				MainCanvas.getInstance().music.loop(0);
			} else {
				MainCanvas.getInstance().music.music_stop();
			}
			result = false;
			break;
		case BUILD_商人:
			mc.process_set((byte) 3, null);
			break;
		case BUILD_任务:
			nextState(STATE_MISSION);
			break;
		case BUILD_酒馆:
			mc.process_set((byte) 12, null);
			break;
		case BUILD_排行:
			mc.process_set((byte) 5, null);
			break;
		case BUILD_多宝阁:
			mc.process_set((byte) 8, null);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	private void nextState(byte tstate) {
		nextState = tstate;
	}

	@Override
	public boolean onDrag(int x, int y) {
		if (draged) {
			dragingXOffset = logXOffset + logX - x;
		} else if (Math.abs(x - logX) > drag_minValue) {
			draged = true;
		}
		return true;
	}

	/**
	 * The coin flies from (x, y) toward the money icon drawn by drawItem.
	 */
	public void addCoin(int x, int y) {
		goldCoin.addElement(new GoldCoin(x, y, 800, 48, getCoin()));
	}

	/**
	 * For any draw from 0 to 9, (r * 10 + 5) % 10 is 5, so the value is always 50.
	 */
	private int getCoin() {
		return (Tools.getRandom(0, 9) * 10 + 5) % 10 * 10;
	}

	public void drawCoin(Graphics g) {
		for (int i = 0; i < goldCoin.size(); i++) {
			GoldCoin gc = goldCoin.elementAt(i);
			gc.draw(g, "gui/ui_54.png", "font/zi_27.png", number);
		}
	}

	/**
	 * The index advances only when no element is removed, because removal shifts the next coin
	 * into slot i. A coin's value is added to the stored gold when its free flag is set.
	 */
	public void runCoin() {
		int i = 0;
		while (i < goldCoin.size()) {
			GoldCoin gc = goldCoin.elementAt(i);
			if (gc.free) {
				Rms.changeGold(gc.num);
				goldCoin.removeElementAt(i);
				gc.free();
			} else {
				gc.run();
				i++;
			}
		}
	}

	@Override
	public void process_set(byte _state) {
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_bg);
			mc.removeTouchClipListener(tc_help);
			mc.removeTouchClipListener(tc_exit);
			mc.removeTouchClipListener(tc_arrowsL);
			mc.removeTouchClipListener(tc_arrowsR);
			bird.removeTc();
			flyElf.removeTc();
			break;
		case STATE_MISSION:
			mission.free();
			mission = null;
			break;
		case STATE_askQUIT:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			fmsg.close();
			fmsg.free();
			fmsg = null;
			break;
		}
		this.nextState = this.viewState = _state;
		switch (_state) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_bg);
			mc.addTouchClipListener(tc_help);
			mc.addTouchClipListener(tc_exit);
			mc.addTouchClipListener(tc_arrowsL);
			mc.addTouchClipListener(tc_arrowsR);
			bird.addTc();
			flyElf.addTc();
			break;
		case STATE_MISSION:
			mission = new Mission(mc);
			break;
		case STATE_askQUIT:
			fmsg = new FoxMsg();
			// viewState already holds STATE_askQUIT at this point, so that is the state handed to
			// the prompt.
			fmsg.show("小白：大王，您真的要离开游戏了么？", (byte) 2, viewState);
			tc_msgY = new TouchClipListener(fmsg.getBtnClipY(),
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return false;
						}

						@Override
						public boolean onReleased(int x, int y) {
							MainMIDlet.getInstance().destroyApp(true);
							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return false;
						}
					});
			tc_msgN = new TouchClipListener(fmsg.getBtnClipN(),
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return false;
						}

						@Override
						public boolean onReleased(int x, int y) {
							// This switches back immediately from inside the touch callback
							// instead of going through nextState.
							process_set(STATE_NORMAL);
							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return false;
						}
					});
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		}
	}

	@Override
	public void goBack() {
		nextState(STATE_askQUIT);
	}

	private void initTouchClipListener() {
		// The full-screen background area uses this object as its adapter, so onTouch, onDrag and
		// onReleased here receive background touches for dragging and tapping buildings.
		this.tc_bg = new TouchClipListener(Clip.getFullScreenClip(), this);
		this.tc_arrowsL = new TouchClipListener(0, 278,
				ImageCreat.getWidth("gui/ui_52.png"),
				ImageCreat.getHeight("gui/ui_52.png"), new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		// Both arrows use the ui_52 image size at y = 278; the right arrow's area ends at the
		// right screen edge.
		this.tc_arrowsR = new TouchClipListener(Bit.SCREEN_WIDTH
				- ImageCreat.getWidth("gui/ui_52.png"), 278,
				ImageCreat.getWidth("gui/ui_52.png"),
				ImageCreat.getHeight("gui/ui_52.png"), new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		this.tc_help = new TouchClipListener(155, 20,
				ImageCreat.getWidth("city/anniu_1.png"),
				ImageCreat.getHeight("city/anniu_1.png"), new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						// The help button switches the canvas to screen code 2.
						mc.process_set((byte) 2, null);
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		this.tc_exit = new TouchClipListener(15, 20,
				ImageCreat.getWidth("city/anniu_2.png"),
				ImageCreat.getHeight("city/anniu_2.png"), new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						// The exit button only requests the quit prompt; the state change happens
						// on the next run.
						goBack();
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});
	}
}
