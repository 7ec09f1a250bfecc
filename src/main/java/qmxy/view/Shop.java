/*
 * Runs the shop screen: a grid of six purchasable items, a detail panel for the focused item, and
 * buttons for paying, going back and redeeming an activation code. process_set is a small state
 * machine: it first removes the touch listeners of the state being left, then registers the
 * listeners and message box for the new state. draw and run both switch on viewState. Paying and
 * code redemption move to STATE_WAITING and come back through callbacks or run() polling. Both end
 * in STATE_SAYRESULT, whose tip button returns to STATE_NORMAL. onPaySuccess grants the item and
 * saves.
 */
package qmxy.view;

import android.graphics.Color;
import android.graphics.NinePatch;

import iptv.data.Rms;
import iptv.debug.D;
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
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.CDKey;
import mm.qmxy.net.CDKeyListener;
import mm.qmxy.net.GameData;
import mm.qmxy.net.PayListener;
import mm.qmxy.net.UMeng;

public class Shop implements Father {
	public MainCanvas mc;
	private String str_buttonUrl[] = { "font/zi_64.png", // 支付
			"font/zi_0.png", // 后退
			"font/zi_136.png", // 兑换激活码
	};
	/**
	 * Each row is x, y, width, height for the button with the same index in str_buttonUrl;
	 * initTouchClipListener builds one listener per str_buttonUrl entry and reads these rows by
	 * that index.
	 */
	private int buttonXYWH[][] = { { 704, 636, 212, 80 }, // 支付
			{ 926, 636, 212, 80 }, // 后退
			{ 900, 34, 240, 60 }, // 兑换激活码
	};
	/**
	 * Item ids index str_itemsName and Price, and for ids 0 to 5 also the image, name-image,
	 * price, payCode and UMCode arrays; the grid only has str_items.length (6) cells, so touch
	 * selection stays within 0 to 5.
	 */
	public static final byte ITEM_加血 = 0;
	public static final byte ITEM_闪电 = 1;
	public static final byte ITEM_谜之宝箱 = 2;
	public static final byte ITEM_蟠桃 = 3;
	public static final byte ITEM_猴儿酒 = 4;
	public static final byte ITEM_琼浆玉液 = 5;
	public static final byte ITEM_洗点 = 6;
	public static final byte ITEM_战斗内复活 = 7;
	public static final byte ITEM_战前疗伤 = 8;

	private String str_items[] = { "gui/ui_13.png", // 加血
			"gui/ui_14.png", // 闪电
			"gui/ui_15.png", // 谜之宝箱
			"gui/ui_16.png", // 蟠桃
			"gui/ui_17.png", // 猴儿酒
			"gui/ui_18.png", // 琼浆玉液
	};

	public static String str_itemsName[] = {
			"技能-加血", // 加血
			"技能-闪电", // 闪电
			"谜之宝箱", // 谜之宝箱
			"蟠桃", // 蟠桃
			"猴儿酒", // 猴儿酒
			"琼浆玉液", // 琼浆玉液
			"洗点", // 洗点
			"战斗内复活", // 战斗内复活
			"战前疗伤", // 战前疗伤
	};
	private String str_itemsNameUrl[] = { "font/zi_69.png", // 加血
			"font/zi_70.png", // 闪电
			"font/zi_71.png", // 谜之宝箱
			"font/zi_72.png", // 蟠桃
			"font/zi_73.png", // 猴儿酒
			"font/zi_74.png", // 琼浆玉液
	};
	public static int Price[] = { 2, // 加血
			3, // 闪电
			5, // 谜之宝箱
			2, // 蟠桃
			5, // 猴儿酒
			10, // 琼浆玉液
			10, // 洗点
			3, // 战斗内复活
			2, // 战前疗伤
	};

	/**
	 * Read only through getPrice, which keeps the last two digits: 32105 % 100 gives 5, matching
	 * the 猴儿酒 entry in Price.
	 */
	private int price[] = { 32102, // 加血
			32103, // 闪电
			32105, // 谜之宝箱
			32102, // 蟠桃
			32105, // 猴儿酒
			32110, // 琼浆玉液
	};
	
	/**
	 * payCode is chosen by itemFocusIndex in do_支付; UMCode is sent as the analytics event name in
	 * onPaySuccess.
	 */
	public static String payCode[] = {
		"30000828095902",
		"30000828095903",
		"30000828095904",
		"30000828095905",
		"30000828095906",
		"30000828095907",
	};
	public static String UMCode[] = {
		"s1",
		"s2",
		"s3",
		"s4",
		"s5",
		"s6",
	};

	private int itemFocusIndex = 0;
	/**
	 * Starts at -128, which matches no state, so the exit switch in the first process_set call
	 * removes nothing.
	 */
	private byte viewState = -128;
	public static final byte STATE_NORMAL = 0;
	public static final byte STATE_ASKBUY = 1; // 询问是否购买
	public static final byte STATE_ASKCHARGE = 2;// 询问是否充值
	public static final byte STATE_SAYMISSION = 3;// 开始触发的支线任务
	public static final byte STATE_WAITING = 4;
	public static final byte STATE_SAYRESULT = 5;

	private TouchClipListener tc_button[];
	private TouchClipListener tc_items[];

	private TouchClipListener tc_msgY, tc_msgN, tc_msgTips;
	private Msg msg;
	private Num number;

	private byte msgFocusIndex;
	private BackView backView;

	private RoundRect rr_zong, rr_bai;

	@Override
	public void init() {
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		for (int i = 0; i < str_items.length; i++) {
			ImageCreat.addImage(str_items[i]);
		}
		msg = new Msg();
		number = Num.makeDefault();
		rr_zong = RoundRect.makeDefault(0, 0, 220, 242, (byte) 4);
		rr_bai = RoundRect.makeDefault(0, 0, 220, 242, (byte) 5);
		initTouchClipListener();
		backView = new BackView("title/biaoti_1.png");
		ImageCreat.addImage("font/zi_0.png");
	}

	public Shop(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		if (bundle != null) {
			String s = bundle.get("shopIndex");
			if (s != null) {
				itemFocusIndex = Byte.parseByte(s);
			}
		}
		// init must run before process_set because it creates msg, which initTouchClipListener
		// reads for the dialog button clips; entering STATE_NORMAL then registers the button and
		// grid listeners.
		init();
		initData();
		process_set(STATE_NORMAL);
		// The tutorial flag is set before the dialog is shown, so the step-8 dialog appears only
		// on the first shop visit.
		if (Rms.getTEACHSTEP(5) == 0) {
			Rms.setTEACHSTEP(5, 1);
			mc.dialog.showDialogWithStep(8);
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		// Only backView is released here; listeners belonging to the current state are not removed
		// by this method.
		backView.free();
		backView = null;
	}

	@Override
	public void draw(Graphics g) {
		// Background, grid and detail panel are drawn in every state; the switch adds buttons in
		// STATE_NORMAL or overlays the message box or loading view on top.
		backView.draw(g);
		drawList(g);
		drawEx(g);
		switch (viewState) {
		case STATE_NORMAL:
			drawButton(g);
			break;
		case STATE_ASKBUY:
		case STATE_ASKCHARGE:
		case STATE_SAYRESULT:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
			}
			break;
		case STATE_SAYMISSION:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
				drawMissionString(g);
			}
			break;
		case STATE_WAITING:
			try {
				mc.loadView.draw(g);
			} catch (Exception e) {
				mc.loadView.init();
			}
			break;
		}
	}

	private void drawMissionString(Graphics g) {
		Tools.drawString(g, "触发支线任务，", 400, 250, Color.WHITE, 40, false, 0);
		Tools.drawString(g, "谜之宝箱", 680, 250, Color.RED, 40, true, Color.WHITE);
		Tools.drawString(g, "开启一次迷之宝箱。", 400, 300, Color.WHITE, 40, false, 0);
		Tools.drawString(g, "完成此任务奖励：", 400, 350, Color.CYAN, 40, false, 0);
		Tools.drawString(g, "   铜钱*500。", 400, 400, Color.CYAN, 40, false, 0);
	}

	private void drawEx(Graphics g) {
		rr_zong.draw(g, 796, 118, 421, 507);
		Tools.drawImage(g, "font/zi_67.png", 830, 148, 20);
		Tools.drawImage(g, "font/zi_65.png", 830, 458, 20);
		// Shows the price derived by getPrice, not the value in the public Price array.
		number.draw(g, 1024, 478, getPrice(itemFocusIndex), 96);
		Tools.drawImage(g, "font/zi_66.png", 1078, 458, 20);
		// The chest is opened on purchase rather than stored, so the panel shows current gold
		// instead of an owned count.
		if (itemFocusIndex == ITEM_谜之宝箱) {
			Tools.drawString(g, "现有" + Rms.getGold() + "铜钱。", 830, 522,
					Color.WHITE, 20);
		} else {
			Tools.drawImage(g, "font/zi_68.png", 830, 528, 20);
			number.draw(g, 1024, 548, Rms.getItem(itemFocusIndex),
					96);
		}
		Tools.drawString(g, str_itemsName[itemFocusIndex], 830, 212,
				Color.WHITE, 20);
		Tools.drawString(g, getExplan(itemFocusIndex), 827, 270, 368, 39,
				Color.WHITE, 36, false, 0);
	}

	private String getExplan(int focusIndex) {
		String retString = "";
		switch (focusIndex) {
		case ITEM_加血:
			retString = "战斗中恢复己方所有单位血量";
			break;
		case ITEM_闪电:
			retString = "战斗中对敌方所有单位造成一定伤害";
			break;
		case ITEM_谜之宝箱:
			retString = "开启此宝箱，玩家将获得5000铜钱，再随机奖励给玩家1~5000铜钱。";
			break;
		case ITEM_猴儿酒:
			retString = "可在豪杰馆中使用招募武将";
			break;
		case ITEM_琼浆玉液:
			retString = "可在豪杰馆中使用招募到高品质武将";
			break;
		case ITEM_蟠桃:
			retString = "食用后可永久提升武将各项属性1点";
			break;
		}
		return retString;
	}

	private void drawList(Graphics g) {
		// Items fill columns of two: column i/2, row i%2; for i = 3 the cell is at x = 1*240+66 =
		// 306, y = 1*262+120 = 382, and the icon and name are centred 110 px right of that.
		for (int i = 0; i < str_items.length; i++) {
			if (i == itemFocusIndex) {
				rr_bai.draw(g, (i / 2) * 240 + 66, (i % 2) * 262 + 120);
			} else {
				rr_zong.draw(g, (i / 2) * 240 + 66, (i % 2) * 262 + 120);
			}
			Tools.drawImage(g, str_items[i], (i / 2) * 240 + 176,
					(i % 2) * 262 + 200, 96);
			Tools.drawImage(g, str_itemsNameUrl[i], (i / 2) * 240 + 176,
					(i % 2) * 262 + 318, 96);
		}
	}

	private void drawButton(Graphics g) {
		Tools.drawButtons(g, tc_button, str_buttonUrl, np_buttonBgOn,
				np_buttonBgLose);
	}

	@Override
	public void run() {
		// While a dialog is open, focus is refreshed each frame; in STATE_WAITING each frame polls
		// for a finished code redemption.
		switch (viewState) {
		case STATE_ASKBUY:
		case STATE_ASKCHARGE:
		case STATE_SAYMISSION:
		case STATE_SAYRESULT:
			setButtonFocus();
			break;
		case STATE_WAITING:
			cdKey_run();
			break;
		}
	}

	private CDKey cdKey;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;

	private void cdKey_run() {
		// cdKey_over is set outside this class; it is cleared after handling so the result is
		// shown only once.
		if (mc.gameData.cdKey_over) {
			if (GameData.cdKey_Result.equalsIgnoreCase(GameData.cdKey_Success)) {
				cdKey.finished = true;
				setMessage(cdKey.giveItem());
			} else {
				setMessage("领取失败,请核对您的激活码后重试!");
			}
			mc.gameData.cdKey_over = false;
			process_set(STATE_SAYRESULT);
		}
	}

	private void setButtonFocus() {
		// msgFocusIndex is 1 when the yes button has focus, 2 for no, 0 for neither, and is passed
		// to msg.draw to highlight the button.
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		// 4 is Android's back key code; it returns to the screen stored in MainCanvas.fromWhere.
		case 4:
			goBack();
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void process_set(byte _state) {

		// 出口
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_button);
			mc.removeTouchClipListener(tc_items);
			break;
		case STATE_ASKBUY:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_ASKCHARGE:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_SAYRESULT:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		case STATE_WAITING:
			mc.loadView.free();
			break;
		case STATE_SAYMISSION:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		}
		viewState = _state;
		// 入口
		switch (viewState) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_button);
			mc.addTouchClipListener(tc_items);
			break;

		case STATE_ASKBUY:
			// Builds the prompt from getPrice and the item name, e.g. "是否花费5元购买\n[猴儿酒]?" for item
			// 4.
			msg.show("是否花费" + getPrice(itemFocusIndex) + "元购买\n["
					+ str_itemsName[itemFocusIndex] + "]?", (byte) 2,
					STATE_ASKBUY);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;

		case STATE_ASKCHARGE:
			msg.show("您的元宝不足,是否前往充值?", (byte) 2, STATE_ASKCHARGE);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;

		case STATE_SAYRESULT:
			// The text was set beforehand through setMessage, so this only shows the box.
			msg.show();
			mc.addTouchClipListener(tc_msgTips);
			break;

		case STATE_WAITING:
			mc.loadView.init();
			break;

		case STATE_SAYMISSION:
			// Entering this state also registers mission 15, the same id onPaySuccess reports when
			// a chest is opened.
			msg.show("", (byte) 1, STATE_SAYMISSION);
			mc.addTouchClipListener(tc_msgTips);
			Mission.addMission((byte) 15);
			break;
		}
	}

	@Override
	public void goBack() {
		mc.process_set(MainCanvas.fromWhere, new HashMap<String, String>());
	}

	private void initTouchClipListener() {
		tc_button = new TouchClipListener[str_buttonUrl.length];
		for (int i = 0; i < tc_button.length; i++) {
			final int ii = i;
			tc_button[i] = new TouchClipListener(buttonXYWH[i][0],
					buttonXYWH[i][1], buttonXYWH[i][2], buttonXYWH[i][3],
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							switch (ii) {
							case 0:// 购买
								// In D.FREEMODE the item is granted at once with no order;
								// onPaySuccess has already set the message that STATE_SAYRESULT
								// shows.
								if (D.FREEMODE) {
									onPaySuccess(itemFocusIndex);
									process_set(STATE_SAYRESULT);
								} else {
									do_支付();
								}
								break;
							case 1:// 后退
								// Unlike the back key, this button always switches to screen 7
								// instead of MainCanvas.fromWhere.
								mc.process_set((byte) 7, null);
								break;
							case 2:
								do_激活码兑换();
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

		tc_items = new TouchClipListener[str_items.length];
		for (int i = 0; i < tc_items.length; i++) {
			final int ii = i;
			tc_items[i] = new TouchClipListener(
					(i / 2) * 240 + 66, (i % 2) * 262 + 120, 220, 242,
					new TouchClipAdapter() {
						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							// Only moves the focus; the detail panel and pay button then use the
							// new index.
							itemFocusIndex = ii;
							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return true;
						}

					});
		}

		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						// Closing the tip always returns to STATE_NORMAL, from result and mission
						// messages alike.
						msg.close();
						process_set(STATE_NORMAL);
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean retVal = true;
						msg.close();
						switch (viewState) {
						case STATE_ASKCHARGE:
							mc.process_set((byte) 6, null);
							break;
						case STATE_ASKBUY:
							// Buying from the prompt spends gold: with enough gold the price is
							// deducted and the item granted, otherwise the charge prompt follows.
							if (Rms.getGold() >= getPrice(itemFocusIndex)) {
								Rms.changeGold(-getPrice(itemFocusIndex));
								onPaySuccess(itemFocusIndex);
								process_set(STATE_NORMAL);
							} else {
								process_set(STATE_ASKCHARGE);
							}
							break;
						default:
							// Returns false for any other state so the release is not treated as
							// handled.
							retVal = false;
							break;
						}
						return retVal;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						msg.close();
						switch (viewState) {
						case STATE_ASKCHARGE:
						case STATE_ASKBUY:
							process_set(STATE_NORMAL);
							break;
						}
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
	}

	protected void do_支付() {
		// Entering STATE_WAITING first shows the loading view while the order is in progress; each
		// callback sets the message then switches to STATE_SAYRESULT.
		process_set(STATE_WAITING);
		MainMIDlet.getInstance().mmOrder(payCode[itemFocusIndex], new PayListener() {
			
			@Override
			public void onSuccess(String result) {
				onPaySuccess(itemFocusIndex);
				setMessage("订购成功!");
				process_set(STATE_SAYRESULT);
			}
			
			@Override
			public void onFailed(String result) {
				setMessage("订购失败!");
				process_set(STATE_SAYRESULT);
			}
			
			@Override
			public void onCancel(String result) {
				setMessage("订购失败!");
				process_set(STATE_SAYRESULT);
			}
		});
	}

	public void do_激活码兑换() {
		// Creating the CDKey starts the flow; onStartSend moves to STATE_WAITING, where run()
		// polls for the server result, while a timeout reports failure directly.
		cdKey = new CDKey(MainMIDlet.getInstance(), new CDKeyListener() {
			
			@Override
			public void onStartSend() {
				process_set(STATE_WAITING);
			}
			
			@Override
			public void onStartGets() {
				
			}
			
			@Override
			public void onRequestTimeOut() {
				setMessage("领取失败,请求超时!");
				process_set(STATE_SAYRESULT);
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}

	public void onPaySuccess(int index) {
		// Analytics are sent only outside free mode, except UMeng.use for the chest, which is sent
		// in both modes.
		if(!D.FREEMODE){
			UMeng.event(UMCode[index]);
			UMeng.pay(index);
		}
		switch (index) {
		case ITEM_加血:
		case ITEM_闪电:
		case ITEM_蟠桃:
		case ITEM_猴儿酒:
		case ITEM_琼浆玉液:
			// Stackable items add one to the stored count; the chest instead adds gold at once via
			// openBox.
			Rms.changeItem(index, 1);
			setMessage(str_itemsName[index] + "购买成功!");
			break;
		case ITEM_谜之宝箱:
			setMessage(str_itemsName[index] + "购买成功!获得"+openBox()+"铜钱。");
			UMeng.use(index);
			Mission.MissionEvent((byte) 15);
			break;
		}
		// Saving after every grant keeps stored items and gold persisted before the result message
		// is shown.
		Rms.save();
	}

	private void setMessage(String string) {
		// The message is tagged with the current viewState, which at every call site is still the
		// state about to be left.
		msg.setMsg(string, (byte) 1, viewState);
	}

	public static int openBox() {
		// Adds a random gold amount drawn from Tools.getRandom(5001, 10001) and returns it so the
		// purchase message can show the amount.
		int tmp_Gold = Tools.getRandom(5001, 10001);
		Rms.changeGold(tmp_Gold);
		return tmp_Gold;
	}

	private int getPrice(int index) {
		// Non-positive entries are reported through Tools.illegalValue; the remainder is still
		// returned.
		if (price[index] <= 0) {
			Tools.illegalValue();
		}
		return price[index] % 100;
	}
}
