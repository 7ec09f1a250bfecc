/*
 * Runs a screen where the player spends one of two stock items (Rms item 4 or 5) to roll two
 * candidate bosses, then recruits them or dismisses them. The current screen state is held in
 * viewState, and process_set is the only place it changes: it removes the touch listeners of the
 * old state and installs those of the new one. draw and run branch on the same state. Candidates
 * live in the static bossDatas array, so they outlast this instance, and init reopens on the
 * candidate view while any slot still holds one. A tutorial sequence, counted in teachStatus,
 * narrows which buttons are registered until Rms tutorial step 3 is set.
 */
package qmxy.view;

import android.graphics.NinePatch;

import com.dd.wkxsj.R;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.UMeng;

public class JiuGuan implements Father {

	/**
	 * State codes passed to process_set and held in viewState; the ask and say states show a Msg
	 * dialog over the current view.
	 */
	private static final byte STATE_NORMAL = 0;
	private static final byte STATE_askHOUERJIU = 1;
	private static final byte STATE_SHUAXINHOU = 2;
	private static final byte STATE_askQIONGJIANG = 3;
	private static final byte STATE_askZHAOMU = 5;
	private static final byte STATE_askSHOP = 6;
	private static final byte STATE_askRongHe = 7;
	private static final byte STATE_sayRongHe = 8;
	public MainCanvas mc;
	/**
	 * Normal-view buttons as {x, y, width}; initTouchClipListener gives each a height of 80, and
	 * the index picks the action in onReleased.
	 */
	private final int[][] button_XYW = { { 90, 563, 292 }, { 818, 448, 394 },
			{ 818, 544, 394 }, { 976, 635, 212 } };
	/**
	 * Candidate-view buttons; index 0 and 2 act on bossDatas[0] and bossDatas[1], index 1 discards
	 * both and index 3 leaves the screen. Only the first three values are read.
	 */
	private final int[][] button_zhaoMuHou_XYW = { { 245, 639, 212, 80 },
			{ 515, 639, 242, 80 }, { 813, 639, 212, 80 },
			{ 1068, 639, 212, 80 } };
	/**
	 * Label images drawn on the normal buttons, in the same order as button_XYW.
	 */
	private String[] str_button_normal_Image = { "font/zi_85.png",
			"font/zi_86.png", "font/zi_87.png", "font/zi_0.png" };
	private String[] str_button_zhaoMuHou_Image = { "font/zi_84.png",
			"font/zi_97.png", "font/zi_84.png", "font/zi_0.png" };
	/**
	 * Two candidate slots filled by refresh. A slot counts as empty when its ID is not positive,
	 * and recruited slots are set to Integer.MIN_VALUE. Being static, it survives leaving and
	 * re-entering the screen.
	 */
	private static BossData[] bossDatas;
	/**
	 * Role animations built in process_set(STATE_SHUAXINHOU) for the non-empty slots only; the
	 * other entries stay null.
	 */
	private DCharacter[] dc_boss;
	private Msg msg;
	/**
	 * Which dialog button is under focus (0 none, 1 yes, 2 no), set by setButtonFocus and passed
	 * to msg.draw.
	 */
	private byte focusIndex;
	/**
	 * Starts at -128, which matches no state, so the first process_set removes no listeners.
	 */
	private byte viewState = -128;
	private TouchClipListener[] tc_button_normal;
	private TouchClipListener[] tc_button_刷新后;
	private TouchClipListener tc_msgTips;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	/**
	 * Index in Rms.HERO of the owned hero that shares an ID with the chosen candidate; sent to
	 * view 14 when the merge notice is confirmed.
	 */
	private int exIndex;
	private Num number;
	private Num number_red;
	private Num number_blu;
	private Num number_gre;
	private Num number_yel;
	private Num number_ora;
	private BackView backView;
	private RoundRect rect;
	/**
	 * Tutorial progress: 0 off, 1 waiting for the intro dialog, 2 pointer on refresh button, 3
	 * waiting for the second dialog, 4 pointer on recruit button.
	 */
	private byte teachStatus = 0;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;

	/**
	 * Builds the resources and enters the first state; initData does nothing, and initData is
	 * ignored.
	 */
	public JiuGuan(MainCanvas mc, HashMap<String, String> initData) {
		this.mc = mc;
		init();
		initData();
	}

	/**
	 * Loads the backdrop, the digit styles and the button art, creates the listeners, then chooses
	 * the starting state. The listeners must exist before process_set registers them.
	 */
	@Override
	public void init() {
		backView = new BackView("title/biaoti_10.png");
		number = Num.makeDefault((byte) 0);
		number_red = Num.makeDefault((byte) 1);
		number_blu = Num.makeDefault((byte) 2);
		number_gre = Num.makeDefault((byte) 3);
		number_yel = Num.makeDefault((byte) 4);
		number_ora = Num.makeDefault((byte) 5);
		rect = RoundRect.makeDefault(821, 123, 391, 286, (byte) 4);
		ImageCreat.addImage("gui/an_0.png");
		ImageCreat.addImage("gui/ui_24.png");
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("font/zi_56.png");
		ImageCreat.addImage("gui/ui_27.png");

		msg = new Msg();
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		initTouchClipListener();
		// Leftover candidates from an earlier visit reopen the candidate view instead of the menu.
		if (hasBoss()) {
			process_set(STATE_SHUAXINHOU);
		} else {
			process_set(STATE_NORMAL);
		}
		// teachStatus is set after process_set, so the tutorial branch in
		// process_set(STATE_SHUAXINHOU) does not run during init.
		if (Rms.getTEACHSTEP(3) == 0) {
			teachStatus = 1;
			mc.dialog.showDialogWithStep(6);
		}
	}

	@Override
	public void initData() {
	}

	/**
	 * Only the backdrop is released; bossDatas stays alive on purpose because it is static.
	 */
	@Override
	public void free() {
		backView.free();
		backView = null;
	}

	/**
	 * The background is painted first, then the state's content, then the buttons. The buttons are
	 * hidden while a Msg dialog is open.
	 */
	@Override
	public void draw(Graphics g) {
		drawBack(g);
		switch (viewState) {
		case STATE_askQIONGJIANG:
		case STATE_askHOUERJIU:
		case STATE_askZHAOMU:
		case STATE_askSHOP:
		case STATE_askRongHe:
		case STATE_sayRongHe:
			if (msg.isShow()) {
				msg.draw(g, focusIndex);
			}
			break;
		case STATE_SHUAXINHOU:
			drawBossDatas(g);
			break;
		case STATE_NORMAL:
			drawText(g);
			break;
		default:
			break;
		}
		drawButton(g);
	}

	/**
	 * Each non-empty slot gets a 500-wide panel; slot 0 is drawn at x 108 and slot 1 at x 666 (108
	 * + 558).
	 */
	private void drawBossDatas(Graphics g) {
		for (int i = 0; i < bossDatas.length; i++) {
			if (bossDatas[i].getID() > 0) {
				// Empty slots are skipped, which also keeps their null dc_boss entries from being
				// painted.
				drawBossData(g, 108 + i * 558, 116, bossDatas[i], dc_boss[i]);
			}
		}
	}

	/**
	 * Lays out one candidate card: frame, animation, name, star row, level and the ten final
	 * attributes in two columns, then the skill name.
	 */
	private void drawBossData(Graphics g, int x, int y, BossData bossData,
			DCharacter dCharacter) {
		rect.draw(g, x, y, 500, 536);
		// Any failure while painting the animation is swallowed so the rest of the card still
		// draws.
		try {
			dCharacter.paint(g, x + 130, y + 258);
		} catch (Exception e) {
		}

		Tools.drawString(g, bossData.get角色名(), x + 364, y + 20, 96, 36,
				bossData.getColor());
		// Five star slots; stars at index 0..星阶 use the filled image. For example, 星阶 3 fills four
		// of the five.
		for (int i = 0; i < 5; i++) {
			Tools.drawImage(g, i < bossData.get星阶() + 1 ? "gui/ui_50.png"
					: "gui/ui_51.png", x + 238 + 50 * i, y + 74, 20);
		}
		number.draw(g, x + 373, y + 159, bossData.get等级(), 40);
		Tools.drawImage(g, "font/zi_5.png", x + 370, y + 159, 36);
		// Ten attribute labels zi_17 to zi_26. i/5 picks the column (0 or +174) and i%5 the row;
		// for example, i = 7 lands at x+174, y+360.
		for (int i = 0; i < 10; i++) {
			Tools.drawImage(g, "font/zi_" + (17 + i) + ".png", x + 38 + i / 5
					* 174, y + 280 + (i % 5) * 40);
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

		// The skill text is looked up from the boss ID rather than read from the BossData.
		int id = bossData.getID();
		Tools.drawString(g, getSkillName(id), x + 112, y + 480, 20, 24, -1);
	}

	/**
	 * Fixed table of skill names for boss IDs 1 to 27; any other ID returns an empty string.
	 */
	private String getSkillName(int bossID) {
		switch (bossID) {
		case 1:
			return "三根毫毛";
		case 2:
			return "九齿钉耙";
		case 3:
			return "大浪淘沙";
		case 4:
			return "乾坤圈";
		case 5:
			return "哮天犬";
		case 6:
			return "石破天惊";
		case 7:
			return "幽冥鬼爪";
		case 8:
			return "虎啸山林";
		case 9:
			return "夜叉探海";
		case 10:
			return "行云布雨";
		case 11:
			return "腐尸毒";
		case 12:
			return "黄泉之息";
		case 13:
			return "六道轮回";
		case 14:
			return "移山镇海";
		case 15:
			return "玲珑塔";
		case 16:
			return "天罗地网";
		case 17:
			return "金光黄雾阵";
		case 18:
			return "羊脂玉净瓶";
		case 19:
			return "紫金红葫芦";
		case 20:
			return "三昧真火";
		case 21:
			return "芭蕉扇";
		case 22:
			return "法天象地";
		case 23:
			return "吞天噬地";
		case 24:
			return "地动山摇";
		case 25:
			return "风卷残云";
		case 26:
			return "横扫天下";
		case 27:
			return "天地同寿";
		default:
			return "";
		}
	}

	/**
	 * Menu view: intro text in the rounded rect at 821,123, the two refresh costs, and the current
	 * Rms score.
	 */
	private void drawText(Graphics g) {
		rect.draw(g);
		Tools.drawString(g,
				MainMIDlet.getInstance().getString(R.string.酒馆简介),
				858, 158, 329, 42, -1, 30, true, 0);
		Tools.drawImage(g, "font/zi_93.png", 100, 406, 36);
		Tools.drawImage(g, "font/zi_89.png", 344, 406, 36);
		Tools.drawImage(g, "font/zi_27.png", 435, 406, 36);
		// The shown costs 5 and 10 are the same amounts refresh passes to Rms.changeScore for the
		// two refresh types.
		number.draw(g, 460, 406, 5, 36);
		Tools.drawImage(g, "font/zi_92.png", 100, 462, 36);
		Tools.drawImage(g, "font/zi_89.png", 344, 462, 36);
		Tools.drawImage(g, "font/zi_27.png", 435, 462, 36);
		number.draw(g, 460, 462, 10, 36);
		Tools.drawImage(g, "font/zi_91.png", 98, 526, 36);
		number.draw(g, 518, 526, Rms.getScore(), 36);
	}

	/**
	 * Shared backdrop with the stock counts of items 4 and 5, the items spent by normal buttons 1
	 * and 2.
	 */
	private void drawBack(Graphics g) {
		backView.draw(g);

		Tools.drawImage(g, "gui/ui_27.png", 640, 382, 96);

		Tools.drawImage(g, "gui/ui_24.png", 129, 60, 96);
		Tools.drawImage(g, "font/zi_56.png", 209, 66, 96);
		number.draw(g, 231, 66, Rms.getItem(4), 36);

		Tools.drawImage(g, "gui/ui_25.png", 892, 51, 96);
		Tools.drawImage(g, "font/zi_56.png", 972, 66, 96);
		number.draw(g, 993, 66, Rms.getItem(5), 36);
	}

	/**
	 * In STATE_NORMAL all four buttons are drawn even while the tutorial registers only button 1.
	 */
	private void drawButton(Graphics g) {
		if (!msg.isShow()) {
			switch (viewState) {
			case STATE_NORMAL:
				Tools.drawButtons(g, tc_button_normal,
						str_button_normal_Image, np_buttonBgOn, np_buttonBgLose);
				// Item icons are placed at the screen's right edge, level with the centres of the
				// two refresh buttons they pay for.
				Tools.drawImage(g, "gui/ui_24.png", Bit.SCREEN_WIDTH,
						tc_button_normal[1].getCenterY(), 40);
				Tools.drawImage(g, "gui/ui_25.png", Bit.SCREEN_WIDTH,
						tc_button_normal[2].getCenterY(), 40);
				break;
			case STATE_SHUAXINHOU:
				// The recruit buttons appear only while their slot still holds a candidate; the
				// discard and exit buttons are always shown.
				if (bossDatas[0].getID() > 0) {
					Tools.drawButton(g, tc_button_刷新后[0],
							str_button_zhaoMuHou_Image[0], np_buttonBgOn,
							np_buttonBgLose);
				}
				Tools.drawButton(g, tc_button_刷新后[1],
						str_button_zhaoMuHou_Image[1], np_buttonBgOn,
						np_buttonBgLose);
				if (bossDatas[1].getID() > 0) {
					Tools.drawButton(g, tc_button_刷新后[2],
							str_button_zhaoMuHou_Image[2], np_buttonBgOn,
							np_buttonBgLose);
				}
				Tools.drawButton(g, tc_button_刷新后[3],
						str_button_zhaoMuHou_Image[3], np_buttonBgOn,
						np_buttonBgLose);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Per-frame logic: moves the tutorial pointer once a dialog closes and tracks dialog focus in
	 * the ask states.
	 */
	@Override
	public void run() {
		switch (viewState) {
		case STATE_SHUAXINHOU:
			// Tutorial step 3 to 4: after dialog step 11 closes, the pointer moves to the first
			// recruit button.
			if (teachStatus == 3 && !mc.dialog.showing()) {
				teachStatus = 4;
				mc.teach.show(tc_button_刷新后[0].getCenterX(),
						tc_button_刷新后[0].getCenterY());
			}
			break;
		case STATE_askQIONGJIANG:
		case STATE_askHOUERJIU:
		case STATE_askZHAOMU:
		case STATE_askSHOP:
		case STATE_askRongHe:
		case STATE_sayRongHe:
			setButtonFocus();
			break;
		default:
			break;
		}
		// Tutorial step 1 to 2: after dialog step 6 closes, the pointer moves to normal button 1,
		// the only one registered at this point.
		if (teachStatus == 1 && !mc.dialog.showing()) {
			teachStatus = 2;
			mc.teach.show(tc_button_normal[1].getCenterX(),
					tc_button_normal[1].getCenterY());
		}
	}

	/**
	 * Key code 4 returns to MainCanvas.fromWhere in every state except STATE_sayRongHe, so the
	 * merge notice has to be confirmed.
	 */
	@Override
	public void keyDown(int keyCode) {
		switch (viewState) {
		case STATE_sayRongHe:
			break;
		default:
			switch (keyCode) {
			case 4:
				mc.process_set(MainCanvas.fromWhere,
						new HashMap<String, String>());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
		switch (viewState) {
		default:
			break;
		}
	}

	/**
	 * Switches states in two phases: first it closes the old state's dialog and listeners, then it
	 * opens the new one's. The first phase has to run before viewState changes, because it is
	 * keyed on the old value.
	 */
	@Override
	public void process_set(byte state) {
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_button_normal);
			break;
		case STATE_askHOUERJIU:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_SHUAXINHOU:
			mc.removeTouchClipListener(tc_button_刷新后);
			break;
		case STATE_askQIONGJIANG:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_askSHOP:
		case STATE_askZHAOMU:
			msg.close();
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_askRongHe:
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
		viewState = state;
		switch (viewState) {
		case STATE_NORMAL:
			// Until tutorial step 3 is recorded, only the refresh button the tutorial points at is
			// clickable.
			if (Rms.getTEACHSTEP(3) == 0) {
				mc.addTouchClipListener(tc_button_normal[1]);
			} else {
				mc.addTouchClipListener(tc_button_normal);
			}
			break;
		case STATE_askHOUERJIU:
			msg.show("猴儿酒刷新?", (byte) 2, STATE_askHOUERJIU);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_SHUAXINHOU:
			// The animations are rebuilt on every entry, from the current slot IDs, as resource
			// "iconic/pj<ID>.role".
			dc_boss = new DCharacter[bossDatas.length];
			for (int i = 0; i < dc_boss.length; i++) {
				if (bossDatas[i].getID() > 0) {
					dc_boss[i] = new DCharacter("iconic/pj"
							+ bossDatas[i].getID() + ".role", 11);
				}
			}
			// At tutorial stage 2, only the first recruit button is registered and dialog step 11
			// is shown; run then moves the pointer there once that dialog closes.
			if (teachStatus == 2) {
				mc.addTouchClipListener(tc_button_刷新后[0]);
				mc.dialog.showDialogWithStep(11);
				teachStatus = 3;
			} else {
				mc.addTouchClipListener(tc_button_刷新后);
			}
			break;
		case STATE_askQIONGJIANG:
			msg.show("琼浆刷新?", (byte) 2, STATE_askQIONGJIANG);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_askZHAOMU:
			msg.show("招募?", (byte) 2, STATE_askZHAOMU);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_askSHOP:
			msg.show("所需物品不足,是否前往商城购买?", (byte) 2, STATE_askZHAOMU);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_askRongHe:
			msg.show("武将营已满,需要您去武将营进行融合。", (byte) 1, STATE_askRongHe);
			mc.addTouchClipListener(tc_msgTips);
			break;
		case STATE_sayRongHe:
			msg.show("已有同名武将，请融合武将。", (byte) 1, STATE_sayRongHe);
			mc.addTouchClipListener(tc_msgTips);
			break;
		default:
			break;
		}
	}

	/**
	 * Called each frame in the ask states; the yes button takes priority if both report focus.
	 */
	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			focusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			focusIndex = 2;
		} else {
			focusIndex = 0;
		}
	}

	/**
	 * Fills both slots with new candidates. After the tutorial it draws random IDs and rolls stars
	 * with a weight table for the refresh type. The first tutorial refresh instead uses the fixed
	 * entries 3 and 4. Results are saved through Rms.
	 */
	private void refresh(byte refreshType) {
		bossDatas = new BossData[2];
		XmlData.readBossData();
		// Once the tutorial step is recorded, candidates are random; before that they are fixed so
		// the tutorial is predictable.
		if (Rms.getTEACHSTEP(3) != 0) {
			byte[] bossID = getBossIDs();
			for (int i = 0; i < bossDatas.length; i++) {
				// IDs start at 1 while the XmlData.bossData vector is 0-based, hence the -1.
				bossDatas[i] = XmlData.bossData.elementAt(bossID[i] - 1);
			}
			// Star weights per refresh type, each summing to 1000. The first favours 0 or 1 star;
			// the second gives star 2 in 950 of 1000 rolls.
			int[] gaiLvH = { 600, 360, 30, 10, 0 };
			int[] gaiLvQ = { 0, 0, 950, 45, 5 };
			int[] star = new int[bossDatas.length];
			// The two entries have already been taken, so the loaded list can be cleared.
			XmlData.clearBossData();
			// Any other type leaves star at its default 0 for both slots and changes no score.
			switch (refreshType) {
			case STATE_askHOUERJIU:
				getStarLevel(gaiLvH, star);
				Rms.changeScore(5);
				break;
			case STATE_askQIONGJIANG:
				getStarLevel(gaiLvQ, star);
				Rms.changeScore(10);
				break;
			default:
				break;
			}
			for (int i = 0; i < bossDatas.length; i++) {
				bossDatas[i].set星阶(star[i]);
			}
			Mission.MissionEvent((byte) 18);
		} else {
			bossDatas[0] = XmlData.bossData.elementAt(3);
			bossDatas[0].set星阶(1);
			bossDatas[1] = XmlData.bossData.elementAt(4);
			bossDatas[1].set星阶(0);
		}
		Rms.save();
	}

	/**
	 * Weighted roll per slot: it draws a value below the weight total and walks the running sum
	 * until it exceeds the draw. For example, with {0,0,950,45,5} and a draw of 960, the sums are
	 * 0, 0, 950, 995, so the result is star 3.
	 */
	private void getStarLevel(int[] gaiLv, int[] star) {
		for (int i = 0; i < star.length; i++) {
			int sum = 0;
			// A draw that reaches no running sum leaves star[i] unchanged.
			int random = Tools.getRandom(0, Tools.getSum(gaiLv));
			for (int j = 0; j < gaiLv.length; j++) {
				sum += gaiLv[j];
				if (sum > random) {
					star[i] = j;
					break;
				}
			}
		}
	}

	/**
	 * The pool always holds IDs 1 to 5, plus the boss IDs of opened stages from Bit.STAGE.BOSSID.
	 * Two picks are drawn independently from the pool, so both slots may get the same ID.
	 */
	private byte[] getBossIDs() {
		Vector<Byte> list = new Vector<Byte>();
		for (byte i = 1; i <= 5; i++) {
			list.addElement(new Byte(i));
		}
		// bosses of each opened stage, up to the first stage not yet opened
		for (int i = 0; i < Rms.getOpenStageLength(); i++) {
			for (int j = 0; j < Rms.getOpenStageLength(i)
					&& Rms.getOpenStage(i, j) != 0; j++) {
				list.addElement(Bit.STAGE.BOSSID[i][j]);
			}
		}
		// The Vector is copied into a byte array for Tools.getRandomElement.
		byte[] all = new byte[list.size()];
		for (int i = 0; i < list.size(); i++) {
			all[i] = list.elementAt(i).byteValue();
		}
		list.removeAllElements();
		byte[] ids = { Tools.getRandomElement(all),
				Tools.getRandomElement(all) };
		return ids;
	}

	@Override
	public void goBack() {
		mc.process_set((byte) 7, null);
	}

	/**
	 * Creates all listeners once; process_set later decides which are registered with MainCanvas.
	 * Each handler branches on viewState or on its own captured index.
	 */
	void initTouchClipListener() {
		tc_button_normal = new TouchClipListener[button_XYW.length];
		for (int i = 0; i < tc_button_normal.length; i++) {
			final int index = i;
			// index is copied into a final local so each anonymous adapter keeps its own button
			// number.
			tc_button_normal[i] = new TouchClipListener(button_XYW[i][0],
					button_XYW[i][1], button_XYW[i][2], 80,
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							// 0 opens view 18; 1 and 2 spend one of items 4 or 5 to refresh; 3
							// leaves. An empty stock leads to the shop prompt instead.
							switch (index) {
							case 0:
								mc.process_set((byte) 18, null);
								break;
							case 1:
								// While the tutorial runs, the refresh is free and the pointer is
								// closed.
								if (Rms.getTEACHSTEP(3) != 0) {
									if (Rms.getItem(4) > 0) {
										Rms.changeItem(4, -1);
										UMeng.use(4);
										refresh(STATE_askHOUERJIU);
										process_set(STATE_SHUAXINHOU);
									} else {
										process_set(STATE_askSHOP);
									}
								} else {
									refresh(STATE_askHOUERJIU);
									process_set(STATE_SHUAXINHOU);
									mc.teach.close();
								}
								break;
							case 2:
								if (Rms.getItem(5) > 0) {
									Rms.changeItem(5, -1);
									UMeng.use(5);
									refresh(STATE_askQIONGJIANG);
									process_set(STATE_SHUAXINHOU);
								} else {
									process_set(STATE_askSHOP);
								}
								break;
							case 3:
								goBack();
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
		// OK button of the single-button notices; it handles the two merge notices.
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean isOk = true;
						msg.close();
						// A full hero camp returns to the candidates. A duplicate hero opens view
						// 14 with the saved exIndex.
						switch (viewState) {
						case STATE_askHOUERJIU:
						case STATE_askQIONGJIANG:
						case STATE_askZHAOMU:
							break;
						case STATE_askRongHe:
							process_set(STATE_SHUAXINHOU);
							break;
						case STATE_sayRongHe:
							HashMap<String, String> bundle = new HashMap<String, String>();
							bundle.put("force", "fuck");
							bundle.put("nextView", "12");
							bundle.put("index", exIndex + "");
							mc.process_set((byte) 14, bundle);
							break;
						default:
							isOk = false;
							break;
						}
						return isOk;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		// Yes button of the two-button prompts.
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean isOk = true;
						msg.close();
						// viewState doubles as the refresh type, since refresh switches on the
						// same constants.
						switch (viewState) {
						case STATE_askHOUERJIU:
						case STATE_askQIONGJIANG:
							refresh(viewState);
							process_set(STATE_SHUAXINHOU);
							break;
						case STATE_askZHAOMU:
							break;
						case STATE_askRongHe:
							mc.process_set((byte) 14, null);
							break;
						// Opens the shop view (3) with shopIndex 5.
						case STATE_askSHOP:
							HashMap<String, String> bundle = new HashMap<String, String>();
							bundle.put("shopIndex", 5 + "");
							mc.process_set((byte) 3, bundle);
							break;
						default:
							isOk = false;
							break;
						}
						return isOk;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		// No button: a refresh or shop prompt goes back to the menu, and the other prompts go back
		// to the candidates.
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean isOk = true;
						msg.close();
						switch (viewState) {
						case STATE_askHOUERJIU:
						case STATE_askQIONGJIANG:
						case STATE_askSHOP:
							process_set(STATE_NORMAL);
							break;
						case STATE_askZHAOMU:
						case STATE_askRongHe:
							process_set(STATE_SHUAXINHOU);
							break;
						default:
							isOk = false;
							break;
						}
						return isOk;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		// Candidate-view buttons, one per label image; the geometry is read from
		// button_zhaoMuHou_XYW at the same index.
		tc_button_刷新后 = new TouchClipListener[str_button_zhaoMuHou_Image.length];
		for (int i = 0; i < tc_button_刷新后.length; i++) {
			final int index = i;
			tc_button_刷新后[i] = new TouchClipListener(
					button_zhaoMuHou_XYW[i][0], button_zhaoMuHou_XYW[i][1],
					button_zhaoMuHou_XYW[i][2], 80, new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							try {
								// The label lets the duplicate check jump out of the whole switch,
								// skipping the add and the save below.
								release: switch (index) {
								case 0:
									// When an owned hero has the same ID, the candidate goes to
									// RongHe.tmpBossData for merging and its slot is emptied.
									for (int i = 0; i < Rms.HERO.length; i++) {
										if (Rms.HERO[i] != null
												&& bossDatas[0].getID() == Rms.HERO[i]
														.getID()) {
											// same hero already owned: offer merging instead of recruiting
											exIndex = i;
											process_set(STATE_sayRongHe);
											RongHe.tmpBossData = bossDatas[0];
											bossDatas[0] = new BossData();
											bossDatas[0]
													.setID(Integer.MIN_VALUE);
											break release;
										}
									}
									// A slot emptied earlier has a non-positive ID, so pressing
									// its button then only saves.
									if (bossDatas[0].getID() > 0) {
										if (Rms.addHero(bossDatas[0])) {
											Toas.show("["
													+ bossDatas[0].get角色名()
													+ "]招募成功!");
											bossDatas[0] = new BossData();
											bossDatas[0]
													.setID(Integer.MIN_VALUE);
											// The first successful recruit records tutorial step
											// 3. It then re-registers all candidate buttons, which
											// until now were limited to the first one.
											if (Rms.getTEACHSTEP(3) == 0) {
												Rms.setTEACHSTEP(3, 1);
												mc.removeTouchClipListener(tc_button_刷新后);
												mc.addTouchClipListener(tc_button_刷新后);
												mc.teach.close();
											}
											checkNull();
										} else {
											process_set(STATE_askRongHe);
										}
									}
									// Saving here stores the new hero and the emptied slot
									// together.
									Rms.save();
									break;
								case 1:
									// Discarding clears the static array, so hasBoss returns false
									// and the next visit opens the menu.
									bossDatas = null;
									process_set(STATE_NORMAL);
									break;
								case 2:
									for (int i = 0; i < Rms.HERO.length; i++) {
										if (Rms.HERO[i] != null
												&& bossDatas[1].getID() == Rms.HERO[i]
														.getID()) {
											// same hero already owned: offer merging instead of recruiting
											exIndex = i;
											process_set(STATE_sayRongHe);
											RongHe.tmpBossData = bossDatas[1];
											bossDatas[1] = new BossData();
											bossDatas[1]
													.setID(Integer.MIN_VALUE);
											break release;
										}
									}
									if (bossDatas[1].getID() > 0) {
										if (Rms.addHero(bossDatas[1])) {
											Toas.show("["
													+ bossDatas[1].get角色名()
													+ "]招募成功!");
											bossDatas[1] = new BossData();
											bossDatas[1]
													.setID(Integer.MIN_VALUE);
											checkNull();
										} else {
											process_set(STATE_askRongHe);
										}
									}
									Rms.save();
									break;
								case 3:
									mc.process_set((byte) 7, null);
									break;
								default:
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return true;
						}
					});
		}
	}

	/**
	 * After a recruit, it falls back to the menu once neither slot holds a candidate.
	 */
	public void checkNull() {
		if (!hasBoss()) {
			process_set(STATE_NORMAL);
		}
	}

	/**
	 * True when the array exists and at least one slot has a positive ID; null or all-empty slots
	 * give false.
	 */
	protected boolean hasBoss() {
		if (bossDatas != null) {
			for (int i = 0; i < bossDatas.length; i++) {
				if (bossDatas[i].getID() > 0) {
					return true;
				}
			}
		}
		return false;
	}
}
