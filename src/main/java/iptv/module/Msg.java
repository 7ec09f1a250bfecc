/*
 * Modal message box: a setMsg overload fills it, show() loads its images and marks it visible,
 * then the caller runs draw() each frame and passes keys to key(). The message type picks which
 * buttons drawKuang paints and how key() moves cmdID or closes the box. close() clears the text,
 * hides the box and, for every type but TYPE_CORNER, releases its images through free(). An
 * optional countdown in time starts in show() and is recomputed from the clock by run().
 * TYPE_VANISH boxes close themselves two seconds after the timestamp that setMsgv puts in oldtime.
 */
package iptv.module;

import android.graphics.NinePatch;
import android.graphics.Rect;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Msg {

	public static final byte ZI_确定 = 1;
	public static final byte ZI_取消 = 2;

	public static final byte TYPE_CORNER = 0;
	/**tip一行字*/
	public static final byte TYPE_TIPS = 1;
	/**二选一对话框*/
	public static final byte TYPE_REPLY = 2;
	/**导师界面-师徒操作提示确认！兼介绍*/
	public static final byte TYPE_TEACHER = 3;
	public static final byte TYPE_NONE = 16;
	/**带3个框小提示*/
	public static final byte TYPE_TRIPLE=17;
	
	public static final byte TYPE_ZJPAY=18;
	
	/**自动消失*/
	public static final byte TYPE_VANISH=19;

	public byte focusIndex;
	public int loopTime;

	private String[] msgInfo;
	/**
	 * Selected choice: 0 or 1 for TYPE_REPLY and TYPE_ZJPAY, and 0 to 2 with wrap-around for
	 * TYPE_TRIPLE; close() resets it to 0.
	 */
	private int cmdID = 0;
	private boolean isShow = false;
	private byte msgType = -1;
	private byte msgEvent = -1;
	private int myGold;
	private int sellMoney = 0;
	private int maxNum = 0;
	/**
	 * Quantity kept as text. getNumber reads "-1" as 1 and "" as 0. It stays null until setNumber
	 * first runs.
	 */
	private String numberString;
	private int itemID;
	private int itemNum;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;

	private final int buttonWidth = 220;
	private final int buttonHeight = 80;

	/**
	 * Remaining countdown in seconds. show() records the start timestamp in t1 and the starting
	 * seconds in t2.
	 */
	private int time = 0;
	private int t2 = 0;
	private long t1 = 0;
	private String inputStr = "";
	private boolean showIcon = true;

	private Image img_x;
	private Image img_num;
	private Image itemImage;
	private int value;
	
	private int top;

	/**
	 * Index 0 is the frame image and indexes 1 and 2 are the two button label images; loadRes,
	 * drawKuang, getRect and free all index this table.
	 */
	private String[] imgName = new String[] { "gui/ui_0.png", "font/zi_1.png",
			"font/zi_0.png",  };

	/**
	 * oldtime is stamped after the text is set, so a TYPE_VANISH box counts its two-second
	 * lifetime from this call.
	 */
	public void setMsgv(String msg, byte type, byte event) {
		setMsg("提示", msg, type, event);
		oldtime=System.currentTimeMillis();
	}
	/**
	 * 
	 * @param msg
	 *            内容
	 * @param type
	 *            消息类型
	 * @param event
	 *            消息处理方式
	 */
	public void setMsg(String msg, byte type, byte event) {
		setMsg(null, msg, type, event);
	}

	public void show(String msg, byte type, byte event) {
		setMsg(msg, type, event);
		show();
	}

	public void setMsg(String msg, byte type, byte event, String ok,
			String cancel) {
		setMsg("提示", msg, type, event);
	}

	/**
	 * The limits are set before setNumber(-1) so that its clamp compares against the new maxNum.
	 * cmdID starts at 1 rather than 0.
	 */
	public void setMsg(String msg, String itemName, String goldName,
			String ok, byte type, byte event, int sellMoney, int myGold,
			int maxNum) {

		setMyGold(myGold);
		setSellMoney(sellMoney);
		setMaxNum(maxNum);
		setNumber(-1);

		setCmdID(1);
		setMsg("提示", msg, type, event);
	}
	
	public void setMsg(String msg, String goin, String cancel, byte type, byte event) {
		setCmdID(1);                                                         
		this.setMsg(msg, type, event);
	}	

	/**
	 * Every text overload ends here. The title argument is not stored, and setStrMsg wraps the
	 * text into display lines.
	 */
	public void setMsg(String title, String msg, byte type, byte event) {
		setStrMsg(msg);
		setMsgType(type);
		setMsgEvent(event);
		setTop(Bit.SCREEN_HEIGHT / 2 - 50);
	}

	public void setMsg(String msg, byte type, byte event, int itemID,
			int itemNum, boolean showIcon) {
		setMsg(msg, type, event);
		setItemID(itemID);
		setItemNum(itemNum);
		setShowIcon(showIcon);
	}

	public void setMsg(String msg, byte type, byte event, int time) {
		setMsg(msg, type, event);
		setTime(time);
	}

	/**
	 * All three imgName images are added only for the tips, teacher, reply and triple types. The
	 * two button nine-patches load for every type, and free() releases both groups.
	 */
	public void loadRes() {
		byte msgType = getMsgType();
		switch (msgType) {
		case TYPE_TIPS:
		case TYPE_TEACHER:
			for (int i = 0; i < imgName.length; i++)
				ImageCreat.addImage(imgName[i]);
			break;
		case TYPE_REPLY:
		case TYPE_TRIPLE:			
			for (int i = 0; i < imgName.length; i++)
				ImageCreat.addImage(imgName[i]);
			break;
		default:
			break;
		}

		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
	}

	/**
	 * run() is called first so the countdown is up to date before painting. The focusIndex
	 * parameter, not the field, picks which button is highlighted.
	 */
	public void draw(Graphics g, byte focusIndex) {
		run();
		byte msgType = getMsgType();
		switch (msgType) {
		/** TYPE_TIPS */
		case TYPE_TIPS:			
			drawKuang(g, focusIndex);
			drawStrings(g);
			break;
		case TYPE_VANISH:
			// The box draws while less than 2000 ms have passed since oldtime. On the first frame
			// after that it closes itself and draws nothing.
			long cur=System.currentTimeMillis();
			if(cur-oldtime<2000){
				drawKuang(g, focusIndex);
				drawStrings(g);
			}else{
				close();
			}
			
			break;

		/** TYPE_REPLY */
		case TYPE_REPLY:
			drawKuang(g, focusIndex);
			drawStrings(g);
			// The item row is drawn only after setItemImage has loaded it. Each image is lifted by
			// its own height from y 305: the item sits 20 px left of centre, img_x starts at
			// centre, and value starts 10 px past img_x.
			if (itemImage != null)
			{
				 Tools.drawImage(g, itemImage, (Bit.SCREEN_WIDTH >> 1)-itemImage.getWidth()-20, 305-itemImage.getHeight(), 0);
				 Tools.drawImage(g, img_x, (Bit.SCREEN_WIDTH >> 1), 305-img_x.getHeight(), 0);
				 Tools.drawNum(g, img_num, value, (Bit.SCREEN_WIDTH >> 1)+img_x.getWidth()+10, 305-img_num.getHeight(), 0);
			}
			break;
		/** TYPE_TEACHER:导师界面-师徒操作提示确认！兼介绍 */
		case TYPE_TEACHER:
			drawKuang(g, focusIndex);
			drawStrings(g);
			break;

		case TYPE_NONE:
			drawKuang(g, focusIndex);
			drawStrings(g);
			break;
		case TYPE_TRIPLE:
			drawKuang(g, focusIndex);
			drawStrings(g);	
			break;
		case TYPE_ZJPAY:
			drawKuang(g, focusIndex);
			// drawKuang has no buttons for this type, so only the frame image is painted, with no
			// text; top is moved to 189.
			top = 189;
			break;
		default:
			break;
		}
	}

	
	private void drawStrings(Graphics g) {
		Tools.drawString(g, msgInfo, (Bit.SCREEN_WIDTH >> 1), 260, 0x26, 0xffffffff, 0x24 , 80);
	}

	public void drawKuang(Graphics g, byte focusIndex) {
		Tools.drawImage(g, imgName[0], Bit.SCREEN_WIDTH >> 1, Bit.SCREEN_HEIGHT >> 1, 96); // 框

		switch (msgType) {
		// 确定（取消）
		case TYPE_TIPS:
		case TYPE_TEACHER:
			// A single centred button. focusIndex 1 picks the highlighted nine-patch and any other
			// value picks the plain one.
			Tools.draw9Patch(g, focusIndex == 1 ? np_buttonBgOn
					: np_buttonBgLose, ((Bit.SCREEN_WIDTH - buttonWidth) >> 1), 502, buttonWidth, buttonHeight);
			Tools.drawImage(g, imgName[1], (Bit.SCREEN_WIDTH >> 1),  502 + (buttonHeight >> 1), 96);

			break;
		// 取消 （确定）
		case TYPE_REPLY:
			// Two buttons 282 px apart: i = 0 has its left edge at 388 and its label centre at
			// 498, and i = 1 at 670 and 780. These match getBtnClipY and getBtnClipN. focusIndex 1
			// or 2 highlights the first or second button.
			for (int i = 0; i < 2; i++) {
				Tools.draw9Patch(g, focusIndex == (i + 1) ? np_buttonBgOn
						: np_buttonBgLose, (498 - 110) + i * 282, 502, buttonWidth, buttonHeight);
				Tools.drawImage(g, imgName[i + 1], (498 + i * 282),  502 + (buttonHeight >> 1), 0x60);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Bounds of the frame image centred on screen. For example, a 600 px wide frame on a 1280 px
	 * wide screen gives left (1280 - 600) / 2 = 340 and right (1280 + 600) / 2 = 940.
	 */
	public Rect getRect() {
		return new Rect(((Bit.SCREEN_WIDTH - ImageCreat.getWidth(imgName[0])) >> 1),
				((Bit.SCREEN_HEIGHT - ImageCreat.getHeight(imgName[0])) >> 1),
				(Bit.SCREEN_WIDTH + ImageCreat.getWidth(imgName[0])) >> 1,
				(Bit.SCREEN_HEIGHT + ImageCreat.getHeight(imgName[0])) >> 1);
	}

	/**
	 * Hit area of the single button that drawKuang paints for tips and teacher boxes.
	 */
	public Clip getBtnClipTips() {
		return new Clip(((Bit.SCREEN_WIDTH - buttonWidth) >> 1), 502, buttonWidth, buttonHeight);
	}

	public Clip getBtnClipY() {
		return new Clip(388, 502, buttonWidth, buttonHeight);
	}

	public Clip getBtnClipN() {
		return new Clip(670, 502, buttonWidth, buttonHeight);
	}

	public void key(int keyCode) {
		byte msgType = getMsgType();
		// Tips falls through to teacher, so key 23 closes both. Reply and ZJPAY keep cmdID within
		// 0..1 using keys 21 and 22 and close on 4 or 7. Triple wraps cmdID through 0, 1, 2: key
		// 21 from 0 goes to 2, and key 22 from 2 goes to 0. Other types ignore keys.
		switch (msgType) {
		/** TYPE_TIPS */
		case TYPE_TIPS:

			/** TYPE_TEACHER */
		case TYPE_TEACHER:
			switch (keyCode) {
			case 23:

				close();
				break;
			default:
				break;
			}
			break;
		/** TYPE_REPLY */
		case TYPE_REPLY:
		case TYPE_ZJPAY:
			switch (keyCode) {
			case 21:
				if (getCmdID() > 0)
					setCmdID(getCmdID()-1);
				break;
			case 22:
				if (getCmdID() < 1)
					setCmdID(getCmdID()+1);
				break;
			case 4:
			case 7:
				close();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		case TYPE_TRIPLE:
			switch (keyCode){
			case 21:
				if (cmdID == 0) cmdID = 2;
				else cmdID--;
				break;
			case 22:
				if (cmdID == 2) cmdID = 0;
				else cmdID++;
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * The countdown is recomputed from whole elapsed seconds: t2 = 10 with 3.7 s since t1 gives 10
	 * - 3 = 7. Once time drops to 0 or below, the next call pins it at 0.
	 */
	public void run() {
		if (getTime() > 0) {
			int t3 = (int) ((System.currentTimeMillis() - t1) / 1000);
			setTime(t2 - t3);
		} else {
			setTime(0);
		}

	}

	/**
	 * Corner-type boxes keep their resources on close. Every other type frees them, so show(),
	 * which calls loadRes, must run again before the next draw.
	 */
	public void close() {
		setStrMsg("");
		setMsgEvent((byte) -1);
		setShow(false);
		setCmdID(0);
		if (getMsgType() != TYPE_CORNER) {
			free();
		}
	}

	/**
	 * Drops the item-row images and both nine-patches, and removes every imgName entry from
	 * ImageCreat.
	 */
	public void free() {
		if (itemImage != null)
		{
			itemImage = null;
		}
		img_x = null;
		img_num = null;
		for (int i = 0; i < imgName.length; i++)
			ImageCreat.removeImage(imgName[i]);

		np_buttonBgLose = null;
		np_buttonBgOn = null;

	}

	/**
	 * The countdown baseline is taken only if a time was set before this call. A corner box loads
	 * its resources but isShow is left unchanged.
	 */
	public void show() {
		loadRes();

		if (getMsgType() != TYPE_CORNER) {
			setShow(true);
		}

		if (getTime() > 0) {
			t1 = System.currentTimeMillis();
			t2 = getTime();
		}
	}

	public int getCmdID() {
		return cmdID;
	}

	public void setCmdID(int index) {
		this.cmdID = index;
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

	/**
	 * Rejoins the wrapped lines with no separators; a null line array gives an empty string.
	 */
	public String getStrMsg() {
		StringBuilder sb = new StringBuilder();
		if (msgInfo != null)
			for (int i = 0; i < msgInfo.length; i++)
				sb.append(msgInfo[i]);
		return sb.toString();
	}

	/**
	 * Tools.getStrByWidth wraps the text to 480 px (80 * 6) per line; close() passes an empty
	 * string.
	 */
	public void setStrMsg(String strMsg) {
		msgInfo = Tools.getStrByWidth(strMsg, 80 * 6, 36);
	}

	/**
	 * setNumber must have run first, because numberString starts as null. "" gives 0, "-1" gives
	 * 1, and any other value is parsed.
	 */
	public int getNumber() {
		return numberString.equals("") ? 0 : (numberString.equals("-1") ? 1
				: Integer.parseInt(numberString));
	}

	public String getNumberString() {
		return numberString.equals("-1") ? "1" : numberString;
	}

	/**
	 * The value is clamped only from above. With maxNum 5, setNumber(8) stores "5", while
	 * setNumber(-1) stores "-1".
	 */
	public void setNumber(int number) {
		numberString = ((number > getMaxNum()) ? getMaxNum() : number) + "";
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
	
	/**
	 * Start time of a TYPE_VANISH box in milliseconds. If neither setMsgv nor setOldTime sets it,
	 * draw compares against 0 and the box closes on its first frame.
	 */
	private long oldtime=0;
	public void setOldTime(long old){
		oldtime=old;
	}
	/**
	 * Loads the three images and the value for the reply box's item row. close() clears these
	 * images through free().
	 */
	public void setItemImage(String item_zj,String img_ex, String img_num, int value){
		this.itemImage = ImageCreat.createImage(item_zj);
		img_x = ImageCreat.createImage(img_ex);
		this.img_num = ImageCreat.createImage(img_num);
		this.value = value;
	}
}
