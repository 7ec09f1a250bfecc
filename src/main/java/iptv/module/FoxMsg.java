/*
 * Holds the state of one dialog and draws it as a panel from y 600 down. A setMsg overload stores
 * the text, type and event. show then loads the images for that type, marks the dialog visible and
 * starts any countdown. Each draw call first updates the countdown in run, then draws the panel,
 * buttons and text chosen by msgType. key moves the selection held in cmdID or closes the dialog,
 * and close clears text and event and frees images unless the type is TYPE_CORNER. The type must
 * be set before show, because loadRes reads it.
 */
package iptv.module;

import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 提示风格， 2代表确定取消的提示  1代表普通知道的提示
 */
public class FoxMsg {
	public static final byte TYPE_TIPS = 1;
	public static final byte TYPE_TRIPLE = 17;
	public static final byte TYPE_CORNER = 0;
	
	public final static byte TYPE_REPLY = 2;
	public final static byte TYPE_TEACHER = 3;
	public final static byte TYPE_NONE = 16;
	public final static byte TYPE_ZJPAY = 18;
	public final static byte TYPE_VANISH = 19;
	public int loopTime;
 
	/**
	 * Button indices used in drawing: commandIndex 1 highlights the first button and 2 the second.
	 * ZI_取消 is also the top of the TYPE_TRIPLE selection cycle.
	 */
	public static final byte ZI_确定 = 1;
	public static final byte ZI_取消 = 2;

	private int cmdID = 0;
	private String msgInfo;
	private boolean isShow = false;
	/**
	 * 信息显示界面的类型
	 */
	private byte msgType = -1;
	private byte msgEvent = -1;
	/**
	 * 当类型为赠送、提示、列表页时 所存的字符串
	 */
	private String numberString;
	/**
	 * 售卖物的价格
	 */
	private int sellMoney = 0;
	private int maxNum = 0;
	private final int buttonWidth = 220, buttonHeight = 80;
	private int myGold;
	private int itemID;
	private int itemNum;
	private int time;
	private int showTime = 0;
	private long startTime = 0;
	private String inputStr = "";
	private boolean showIcon = true;
	private int top;
	/**
	 * Index 0 is the panel background; indices 1 and 2 are the labels of the first and second
	 * button, read as imgName[i + 1] in drawKuang.
	 */
	private String[] imgName = { "dialog/b_p0.png",
	 "font/zi_1.png", "font/zi_0.png",
	};
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	private Image itemImage;
	private Image img_x;
	private Image img_num;
	private String[] itemImageNames;
	private int value;

	public FoxMsg() {

	}

	public void setMsgv(String msg, byte Type, byte event) {
		setMsg("提示", msg, Type, event);
		oldtime = System.currentTimeMillis();
	}

	public void setMsg(String msg, byte Type, byte event) {
		setMsg(null, msg, Type, event);
	}

	public void show(String msg, byte Type, byte event) {
		setMsg(msg, Type, event);
		show();
	}

	public void setMsg(String msg, byte Type, byte event, String str,
			String str2) {
		setMsg("提示", msg, Type, event);
	}

	/** 购买物品的提示 */
	public void setMsg(String msg, String title, String money, String title2,
			byte Type, byte event, int sellMoney, int myGold, int MaxNum) {

		setMyGold(myGold);
		setSellMoney(sellMoney);
		setMaxNum(MaxNum);
		// setMaxNum must come first because setNumber clamps against it. -1 is below any
		// non-negative maximum, so it is stored as "-1", which getNumber reports as 1.
		setNumber(-1);
		setCmdID(1);
		setMsg("提示", msg, Type, event);
	}

	public void setMsg(String msg, String title, String title2, byte Type,
			byte event) {
		setCmdID(1);
		setMsg(msg, Type, event);
	}

	public void setMsg(String title2, String msg, byte Type, byte event) {
		setStrMsg(msg);
		setMsgType(Type);
		setMsgEvent(event);
		setTop(Bit.SCREEN_HEIGHT / 2 - 50);
		// Starting at -10 gives ten drawStrings calls with no text while drawKuang slides the
		// panel in from the left.
		strIndex = -10;
	}

	/** 提示获得某物时会用的方法 */
	public void setMsg(String msg, byte Type, byte event, int itemID,
			int itemNum, boolean showIcon) {
		setMsg(msg, Type, event);
		setItemID(itemID);
		setItemNum(itemNum);
		setShowIcon(showIcon);
	}

	public void setMsg(String msg, byte Type, byte event, int time) {
		setMsg(msg, Type, event);
		setTime(time);
	}

	/***************************************************************************
	 * 加载绘制FoxMsg所需要用到的所有图片资源
	 */
	public void loadRes() {
		switch (getMsgType()) {
		case TYPE_TRIPLE:
		case TYPE_REPLY:
			for (int i = 0; i < imgName.length; i++) {
				ImageCreat.addImage(imgName[i]);
			}
			break;

		case TYPE_TIPS:
		case TYPE_TEACHER:
			for (int i = 0; i < imgName.length; i++) {
				ImageCreat.addImage(imgName[i]);
			}
			break;
		}
		// The button nine-patches are created for every type, unlike the images above, and free
		// drops them again.
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
	}

	public void draw(Graphics g, byte commandIndex) {
		run();
		switch (getMsgType()) {
		case TYPE_ZJPAY:
			drawKuang(g, commandIndex);
			top = 189;
			break;
		case TYPE_TRIPLE:
			drawKuang(g, commandIndex);
			drawStrings(g);
			break;
		case TYPE_REPLY:
			drawKuang(g, commandIndex);
			drawStrings(g);
			// The reward row appears only after setItemImage. The item image ends 20 pixels left
			// of centre, the multiplier image starts at centre, and the value's digits follow 10
			// pixels after it, all bottoms on y 305.
			if (itemImage != null) {
				Tools.drawImage(g, itemImage,
						Bit.SCREEN_WIDTH / 2 - itemImage.getWidth() - 20, 305
								- itemImage.getHeight(), 0);
				Tools.drawImage(g, img_x, Bit.SCREEN_WIDTH / 2, 305
						- img_x.getHeight(), 0);
				Tools.drawNum(g, img_num, value, Bit.SCREEN_WIDTH / 2
						+ img_x.getWidth() + 10, 305 - img_num.getHeight(), 0);
			}
			break;

		case TYPE_TIPS:
			drawKuang(g, commandIndex);
			drawStrings(g);
			break;
		case TYPE_NONE:
			drawKuang(g, commandIndex);
			drawStrings(g);
			break;

		case TYPE_VANISH:
			long now = System.currentTimeMillis();
			// Shown for 2000 ms counted from oldtime, which setMsgv or setOldTime set; the first
			// frame after that closes the dialog.
			if (now - oldtime < 2000) {
				drawKuang(g, commandIndex);
				drawStrings(g);
			} else {
				close();
			}
			break;
		case TYPE_TEACHER:
			drawKuang(g, commandIndex);
			drawStrings(g);
			break;
		}

	}

	private int strIndex;
	private long oldtime;

	/** 逐字显示提示文字，strIndex为负时先等待 */
	private void drawStrings(Graphics g) {
		if (strIndex < 0) {
			strIndex++;
		} else {
			// Each call reveals one more character. For a two-character message, strIndex 0 draws
			// an empty string and 1 draws the first character. From 2 on the whole text is drawn
			// and strIndex stops growing.
			if (strIndex < msgInfo.length()) {
				Tools.drawString(g, msgInfo.substring(0, strIndex), 10, 604,
						840, 38, -1, 36, true, 0xff000000);
				strIndex++;
			} else {
				Tools.drawString(g, msgInfo, 10, 604, 840, 38, -1, 36, true,
						0xff000000);
			}
		}
	}

	Paint paint = new Paint();

	public void drawKuang(Graphics g, byte commandIndex) {
		paint.setAlpha(128);
		g.getCanvas().drawRect(0, 600, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
		if (strIndex < 0) {
			// Slides the panel in from the left: with a 1280-pixel-wide image, strIndex -10 places
			// it at x -1280 and -5 at x -640, reaching 0 once strIndex is no longer negative.
			Tools.drawImage(g, imgName[0], ImageCreat.getWidth(imgName[0])
					* strIndex / 10, 600, 6);
		} else {
			Tools.drawImage(g, imgName[0], 0, 600, 6);
		}
		NinePatch bgImage = null;
		switch (msgType) {
		case FoxMsg.TYPE_TEACHER:// 全一按钮
		case FoxMsg.TYPE_TIPS:
			bgImage = commandIndex == 1 ? np_buttonBgOn : np_buttonBgLose;
			Tools.draw9Patch(g, bgImage,
					(Bit.SCREEN_WIDTH - buttonWidth) >> 1, 640, buttonWidth,
					buttonHeight);
			Tools.drawImage(g, imgName[1], Bit.SCREEN_WIDTH >> 1, 680,
					96);
			break;
		case FoxMsg.TYPE_REPLY:
			for (int i = 0; i < 2; i++) {
				// Button i is highlighted when commandIndex is i + 1. The centres are at x 880 and
				// 1120, so with buttonWidth 220 the left edges are 770 and 1010.
				bgImage = commandIndex == i + 1 ? np_buttonBgOn : np_buttonBgLose;
				Tools.draw9Patch(g, bgImage, 880 - buttonWidth / 2 + 240 * i,
						640, buttonWidth, buttonHeight);
				Tools.drawImage(g, imgName[i + 1], 880 + 240 * i, 680,
						96);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Matches the rectangle drawKuang uses for the single button of TYPE_TIPS and TYPE_TEACHER.
	 */
	public Clip getBtnClipTips() {
		return new Clip((Bit.SCREEN_WIDTH - buttonWidth) >> 1, 640,
				buttonWidth, buttonHeight);
	}

	/**
	 * Matches the first TYPE_REPLY button; getBtnClipN is the second, 240 pixels to the right.
	 */
	public Clip getBtnClipY() {
		return new Clip(880 - buttonWidth / 2, 640, buttonWidth, buttonHeight);
	}

	public Clip getBtnClipN() {
		return new Clip(880 - buttonWidth / 2 + 240, 640, buttonWidth,
				buttonHeight);
	}

	public void key(int keyCode) {
		switch (getMsgType()) {
		case TYPE_TIPS:
			switch (keyCode) {
			case 23:
				close();
				break;
			}
			break;
		case TYPE_TEACHER:
			switch (keyCode) {
			case 23:
				close();
				break;
			}
			break;
		case TYPE_TRIPLE:
			switch (keyCode) {
			// Codes 21 and 22 step cmdID down and up through 0 to ZI_取消, wrapping at both ends: 0
			// stepped down becomes 2, and 2 stepped up becomes 0.
			case 21:
				if (cmdID == 0) {
					cmdID = ZI_取消;
				} else {
					cmdID--;
				}
				break;
			case 22:
				if (cmdID == ZI_取消) {
					cmdID = 0;
				} else {
					cmdID++;
				}
				break;
			}
			break;
		case TYPE_REPLY:
		case TYPE_ZJPAY:
			switch (keyCode) {
			// Here the selection is clamped to 0 and 1 with no wrapping, and codes 4 and 7 close
			// the dialog.
			case 21:
				if (getCmdID() > 0) {
					setCmdID(getCmdID() - 1);
				}
				break;
			case 22:
				if (getCmdID() < 1) {
					setCmdID(getCmdID() + 1);
				}
				break;
			case 4:
			case 7:
				close();
				break;
			}
			break;
		case TYPE_NONE:
			break;
		}
	}

	public void run() {
		if (getTime() > 0) {
			// Remaining time is showTime minus whole elapsed seconds: with showTime 10 and 3500 ms
			// elapsed, nTime is 3 and time becomes 7. Once time is not positive, the next call
			// pins it at 0.
			int nTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
			setTime(showTime - nTime);
		} else {
			setTime(0);
		}
	}

	public void close() {
		setStrMsg("");
		setMsgEvent((byte) -1);
		setShow(false);
		setCmdID(0);

		if (getMsgType() != TYPE_CORNER) {
			free();
		}
	}

	public void free() {
		if (itemImage != null) {
			itemImage=null;
		}
		img_x=null;
		img_num=null;
		// Names recorded by setItemImage are removed from the ImageCreat cache along with the
		// dialog images below.
		if (itemImageNames != null) {
			for (int i = 0; i < itemImageNames.length; i++) {
				ImageCreat.removeImage(itemImageNames[i]);
			}
			itemImageNames = null;
		}
		for (int i = 0; i < imgName.length; i++) {
			ImageCreat.removeImage(imgName[i]);
		}
		np_buttonBgLose = null;
		np_buttonBgOn = null;
		
	}

	public void show() {

		loadRes();

		if (getMsgType() != TYPE_CORNER) {
			setShow(true);
		}

		// The countdown starts only when a time was set before show, as the setMsg overload taking
		// a time does.
		if (getTime() > 0) {
			startTime = System.currentTimeMillis();
			showTime = getTime();
		}
	}

	public int getCmdID() {
		return cmdID;
	}

	public void setCmdID(int cmdId) {
		this.cmdID = cmdId;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public byte getMsgEvent() {
		return msgEvent;
	}

	public void setMsgEvent(byte msgEvent) {
		this.msgEvent = msgEvent;
	}

	public byte getMsgType() {
		return msgType;
	}

	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}

	public String getStrMsg() {
		return String.valueOf(msgInfo);
	}
        
	public void setStrMsg(String strMsg) {
		msgInfo = strMsg;
	}

	public int getNumber() {
		// Requires setNumber to have run, since numberString starts null; an empty string reads as
		// 0 and "-1" as 1.
		return numberString.equals("") ? 0
				: (numberString.equals("-1") ? 1 : Integer
						.parseInt(numberString));
	}

	public String getNumberString() {
		return numberString.equals("-1") ? "1" : numberString;
	}

	public void setNumber(int number) {
		// This clamp works only from above: with maxNum 5, setNumber(9) stores "5". Values below
		// the maximum, negatives included, are kept.
		number = number > getMaxNum() ? getMaxNum() : number;
		this.numberString = new StringBuilder(String.valueOf(number))
				.toString();
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public int getSellMoney() {
		return sellMoney;
	}

	public void setSellMoney(int sellMoney) {
		this.sellMoney = sellMoney;
	}

	public String getString() {
		return inputStr;
	}

	public void setString(String str) {
		this.inputStr = str;
	}

	public int getMyGold() {
		return myGold;
	}

	public void setMyGold(int myGold) {
		this.myGold = myGold;
	}

	public int getItemID() {
		return itemID;
	}

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setOldTime(long oldtime) {
		this.oldtime = oldtime;

	}

	public void setItemImage(String image, String x, String num, int value) {
		// Names are kept so free can remove the same images from the cache; TYPE_REPLY draws the
		// images.
		this.itemImageNames = new String[] { image, x, num };
		this.itemImage = ImageCreat.createImage(image);
		this.img_x = ImageCreat.createImage(x);
		this.img_num = ImageCreat.createImage(num);
		this.value = value;
	}
}
