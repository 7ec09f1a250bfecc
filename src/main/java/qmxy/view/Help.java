/*
 * Shows a four-page help screen, with page indices 0 to 3, and a back button. The page changes
 * from key codes 21 and 22 or from the left and right touch areas. Each change calls
 * arrows.setMove, so each arrow is enabled only when a page exists in its direction. init
 * registers three touch listeners with the canvas, and free removes the same three instances. draw
 * paints the background, the arrows, the page counter and the back button, then the text of the
 * current page.
 */
package qmxy.view;

import android.graphics.NinePatch;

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

/**
 * 游戏 --> 帮助
 *
 */
public class Help implements Father {

	private BackView backView;// 背景框
	private Fraction fraction;// 分数
	/**
	 * Stays within 0..3, starting at 0 through the field default; draw has one case for each of
	 * these values.
	 */
	private int page; // 帮助说明页数

	private Arrows arrows; // 箭头指示
	
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	
	//点触区域
	private TouchClipListener tc_back; //返回按钮
	private TouchClipListener tc_left;
	private TouchClipListener tc_right;
	
	public MainCanvas mc;
	
	public Help(MainCanvas _mc, HashMap<String, String> map){
		mc = _mc;
		
		init();
		initData();
	}
	
	@Override
	public void init() {
		
		backView = new BackView( "title/biaoti_0.png");
		arrows = Arrows.makeLR(220, 644, 476, 644);
		// init runs from the constructor before any page change, so page is 0 here and the arrows
		// start with left disabled and right enabled.
		arrows.setMove(page > 0, page < 3);
		fraction = Fraction.makeDefault(388, 676);
		//返回
		ImageCreat.addImage("gui/an_0.png");//背景框
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		// The back area is 212 by 80 at (976, 635), and only a release calls goBack; touch and
		// drag just report the event as handled.
		tc_back = new TouchClipListener( 976, 635, 212, 80, new TouchClipAdapter(){
			@Override
			public boolean onTouch(int _x, int _y) {
				return true;
			}

			@Override
			public boolean onReleased(int _x, int _y) {
				goBack();
				return true;
			}
			
			@Override
			public boolean onDrag(int _x, int _y) {
				return true;
			}
		} );
		tc_left = new TouchClipListener( 190, 638, 149, 81, new TouchClipAdapter(){

			@Override
			public boolean onTouch(int _x, int _y) {
				return true;
			}

			@Override
			public boolean onReleased(int _x, int _y) {
				turnLeft();
				return true;
			}
			
			@Override
			public boolean onDrag(int _x, int _y) {
				return true;
			}
				
		} );
		// Unlike the other two areas, this one returns false from onDrag.
		tc_right = new TouchClipListener( 452, 638, 149, 81, new TouchClipAdapter(){

			@Override
			public boolean onTouch(int _x, int _y) {
				return true;
			}

			@Override
			public boolean onReleased(int _x, int _y) {
				turnRight();
				return true;
			}
			
			@Override
			public boolean onDrag(int _x, int _y) {
				return false;
			}
				
		} );
		// free removes these same instances, so init and free must be called in pairs.
		mc.addTouchClipListener(tc_back);
		mc.addTouchClipListener(tc_left);
		mc.addTouchClipListener(tc_right);
	}
	
	
	@Override
	public void initData() {
		
	}

	@Override
	public void free() {
		backView.free();
		arrows.free();
		backView = null;
		arrows = null;
		fraction.free();
		fraction = null;
		mc.removeTouchClipListener(tc_back);
		mc.removeTouchClipListener(tc_left);
		mc.removeTouchClipListener(tc_right);
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		arrows.draw(g);
		// The counter is one-based out of four, so page 2 shows 3 of 4.
		fraction.draw(g, page + 1, 4, 96);
		drawButton(g);
		
		switch(page){ // 滑动页码
		case 0:
			Tools.drawString(g, 
					"《悟空寻师记》为一款集轻松、搞笑、休闲为一体的策略养成游戏。" +
					"本作是以西游记为背景，玩家在游戏中要建设自己的主城，" +
					"通过武将养成和兵种的养成不断提高自己的实力，" +
					"在关卡中玩家需要打败游戏中的各路神仙妖怪，找回唐僧。" +
					"\n\n游戏背景：\n" +
					"故事发生在师徒四人西天取经回来之后。王母娘娘在天庭举办最新一届蟠桃盛会，" +
					"八戒收到了蟠桃会的消息，本想拉着孙悟空一起去，" +
					"没想到这时候唐僧又躲起来跟他们玩捉迷藏，" +
					"悟空是继续去蟠桃会还是到处去找师父呢。。。", 
					100, 100, 1100, 44, color, 36, storke, sColor);
			break;
		case 1:
			Tools.drawString(g, 
					"主城介绍：\n" +
					"玩家主城里共有5个主要功能。\n" +
					"1，  武将营：在这里可以查看自己的武将，进行武将的升级、强化、融合。\n" +
					"2，  兵营：在这里可以查看自己的小兵，进行小兵升级的操作。\n" +
					"3，  豪杰馆：在这里可以宴请各方豪杰，刷新武将。\n" +
					"4，  神秘商人：花钱购买道具的地方。\n" +
					"5，  多包阁：法宝系统。\n" +
					"\n还有 “出征”、 “任务”、“声音开关”3个选择按钮。", 
					100, 100, 1000, 44, color, 36, storke, sColor);
			break;
		case 2:
			Tools.drawString(g, 
					"种族相克： \n" +
					"鬼克仙、仙克妖、妖克鬼\n玩家出战武将是哪个族，玩家兵种就是哪个族的属性。\n" +
					"此克制关系适用于兵与兵之间，兵与将之间，将与将之间。\n\n" +
					"武将融合：\n" +
					"在武将大营里玩家可以用武将融合的方式打造自己的最强武将！玩家需要牺牲掉一个已有的武将融合给自己心仪的武将，诞生的新武将属性将更加优秀！\n" +
					"在主城的豪杰馆里可以不断的宴请各方豪杰，获得不同的武将喔~", 
					100, 100, 1000, 44, color, 36, storke, sColor);
			break;
		case 3:
			Tools.drawString(g, 
					"游戏名称：悟空寻师记\n" +
					"版本号：1.0\n" +
					"游戏类型：角色扮演类", 
					100, 100, 1000, 44, color, 36, storke, sColor);
			break;
		}
	}

	/**
	 * These three fields are passed unchanged to every page's drawString call.
	 */
	int color = -1;
	int sColor = -1;
	boolean storke = false;
	
	private void drawButton(Graphics g){
		
		// The label image is centred on the back touch area so that it lines up with the
		// nine-patch drawn to that area's bounds.
		int x = tc_back.getCenterX();
		int y = tc_back.getCenterY();
		
		// The focused area uses the an_1 nine-patch and the unfocused one uses an_0.
		if(tc_back.onFocus()){
			Tools.draw9Patch(g, np_buttonBgOn, tc_back);
		}else{
			Tools.draw9Patch(g, np_buttonBgLose, tc_back);
		}

		Tools.drawImage(g, "font/zi_0.png", x, y, 96);
	}

	@Override
	public void run() {
		// Advances the arrow animation on each tick.
		arrows.run();
	}

	@Override
	public void keyDown(int _key) {
		switch(_key){
		case 22:
			turnRight();
			break;
		case 21:
			turnLeft();
			break;
			
		case 4:
			goBack();
			break;
		}
	}
	
	/**
	 * 向左翻页
	 */
	private void turnLeft(){
		// On page 0 this does nothing; from page 1 it goes to 0 and calls setMove(false, true),
		// which disables the left arrow.
		if(page > 0){
			page--;
			arrows.setMove(page > 0, page < 3);
		}
	}
	
	/**
	 * 向右翻页
	 */
	private void turnRight(){
		// On page 3 this does nothing; from page 2 it goes to 3 and calls setMove(true, false).
		if(page < 3){
			page++;
			arrows.setMove(page > 0, page < 3);
		}
	}
	
	@Override
	public void keyUp(int _key) {
		
	}

	@Override
	public void process_set(byte _state) {
		
	}
	
	@Override
	public void goBack() {
		// Always switches to state 7 with no parameters, whatever screen was shown before.
		mc.process_set((byte) 7, new HashMap<String, String>());
	}

}
