/*
 * Runs a hero-management screen: it draws the owned heroes as a grid of portraits, the selected
 * hero's stats and the counts of one item and of gold, and it offers six bottom buttons plus two
 * shoulder shortcuts. A small state machine in process_set moves between normal browsing, yes/no
 * prompts, a timed upgrade, peach eating and a mission notice. On each change it removes the touch
 * listeners of the old state and registers those of the new one. run then advances the busy states
 * each frame, and draw layers the matching overlay on top. processLock stops touch handlers and
 * run from acting while a switch is in progress.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.view.KeyEvent;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.Bar;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.UMeng;

public class WuJiangYing implements Father {

	public MainCanvas mc;

	/**
	 * Gold removed by do_升级 for one upgrade. The same value is shown in the upgrade prompt text.
	 */
	private final int _升级消耗铜钱 = 6000;
	/**
	 * Total experience that runAddExp hands out after one paid upgrade.
	 */
	private final int _升级给予经验 = 1000;
	/**
	 * Most experience given per frame. The 1000 points arrive as 33 frames of 30 and a last frame
	 * of 10, so 34 frames in all.
	 */
	private final int _经验增加速度 = 30;

	private DCharacter dc_money;
	private DCharacter dc_focus;

	private DCharacter dc_panTao;

	private Num number;
	private Num number_red;
	private Num number_blu;
	private Num number_gre;
	private Num number_yel;
	private Num number_ora;
	private Bar bar;
	private Msg msg;

	private RoundRect rr_leftBg;
	private RoundRect[] rr_faceBg;
	private BackView backView;

	private String[] str_buttons;
	private TouchClipListener[] tc_buttons;
	private TouchClipListener tc_lShoulder;
	private TouchClipListener tc_rShoulder;
	private TouchClipListener tc_msgTips;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	private TouchClipListener[] tc_face;

	private DCharacter dc_hero;

	private Bitmap bitmap_zhongZu;

	/**
	 * Index into Rms.HERO, dc_face and the grid. The column is faceFocus % 5 and the row is
	 * faceFocus / 5.
	 */
	private byte faceFocus; // 武将头像聚焦
	private DCharacter[] dc_face;

	private NinePatch np_buttonBgOn;// 按钮聚焦时背景图
	private NinePatch np_buttonBgLose;// 按钮非聚焦时背景图

	public static final byte STATE_NORMAL = 0;
	public static final byte STATE_askUPGRADE = 1;
	public static final byte STATE_UPGRADEING = 2;
	public static final byte STATE_askEATPEACH = 3;
	public static final byte STATE_EATING = 4;
	public static final byte STATE_askSHOP_GOLD = 5;
	public static final byte STATE_askSHOP_PEACH = 6;
	public static final byte STATE_SAYMISSION = 7;

	/**
	 * This starting value matches no STATE constant, so the constructor's first process_set falls
	 * to the default exit branch and removes nothing.
	 */
	private byte viewState = -128;

	/**
	 * Experience still to be given while in STATE_UPGRADEING. It counts down to 0.
	 */
	private int expLoop = 0;

	/**
	 * Prompt button highlight passed to msg.draw: 1 for yes, 2 for no, 0 for neither.
	 */
	private byte focusIndex;

	/**
	 * Set for the whole of process_set. Button, yes and no handlers and run do nothing while it is
	 * true.
	 */
	private boolean processLock = false;

	/**
	 * init must run before process_set(STATE_NORMAL), because the normal state registers listeners
	 * that init creates. The tutorial dialog appears only while teach step 1 is still recorded as
	 * 0, and the step is marked first so the dialog shows once.
	 */
	public WuJiangYing(MainCanvas _mainCanvas, HashMap<String, String> _map) {
		mc = _mainCanvas;
		init();
		initData();
		process_set(STATE_NORMAL);
		if (Rms.getTEACHSTEP(1) == 0) {
			Rms.setTEACHSTEP(1, 1);
			mc.dialog.showDialogWithStep(4);
		}
	}

	/**
	 * The first switch tears down what the current state added, and the second sets up the new
	 * state. Passing the current state again removes its listeners and then adds them back.
	 */
	@Override
	public void process_set(byte _state) {
		processLock = true;
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_lShoulder);
			mc.removeTouchClipListener(tc_rShoulder);
			mc.removeTouchClipListener(tc_buttons);
			mc.removeTouchClipListener(tc_face);
			break;
		case STATE_askUPGRADE:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_UPGRADEING:
			MainCanvas.getInstance().loadView.free();
			break;
		case STATE_askEATPEACH:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_EATING:
			MainCanvas.getInstance().loadView.free();
			break;
		case STATE_askSHOP_GOLD:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_askSHOP_PEACH:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_SAYMISSION:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		default:
			break;
		}
		viewState = _state;
		switch (viewState) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_lShoulder);
			mc.addTouchClipListener(tc_rShoulder);
			mc.addTouchClipListener(tc_buttons);
			mc.addTouchClipListener(tc_face);
			break;
		case STATE_askUPGRADE:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			// The prompt text is built from the same cost and experience constants that do_升级 and
			// runAddExp use, so changing a constant keeps the text correct.
			msg.show("是否消耗"+_升级消耗铜钱+"铜钱提升此武将"+_升级给予经验+"经验值?", (byte) 2, viewState);
			break;
		case STATE_UPGRADEING:
			// expLoop is refilled on every entry, so each paid upgrade gives the full amount even
			// if an earlier run ended early.
			MainCanvas.getInstance().loadView.init();
			expLoop = _升级给予经验;
			break;
		case STATE_askEATPEACH:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.show("吃掉一个蟠桃此武将各个属性+1,\n现有蟠桃" + Rms.getItem(3) + "个。", (byte) 2,
					viewState);
			break;
		case STATE_EATING:
			MainCanvas.getInstance().loadView.init();
			break;
		case STATE_askSHOP_GOLD:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.show("您的金币不足,是否前往商城购买?", (byte) 2, viewState);
			break;
		case STATE_askSHOP_PEACH:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.show("您的蟠桃不足,是否前往商城购买?", (byte) 2, viewState);
			break;
		case STATE_SAYMISSION:
			// The message opens empty in mode 1. Its text is painted separately by
			// drawMissionString while msg is shown.
			msg.show("", (byte) 1, STATE_SAYMISSION);
			mc.addTouchClipListener(tc_msgTips);
			Mission.addMission((byte) 14);
			break;
		default:
			break;
		}
		processLock = false;
	}

	@Override
	public void init() {
		// Image paths for the six bottom buttons. The index order must match the rows of buttonXW
		// and the cases in the button release handler.
		str_buttons = new String[6];
		str_buttons[0] = "font/zi_40.png";
		str_buttons[1] = "font/zi_6.png";
		str_buttons[2] = "font/zi_32.png";
		str_buttons[3] = "font/zi_33.png";
		str_buttons[4] = "font/zi_34.png";
		str_buttons[5] = "font/zi_0.png";

		// Selecting hero 0 first creates dc_hero and bitmap_zhongZu, which draw and free expect to
		// be non-null. This needs at least one entry in Rms.HERO.
		setFocus((byte) 0);

		backView = new BackView("title/biaoti_4.png");
		rr_leftBg = RoundRect.makeDefault(58, 109, 501, 536, (byte) 4);
		// Five backgrounds, chosen in drawList by a hero's 星阶. That value must therefore lie
		// between 0 and 4.
		rr_faceBg = new RoundRect[5];
		for (byte i = 0; i < rr_faceBg.length; i++) {
			rr_faceBg[i] = RoundRect.makeDefault(0, 0, 120, 120,
					(byte) (i + 5));
		}
		bar = Bar.makeDefault(330, 342);
		number = Num.makeDefault((byte) 0);
		number_red = Num.makeDefault((byte) 1);
		number_blu = Num.makeDefault((byte) 2);
		number_gre = Num.makeDefault((byte) 3);
		number_yel = Num.makeDefault((byte) 4);
		number_ora = Num.makeDefault((byte) 5);

		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");
		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_41.png");
		ImageCreat.addImage("font/zi_29.png");
		// Preloads zi_17 through zi_26, the ten stat labels that drawCurAttr paints.
		for (int i = 0; i < 10; i++) {
			ImageCreat.addImage("font/zi_" + (i + 17) + ".png");
		}

		msg = new Msg();

		dc_money = new DCharacter("gui/tongqian.role", 10);
		dc_focus = new DCharacter("role/xuankuang.role", 1);

		dc_panTao = new DCharacter("gui/pantao.role", 10);

		// Sized once, from the hero count at construction time.
		dc_face = new DCharacter[Rms.getExistHeroSize()];
		tc_face = new TouchClipListener[dc_face.length];
		for (int i = 0; i < dc_face.length; i++) {
			dc_face[i] = new DCharacter("face/pt" + Rms.HERO[i].getID() + ".role", 12);
			// The loop index is copied into a final local so the anonymous handler can capture it.
			final byte j = (byte) i;
			// Hit box for portrait i. Its column step is 133 from x 570 and its row step is 133
			// from y 110. For example, i = 6 gives x 703 and y 243.
			tc_face[i] = new TouchClipListener(570
					+ (i % 5) * 133, 64 + i / 5
					* 133 + 46, 120, 120,
					new TouchClipAdapter() {

						public boolean onTouch(int _x, int _y) {
							return true;
						}

						public boolean onReleased(int _x, int _y) {
							setFocus(j);
							return true;
						}

						public boolean onDrag(int _x, int _y) {
							return true;
						}
					});
		}

		tc_buttons = new TouchClipListener[str_buttons.length];
		for (int i = 0; i < tc_buttons.length; i++) {
			ImageCreat.addImage(str_buttons[i]);
			final byte j = (byte) i;
			// Each button takes its x and width from its buttonXW row and is 80 high at y 638.
			tc_buttons[i] = new TouchClipListener(buttonXW[i][0], 638,
					buttonXW[i][1], 80, new TouchClipAdapter() {

						public boolean onTouch(int _x, int _y) {
							return true;
						}

						public boolean onReleased(int _x, int _y) {
							// Buttons 1 and 4 only open a prompt, while the others act at once.
							// Releases during a state switch are ignored.
							if (!processLock)
								switch (j) {
								case 0:
									do_法宝();
									break;
								case 1:
									process_set(STATE_askUPGRADE);
									break;
								case 2:
									do_洗属性();
									break;
								case 3:
									do_融合();
									break;
								case 4:
									process_set(STATE_askEATPEACH);
									break;
								case 5:
									goBack();
									break;
								default:
									break;
								}
							return true;
						}

						public boolean onDrag(int _x, int _y) {
							return true;
						}
					});
			// Shoulder clips act only in STATE_NORMAL. The left one opens screen 3 with shopIndex
			// 3 and the right one with shopIndex 2. onTouch returns false for both.
			tc_lShoulder = new TouchClipListener(
					backView.getLShoulderClip(), new TouchClipAdapter() {

						public boolean onTouch(int _x, int _y) {
							return false;
						}

						public boolean onReleased(int _x, int _y) {
							boolean b = false;
							if (viewState == STATE_NORMAL) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("shopIndex", "3");
								mc.process_set((byte) 3, map);
								b = true;
							}
							return b;
						}

						public boolean onDrag(int _x, int _y) {
							return false;
						}
					});
			tc_rShoulder = new TouchClipListener(
					backView.getRShoulderClip(), new TouchClipAdapter() {

						public boolean onTouch(int _x, int _y) {
							return false;
						}

						public boolean onReleased(int _x, int _y) {
							boolean b = false;
							if (viewState == STATE_NORMAL) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("shopIndex", "2");
								mc.process_set((byte) 3, map);
								b = true;
							}
							return b;
						}

						public boolean onDrag(int _x, int _y) {
							return false;
						}
					});
		}

		// Closes the prompt and then acts on the state that opened it. Upgrade and peach answers
		// go through do_升级 and do_吃蟠桃. The shop answers open screen 3 with shopIndex 2 for gold
		// and 3 for peaches, matching the shoulder shortcuts.
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {

					public boolean onTouch(int _x, int _y) {
						return true;
					}

					public boolean onReleased(int _x, int _y) {

						if (!processLock) {
							D.pl("fuck");
							msg.close();
							switch (viewState) {
							case STATE_askUPGRADE:
								do_升级();
								break;
							case STATE_askEATPEACH:
								do_吃蟠桃();
								break;
							case STATE_askSHOP_GOLD:
								HashMap<String, String> goldMap = new HashMap<String, String>();
								goldMap.put("shopIndex", "2");
								mc.process_set((byte) 3, goldMap);
								break;
							case STATE_askSHOP_PEACH:
								HashMap<String, String> panMap = new HashMap<String, String>();
								panMap.put("shopIndex", "3");
								mc.process_set((byte) 3, panMap);
								break;
							default:
								break;
							}
						}
						return true;
					}

					public boolean onDrag(int _x, int _y) {
						return true;
					}
				});
		// Every prompt state goes back to STATE_NORMAL on no. In other states it does nothing.
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {

					public boolean onTouch(int _x, int _y) {
						return true;
					}

					public boolean onReleased(int _x, int _y) {
						if (!processLock) {
							msg.close();
							switch (viewState) {
							case STATE_askUPGRADE:
								process_set(STATE_NORMAL);
								break;
							case STATE_askEATPEACH:
								process_set(STATE_NORMAL);
								break;
							case STATE_askSHOP_GOLD:
								process_set(STATE_NORMAL);
								break;
							case STATE_askSHOP_PEACH:
								process_set(STATE_NORMAL);
								break;
							default:
								break;
							}
						}
						return true;
					}

					public boolean onDrag(int _x, int _y) {
						return true;
					}
				});
		// Unlike yes and no, this handler does not check processLock. It always closes the notice
		// and returns to normal.
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {

					public boolean onTouch(int _x, int _y) {
						return false;
					}

					public boolean onReleased(int _x, int _y) {
						msg.close();
						process_set(STATE_NORMAL);
						return true;
					}

					public boolean onDrag(int _x, int _y) {
						return false;
					}
				});
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		// Releases the background and every DCharacter this screen created. dc_hero is non-null
		// here because init always calls setFocus.
		backView.free();
		backView = null;
		dc_hero.remove();
		for (int i = 0; i < dc_face.length; i++) {
			dc_face[i].remove();
		}
		dc_money.remove();
		dc_focus.remove();
		dc_panTao.remove();
	}

	@Override
	public void draw(Graphics _g) {
		backView.draw(_g);
		drawItem(_g);
		drawCurAttr(_g);
		drawList(_g);
		switch (viewState) {
		case STATE_NORMAL:
			drawFocus(_g);
			drawButton(_g);
			break;
		case STATE_askUPGRADE:
			if (msg.isShow()) {
				msg.draw(_g, focusIndex);
			}
			break;
		case STATE_UPGRADEING:
			MainCanvas.getInstance().loadView.draw(_g);
			break;
		case STATE_askEATPEACH:
			if (msg.isShow()) {
				msg.draw(_g, focusIndex);
			}
			break;
		case STATE_EATING:
			MainCanvas.getInstance().loadView.draw(_g);
			break;
		case STATE_askSHOP_GOLD:
			if (msg.isShow()) {
				msg.draw(_g, focusIndex);
			}
			break;
		case STATE_askSHOP_PEACH:
			if (msg.isShow()) {
				msg.draw(_g, focusIndex);
			}
			break;
		case STATE_SAYMISSION:
			if (msg.isShow()) {
				msg.draw(_g, focusIndex);
				drawMissionString(_g);
			}
			break;
		default:
			break;
		}
	}

	private void drawMissionString(Graphics _g) {
		Tools.drawString(_g, "触发支线任务，", 400, 250, Color.WHITE, 40, false, 0);
		Tools.drawString(_g, "武将升级", 680, 250, Color.RED, 40, true, Color.WHITE);
		Tools.drawString(_g, "使用铜钱为任意一个武将", 400, 300, Color.WHITE, 40, false, 0);
		Tools.drawString(_g, "增加1000经验。", 400, 350, Color.WHITE, 40, false, 0);
		Tools.drawString(_g, "完成此任务奖励：步兵等级", 400, 400, Color.CYAN, 40, false, 0);
		Tools.drawString(_g, "+1、弓兵等级+1", 400, 450, Color.CYAN, 40, false, 0);
	}

	private void drawItem(Graphics _g) {
		// The count shown is item 3, the same item that do_吃蟠桃 checks and spends.
		dc_panTao.paint(_g, 116, 68);
		Tools.drawImage(_g, "font/zi_56.png", 196, 65, 96);
		number.draw(_g, 220, 65, Rms.getItem(3), 36);
		dc_money.paint(_g, 860, 58);
		number.draw(_g, 910, 60, Rms.getGold(), 36);
	}

	private void drawFocus(Graphics _g) {
		// Uses the same 630/170 origin and 133 step as drawList, so the frame sits on the selected
		// portrait's background.
		dc_focus.paint(_g, 630 + faceFocus % 5 * 133,
				170 + faceFocus / 5 * 133);
	}

	private void drawCurAttr(Graphics _g) {
		rr_leftBg.draw(_g);
		// Any exception from painting the hero figure is discarded, so the rest of the panel still
		// draws.
		try {
			dc_hero.paint(_g, 190, 368);
		} catch (Exception e) {
		}
		Tools.drawImage(_g, bitmap_zhongZu, 0, 100);
		Tools.drawString(_g, Rms.HERO[faceFocus].get角色名(), 424, 130,
				Rms.HERO[faceFocus].getColor(), 96);
		// Shows five stars. The first 星阶 + 1 use ui_50 and the rest ui_51, so 星阶 2 gives three
		// ui_50 and two ui_51.
		for (int i = 0; i < 5; i++) {
			Tools.drawImage(
					_g,
					i < Rms.HERO[faceFocus].get星阶() + 1 ? "gui/ui_50.png"
							: "gui/ui_51.png", 298 + i * 50, 184, 20);
		}
		number.draw(_g, 433, 269, Rms.HERO[faceFocus].get等级(),
				40);
		Tools.drawString(_g, Rms.HERO[faceFocus].get当前经验() + "/"
				+ Rms.HERO[faceFocus].get升级所需经验(), 416, 300, Color.WHITE,
				96);
		Tools.drawImage(_g, "font/zi_5.png", 433, 269, 36);
		// Labels sit in two columns of five. i / 5 picks x 98 or 272, and i % 5 picks a row from y
		// 390 in steps of 40. For example, i = 7 lands at x 272, y 470.
		for (int i = 0; i < 10; i++) {
			Tools.drawImage(_g, "font/zi_" + (i + 17) + ".png", 98 + i / 5
					* (174), 390 + i % 5 * (40));
		}
		// Values follow the label rows, 2 pixels lower, with the left column at x 176 and the
		// right at x 352 or 434.
		number_red.draw(_g,
				176, 392, Rms.HERO[faceFocus].getFinal根骨IncludeBuff(),
				20);
		number_red.draw(_g,
				352, 392, Rms.HERO[faceFocus].getFinal生命IncludeBuff(),
				20);
		number_blu.draw(_g,
				176, 432, Rms.HERO[faceFocus].getFinal力量IncludeBuff(),
				20);
		number_blu.draw(_g,
				352, 432, Rms.HERO[faceFocus].getFinal攻击IncludeBuff(),
				20);
		number_gre.draw(_g,
				176, 472, Rms.HERO[faceFocus].getFinal道行IncludeBuff(),
				20);
		number_gre.draw(_g,
				352, 472, Rms.HERO[faceFocus].getFinal法力值IncludeBuff(),
				20);
		number_yel.draw(_g,
				176, 512, Rms.HERO[faceFocus].getFinal机敏IncludeBuff(),
				20);
		number_yel.draw(_g,
				434, 512, Rms.HERO[faceFocus].getFinal闪避暴击IncludeBuff(), 20);
		Tools.drawImage(_g, "font/zi_29.png", 466, 508, 20);
		number_ora.draw(_g,
				176, 552, Rms.HERO[faceFocus].getFinal统帅IncludeBuff(),
				20);
		number_ora.draw(_g,
				434, 552, Rms.HERO[faceFocus].getFinal额外带兵IncludeBuff(), 20);
		Tools.drawImage(_g, "font/zi_41.png", 98, 590);
		Tools.drawString(_g, getSkillName(Rms.HERO[faceFocus].getID()),
				172, 590, 20, 24, Color.WHITE);
		// Bar fill is an integer percentage. For example, 450 of 1200 experience gives 450 * 100 /
		// 1200 = 37.
		bar.draw(_g,
				172,
				Rms.HERO[faceFocus].get当前经验() * 100 / Rms.HERO[faceFocus]
						.get升级所需经验());
	}

	/**
	 * Maps hero IDs 1 to 27 to a skill name. Any other ID gives an empty string.
	 */
	private String getSkillName(int _bossId) {
		String temp;
		switch (_bossId) {
		case 1:
			temp = "三根毫毛";
			break;
		case 2:
			temp = "九齿钉耙";
			break;
		case 3:
			temp = "大浪淘沙";
			break;
		case 4:
			temp = "乾坤圈";
			break;
		case 5:
			temp = "哮天犬";
			break;
		case 6:
			temp = "石破天惊";
			break;
		case 7:
			temp = "幽冥鬼爪";
			break;
		case 8:
			temp = "虎啸山林";
			break;
		case 9:
			temp = "夜叉探海";
			break;
		case 10:
			temp = "行云布雨";
			break;
		case 11:
			temp = "腐尸毒";
			break;
		case 12:
			temp = "黄泉之息";
			break;
		case 13:
			temp = "六道轮回";
			break;
		case 14:
			temp = "移山镇海";
			break;
		case 15:
			temp = "玲珑塔";
			break;
		case 16:
			temp = "天罗地网";
			break;
		case 17:
			temp = "金光黄雾阵";
			break;
		case 18:
			temp = "羊脂玉净瓶";
			break;
		case 19:
			temp = "紫金红葫芦";
			break;
		case 20:
			temp = "三昧真火";
			break;
		case 21:
			temp = "芭蕉扇";
			break;
		case 22:
			temp = "法天象地";
			break;
		case 23:
			temp = "吞天噬地";
			break;
		case 24:
			temp = "地动山摇";
			break;
		case 25:
			temp = "风卷残云";
			break;
		case 26:
			temp = "横扫天下";
			break;
		case 27:
			temp = "天地同寿";
			break;
		default:
			temp = "";
			break;
		}
		return temp;
	}

	private void drawList(Graphics _g) {
		// The hero count is read again at draw time, but dc_face was sized at init. The guard
		// skips portraits for extra heroes while their backgrounds are still drawn.
		for (int i = 0; i < Rms.getExistHeroSize(); i++) {
			rr_faceBg[Rms.HERO[i].get星阶()]
					.draw(_g, 630 + (i % 5) * 133, 170 + i / 5
							* 133, 96);
			if (i < dc_face.length)
				dc_face[i].paint(_g, 630 + (i % 5) * 133, 226
						+ i / 5 * 133);
		}
	}

	private void drawButton(Graphics _g) {
		// A listener that reports focus gets the an_1 nine-patch. Each label is centred at x +
		// width / 2, so button 2 is centred at 407 + 116 = 523, at y 678.
		for (int i = 0; i < str_buttons.length; i++) {
			if (tc_buttons[i].onFocus()) {
				np_buttonBgOn.draw(
						_g.getCanvas(),
						new RectF(tc_buttons[i].x, tc_buttons[i].y,
								tc_buttons[i].x + tc_buttons[i].w,
								tc_buttons[i].y + tc_buttons[i].h));
			} else {
				np_buttonBgLose.draw(
						_g.getCanvas(),
						new RectF(tc_buttons[i].x, tc_buttons[i].y,
								tc_buttons[i].x + tc_buttons[i].w,
								tc_buttons[i].y + tc_buttons[i].h));
			}
			Tools.drawImage(
					_g,
					str_buttons[i],
					buttonXW[i][0] + buttonXW[i][1] / 2,
					678, 96);
		}
	}

	/**
	 * One {x, width} row per bottom button. It is shared by the hit boxes and the label centring.
	 */
	private int[][] buttonXW = new int[][] { { 42, 182 }, { 224, 183 },
			{ 407, 233 }, { 640, 181 }, { 821, 232 }, { 1053, 183 }, };

	@Override
	public void run() {
		// Prompt states only refresh the highlight, while the two busy states advance their work.
		// Nothing runs while processLock is set.
		if (!processLock)
			switch (viewState) {
			case STATE_askUPGRADE:
				setButtonFocus();
				break;
			case STATE_UPGRADEING:
				runAddExp();
				break;
			case STATE_askEATPEACH:
				setButtonFocus();
				break;
			case STATE_EATING:
				runAddPeach();
				break;
			case STATE_askSHOP_GOLD:
				setButtonFocus();
				break;
			case STATE_askSHOP_PEACH:
				setButtonFocus();
				break;
			case STATE_SAYMISSION:
				setButtonFocus();
				break;
			default:
				break;
			}
	}

	// 每帧发放一部分经验，发完后存档
	private void runAddExp() {
		int addExp;
		// Gives the smaller of the per-frame rate and what remains. With 10 left, addExp is 10 and
		// expLoop drops to 0.
		if (_经验增加速度 >= expLoop) {
			addExp = expLoop;
			expLoop = 0;
		} else {
			addExp = _经验增加速度;
			expLoop -= _经验增加速度;
		}
		// The level is read before adding experience. The level-up effect, placed 60 below the
		// hero figure, plays only when add经验 raised 等级.
		int lv = Rms.HERO[faceFocus].get等级();
		Rms.HERO[faceFocus].add经验(addExp);
		if (lv < Rms.HERO[faceFocus].get等级()) {
			mc.uiEffect.addEffect(dc_hero.getX(), dc_hero.getY() + 60,
					(byte) 4, "skill/level_up.role");
		}
		// Saves once, after the last portion, and then returns to the normal state.
		if (expLoop <= 0) {
			Rms.save();
			process_set(STATE_NORMAL);
		}
	}

	/**
	 * Completes in a single frame. It switches back to normal, raises the selected hero's stats
	 * and then saves.
	 */
	private void runAddPeach() {
		process_set(STATE_NORMAL);
		Rms.HERO[faceFocus].add蟠桃();
		Rms.save();
	}

	@Override
	public void keyDown(int keyCode) {
		// The back key returns to MainCanvas.fromWhere with an empty map, while the sixth button
		// uses goBack, which always goes to screen 7.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mc.process_set(MainCanvas.fromWhere, new HashMap<String, String>());
			break;
		default:
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

	/**
	 * Removes the old hero figure before loading the new one. 种族 is taken as 1 to 3 and shifted to
	 * index ZHONGZU_, so 种族 2 loads ui_21, scaled to 100 by 90.
	 */
	private void setFocus(byte _ii) {
		faceFocus = _ii;
		if (dc_hero != null) {
			dc_hero.remove();
			dc_hero = null;
		}
		dc_hero = new DCharacter("iconic/pj" + Rms.HERO[_ii].getID()
				+ ".role", 11);
		final String[] ZHONGZU_ = { "gui/ui_23.png", "gui/ui_21.png",
				"gui/ui_22.png" };
		bitmap_zhongZu = Tools.scaleBitmap(Tools
				.creatBitmap(ZHONGZU_[Rms.HERO[_ii].get种族() - 1]), 100, 90);
	}

	/**
	 * Opens screen 16 for the selected hero, with its index as a string and save set to 1.
	 */
	private void do_法宝() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("index", faceFocus + "");
		map.put("save", 1 + "");
		mc.process_set((byte) 16, map);
	}

	private void do_升级() {
		// Exactly 6000 gold is enough and leaves 0. The gold is taken and mission event 14 is
		// fired before the upgrade animation starts.
		if (Rms.getGold() >= _升级消耗铜钱) {
			Rms.changeGold(-_升级消耗铜钱);
			Mission.MissionEvent((byte) 14);
			process_set(STATE_UPGRADEING);
		} else {
			process_set(STATE_askSHOP_GOLD);
		}
	}

	/**
	 * Same arguments as do_法宝, but for screen 15.
	 */
	private void do_洗属性() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("index", faceFocus + "");
		map.put("save", 1 + "");
		mc.process_set((byte) 15, map);
	}

	/**
	 * Same arguments as do_法宝, but for screen 14.
	 */
	private void do_融合() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("index", faceFocus + "");
		map.put("save", 1 + "");
		mc.process_set((byte) 14, map);
	}

	private void do_吃蟠桃() {
		// One peach is taken here. The stat gain and the save happen in runAddPeach.
		if (Rms.getItem(3) >= 1) {
			Rms.changeItem(3, -1);
			UMeng.use(3);
			// The state switches before mission event 19 and the toast, so runAddPeach applies the
			// gain on the next frame.
			process_set(STATE_EATING);
			Mission.MissionEvent((byte) 19);
			Toas.centerShow("该武将各项属性得到提升!");
		} else {
			// With no peaches, the eat prompt is replaced by the shop offer.
			process_set(STATE_askSHOP_PEACH);
		}
	}

	private void setButtonFocus() {
		// Yes is tested first, so it wins if both buttons report focus.
		if (tc_msgY.onFocus()) {
			focusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			focusIndex = 2;
		} else {
			focusIndex = 0;
		}
	}

	/**
	 * Used by the sixth bottom button. It always leaves for screen 7 with an empty map.
	 */
	@Override
	public void goBack() {
		mc.process_set((byte) 7, new HashMap<String, String>());
	}
}
