/*
 * Leaderboard screen: on creation it asks gameData for ranking data, shows a one-time tutorial
 * dialog and registers back, left and right touch buttons. draw() shows a loading or empty notice
 * until gameData.PASS_RankList is set, then up to eight rows starting at index, plus a page
 * counter. index changes only by 8, so it is always the first entry of the current page. page is
 * recomputed on each draw as the zero-based last page, and turnLeft and turnRight keep index
 * between 0 and page*8. The back button and keys 4 and 7 return the canvas to state 7.
 */
package qmxy.view;

import android.graphics.NinePatch;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Arrows;
import iptv.module.BackView;
import iptv.module.Fraction;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class RankList  implements Father{

	public int color = 0xFFFFFF;
	public int index = 0;
	/**
	 * While page is -1, turnRight cannot advance, because index/8 < page is false.
	 */
	public int page = -1;
	public MainCanvas mc;
	private BackView backView;
	private Arrows arrows;
	private Fraction fraction;

	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private TouchClipListener tc_back;
	private TouchClipListener tc_left;
	private TouchClipListener tc_right;

	private String mine;
	public static final int PAGE_NUM = 8;
	public RankList(MainCanvas mc, HashMap<String,String> bundle){
		this.mc = mc;
		init();
		initData();
		// The results are read later by draw from gameData's PASS_ fields.
		mc.gameData.See_send("0","1","30");
		// The step is stored as 1 after the first visit, so dialog 10 shows only once.
		if(Rms.getTEACHSTEP(7)==0){
			Rms.setTEACHSTEP(7,1);
			mc.dialog.showDialogWithStep(10);
		}
	}

	//资源初始化
	public void init(){
		backView = new BackView("title/biaoti_15.png");
		arrows = Arrows.makeLR(210, 646, 500, 646);
		arrows.setMove(true, true);
		fraction = Fraction.makeDefault(400,680);

		ImageCreat.addImage("font/zi_0.png");
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		tc_back = new TouchClipListener(976, 635,212,80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// Passes a null bundle, while the key path passes an empty map.
				mc.process_set((byte)7,null);
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});

		tc_left = new TouchClipListener(190, 638,149,81, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				turnLeft();
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});

		tc_right = new TouchClipListener(452, 638,149,81, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				turnRight();
				return false;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});

		mc.addTouchClipListener(tc_back);
		mc.addTouchClipListener(tc_left);
		mc.addTouchClipListener(tc_right);
	}

	//数据初始化
	public void initData(){


	}

	//释放内存
	public void free(){
		backView.free();
		arrows.free();
		backView = null;
		arrows = null;
		fraction.free();
		fraction = null;
	}

	//绘制
	public void draw(Graphics g){
		Tools.fillScreen(g, 0xff000000);
		backView.draw(g);
		drawButtonPaihang(g);
		drawRanklist(g);
		arrows.draw(g);
		// Shows current page over total: with 20 entries and index 8 this is 2 of 3.
		fraction.draw(g, index/8 + 1, page + 1, 96);
	}


	//绘制排行数据
	public void drawRanklist(Graphics g){
		drawMessage(g);
		drawMyMessage(g);
	}

	public void drawMessage(Graphics g){

		Tools.drawString(g, "排名", 150, 175, 0, 36,color); //排名
		Tools.drawString(g, "用户名", 400, 175, 0, 36,color); //用户名
		Tools.drawString(g, "分数", 900, 175, 0, 36,color); //分数
		if (Bit.NETTING)
		{
			Tools.drawString(g,"数据下载中...",Bit.SCREEN_WIDTH/2 - 100, 350, 20,40,color);
			return;
		}
		if (MainCanvas.getInstance().gameData.PASS_RankList == null)
		{
			Tools.drawString(g,"暂无排行",Bit.SCREEN_WIDTH/2 - 100, 350, 20,40,color);
			return;
		}

		// mine is built once, from the first data drawn; a value of "0" means no rank or no score
		// yet.
		if(mine == null)
		{
			mine = "我的排名:  ";
			if (mc.gameData.PASS_MyRankNo.equalsIgnoreCase("0"))
			{
				mine += "暂无排名";
			}
			else
			{
				mine += mc.gameData.PASS_MyRankNo;
			}

			mine += "   分数: ";
			if (mc.gameData.PASS_MyScore.equalsIgnoreCase("0"))
			{
				mine += "暂无得分";
			}
			else
			{
				mine += mc.gameData.PASS_MyScore;
			}

			D.pl(mine);
		}


		if (MainCanvas.getInstance().gameData.PASS_RankList != null
				&& MainCanvas.getInstance().gameData.PASS_RankList.length != 0)
		{

			// Page is the zero-based last page: 16 entries give page 1 and 20 entries give page 2.
			page = (MainCanvas.getInstance().gameData.PASS_RankList.length - 1) / PAGE_NUM;

			for(int i = 0; i< PAGE_NUM; i++)
			{
				// Rows stop at the list end and never pass entry 30. With 20 entries on the third
				// page (index 16), only ranks 17 to 20 are drawn.
				if(index+i<30&&index + i <= MainCanvas.getInstance().gameData.PASS_RankList.length-1){

					g.setColor(color);
					g.drawString(Integer.toString(i+1+index),  150, 240+ i*45,0);
					// Column 1 of an entry is shown as the masked user id, and column 3 as the
					// score.
					g.drawString(changeUserId(MainCanvas.getInstance().gameData.PASS_RankList[index+i][1]), 400,  240+ i*45,0);
					g.drawString(MainCanvas.getInstance().gameData.PASS_RankList[index+i][3],  900, 240+ i*45,0);
				}
			}
		}
		else
		{
			page = 0;
		}
	}
	/**
	 * Must run after drawMessage, which builds the cached mine string drawn here.
	 */
	public void drawMyMessage(Graphics g){
		if (MainCanvas.getInstance().gameData.PASS_RankList != null
				&& MainCanvas.getInstance().gameData.PASS_MyRankNo != null
				&& MainCanvas.getInstance().gameData.PASS_MyScore != null )
		{
			Tools.drawString(g, mine, 120, 110, 0, 36,color); //排名

			Tools.drawString(g, "", 120, 595, 20, 36,color);
		}
	}

	private void drawButtonPaihang(Graphics g) {
		if(tc_back.onFocus()){
			Tools.draw9Patch(g, np_buttonBgOn, tc_back);
		}else{
			Tools.draw9Patch(g, np_buttonBgLose, tc_back);
		}
		Tools.drawImage(g, "font/zi_0.png", tc_back.getCenterX(), tc_back.getCenterY(), 96);
	}

	//逻辑
	public void run(){
		arrows.run();
	}

	// 处理事件  抬起
	public void keyUp(int keyCode){

	}

	// 处理事件
	public void keyDown(int keyCode){
		switch (keyCode) {
		case 4:
		case 7:
			mc.process_set((byte)7,new HashMap<String, String>());
			break;


		default:
			break;
		}
	}

	/**
	 * Keeps the first and last four characters with one star per remaining character, so a
	 * 12-character id becomes its first 4, four stars, then its last 4. Ids under 4 characters
	 * come back unchanged because getAA returns an empty string for zero or negative counts.
	 */
	public String drawID(String id){
		int temp = id.length();
		String f = "";
		String f2 = "";
		if(id.length() >= 4){
			f = id.substring(0, 4);
			f2 = id.substring(temp - 4, temp);
		}else{
			f = id;
		}

		return f + getAA(temp - 8) + f2;
	}

	public String getAA(int value){
		String temp = "";

		if(value > 0){
			for (int i = 0; i < value; i++) {
				temp += "*";
			}
			return temp;
		}else{
			return temp;
		}
	}
	public void process_set(byte _state) {

	}

	public void goBack() {

	}

	/**
	 * Ids of 10 or more characters keep the first and last three with four stars between:
	 * "abcdefghij" gives "abc****hij". Shorter ids are returned as they are.
	 */
	public String changeUserId(String userid)
	{
		String s = "";

		if ( userid.length() >= 10 )
		{
			s += userid.substring( 0, 3 );
			s += "****";
			s += userid.substring( userid.length() - 3 );

			return s;
		}

		return userid;
	}

	private void turnLeft(){
		// Steps back only when not on the first page, so index stays 0 or more.
		if(index>=8){
			index -= 8;
		}
	}

	private void turnRight(){
		if(MainCanvas.getInstance().gameData.PASS_RankList==null) return;
		// Either branch advances one page while index is before the last page. With 20 entries
		// page is 2, so index goes 0, 8, 16 and then stops.
		if(MainCanvas.getInstance().gameData.PASS_RankList.length%8==0){
			if(index/8 < page){
				index += 8;
			}
		}else{
			if(index/8 < page){
				index += 8;
			}
		}
	}
}
