/*
 * Shows the player's current missions as a scrollable list and lets them claim rewards or jump to
 * another view, with static helpers that add, find, advance, reset and remove missions in
 * Rms.MISSIONDATAS. process_set is a small state machine that swaps which touch listeners
 * MainCanvas holds: the normal list with its back button, a one-button message, or a yes/no
 * question about absorbing a duplicate treasure. A claim fills sbResult (and buffData for
 * treasures) before switching state, because process_set hands sbResult to Msg. run() applies drag
 * scrolling or dialog focus, and draw() paints the background, the list, then the back button or
 * the dialog.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.NinePatch;

import iptv.data.Bit;
import iptv.data.BuffData;
import iptv.data.MissionData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.debug.D;
import iptv.function.Clip;
import iptv.function.Collision;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.Msg;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Mission implements Father, TouchClipAdapter {

	// 任务等级
	public static final byte L_主线任务 = 0;
	/**
	 * Mission levels from get任务级别(); sort() orders by this value ascending, so main missions come
	 * first and daily ones last.
	 */
	public static final byte L_支线任务 = 1;
	public static final byte L_日常任务 = 2;

	// 任务列表
		public static final byte T_通天塔 = 0;
		/**
		 * Mission ids; they index XmlData.missionData and options_title, and are the cases matched
		 * in MissionEvent, resetMission and get过关条件.
		 */
		public static final byte T_黑风山 = 1;
		public static final byte T_白骨岭 = 2;
		public static final byte T_车迟国 = 3;
		public static final byte T_东海龙宫 = 4;
		public static final byte T_阎罗殿 = 5;
		public static final byte T_南天门 = 6;
		public static final byte T_盘丝洞 = 7;
		public static final byte T_平顶山 = 8;
		public static final byte T_火焰山 = 9;
		public static final byte T_狮驼岭 = 10;
		public static final byte T_花果山 = 11;
		public static final byte T_五庄观 = 12;
		public static final byte T_小兵升级 = 13;
		public static final byte T_武将升级 = 14;
		public static final byte T_迷之宝箱 = 15;
		public static final byte T_寻宝 = 16;
		public static final byte T_强力技能 = 17;
		public static final byte T_广交朋友 = 18;
		public static final byte T_蟠桃妙用 = 19;
		public static final byte T_武将洗属性 = 20;
		public static final byte T_获得更多的关卡评星 = 21;
		public static final byte T_武将等级提升 = 22; // 等级累计任务
		public static final byte T_总共击杀敌方士兵 = 23;
		public static final byte T_总共击杀敌方武将 = 24;

	// 任务奖励列表
	public static final byte P_付费技能加血 = 0;
	/**
	 * Reward types switched on in onMissionSuccess; for 0, 1, 3 and 4 the type value itself is the
	 * item index passed to Rms.changeItem and Shop.str_itemsName.
	 */
	public static final byte P_付费技能闪电 = 1;
	public static final byte P_谜之宝箱 = 2;
	public static final byte P_蟠桃 = 3;
	public static final byte P_猴儿酒 = 4;
	public static final byte P_琼浆玉液 = 5;
	public static final byte P_铜钱 = 6;
	public static final byte P_酒馆兑换积分 = 7;
	public static final byte P_孙悟空等级 = 8;
	public static final byte P_步兵等级_弓兵等级 = 9;
	public static final byte P_随机法宝 = 10;
	public static final byte P_付费技能加血_雷电 = 11;

	/**
	 * rr_黄 frames rows whose mission is finishable, rr_棕 all others.
	 */
	private RoundRect rr_黄, rr_棕;

	private BackView backView;
	private Msg msg;

	/**
	 * Title image per mission id (25 entries for ids 0..24), looked up by getMissionNameSrc;
	 * preloaded in init and released in free.
	 */
	private final String[] options_title = { "font/zi_116.png",
			"font/zi_104.png", "font/zi_105.png", "font/zi_106.png",
			"font/zi_107.png", "font/zi_108.png", "font/zi_109.png",
			"font/zi_110.png", "font/zi_111.png", "font/zi_112.png",
			"font/zi_113.png", "font/zi_114.png", "font/zi_115.png",
			"font/zi_117.png", "font/zi_118.png", "font/zi_119.png",
			"font/zi_120.png", "font/zi_121.png", "font/zi_122.png",
			"font/zi_123.png", "font/zi_124.png", "font/zi_99.png",
			"font/zi_100.png", "font/zi_98.png", "font/zi_101.png", };
	/**
	 * Row pitch: rows are drawn 110 px tall every 132 px, so row i starts at listClip.y + yOffset
	 * + 132 * i.
	 */
	private final int listH = 120 + 12;
	/**
	 * Most negative scroll offset, -(rows * listH - listClip.h); for 10 missions that is -(1320 -
	 * 528) = -792. Recomputed after a claim because the row count can change.
	 */
	private int maxOffset = 0;
	private Clip listClip;
	/**
	 * Scroll offset, kept by setOffY within maxOffset..0; negative values move rows upward.
	 */
	private int yOffset;

	private Bitmap bmp_up, bmp_down; // 上下箭头图片
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	/**
	 * Touch regions registered with MainCanvas only while their state is active; see process_set.
	 */
	private TouchClipListener tc_back, tc_bg, tc_msgTips, tc_msgY,
			tc_msgN;

	// 消息对话框状态
	private byte msgFocusIndex;

	/**
	 * View states; STATE_NORMAL shows the list, the other two show Msg dialogs.
	 */
	private static final byte STATE_NORMAL = 0;
	private static final byte STATE_SAYGIVEITEM = 1, STATE_ask吞噬 = 2;

	/**
	 * Starts outside every state so the first process_set call removes no listeners.
	 */
	private byte viewStatus = Byte.MIN_VALUE;

	private MainCanvas mc;

	public Mission(MainCanvas mc) {
		// init must run before process_set because it creates the listeners that process_set
		// registers.
		this.mc = mc;
		init();
		initData();
		process_set(STATE_NORMAL); 
		
		//开启教学
		if(Rms.getTEACHSTEP(6)==0){
			// Tutorial step 6 is marked before dialog 9 is shown, so the tutorial opens only on
			// the first visit.
			Rms.setTEACHSTEP(6, 1);
			mc.dialog.showDialogWithStep(9);
		}
	}

	/*****************************************************************************
	 * 状态切换函数 每个需要切换的状态都有对应的切出操作/切换后操作
	 **********************************************************************************/
	public void process_set(byte _state) {
		// Unregisters the listeners of the state being left, then registers those of the new one,
		// so only the current state's buttons react. Dialog states display sbResult; Msg gets 1
		// along with the single tip button, 2 along with the yes/no buttons.
		switch (viewStatus) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_bg);
			mc.removeTouchClipListener(tc_back);
			break;
		case STATE_SAYGIVEITEM:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		case STATE_ask吞噬:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		}

		viewStatus = _state;
		switch (_state) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_bg);
			mc.addTouchClipListener(tc_back);
			break;
		case STATE_SAYGIVEITEM:
			msg.show(sbResult.toString(), (byte) 1, _state);
			mc.addTouchClipListener(tc_msgTips);
			break;
		case STATE_ask吞噬:
			msg.show(sbResult.toString(), (byte) 2, _state);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		}
	}

	public void init() {
		// Background panel 1168 wide, full screen height.
		backView = new BackView("title/biaoti_8.png", 1168, Bit.SCREEN_HEIGHT);
		msg = new Msg();

		// List viewport at (116,120), 1048 by 528; it bounds drawing, hit-testing and scrolling.
		listClip = new Clip(116, 120, 1048, 528);
		yOffset = 0;

		// The down arrow is scaled to the list width and 58 px high; the up arrow is its vertical
		// flip.
		bmp_down = Tools.scaleBitmap("gui/ui_57.png", listClip.w, 58);
		bmp_up = Tools.getFlipVBitmap(bmp_down);

		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		// Listeners take their clips from listClip and msg, so both must exist first.
		initTouchClipListener();

		// The list must be loaded before this; the row count fixes the scroll limit.
		maxOffset = -((Rms.MISSIONDATAS.size() * listH) - listClip.h);

		for (int i = 0; i < options_title.length; i++) {
			ImageCreat.addImage(options_title[i]);
		}
		ImageCreat.addImage("font/zi_94.png");
		ImageCreat.addImage("font/zi_95.png");
		ImageCreat.addImage("gui/ui_63.png");

		rr_棕 = RoundRect.makeDefault((byte) 3);
		rr_黄 = RoundRect.makeDefault((byte) 9);

		// Puts the saved missions in level order before the first draw.
		sort();

	}

	private void initTouchClipListener() {
		// Back button; acts on release, not on touch.
		tc_back = new TouchClipListener(976, 635, 212, 80, new TouchClipAdapter() {
			public boolean onTouch(int x, int y) {
				return true;
			}

			public boolean onReleased(int x, int y) {
				goBack();
				return true;
			}

			public boolean onDrag(int x, int y) {
				return true;
			}
		});
		// Whole list area; Mission itself is the adapter, so its onTouch, onDrag and onReleased
		// handle list touches.
		tc_bg = new TouchClipListener(listClip, this);

		// Single-button dialog; only in STATE_SAYGIVEITEM does release return to the list.
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {
					public boolean onTouch(int x, int y) {
						return false;
					}

					public boolean onReleased(int x, int y) {
						boolean result = false;
						switch (viewStatus) {
						case STATE_SAYGIVEITEM:
							process_set(STATE_NORMAL);
							result = true;
							break;
						}
						return result;
					}

					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		// Yes in the absorb question: do_吞噬 rewrites sbResult with the gains, then that text is
		// shown as a one-button message.
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {
					public boolean onTouch(int x, int y) {
						return false;
					}

					public boolean onReleased(int x, int y) {
						boolean result = true;
						switch (viewStatus) {
						case STATE_ask吞噬:
							msg.close();
							do_吞噬();
							process_set(STATE_SAYGIVEITEM);
							break;
						default:
							result = false;
						}
						return result;
					}

					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		// No in the absorb question returns to the list with no change; the mission was already
		// reset when the reward was claimed.
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {
					public boolean onTouch(int x, int y) {
						return false;
					}

					public boolean onReleased(int x, int y) {
						boolean result = false;
						switch (viewStatus) {
						case STATE_ask吞噬:
							msg.close();
							process_set(STATE_NORMAL);
							result = true;
							break;
						}
						return result;
					}

					public boolean onDrag(int x, int y) {
						return false;
					}
				});
	}

	// 将法宝的力量等属性缩小10倍 累加到已有的同类法宝上
	protected void do_吞噬() {
		// Needs buffData from checkColWithMission. Slot getID()-1 in Rms gets a tenth of each
		// attribute (integer division) in fields 1..5, e.g. 力量 57 adds 5 and 力量 9 adds 0.
		Rms.changeBuffData(buffData.getID() - 1, 1,
				buffData.get力量() / 10);
		Rms.changeBuffData(buffData.getID() - 1, 2,
				buffData.get根骨() / 10);
		Rms.changeBuffData(buffData.getID() - 1, 3,
				buffData.get机敏() / 10);
		Rms.changeBuffData(buffData.getID() - 1, 4,
				buffData.get道行() / 10);
		Rms.changeBuffData(buffData.getID() - 1, 5,
				buffData.get统帅() / 10);
		Rms.save();

		// Only non-zero gains are listed, two per line: after every second entry partCount is even
		// and a newline is added, e.g. "力量+5根骨+3\n机敏+2".
		sbResult = new StringBuffer();
		sbResult.append("[" + buffData.get法宝名称() + "]融合成功!\n");
		int partCount = 0;
		if (buffData.get力量() / 10 > 0) {
			sbResult.append("力量+" + buffData.get力量() / 10);
			++partCount;
			if (partCount % 2 == 0) {
				sbResult.append("\n");
			}
		}
		if (buffData.get根骨() / 10 > 0) {
			sbResult.append("根骨+" + buffData.get根骨() / 10);
			++partCount;
			if (partCount % 2 == 0) {
				sbResult.append("\n");
			}
		}
		if (buffData.get机敏() / 10 > 0) {
			sbResult.append("机敏+" + buffData.get机敏() / 10);
			++partCount;
			if (partCount % 2 == 0) {
				sbResult.append("\n");
			}
		}
		if (buffData.get道行() / 10 > 0) {
			sbResult.append("道行+" + buffData.get道行() / 10);
			++partCount;
			if (partCount % 2 == 0) {
				sbResult.append("\n");
			}
		}
		if (buffData.get统帅() / 10 > 0) {
			sbResult.append("统帅+" + buffData.get统帅() / 10);
			++partCount;
			if (partCount % 2 == 0) {
				sbResult.append("\n");
			}
		}
	}

	public void initData() {
	}

	public void free() {
		ImageCreat.removeImage("font/zi_94.png");
		ImageCreat.removeImage("font/zi_95.png");
		ImageCreat.removeImage("gui/ui_63.png");
		for (int i = 0; i < options_title.length; i++) {
			ImageCreat.removeImage(options_title[i]);
		}
	}

	/**
	 * Index 1 is yes, 2 is no, 0 is neither; msg.draw uses it to highlight a button.
	 */
	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}

	public void draw(Graphics g) {
		backView.draw(g);
		drawList(g);
		// The back button is drawn only in the normal state; dialogs cover the list instead.
		switch (viewStatus) {
		case STATE_NORMAL:
			drawButton(g); 
			break;
		case STATE_SAYGIVEITEM: 
		case STATE_ask吞噬:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex); 
			}
			break;
		}
	}

	private void drawList(Graphics g) {
		// Clipping hides rows scrolled outside the viewport.
		g.setClip(listClip);

		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			MissionData missionData = Rms.MISSIONDATAS.elementAt(i);
			if (missionData.finishable()) {
				// Left box 814 wide holds name and reward; the right box 196 wide at x+836 is the
				// claim area tested in checkColWithMission.
				rr_黄.draw(g, listClip.x, (listClip.y + yOffset + listH * i),
						654 + 160, 110); 
				rr_黄.draw(g, listClip.x + 654 + 182,
						(listClip.y + yOffset + listH * i), 196, 110); 
				// The status badge appears only while the mission's achievement is not yet active;
				// active ones show the achievement line instead.
				if (!missionData.成就已激活()) { // 任务完成
					Tools.drawImage(g, "font/zi_95.png", listClip.x + 857,
							30 + (listClip.y + yOffset + listH * i), 20); 
				}
			} else {
				rr_棕.draw(g, listClip.x, (listClip.y + yOffset + listH * i),
						654 + 160, 110); 
				rr_棕.draw(g, listClip.x + 654 + 182,
						(listClip.y + yOffset + listH * i), 196, 110); 
				if (!missionData.成就已激活()) { // 任务未完成
					Tools.drawImage(g, "font/zi_102.png", listClip.x + 857,
							30 + (listClip.y + yOffset + listH * i), 20); 
				}
			}
			// Go-to button at (x+700, y+50); checkColWithMission tests a 94 by 54 box at the same
			// spot.
			if(missionData._满足前往条件()){
				// 前往按钮
				Tools.drawImage(g, "gui/ui_63.png",listClip.x + 700, 50+(listClip.y + yOffset + listH * i) );
			}

			// Ids without a title image fall back to drawing the mission's name as text.
			String src = getMissionNameSrc(missionData.getID());
			if (src == null) {
				Tools.drawString(g, missionData.get任务名称(), listClip.x + 40,
						16 + (listClip.y + yOffset + listH * i), 0xff000000, 20); 
			} else {
				Tools.drawImage(g, src, listClip.x + 24,
						16 + (listClip.y + yOffset + listH * i), 20); 
			}
			if (missionData.成就已激活()) {
				Tools.drawString(g, "激活成就:" + get成就(missionData.get上限成就()),
						listClip.x + 20, 54 + (listClip.y + yOffset + listH * i),
						0xffff0000, 20); 
			} else {
				Tools.drawString(g, missionData.get奖励描述(), listClip.x + 20,
						54 + (listClip.y + yOffset + listH * i), 0xff000000,
						20); 
			}
			// Main and side missions show their pass condition; daily missions show progress as
			// done/target.
			switch (missionData.get任务级别()) {
			case L_主线任务:
			case L_支线任务:
				Tools.drawString(g, get过关条件(missionData.getID()),
						listClip.x + 204, 12 + (listClip.y + yOffset + listH * i),
						0xff000000, 20); 
				break;
			case L_日常任务:
				Tools.drawString(g, missionData.get已完成数量() + "/"
						+ missionData.get目标数量(), listClip.x + 456,
						12 + (listClip.y + yOffset + listH * i), 0xff000000, 20); 
				break;
			}
		}
		// The up arrow sits just above the viewport at offset 0 and slides in as the list scrolls;
		// with height 58, yOffset -100 gives 120+58+100 = 278, capped to 120, so it is fully shown
		// after 58 px of scroll.
		int tmpy = (listClip.y - bmp_up.getHeight() - yOffset);
		if (tmpy > listClip.y) {
			tmpy = listClip.y;
		}
		g.drawImage(bmp_up, listClip.x, tmpy);

		// The down arrow mirrors this: it reaches the bottom edge (648) only at yOffset =
		// maxOffset and is held at 590 otherwise, e.g. with maxOffset -792 and yOffset 0 the value
		// -144 becomes 590.
		tmpy = (listClip.y + listClip.h + maxOffset - yOffset);
		if (tmpy < (listClip.y + listClip.h - bmp_down.getHeight())) {
			tmpy = (listClip.y + listClip.h - bmp_down.getHeight());
		}
		g.drawImage(bmp_down, listClip.x, tmpy);

		// 滚动条
		Tools.drawRect(g, listClip.x + listClip.w - 10, listClip.y, 9,
				listClip.h - 1, 0xffffffff);

		// Thumb size and position scale the viewport over the total list height; with 10 rows (th
		// 1320) the thumb is 528*528/1320 - 2 = 209 px, and at yOffset -792 it starts at 120 + 316
		// + 1 = 437.
		int th = Rms.MISSIONDATAS.size() * listH;

		Tools.fillRect(g, listClip.x + listClip.w - 8, listClip.y - yOffset
				* listClip.h / th + 1, 6,
				listClip.h * listClip.h / th - 2, 0xffffffff);

		g.noClip();
	}

	/**
	 * Achievement names for ids 1 to 3; any other id gives an empty name.
	 */
	private String get成就(int i) {
		String text;
		switch (i) {
		case 1:
			text = "齐天大圣";
			break;
		case 2:
			text = "舍我其谁";
			break;
		case 3:
			text = "得道升天";
			break;
		default:
			text = "";
		}
		return text;
	}

	/**
	 * Returns null for ids outside the table, which makes drawList draw text.
	 */
	private String getMissionNameSrc(int id) {
		return id >= 0 && id < options_title.length ? options_title[id] : null;
	}

	private void drawButton(Graphics g) {
		// 绘制按钮背景
		if (tc_back.onFocus()) {
			Tools.draw9Patch(g, np_buttonBgOn, tc_back);
		} else {
			Tools.draw9Patch(g, np_buttonBgLose, tc_back);
		}
		Tools.drawImage(g, "font/zi_0.png", tc_back.getCenterX(), tc_back.getCenterY(), 96); 
	}

	public void run() {
		// In the normal state this applies drag scrolling; in dialog states it tracks which dialog
		// button has focus.
		switch (viewStatus) {
		case STATE_NORMAL:
			setOffY();
			break;
		case STATE_SAYGIVEITEM:
		case STATE_ask吞噬:
			setButtonFocus();
			break;
		}
	}

	/**
	 * Loads the treasure table, picks one entry at random and clears the table; the returned
	 * object stays in use afterwards.
	 */
	private BuffData getNewFaBao() {
		XmlData.readBuffData();
		BuffData faBao = (BuffData) Tools.getRandomElement(XmlData.buffData);
		XmlData.clearBuffData();
		return faBao;
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}

	public void goBack() {
		// Drops this view's listeners before handing control to the main city's state 0.
		mc.removeTouchClipListener(tc_back);
		mc.removeTouchClipListener(tc_bg);
		mc.mainCity.process_set((byte) 0);
	}

	public static void addDefaultMission() {
		// Loads mission data if needed, then adds every daily mission plus 黑风山, sorts once and
		// saves once; addMissionNotSave avoids a save per mission.
		if (XmlData.missionData == null) {
			XmlData.readMissionData();	
		}
		for (int i = 0; i < XmlData.missionData.size(); i++) {
			XmlData.missionData.elementAt(i).puts();
		}
		for (byte i = 0; i < XmlData.missionData.size(); i++) {
			if (XmlData.missionData.elementAt(i).get任务级别() == L_日常任务) {
				addMissionNotSave(i);
			}
		}
		addMissionNotSave(T_黑风山);
		sort();
		Rms.save();
	}

	public static void sort() {
		// Selection by level: each pass takes the first mission with the lowest level, so levels
		// come out ascending and missions of equal level keep their order. The old vector is
		// emptied and replaced.
		Vector<MissionData> tmp = new Vector<MissionData>();
		while (!Rms.MISSIONDATAS.isEmpty()) {
			MissionData min = null;
			for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
				if (min == null)
					min = Rms.MISSIONDATAS.elementAt(i);
				else if (min.get任务级别() > Rms.MISSIONDATAS.elementAt(i)
						.get任务级别()) {
					min = Rms.MISSIONDATAS.elementAt(i);
				}
			}
			tmp.addElement(min);
			Rms.MISSIONDATAS.removeElement(min);
		}
		Rms.MISSIONDATAS = tmp;
	}

	public static void addMission(byte type) {
		if (XmlData.missionData == null) {
			XmlData.readMissionData();
		}
		// The id must index the loaded mission list; the element added is the one held in
		// XmlData.missionData.
		if (type < T_通天塔 || type > XmlData.missionData.size() - 1) {
			throw new IllegalArgumentException("非法类型,请传入0~24的byte数据!");
		}
		// An id already present is not added twice, but the save runs either way.
		if (!existMission(type)) {
			Rms.MISSIONDATAS.addElement(XmlData.missionData.elementAt(type));
		}
		Rms.save();
	}

	public static void addMissionNotSave(byte type) {
		if (XmlData.missionData == null) {
			XmlData.readMissionData();
		}
		if (type < T_通天塔 || type > XmlData.missionData.size() - 1) {
			throw new IllegalArgumentException("非法类型,请传入0~24的byte数据!");
		}
		// Same as addMission without the save; callers save once when done.
		if (!existMission(type)) {
			Rms.MISSIONDATAS.addElement(XmlData.missionData.elementAt(type));
		}
	}

	/**
	 * 完成任务 领取奖励
	 * 
	 * @return 返回奖励的描述
	 */
	public static String onMissionSuccess(byte type) {
		if (XmlData.missionData == null) {
			XmlData.readMissionData();
		}
		if (type < T_通天塔 || type > XmlData.missionData.size() - 1) {
			throw new IllegalArgumentException();
		}
		// Returns null when the player does not hold the mission; the reward is applied here, but
		// resetting the mission is left to the caller.
		MissionData missionData = getMission(type);
		if (missionData == null)
			return null;
		String result;
		StringBuffer sb = new StringBuffer();
		// 完成了任务
		switch (missionData.get奖励类型()) {
		case P_付费技能加血:
		case P_付费技能闪电:
		case P_蟠桃:
		case P_猴儿酒:
			Rms.changeItem(missionData.get奖励类型(), missionData.get奖励数量());
			sb.append(Shop.str_itemsName[missionData.get奖励类型()] + "X"
					+ missionData.get奖励数量());
			break;
		case P_谜之宝箱:
			sb.append("开启谜之宝箱,铜钱X" + Shop.openBox());
			break;
		case P_铜钱:
			Rms.changeGold(missionData.get奖励数量());
			sb.append(missionData.get奖励数量() + "铜钱");
			break;
		case P_酒馆兑换积分:
			Rms.changeScore(missionData.get奖励数量());
			sb.append(missionData.get奖励数量() + "积分");
			break;
		// Only the first hero with id 1 is raised; the message is appended even when no such hero
		// is found.
		case P_孙悟空等级:
			for (int i = 0; i < Rms.HERO.length; i++) {
				if (Rms.HERO[i] != null && Rms.HERO[i].getID() == 1) { // 孙悟空id=1
					Rms.HERO[i].set等级(Rms.HERO[i].get等级()
							+ missionData.get奖励数量());
					break;
				}
			}
			sb.append("孙悟空等级+" + missionData.get奖励数量());
			break;
		case P_步兵等级_弓兵等级:
			Rms.changeSoldierLevel(0, missionData.get奖励数量());
			Rms.changeSoldierLevel(1, missionData.get奖励数量());
			sb.append("步兵等级+" + missionData.get奖励数量() + "，弓兵等级+"
					+ missionData.get奖励数量());
			break;
		// Gives nothing here and leaves the text empty; the treasure is handled in
		// checkColWithMission.
		case P_随机法宝:
			break; // 随机法宝
		case P_付费技能加血_雷电:
			Rms.changeItem(0, missionData.get奖励数量());
			Rms.changeItem(1, missionData.get奖励数量());
			sb.append(Shop.str_itemsName[0] + "X" + missionData.get奖励数量());
			sb.append(",");
			sb.append(Shop.str_itemsName[1] + "X" + missionData.get奖励数量());
			break;
		default:
			throw new IllegalArgumentException("不存在该奖励类型"
					+ missionData.get奖励类型() + "!");
		}
		// One save covers every reward type handled above.
		Rms.save();
		result = sb.toString();
		return result;
	}

	/**
	 * 重置任务 主线和支线任务被移除 日常任务进入下一轮
	 * 
	 * @param type 任务类型
	 * @return 存在该任务时返回true
	 */
	public static boolean resetMission(byte type) {
		boolean result;
		MissionData missionData = getMission(type);
		if (missionData == null) {
			result = false;
		} else {
			// Main and side missions leave the list; only the four cumulative daily ids can
			// advance, any other daily id throws.
			switch (missionData.get任务级别()) {
			case L_主线任务:
				removeMission(missionData);
				break;
			case L_支线任务:
				removeMission(missionData);
				break;
			case L_日常任务:
				switch (missionData.getID()) {
				case T_获得更多的关卡评星:
				case T_武将等级提升:
				case T_总共击杀敌方士兵:
				case T_总共击杀敌方武将:
					missionData.nextMission();
					break;
				default:
					throw new IllegalArgumentException("日常任务中不包含该任务 id="
							+ missionData.getID() + ",请检查数据文件!");
				}
				break;
			}
			result = true;
		}
		return result;
	}

	/**
	 * 
	 * @param type
	 *            需要删除的任务类型
	 * @return 删除成功时返回true
	 */
	public static boolean removeMission(byte type) {
		boolean result;
		// Removes only the first mission with this id, then saves.
		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			if (Rms.MISSIONDATAS.elementAt(i).getID() == type) {
				Rms.MISSIONDATAS.removeElementAt(i);
				Rms.save();
				result = true;
				return result;
			}
		}
		result = false;
		return result;
	}

	public static boolean removeMission(MissionData i) {
		Rms.MISSIONDATAS.removeElement(i);
		return false;
	}

	public static boolean existMission(byte type) {
		boolean result;
		// Linear search by id.
		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			if (Rms.MISSIONDATAS.elementAt(i).getID() == type) {
				result = true;
				return result;
			}
		}
		result = false;
		return result;
	}

	public static MissionData getMission(byte type) {
		MissionData ret = null;
		// First mission with this id, or null.
		for (int i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			if (Rms.MISSIONDATAS.elementAt(i).getID() == type) {
				ret = Rms.MISSIONDATAS.elementAt(i);
				break;
			}
		}
		return ret;
	}

	public static void onHeroUpgrade(int level) {
		MissionData missionData = getMission(Mission.T_武将等级提升);
		if (missionData != null) {
			// Progress holds the highest hero level reported, so lower levels never lower it.
			if (level > missionData.get已完成数量()) {
				missionData.set已完成数量(level);
			}
		}
	}
	/**
	 * logY and logYOffset hold the touch-down y and the offset at that moment; dragingYOffset is
	 * the offset the drag is asking for.
	 */
	private boolean draged;
	private int dragingYOffset, logY, logYOffset;
	/**
	 * Movement up to 10 px still counts as a tap.
	 */
	private final int drag_minValue = 10;

	public boolean onTouch(int x, int y) {
		logY = y;
		logYOffset = yOffset;
		// logY equals y here, so the pending offset starts at the current one.
		dragingYOffset = logYOffset + logY - y;
		draged = false;

		return true;
	}

	public boolean onReleased(int x, int y) {
		boolean result = false;
		logYOffset = 0;
		logY = 0;
		// Only a touch that never passed the drag threshold is treated as a tap on a row.
		if (!draged) {
			if (tc_bg.onPush()) { // 按下在列表区域
				// 访问列表数据
				draged = false;

				result = checkColWithMission(x, y);
			}
		}

		return result;
	}

	public boolean onDrag(int x, int y) {
		if (draged) {
			// Offset follows the finger from where it went down, e.g. touching at 300 with yOffset
			// -100 and moving to 250 asks for -150. The move that crosses the threshold only sets
			// draged.
			dragingYOffset = logYOffset - logY + y;
		} else {
			if (Math.abs(y - logY) > drag_minValue) {
				draged = true;
			}
		}
		return false;
	}

	/**
	 * Message text for the next dialog; buffData is the last random treasure, kept for do_吞噬.
	 */
	StringBuffer sbResult = new StringBuffer();
	private BuffData buffData;

	/**
	 * 最后遍历完没有点击到的话 返回false 满足则返回true
	 * 
	 * @param x点击坐标
	 * @param y点击坐标
	 * @return
	 */
	private boolean checkColWithMission(int x, int y) {
		// Checks each row's claim box, then its go-to button, and acts on the first hit; returns
		// false if nothing was hit.
		boolean result;
		for (byte i = 0; i < Rms.MISSIONDATAS.size(); i++) {
			MissionData missionData = Rms.MISSIONDATAS.elementAt(i);
			if (Collision.colAndColDian(x, y, listClip.x + 654 + 182,	(listClip.y + yOffset + listH * i), 196, 110)) {
				// A claim needs a finishable mission whose achievement is not active; any other
				// tap on the claim box only plays sound 16. After a claim, the mission is reset
				// and the scroll limit recomputed whatever the dialog answer.
				if(missionData.finishable()&&!missionData.成就已激活()){
					
					if(missionData.get奖励类型()==P_随机法宝){
						sbResult = new StringBuffer();
						buffData = getNewFaBao();
						// Field 0 of the treasure slot marks ownership; a first copy stores its
						// full attributes, while a repeat copy asks whether to absorb a tenth of
						// them.
						if(Rms.getBuffData(buffData.getID()-1, 0)==0){//初次得到该法宝
							Rms.setBuffData(buffData.getID()-1, 0, 1);
							Rms.setBuffData(buffData.getID()-1, 1,
									buffData.get力量());
							Rms.setBuffData(buffData.getID()-1, 2,
									buffData.get根骨());
							Rms.setBuffData(buffData.getID()-1, 3,
									buffData.get机敏());
							Rms.setBuffData(buffData.getID()-1, 4,
									buffData.get道行());
							Rms.setBuffData(buffData.getID()-1, 5,
									buffData.get统帅());
							sbResult.append("恭喜您完成任务!\n奖励随机法宝。[");
							sbResult.append(buffData.get法宝名称());
							sbResult.append("]已放入背包");
							process_set(STATE_SAYGIVEITEM);
						}else{//之前已经有这一类法宝 可以吞噬一次了
							sbResult.append("恭喜您完成任务!\n奖励随机法宝。[");
							sbResult.append(buffData.get法宝名称());
							sbResult.append("]已存在,是否进行吞噬?");
							process_set(STATE_ask吞噬);
						}
					}else{//不是奖励法宝的话 就显示提示
						sbResult = new StringBuffer();
						sbResult.append("恭喜您完成任务!\n");
						sbResult.append("任务奖励:");
						sbResult.append(onMissionSuccess((byte) missionData.get任务类型()));
						process_set(STATE_SAYGIVEITEM);
					}
					//重置任务
					resetMission((byte) missionData.get任务类型());
					//play sound
					MainCanvas.getInstance().sound.play(15);
					//改变列表长度
					maxOffset = -((Rms.MISSIONDATAS.size() * listH) - listClip.h);
					result = true;	
				}else{
					MainCanvas.getInstance().sound.play(16);
					result = false;
				}
				
				
				return result;
			}
			
			// The go-to button works only when the mission's condition is met; goWhere 3 also
			// passes shopIndex 2 in the bundle.
			if (Collision.colAndColDian(x, y, listClip.x + 700, (listClip.y + yOffset + listH * i)+50, 94, 54)&&missionData._满足前往条件()) {
				HashMap<String,String> bundle=new HashMap<String,String>();
				bundle.put("nextView", "7");
				byte goWhere = (byte) missionData.getGoWhere();
				switch (goWhere) {
				case 3 : 
					bundle.put("shopIndex", "2");
					break;
				}
				
				mc.process_set(goWhere,bundle);
				result = true;
				return result;
			}
			
		}
		result = false;
		return result;
	}

	/**
	 * 根据任务type 更新对应任务的进度
	 */
	public static void MissionEvent(byte type) {
		// Missions the player lacks are only logged, so the type check below never runs for them.
		MissionData missionData = getMission(type);
		if (missionData == null) {
			D.pl("没有此类任务!");
		} else {
			D.pl("MissionEvent type=" + type);
			switch (type) {
			// Stage missions are completed from dialogue, so no progress is counted here.
			case T_通天塔:
			case T_黑风山:
			case T_白骨岭:
			case T_车迟国:
			case T_东海龙宫:
			case T_阎罗殿:
			case T_南天门:
			case T_盘丝洞:
			case T_平顶山:
			case T_火焰山:
			case T_狮驼岭:
			case T_花果山:
			case T_五庄观:
				D.pl("此任务应当在对话中完成");
				break;
			// Cumulative missions count one per event.
			case T_小兵升级:
			case T_武将升级:
			case T_迷之宝箱:
			case T_寻宝:
			case T_强力技能:
			case T_广交朋友:
			case T_蟠桃妙用:
			case T_武将洗属性:
			case T_总共击杀敌方士兵:
			case T_总共击杀敌方武将:
				// 累计任务 每次+1
				D.pl("此任务为累计任务");
				missionData.add已完成数量();
				break;
			case T_获得更多的关卡评星:
				D.pl("此任务为关卡评星");
				// Progress is the number of non-zero entries in the saved stage table, recounted
				// from scratch each time.
				int count=0;
				for(int i=0;i<Rms.getPassStageLength();i++){
					for(int j=0;j<Rms.getPassStageLength(i);j++){
						for(int k=0;k<Rms.getPassStageLength(i, j);k++){
							if(Rms.getPassStage(i,j,k)!=0){
								count++;
							}
						}
					}
				}
				missionData.set已完成数量(count);
				break;
			// Hero level progress is updated through onHeroUpgrade instead.
			case T_武将等级提升:
				D.pl("这个任务营调用onHeroUpgrade()");
				break;
			default:
				throw new IllegalArgumentException("非法类型,请传入0~24的byte数据!");
			}
		}
	}

	/**
	 * 日常任务 击杀小兵数量
	 */
	public static void Mission_T_总共击杀敌方士兵(int count) {
		// Adds a whole batch of kills at once; a negative count throws before any lookup.
		if (count < 0) {
			throw new IllegalArgumentException("小兵数量不能小于0");
		}
		MissionData missionData = getMission(T_总共击杀敌方士兵);
		if (missionData == null) {
			D.pl("没有此类任务!");
		} else {
			missionData.add已完成数量(count);
		}
	}

	private void setOffY() {
		// Scrolling is applied only while the list is pressed and a drag has begun.
		if (tc_bg.onPush()){
			if(draged){
				setOffY(dragingYOffset);
			}	
		}
	}

	/**
	 * 修改列表偏移量
	 * 
	 * @param offy
	 */
	private void setOffY(int offy) {
		// Clamps to 0 at the top and to maxOffset at the bottom.
		if (offy > 0) {
			offy = 0;
		} else if (offy < maxOffset) {
			offy = maxOffset;
		}
		yOffset = offy;
	}
	private String get过关条件(int ID){
		// Condition text for main and side missions; other ids give an empty string.
		String s;
		switch (ID) {
		case T_通天塔:
			s="打过通天塔第100层";
			break;
		case T_黑风山:
			s="关卡黑风山武将战取得胜利";
			break;
		case T_白骨岭:
			s="关卡白骨岭武将战取得胜利";
			break;
		case T_车迟国:
			s="关卡车迟国武将战取得胜利";
			break;
		case 4:
			s="关卡东海龙宫第2小关武将战取得胜利";
			break;
		case 5:
			s="关卡阎罗殿第3小关武将战取得胜利";
			break;
		case 6:
			s="关南天门第2小关武将战取得胜利";
			break;
		case 7:
			s="关卡盘丝洞第2小关武将战取得胜利";
			break;
		case T_平顶山:
			s="关卡平顶山第2小关武将战取得胜利";
			break;
		case T_火焰山:
			s="关卡火焰山第3小关武将战取得胜利";
			break;
		case T_狮驼岭:
			s="关卡狮驼岭第3小关武将战取得胜利";
			break;
		case T_花果山:
			s="关卡花果山武将战取得胜利";
			break;
		case 12:
			s="关卡五庄观武将战取得胜利";
			break;
		case 13:
			s="使用铜钱为任意兵种增加1000经验";
			break;
		case 14:
			s="使用铜钱为任意武将增加1000经验";
			break;
		case 15:
			s="开启一次迷之宝箱";
			break;
		case T_寻宝:
			s="使用铜钱进行一次寻宝";
			break;
		case T_强力技能:
			s="在战斗中使用一次雷电技能";
			break;
		case T_广交朋友:
			s="在豪杰馆宴请一次武将";
			break;
		case T_蟠桃妙用:
			s="给任意一个武将食用蟠桃";
			break;
		case T_武将洗属性:
			s="在武将营里为任意武将洗属性";
			break;
		default:
			s = "";
			break;
		}
		return s;
		
	}
}
