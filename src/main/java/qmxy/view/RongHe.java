/*
 * Runs the screen that fuses one hero into another, the main hero chosen by the bundle "index". In
 * normal mode the player taps a second hero in a five-column grid; in force mode the static
 * tmpBossData is consumed with no choice and back is blocked. do_融合 rolls for a star-tier gain or
 * else applies add蟠桃, returns the consumed hero's items via Rms.setBuffData, deletes that hero,
 * rebuilds the grid, saves and shows a result message. process_set swaps the active touch
 * listeners for each state, and dismissing the message returns to selection or moves on to
 * nextView.
 */
package qmxy.view;

import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.BossData;
import iptv.data.Rms;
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
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class RongHe implements Father {
	private static final byte STATE_融合前 = 0;
	private static final byte STATE_融合后 = 1;
	private static final byte STATE_同名武将强制融合 = 2;

	private String[] str_buttons;
	private TouchClipListener[] tc_buttons;
	private TouchClipListener[] tc_face;

	private BackView backView;
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	private RoundRect rr_leftBg, rr_faceBg[];
	private Num number_large;
	private Bar bar;
	private Msg msg;
	private TouchClipListener tc_msgTips;
	private DCharacter dc_hero, dc_hero2, dc_focus, dc_face[];

	public MainCanvas mc;
	private byte mainHeroIndex, faceFocus, focusIndex, nextView;
	/**
	 * Starts outside every state, so the first process_set call removes no listeners.
	 */
	private byte viewState = Byte.MIN_VALUE;
	private boolean force;
	/**
	 * Pending hero for force mode, set outside this class and cleared here once it has been fused.
	 */
	public static BossData tmpBossData;

	public RongHe(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		mainHeroIndex = Byte.parseByte(bundle.get("index"));
		// Force mode needs both the "force" key and a pending tmpBossData; missing either falls
		// back to normal selection.
		force = bundle.get("force") != null && tmpBossData != null;
		String nextViewStr = bundle.get("nextView");
		if(nextViewStr != null){
			nextView = Byte.parseByte(nextViewStr);
		}else{
			// Without a "nextView" entry this defaults to 10, the same screen goBack opens.
			nextView = 10;
		}
		init();
		initData();
	}

	@Override
	public void init() {
		str_buttons = new String[2];
		str_buttons[0] = "font/zi_33.png";
		str_buttons[1] = "font/zi_0.png";
		// Force mode shows tmpBossData as the second hero and leaves faceFocus at -1, so draw
		// paints nothing from the grid selection.
		if (force) {
			dc_hero2 = new DCharacter("iconic/pj" + tmpBossData.getID() + ".role", 11);
			faceFocus = -1;
		} else {
			setFocus((byte) -1);
		}
		backView = new BackView("title/biaoti_18.png");
		rr_leftBg = RoundRect.makeDefault(58, 109, 501, 536, (byte) 4);// 用于显示和融合的武将背景。
		// Five backgrounds, picked by a hero's 星阶 in drawList, so a tier must stay within 0–4.
		rr_faceBg = new RoundRect[5];
		for (byte i = 0; i < rr_faceBg.length; i++) {
			rr_faceBg[i] = RoundRect.makeDefault(0, 0, 120, 120, (byte) (i + 5));// 用于显示武将的背景。
		}
		bar = Bar.makeDefault(330, 342);
		number_large = Num.makeDefault((byte) 0);
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		dc_hero = new DCharacter("iconic/pj" + Rms.HERO[mainHeroIndex].getID() + ".role", 11);
		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");
		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_37.png");
		ImageCreat.addImage("font/zi_38.png");
		ImageCreat.addImage("font/zi_39.png");
		msg = new Msg();
		dc_focus = new DCharacter("role/xuankuang.role", 1);
		// Grid portraits must exist before initTouchClipListener, because refreshTC_face sizes its
		// hit boxes from dc_face.
		refreshDcFace();
		initTouchClipListener();
		if (force) {
			process_set(STATE_同名武将强制融合);
		} else {
			process_set(STATE_融合前);// 首次进入。
		}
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
		backView.draw(g);
		drawHeroEx(g, 58, 108, mainHeroIndex, dc_hero);
		switch (viewState) {
		case STATE_同名武将强制融合:
			drawHeroEx(g, 58, 376, tmpBossData, dc_hero2);
			break;
		case STATE_融合前:
		case STATE_融合后:
			drawHeroEx(g, 58, 376, faceFocus, dc_hero2);
			break;
		}
		Tools.drawImage(g, "font/zi_38.png", 56, 110, 20);
		Tools.drawImage(g, "font/zi_39.png", 56, 378, 20);
		Tools.drawImage(g, "font/zi_37.png", 542, 661, 20);
		drawList(g);
		drawFocus(g);
		// While the message is open its box replaces the buttons on screen.
		if (msg.isShow()) {
			msg.draw(g, focusIndex);
		} else {
			drawButton(g);
		}
	}

	private void drawFocus(Graphics g) {
		// Grid cells are 133 px apart in five columns; index 7 gives column 2, row 1, so x =
		// 2*133+632 = 898 and y = 133+210 = 343.
		Tools.drawImage(g, "font/zi_38.png", mainHeroIndex % 5 * 133 + 632, mainHeroIndex / 5 * 133 + 210, 96);
		if (faceFocus >= 0) {
			dc_focus.paint(g, faceFocus % 5 * 133 + 630, faceFocus / 5 * 133 + 170);
		}
	}

	private void drawHeroEx(Graphics g, int x, int y, int index, DCharacter dc) {
		rr_leftBg.draw(g, x, y, 502, 258);// 绘制武将信息栏背景。
		// A negative index, meaning nothing chosen, draws only the empty background panel.
		if (index >= 0) {
			int heroX = x + 132;
			int heroY = y + 258;
			// Portrait errors are swallowed so the name, stars and experience still draw.
			try {
				dc.paint(g, heroX, heroY);
			} catch (Exception e) {

			}
			Tools.drawString(g, Rms.HERO[index].get角色名(), x + 366, y + 20, Rms.HERO[index].getColor(), 96);// 名字
			for (int i = 0; i < 5; i++) {
				// Slots 0 through 星阶 light up, so tier 2 lights three of the five stars.
				Tools.drawImage(g, i <= Rms.HERO[index].get星阶() ? "gui/ui_50.png" : "gui/ui_51.png", x + 240 + i * 50, y + 74, 20);// 品质
			}
			number_large.draw(g, x + 374, y + 158, Rms.HERO[index].get等级(), 40);// 等级
			Tools.drawString(g, Rms.HERO[index].get当前经验() + "/" + Rms.HERO[index].get升级所需经验(), x + 352, y + 186, -1, 96);// 经验
			Tools.drawImage(g, "font/zi_5.png", x + 376, y + 160, 36);// 级
			// Width is passed as a percentage; 30 of 120 experience gives 30*100/120 = 25.
			bar.draw(g, x + 272, y + 226, 172, Rms.HERO[index].get当前经验() * 100 / Rms.HERO[index].get升级所需经验());// 经验条。
			return;
		}
	}

	/**
	 * Same layout as the index version but reads a BossData directly, used for the pending
	 * force-mode hero that is not in Rms.HERO.
	 */
	private void drawHeroEx(Graphics g, int x, int y, BossData bossData, DCharacter dc) {
		rr_leftBg.draw(g, x, y, 502, 258);// 绘制武将信息栏背景。
		if (bossData != null) {
			int heroX = x + 132;
			int heroY = y + 258;
			try {
				dc.paint(g, heroX, heroY);
			} catch (Exception e) {

			}
			Tools.drawString(g, bossData.get角色名(), x + 366, y + 20, bossData.getColor(), 96);// 名字
			for (int i = 0; i < 5; i++) {
				Tools.drawImage(g, i <= bossData.get星阶() ? "gui/ui_50.png" : "gui/ui_51.png", x + 240 + i * 50, y + 74, 20);// 品质
			}
			number_large.draw(g, x + 374, y + 158, bossData.get等级(), 40);// 等级
			Tools.drawString(g, bossData.get当前经验() + "/" + bossData.get升级所需经验(), x + 352, y + 186, -1, 96);// 经验
			Tools.drawImage(g, "font/zi_5.png", x + 376, y + 160, 36);// 级
			bar.draw(g, x + 272, y + 226, 172, bossData.get当前经验() * 100 / bossData.get升级所需经验());// 经验条。
			return;
		}
	}

	private void drawList(Graphics g) {
		for (int i = 0; i < Rms.getExistHeroSize(); i++) {
			rr_faceBg[Rms.HERO[i].get星阶()].draw(g, i % 5 * 133 + 630, i / 5 * 133 + 170, 96);
			// The check skips drawing a portrait if the hero count has grown past the portraits
			// last built by refreshDcFace.
			if (i < dc_face.length) {
				dc_face[i].paint(g, i % 5 * 133 + 630, i / 5 * 133 + 230);
			}
		}
	}

	private void drawButton(Graphics g) {
		switch (viewState) {
		// Force mode shows only the fuse button, because the second button does nothing there.
		case STATE_同名武将强制融合:
			Tools.drawButton(g, tc_buttons[0], str_buttons[0], np_buttonBgOn, np_buttonBgLose);
			break;
		default:
			Tools.drawButtons(g, tc_buttons, str_buttons, np_buttonBgOn, np_buttonBgLose);
			break;
		}
	}

	@Override
	public void run() {

	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		// Code 4 is the Android back key.
		case 4:
			goBack();
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

	/**
	 * Choosing the main hero itself is ignored; a negative index clears the selection but keeps
	 * the old dc_hero2. Any other index frees the previous portrait before loading the new one.
	 */
	private void setFocus(byte index) {
		if (index == mainHeroIndex) {
			return;
		}
		if (index < 0) {
			faceFocus = index;
			return;
		}else{
			if(dc_hero2 != null){
				dc_hero2.remove();
				dc_hero2 = null;
			}
			faceFocus = index;
			dc_hero2 = new DCharacter("iconic/pj" + Rms.HERO[faceFocus].getID() + ".role", 11);
		}
	}

	@Override
	public void process_set(byte state) {
		// Listeners of the old state are removed before the new ones are added, so no two states
		// receive touches at once.
		switch (viewState) {
		case STATE_融合前:
			mc.removeTouchClipListener(tc_buttons);
			mc.removeTouchClipListener(tc_face);
			break;
		case STATE_融合后:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		case STATE_同名武将强制融合:
			mc.teach.close();
			mc.removeTouchClipListener(tc_buttons);
			break;
		}
		viewState = state;
		switch (viewState) {
		case STATE_融合前:
			mc.addTouchClipListener(tc_buttons);
			mc.addTouchClipListener(tc_face);
			break;
		case STATE_融合后:
			msg.show();
			mc.addTouchClipListener(tc_msgTips);
			break;
		case STATE_同名武将强制融合:
			mc.teach.show(297, 679);
			mc.addTouchClipListener(tc_buttons);
			break;
		}
	}

	@Override
	public void goBack() {
		// In force mode back does nothing, so the pending hero cannot be left unfused.
		if(!force){
			mc.process_set((byte) 10, null);
		}
	}

	private void initTouchClipListener() {
		refreshTC_face();
		tc_buttons = new TouchClipListener[str_buttons.length];
		for (byte i = 0; i < tc_buttons.length; i++) {
			ImageCreat.addImage(str_buttons[i]);
			byte index = i;
			// Button 0 sits at x 192 and button 1 at 1*806+192 = 998, both 210x80 at y 639.
			tc_buttons[i] = new TouchClipListener(i * 806 + 192, 639, 210, 80, new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}

				@Override
				public boolean onReleased(int x, int y) {
					boolean t = true;
					switch (index) {
					case 0:
						do_融合();
						break;
					case 1:
						// In force mode the second button consumes nothing, so the touch passes
						// through.
						if(force){
							t = false;
						}else{
							goBack();
						}
						break;
					default:
						t = false;
						break;
					}
					return t;
				}

				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}

		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				boolean re = true;
				msg.close();
				// After a forced fusion the flow continues to nextView; otherwise the screen goes
				// back if the main hero could not be found again, or else returns to selection.
				if(force){
					mc.process_set(nextView, null);
				}else{
					if (mainHeroIndex == -1) {
						goBack();
					} else {
						process_set(STATE_融合前);
					}
				}
				return re;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});
	}

	private void refreshTC_face() {
		tc_face = null;
		// One hit box per portrait at the same grid pitch; each 120x120 box starts 60 px left of
		// and above the point drawList uses (570 vs 630, 110 vs 170).
		tc_face = new TouchClipListener[dc_face.length];
		for (byte i = 0; i < dc_face.length; i++) {
			byte index = i;
			tc_face[i] = new TouchClipListener(i % 5 * 133 + 570, i / 5 * 133 + 110, 120, 120, new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}

				@Override
				public boolean onReleased(int x, int y) {
					// The captured index decides which hero becomes the fusion partner.
					setFocus(index);
					return true;
				}

				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}
	}

	/**
	 * 融合按钮被点击后的逻辑。
	 */
	protected void do_融合() {
		BossData bossData;
		if(force){
			bossData = tmpBossData;
		}else{
			if (faceFocus < 0) {
				Toas.show("请先选择要牺牲掉的武将");
				return;
			}
			bossData = Rms.HERO[faceFocus];
		}
		// Heroes with ID 3 or lower can be consumed only by a main hero with the same ID.
		if(bossData.getID() <= 3){
			if(bossData.getID() !=  Rms.HERO[mainHeroIndex].getID()){
				Toas.show("此武将做副将时只能和同名武将融合。");
				return;
			}
		}
		if(force){
			// Swapping first means the main hero keeps the higher tier, and the roll then uses the
			// lower one as the consumed tier.
			if(tmpBossData.get星阶() > Rms.HERO[mainHeroIndex].get星阶()){	// 副将品质更高时与主将交换品质。
				int tmp品质 = tmpBossData.get星阶();
				tmpBossData.set星阶(Rms.HERO[mainHeroIndex].get星阶());
				Rms.HERO[mainHeroIndex].set星阶(tmp品质);
			}
		}
		boolean _提升品质;
		// Tier 4 is the cap; at the cap no roll is made and the stat path runs instead.
		if (Rms.HERO[mainHeroIndex].get星阶() >= 4) {
			_提升品质 = false;
		} else {
			// The chance depends on the consumed hero's tier; for example tier 2 gives 10, which
			// is compared with Tools.getRandomPercentage().
			if (Tools.getRandomPercentage() < get百分之概率(bossData.get星阶())) {
				_提升品质 = true;
			} else {
				_提升品质 = false;
			}
		}
		StringBuffer sb = new StringBuffer("融合成功!");
		sb.append("\n");
		if (_提升品质) {
			Rms.HERO[mainHeroIndex].set星阶(Rms.HERO[mainHeroIndex].get星阶() + 1);
			sb.append("[" + Rms.HERO[mainHeroIndex].get角色名() + "]" + "品质 + 1");
		} else {
			Rms.HERO[mainHeroIndex].add蟠桃();
			sb.append("[" + Rms.HERO[mainHeroIndex].get角色名() + "]" + "力量+1,根骨+1");
			sb.append(",");
			sb.append("机敏+1,道行+1,统帅+1");
		}
		Vector<String> buffs = new Vector<String>();
		if (bossData.getBuff1index() >= 0) {
			Rms.setBuffData(bossData.getBuff1index(), 6, 0);
			buffs.addElement(getBuffName(bossData.getBuff1index()));
		}
		if (bossData.getBuff2index() >= 0) {
			Rms.setBuffData(bossData.getBuff2index(), 6, 0);
			buffs.addElement(getBuffName(bossData.getBuff2index()));
		}
		// The index advances only when nothing was removed, so adjacent empty names are all
		// dropped; these come from indices outside 0–29.
		for (int i = 0; i < buffs.size();) {
			if (buffs.elementAt(i).equalsIgnoreCase("")) {
				buffs.removeElementAt(i);
			} else {
				i++;
			}
		}
		if (!buffs.isEmpty()) {
			sb.append(",副武将[" + bossData.get角色名() + "]身上的");
			for (int i = 0; i < buffs.size(); i++) {
				if (i > 0) {
					sb.append("、");
				}
				sb.append(buffs.elementAt(i));
			}
			sb.append("法宝已经自动放回法宝背包。");
		}
		buffs.removeAllElements();
		// The main hero is tracked by hashCode because refreshHeroData may move it to another
		// index once the consumed slot is cleared.
		int tmpHash = Rms.HERO[mainHeroIndex].hashCode();
		if(force){
			tmpBossData = null;
		}else{
			Rms.HERO[faceFocus] = null;
		}
		// The old listener array must be removed before refreshTC_face replaces it, or its boxes
		// would stay registered.
		mc.removeTouchClipListener(tc_face);
		Rms.refreshHeroData();
		refreshDcFace();
		refreshTC_face();
		mc.addTouchClipListener(tc_face);
		setFocus((byte) -1);
		msg.setMsg(sb.toString(), (byte) 1, (byte) 1);
		if (mainHeroIndex > faceFocus) {
			mainHeroIndex--;
		}
		// The search keeps the last slot whose hashCode matches; with no match the index stays -1,
		// and the message handler then calls goBack.
		mainHeroIndex = -1;
		for(int i = 0; i < Rms.HERO.length; i++){
			if(Rms.HERO[i] != null){
				if(Rms.HERO[i].hashCode() == tmpHash){
					mainHeroIndex = (byte) i;
				}
			}
		}
		Rms.save();
		process_set(STATE_融合后);
	}

	/**
	 * Indices 0–29 map to item names; any other index gives an empty string, which do_融合 filters
	 * out.
	 */
	private String getBuffName(int index) {
		String buffName = "";
		switch (index) {
		case 0:
			buffName = "如意金箍棒";
			break;
		case 1:
			buffName = "九齿钉耙";
			break;
		case 2:
			buffName = "伏魔铲";
			break;
		case 3:
			buffName = "乾坤圈";
			break;
		case 4:
			buffName = "缚妖索";
			break;
		case 5:
			buffName = "定海珠";
			break;
		case 6:
			buffName = "七宝玲珑塔";
			break;
		case 7:
			buffName = "羊脂玉净瓶";
			break;
		case 8:
			buffName = "紫金葫芦";
			break;
		case 9:
			buffName = "芭蕉扇";
			break;
		case 10:
			buffName = "阴阳二气瓶";
			break;
		case 11:
			buffName = "地书";
			break;
		case 12:
			buffName = "幌金绳";
			break;
		case 13:
			buffName = "金刚琢";
			break;
		case 14:
			buffName = "金铙";
			break;
		case 15:
			buffName = "紫金铃";
			break;
		case 16:
			buffName = "三宝玉如意";
			break;
		case 17:
			buffName = "盘古幡";
			break;
		case 18:
			buffName = "太极图";
			break;
		case 19:
			buffName = "混沌钟";
			break;
		case 20:
			buffName = "混元金斗";
			break;
		case 21:
			buffName = "金蛟剪";
			break;
		case 22:
			buffName = "诛仙剑";
			break;
		case 23:
			buffName = "五火七禽扇";
			break;
		case 24:
			buffName = "玉虚杏黄旗";
			break;
		case 25:
			buffName = "钻心钉";
			break;
		case 26:
			buffName = "九龙神火罩";
			break;
		case 27:
			buffName = "落宝金钱";
			break;
		case 28:
			buffName = "万鸦壶";
			break;
		case 29:
			buffName = "斩仙飞刀";
			break;
		default:
			buffName = "";
			break;
		}
		return buffName;
	}

	private int get百分之概率(int 品质) {
		// Tier 0 and any tier outside 1–4 keep the base chance of 5; tier 4 returns 100.
		int buffName = 5;
		switch (品质) {
		case 1:
			buffName = 8;
			break;
		case 2:
			buffName = 10;
			break;
		case 3:
			buffName = 12;
			break;
		case 4:
			buffName = 100;
			break;
		}
		return buffName;
	}

	private void refreshDcFace() {
		// One face per existing hero, taken in order from the start of Rms.HERO, so the grid index
		// matches the hero array index.
		dc_face = new DCharacter[Rms.getExistHeroSize()];
		for (byte i = 0; i < dc_face.length; i++) {
			dc_face[i] = new DCharacter("face/pt" + Rms.HERO[i].getID() + ".role", 12);
		}
	}
}
