/*
 * Shows a score shop where one hero at a time is displayed in two panels, at star level 3 and 4,
 * each with its stats, race icon, skill name and its own buy button. Arrows page heroIndex through
 * 27 heroes, and each change calls refresh to reload both panels. process_set is a small state
 * machine: it closes the dialog and removes the touch listeners of the state being left, then
 * opens the dialog and registers the listeners of the new state. A purchase goes from a buy button
 * to a confirm dialog, then either adds the hero, reports a full roster, or hands a duplicate hero
 * to view 14.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Arrows;
import iptv.module.BackView;
import iptv.module.Fraction;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class JiFenShop implements Father {
	private static final byte STATE_NORMAL = 0;
	private static final byte STATE_askZHAOMU = 5;
	private static final byte STATE_sayFull = 7;
	private static final byte STATE_sayRongHe = 8;
	private BackView backView;
	private BossData[] bossDatas;
	private DCharacter[] dc_boss;
	private Bitmap[] bitmap_zhongZu;
	/**
	 * Index of the hero on show, kept from 0 to 26 by turnLeft, turnRight and the arrow enabling
	 * in run.
	 */
	private byte heroIndex;
	private Num number;
	private Num number_red;
	private Num number_blu;
	private Num number_gre;
	private Num number_yel;
	private Num number_ora;
	private Fraction fraction;
	private RoundRect rect;
	private Arrows arrows;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private TouchClipListener tc_back;
	private TouchClipListener[] tc_button_zhaoMu;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	private TouchClipListener tc_msgTips;
	private TouchClipListener[] tc_button_arrows;
	private String[] str_button_zhaoMu_Image = { "font/zi_84.png", "font/zi_84.png" };
	/**
	 * Top-left corners of the two buy buttons; each is the panel x (108 or 666) plus 252, so one
	 * sits under each panel.
	 */
	private int[][] str_button_zhaomu_XY = { { 360, 294 }, { 918, 294 } };
	/**
	 * Which panel's buy button was pressed: 0 or 1. It selects both the entry in bossDatas and the
	 * price in SCORE_PRICE.
	 */
	private byte heroStarIndex;
	/**
	 * Dialog button highlight passed to msg.draw: 1 for yes, 2 for no, 0 for none.
	 */
	private byte msgFocusIndex;
	private Msg msg;
	/**
	 * Starts at a value that matches no state, so the first process_set call removes no listeners.
	 */
	private byte viewState = Byte.MIN_VALUE;
	// the last three digits of each entry are the score price
	private final int[] SCORE_PRICE = new int[] { 43210100, 43210200 };
	public MainCanvas mc;
	/**
	 * Slot in Rms.HERO that already holds the same hero ID, passed on to view 14 when a duplicate
	 * is bought.
	 */
	private int exIndex;

	/**
	 * init builds every widget and enters STATE_NORMAL, so the screen is ready to draw when the
	 * constructor returns; bundle is not read.
	 */
	public JiFenShop(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		init();
		initData();
	}

	@Override
	public void init() {
		// refresh needs msg, the buttons and the listeners to exist, so it runs after they are
		// built and before process_set registers the listeners.
		backView = new BackView("title/biaoti_14.png");
		number = Num.makeDefault((byte) 7);
		number_red = Num.makeDefault((byte) 1);
		number_blu = Num.makeDefault((byte) 2);
		number_gre = Num.makeDefault((byte) 3);
		number_yel = Num.makeDefault((byte) 4);
		number_ora = Num.makeDefault((byte) 5);
		rect = RoundRect.makeDefault(821, 123, 391, 286, (byte) 4);
		arrows = Arrows.makeLR(400, 654, 740, 654);
		fraction = Fraction.makeDefault(614, 684);
		ImageCreat.addImage("gui/an_0.png");
		ImageCreat.addImage("gui/ui_24.png");
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("font/zi_56.png");
		msg = new Msg();
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		initTouchClipListener();
		heroIndex = 0;
		refresh();
		process_set(STATE_NORMAL);
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		backView.free();
		backView = null;
    }

	@Override
	public void draw(Graphics g) {
		drawBack(g);
		drawBossDatas(g);
		switch (viewState) {
		case STATE_NORMAL:
			Tools.drawButton(g, tc_back, "font/zi_0.png", np_buttonBgOn, np_buttonBgLose);
			break;
		case STATE_askZHAOMU:
		case STATE_sayFull:
		case STATE_sayRongHe:
			if (msg.isShow()) msg.draw(g, msgFocusIndex);
			break;

		default:
			break;
		}
		// Page counter, for example "1/27" while heroIndex is 0.
		fraction.draw(g, heroIndex + 1, 27, 96);
		arrows.draw(g);
		drawButton(g);
	}

	private void drawBossDatas(Graphics g) {
		// Panels are spaced 558 pixels apart: panel 0 at x 108 and panel 1 at x 666, each with its
		// race icon 58 pixels to the left.
		for (int i = 0; i < bossDatas.length; i++) {
			drawBossData(g, 108 + 558 * i, 116, bossDatas[i], dc_boss[i]);
			Tools.drawImage(g, bitmap_zhongZu[i], 50 + 558 * i, 100);
		}
	}

	private void drawBossData(Graphics g, int x, int y, BossData bossData, DCharacter dCharacter) {
		rect.draw(g, x, y, 500, 536);
		if (dCharacter != null) dCharacter.paint(g, x + 130, y + 258);
		Tools.drawImage(g, "font/zi_88.png", x + 232, y + 18, 20);
		Tools.drawImage(g, "font/zi_89.png", x + 408, y + 18, 20);
		// For star level 3 this shows 100 and for level 4 it shows 200, the same values
		// getHeroPrice returns for panels 0 and 1.
		number.draw(g, x + 304, y + 18, 100 * (bossData.get星阶() - 2), 20);
		Tools.drawString(g, bossData.get角色名(), x + 364, y + 136, 96, 36, bossData.getColor());
		// Fills 星阶 + 1 of the five stars: four for level 3 and all five for level 4.
		for (int i = 0; i < 5; i++) {
			Tools.drawImage(g, i < bossData.get星阶()+1 ? "gui/ui_50.png" : "gui/ui_51.png", x + 238 + i * 50, y + 74, 20);
		}
		// Ten label images laid out in two columns of five: i / 5 picks the column 174 pixels
		// apart and i % 5 the row 40 pixels apart. For example, i = 7 goes to column 1, row 2.
		for (int i = 0; i < 10; i++) {
			Tools.drawImage(g, "font/zi_" + (17+i) + ".png", x + 38 + i/5 * 174, y + 280 + i % 5 *40);
		}
		number_red.draw(g, x + 116, y + 282, bossData.getFinal根骨(), 20);
		number_red.draw(g, x + 292, y + 282, bossData.getFinal生命(), 20);
		number_blu.draw(g, x + 116, y + 322, bossData.getFinal力量(), 20);
		number_blu.draw(g, x + 292, y + 322, bossData.getFinal攻击(), 20);
		number_gre.draw(g, x + 116, y + 362, bossData.getFinal道行(), 20);
		number_gre.draw(g, x + 292, y + 362, bossData.getFinal法力值(), 20);
		number_yel.draw(g, x + 116, y + 402, bossData.getFinal机敏(), 20);
		number_yel.draw(g, x + 374, y + 402, bossData.getFinal闪避暴击(), 20);
		Tools.drawImage(g, "font/zi_29.png", x + 406, y + 398, 20);
		number_ora.draw(g, x + 116, y + 442, bossData.getFinal统帅(), 20);
		number_ora.draw(g, x + 374, y + 442, bossData.getFinal额外带兵(), 20);
		Tools.drawImage(g, "font/zi_41.png", x + 38, y + 480);
		Tools.drawString(g, getSkillName(bossData.getID()), x + 112, y + 480, 20, 24, -1);
	}

	/**
	 * Maps boss IDs 1 to 27 to a skill name. Any other ID gives an empty string, so no text is
	 * drawn.
	 */
	private String getSkillName(int bossID) {
		String skillName = "";
		switch (bossID) {
		case 1:
			skillName = "三根毫毛";
			break;
		case 2:
			skillName = "九齿钉耙";
			break;
		case 3:
			skillName = "大浪淘沙";
			break;
		case 4:
			skillName = "乾坤圈";
			break;
		case 5:
			skillName = "哮天犬";
			break;
		case 6:
			skillName = "石破天惊";
			break;
		case 7:
			skillName = "幽冥鬼爪";
			break;
		case 8:
			skillName = "虎啸山林";
			break;
		case 9:
			skillName = "夜叉探海";
			break;
		case 10:
			skillName = "行云布雨";
			break;
		case 11:
			skillName = "腐尸毒";
			break;
		case 12:
			skillName = "黄泉之息";
			break;
		case 13:
			skillName = "六道轮回";
			break;
		case 14:
			skillName = "移山镇海";
			break;
		case 15:
			skillName = "玲珑塔";
			break;
		case 16:
			skillName = "天罗地网";
			break;
		case 17:
			skillName = "金光黄雾阵";
			break;
		case 18:
			skillName = "羊脂玉净瓶";
			break;
		case 19:
			skillName = "紫金红葫芦";
			break;
		case 20:
			skillName = "三昧真火";
			break;
		case 21:
			skillName = "芭蕉扇";
			break;
		case 22:
			skillName = "法天象地";
			break;
		case 23:
			skillName = "吞天噬地";
			break;
		case 24:
			skillName = "地动山摇";
			break;
		case 25:
			skillName = "风卷残云";
			break;
		case 26:
			skillName = "横扫天下";
			break;
		case 27:
			skillName = "天地同寿";
			break;
		default:
			break;
		}
		return skillName;
	}

	private void drawBack(Graphics g) {
		backView.draw(g);
		Tools.drawImage(g, "font/zi_90.png", 821, 44, 20);
		Tools.drawImage(g, "font/zi_89.png", 897, 44, 20);
		// The player's current score, read again every frame so changes from purchases show at
		// once.
		number.draw(g, 993, 66, Rms.getScore(), 36);
	}

	private void drawButton(Graphics g) {
		// Buy buttons are hidden while a dialog is open.
		if (msg.isShow()) return;
		switch (viewState) {
		case STATE_NORMAL:
			Tools.drawButtons(g, tc_button_zhaoMu, str_button_zhaoMu_Image, np_buttonBgOn, np_buttonBgLose);
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		// Left is enabled only above index 0 and right only below 26, matching the bounds checked
		// in turnLeft and turnRight.
		arrows.setMove(heroIndex > 0, heroIndex < 26);
		arrows.run();
		// The arrow listeners were built with zero-size bounds, so their touch areas are copied
		// from the arrow clips every frame.
		tc_button_arrows[0].setBouns(arrows.getClip1());
		tc_button_arrows[1].setBouns(arrows.getClip2());
		switch (viewState) {
		case STATE_askZHAOMU:
		case STATE_sayFull:
			setButtonFocus();
			break;

		default:
			break;
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// Key code 4 (Android's back key) leaves the screen from STATE_NORMAL and closes the
		// dialog in the confirm and full states. In STATE_sayRongHe it is ignored, so the player
		// must use the tip button.
		switch (viewState) {
		default:
			switch (keyCode) {
			case 4:
				if (viewState == STATE_NORMAL) {
					goBack();
				} else if (viewState != STATE_sayRongHe) {
					process_set(STATE_NORMAL);
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
		switch (viewState) {
		default:
			break;
		}
	}

	@Override
	public void process_set(byte id) {
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_button_zhaoMu);
			mc.removeTouchClipListener(tc_button_arrows);
			mc.removeTouchClipListener(tc_back);
			break;
		case STATE_askZHAOMU:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_sayFull:
			msg.close();
			mc.removeTouchClipListener(tc_msgTips);
			break;
		case STATE_sayRongHe:
			msg.close();
			mc.removeTouchClipListener(tc_msgTips);
			break;
		default:
			break;
		}
		viewState = id;
		switch (viewState) {
		case STATE_NORMAL:
			// Reloads the panels every time the screen returns to its normal state, for example
			// after a purchase or a cancel.
			refresh();
			mc.addTouchClipListener(tc_button_zhaoMu);
			mc.addTouchClipListener(tc_button_arrows);
			mc.addTouchClipListener(tc_back);
			break;
		case STATE_askZHAOMU:
			// The prompt shows the price and name for the panel chosen by heroStarIndex.
			msg.show("是否花费" + getHeroPrice(heroStarIndex) + "积分招募" + bossDatas[heroStarIndex].get角色名() + "?", (byte) 2, viewState);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_sayFull:
			msg.show("武将营已满，请先去融合武将。", (byte) 2, viewState);
			mc.addTouchClipListener(tc_msgTips);
			break;
		case STATE_sayRongHe:
			msg.show("已有同名武将，请融合武将。", (byte) 1, viewState);
			mc.addTouchClipListener(tc_msgTips);
			break;
		default:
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

	private void refresh() {
		// Both slots take the hero at heroIndex. The XML data are read again for each slot, and
		// the two entries then get their own star levels below.
		BossData[] tmpBossDatas = new BossData[2];
		for (int i = 0; i < tmpBossDatas.length; i++) {
			XmlData.readBossData();
			tmpBossDatas[i] = XmlData.bossData.elementAt(heroIndex);
			XmlData.clearBossData();
		}
		if (dc_boss == null) {
			dc_boss = new DCharacter[2];
		}
		for (int i = 0; i < dc_boss.length; i++) {
			// The role file is numbered from 1, so heroIndex 0 loads pj1.role for both panels.
			dc_boss[i] = new DCharacter("iconic/pj" + (heroIndex + 1) + ".role", 11);
		}
		bossDatas = tmpBossDatas;
		for (int i = 0; i < bossDatas.length; i++) {
			// Panel 0 gets star level 3 and panel 1 gets level 4, both at level 1.
			bossDatas[i].set星阶(i + 3);
			bossDatas[i].set等级(1);
		}
		String[] res = new String[] { "gui/ui_23.png", "gui/ui_21.png", "gui/ui_22.png" };
		bitmap_zhongZu = new Bitmap[bossDatas.length];
		for (int i = 0; i < bitmap_zhongZu.length; i++) {
			// 种族 must be 1 to 3, because it indexes the three-entry res array after subtracting 1.
			bitmap_zhongZu[i] = Tools.scaleBitmap(Tools.creatBitmap(res[bossDatas[i].get种族() - 1]), 100, 90);
		}
	}

	@Override
	public void goBack() {
		mc.process_set((byte) 12, null);
	}

	void initTouchClipListener() {
		tc_msgY = new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				boolean needReset = true;
				msg.close();
				switch (viewState) {
				case STATE_askZHAOMU:
					// Compares the score with the chosen panel's price, for example 200 for panel
					// 1.
					if (Rms.getScore() >= getHeroPrice(heroStarIndex)) {
						if (getHeroPrice(heroStarIndex) <=0)
							Tools.illegalValue();
						// A hero with the same ID already in Rms.HERO is not added again. The
						// score is still charged, the slot is kept in exIndex and the bought data
						// go to RongHe for fusion.
						for (int j = 0; j < Rms.HERO.length; j++) {
							if (Rms.HERO[j] != null && bossDatas[heroStarIndex].getID() == Rms.HERO[j].getID()) {
								exIndex = j;
								Rms.changeScore(-getHeroPrice(heroStarIndex));
								process_set(STATE_sayRongHe);
								RongHe.tmpBossData = bossDatas[heroStarIndex];
								// refresh gives bossDatas new objects, so the object passed to
								// RongHe is no longer shared with this screen.
								refresh();
								return needReset;
							}
						}
						// addHero returning false is taken to mean the roster is full, which leads
						// to STATE_sayFull.
						if (Rms.addHero(bossDatas[heroStarIndex])) {
							// The panels are reloaded before the toast reads the name, which is
							// the same because refresh keeps heroIndex. The score is charged only
							// after the hero is added, and Rms.save then stores it.
							refresh();
							Toas.show("[" + bossDatas[heroStarIndex].get角色名() + "]招募成功!");
							Rms.changeScore(-getHeroPrice(heroStarIndex));
							process_set(STATE_NORMAL);
							Rms.save();
						} else {
							process_set(STATE_sayFull);
						}
					} else {
						Toas.show("您的积分不足,请继续努力!");
						process_set(STATE_NORMAL);
					}
					break;
				case STATE_sayFull:
					mc.process_set((byte) 14, null);
					break;
				default:
					// In any other state the release is reported as not handled.
					needReset = false;
					break;
				}
				return needReset;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				msg.close();
				process_set(STATE_NORMAL);
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		tc_button_arrows = new TouchClipListener[2];
		for (int i = 0; i < tc_button_arrows.length; i++) {
			final int arrowIndex = i;
			tc_button_arrows[i] = new TouchClipListener(0, 0, 0, 0, new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					return true;
				}

				@Override
				public boolean onReleased(int x, int y) {
					switch (arrowIndex) {
					case 0:
						turnLeft();
						break;
					case 1:
						turnRight();
						break;
					default:
						break;
					}
					return true;
				}

				@Override
				public boolean onDrag(int x, int y) {
					return true;
				}
			});
		}
		tc_back = new TouchClipListener(976, 635, 212, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				goBack();
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});
		tc_button_zhaoMu = new TouchClipListener[2];
		for (byte i = 0; i < tc_button_zhaoMu.length; i++) {
			final byte starIndex = i;
			tc_button_zhaoMu[i] = new TouchClipListener(str_button_zhaomu_XY[i][0], str_button_zhaomu_XY[i][1], 220, 80, new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					return true;
				}

				@Override
				public boolean onReleased(int x, int y) {
					heroStarIndex = starIndex;
					process_set(STATE_askZHAOMU);
					return true;
				}

				@Override
				public boolean onDrag(int x, int y) {
					return true;
				}
			});
		}
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// In STATE_sayFull the tip returns to the shop. In STATE_sayRongHe it opens view
				// 14 with the matching slot index and nextView 12, the view that goBack also
				// opens.
				boolean needReset = false;
				msg.close();
				switch (viewState) {
				case STATE_sayFull:
					process_set(STATE_NORMAL);
					break;
				case STATE_sayRongHe:
					HashMap<String, String> bundle = new HashMap<String, String>();
					bundle.put("force", "fuck");
					bundle.put("nextView", "12");
					bundle.put("index", exIndex+"");
					mc.process_set((byte) 14, bundle);
					needReset = true;
					break;
				default:
					break;
				}
				return needReset;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
	}

	/**
	 * Takes the last three digits of the entry. For example, 43210200 % 1000 = 200 for
	 * heroStarIndex 1.
	 */
	protected int getHeroPrice(byte heroStarIndex) {
		return SCORE_PRICE[heroStarIndex] % 1000;
	}

	private void turnRight() {
		// 26 is the last index, which gives the 27 pages shown by the counter.
		if (heroIndex < 26) {
			heroIndex++;
			refresh();
		}
	}

	private void turnLeft() {
		if (heroIndex > 0) {
			heroIndex--;
			refresh();
		}
	}
}
