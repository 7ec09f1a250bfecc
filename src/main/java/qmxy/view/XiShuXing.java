/*
 * Shows one hero's current stats beside a rerolled set, lets the player pay gold to roll new extra
 * values for five stats, and then keep or discard them. The constructor reads the hero index and
 * calls init. init loads the images, builds the touch regions and enters the pre-roll view through
 * process_set. process_set is the one place that swaps touch listeners as viewState moves between
 * the pre-roll view, the confirm box, the not-enough-gold box and the post-roll view. Rolled
 * values wait in the tmp fields until do_替换原属性并保存 copies them into the hero, and draw_ tells the
 * drawing code whether a roll is pending.
 */
package qmxy.view;

import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class XiShuXing implements Father{

	private MainCanvas mc;		//主画布
	
	private BackView backView;
	private Msg msg;			//信息框
	/**
	 * Index into Rms.HERO. It is set in the constructor before init runs, because init and every
	 * draw method read Rms.HERO[heroIndex].
	 */
	private byte heroIndex;		//要洗属性的角色下标
	
	
	private RoundRect roundRect;		//圆角矩形
	private DCharacter dc_money;		//钱币
	private DCharacter dc_hero;			//角色
	
	//数字
	private Num number_large;
	//根骨
	private Num number_red;
	//力量 
	private Num number_blu;
	//道行
	private Num number_gre;
	//机敏
	private Num number_yel;
	//统帅
	private Num number_ora;
	
	
	//按钮
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private TouchClipListener tc_xiShuXing;		//洗属性
	private TouchClipListener tc_back;			//返回
	private TouchClipListener tc_msgY;			//信息框 --> 确定按钮
	private TouchClipListener tc_msgN;			//信息框-->　取消按钮
	private TouchClipListener tc_save;			//替换原属性并保存
	
	//结果
	private int  tmp力量;
	private int tmp根骨;
	private int tmp机敏;
	private int tmp道行;
	private int tmp统帅;
	
	/**
	 * True while no roll is pending. In that case the middle panel shows the zi_28 image instead
	 * of the tmp values, and do_替换原属性并保存 does nothing. do_洗一下 clears it. Entering VIEW_洗前 sets it
	 * again, which hides the tmp values without resetting them.
	 */
	private boolean draw_;
	/**
	 * The confirm text in process_set spells out the same amount, so change both together.
	 */
	private final int _价格 = 6000;
	
	//View==========================================================================
	
	private byte viewState;
	private final static byte  VIEW_洗前 = 0;	//显示洗属性前界面
	private final static byte  VIEW_ask洗 = 1;		//显示洗属性信息框
	private final static byte  VIEW_askShop = 2;	//显示钱不够  问是否去商店购买
	private final static byte  VIEW_洗后 = 3;		//显示洗属性后界面
	
	//Message========================================================================
	
	private final static byte MSG_askXI = 1;		//洗？
	private final static byte MSG_askSHOP = 2;		//去购买？
	
	private byte focusIndex;
	
	/**
	 * Set once a roll has been kept. goBack reports it to the canvas as "save" = "1".
	 */
	private boolean changed;
	
	/**
	 * 
	 * 
	 * @功能说明：构造方法
	 * @param mc
	 * @param parameter
	 */
	public XiShuXing(MainCanvas mc,HashMap<String,String> parameter){
		// Byte.parseByte throws NumberFormatException if "index" is missing or not a number in
		// byte range.
		heroIndex = Byte.parseByte(parameter.get("index"));
		this.mc = mc;
		
		
		init();
	}
	
	@Override
	public void process_set(byte _state) {
		// Any of the four states clears the listeners. removeAllTouchClipListener drops every
		// listener on the canvas, so the second switch must register all the buttons the new state
		// needs.
		switch (viewState) {
		//移除可点事件
		case VIEW_ask洗:
			mc.removeAllTouchClipListener();
			break;

		case VIEW_askShop:
			mc.removeAllTouchClipListener();
			break;
			
		case VIEW_洗后:
			mc.removeAllTouchClipListener();
			break;
			
		case VIEW_洗前:
			mc.removeAllTouchClipListener();
			break;

		default:
			break;
		}
		
		viewState = _state;
		
		//加载可点击按钮等
		switch (viewState) {
		
		case VIEW_ask洗:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			// tc_msgY and tc_msgN choose their action from viewState, not from the message id
			// passed here.
			msg.show("是否消耗6000铜钱洗属性?此武将会增加随机属性值。",  (byte) 2, MSG_askXI);
			break;

		case VIEW_askShop:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.setMsg("您的铜钱不足,是否前往商城购买?", (byte) 2, MSG_askSHOP);
			msg.show();
			break;
			
		case VIEW_洗后:
			mc.addTouchClipListener(tc_save);
			mc.addTouchClipListener(tc_back);
			break;
			
		case VIEW_洗前:
			draw_ = true;
			mc.addTouchClipListener(tc_xiShuXing);
			mc.addTouchClipListener(tc_back);
			break;
		default:
			break;
		}

	}

	@Override
	public void init() {
		//初始化变量
		tmp力量 = 0;
		tmp根骨 = 0;
		tmp机敏 = 0;
		tmp道行 = 0;
		tmp统帅 = 0;
		draw_ = true;
		changed = false;
		
		// viewState is set before the closing process_set call, so that call's first switch also
		// clears listeners left on the canvas by the previous view.
		viewState = VIEW_洗前;
		
		//添加图片
		for(byte i=17;i<=26;++i){
			ImageCreat.addImage("font/zi_" + i + ".png");
		}
		ImageCreat.addImage("font/zi_27.png");
		ImageCreat.addImage("font/zi_28.png");
		ImageCreat.addImage("font/zi_29.png");
		ImageCreat.addImage("font/zi_30.png");
		ImageCreat.addImage("font/zi_31.png");
		ImageCreat.addImage("font/zi_56.png");
		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("font/zi_3.png");
		ImageCreat.addImage("font/zi_32.png");
		ImageCreat.addImage("font/zi_35.png");
		//加载数字===============================================================================
		number_large = Num.makeDefault((byte) 0);
		number_red = Num.makeDefault((byte) 1);
		number_blu = Num.makeDefault((byte) 2);
		number_gre = Num.makeDefault((byte) 3);
		number_yel = Num.makeDefault((byte) 4);
		number_ora = Num.makeDefault((byte) 5);
		//加载圆角矩形==============================================================================
		roundRect = RoundRect.makeDefault((byte) 4);
		//加载 BACKVIEW=============================================================================
		backView = new BackView("title/biaoti_5.png");
		
		//加载钱币=================================================================================
		dc_money = new DCharacter("gui/tongqian.role", 10);
		
		//加载MSG===================================================================================
		msg = new Msg();
		
		//加载角色=================================================================================
		dc_hero = new DCharacter("iconic/pj" + Rms.HERO[heroIndex].getID() + ".role",11);
		
		//加载按钮
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		
		// Acts only in VIEW_洗后, where process_set also registers it.
		tc_save = new TouchClipListener(359, 638, 523, 80,new TouchClipAdapter(){

			@Override
			public boolean onReleased(int _x, int _y) {
				boolean result = false;
				if(viewState == VIEW_洗后){
					do_替换原属性并保存();
					result = true;
				}				
				return result;
			}

			@Override
			public boolean onDrag(int _x, int _y) {
				return false;
			}

			@Override
			public boolean onTouch(int _x, int _y) {
				return false;
			}
			
		});
		
		tc_xiShuXing = new TouchClipListener(504, 638, 232, 80,new TouchClipAdapter(){

			@Override
			public boolean onReleased(int _x, int _y) {
				boolean result = false;
				if(viewState == VIEW_洗前){
					process_set(VIEW_ask洗);
					result = true;
				}
				
				return result;
			}

			@Override
			public boolean onDrag(int _x, int _y) {
				return false;
			}

			@Override
			public boolean onTouch(int _x, int _y) {
				return false;
			}
			
		});
		
		tc_back = new TouchClipListener(900, 638, 236, 80, new TouchClipAdapter(){

			@Override
			public boolean onReleased(int _x, int _y) {
				// Always reports the release as handled. In VIEW_洗后 it returns to the pre-roll
				// view and drops the roll, whose price was already deducted and saved.
				boolean result = true;
				switch (viewState) {
				case VIEW_洗前:
					goBack();
					break;

				case VIEW_洗后:
					process_set(VIEW_洗前);
					break;
				default:
					break;
				}
				return result;
			}

			@Override
			public boolean onDrag(int _x, int _y) {
				return false;
			}

			@Override
			public boolean onTouch(int _x, int _y) {
				return false;
			}
			
		});
		
		// The box is closed first. Then VIEW_ask洗 pays and rolls, and VIEW_askShop calls
		// mc.process_set with state 3 and "shopIndex" = "2".
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),new TouchClipAdapter(){

			@Override
			public boolean onReleased(int _x, int _y) {
				boolean result = false;
				msg.close();
				switch (viewState) {
				case VIEW_ask洗:
					do_洗一下();
					result = true;
					break;

				case VIEW_askShop:
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("shopIndex", "2");
					//前往商城
					mc.process_set((byte) 3, map);
					result = true;
					break;
				default:
					break;
				}
				
				return result;
			}

			@Override
			public boolean onDrag(int _x, int _y) {
				return false;
			}

			@Override
			public boolean onTouch(int _x, int _y) {
				return false;
			}
			
		});
		
		// From either box, No returns to the pre-roll view, which restores its two buttons.
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),new TouchClipAdapter(){

			@Override
			public boolean onReleased(int _x, int _y) {
				boolean result = false;
				msg.close();
				switch (viewState) {
				case VIEW_ask洗:
					process_set(VIEW_洗前);
					result = true;
					break;

				case VIEW_askShop:
					process_set(VIEW_洗前);
					result = true;
					break;
				default:
					break;
				}
				
				return result;
			}

			@Override
			public boolean onDrag(int _x, int _y) {
				return false;
			}

			@Override
			public boolean onTouch(int _x, int _y) {
				return false;
			}
			
		});
		
		process_set(VIEW_洗前);
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {

	}

	@Override
	public void draw(Graphics g) {
		drawBackGround(g);
		
		draw当前(g);
		
		draw洗属性后(g);
		
		draw形象(g);
		
		// While a box is open the page buttons are not drawn. focusIndex, kept by run, tells the
		// box which of its buttons to highlight.
		if(msg.isShow()){
			msg.draw(g, focusIndex);
		}else{
			drawButton(g);
		}
		

	}

	private void drawButton(Graphics g){
		switch (viewState) {
		case VIEW_洗前:
			Tools.drawButton(g, tc_xiShuXing, "font/zi_32.png", np_buttonBgOn, np_buttonBgLose);
			break;
		case VIEW_洗后:
			Tools.drawButton(g, tc_save, "font/zi_35.png", np_buttonBgOn, np_buttonBgLose);
			break;
		default:
			break;
		}
		
		switch (viewState) {
		case VIEW_洗前:
			Tools.drawButton(g, tc_back, "font/zi_0.png", np_buttonBgOn, np_buttonBgLose);
			break;
		case VIEW_洗后:
			Tools.drawButton(g, tc_back, "font/zi_96.png", np_buttonBgOn, np_buttonBgLose);
			break;
		default:
			break;
		}
	}
	
	private void drawBackGround(Graphics g){
		backView.draw(g);
		//画钱币的钱和多少
		dc_money.paint(g, 856, 58);
		Tools.drawImage(g,"font/zi_56.png", 916, 58, 36);
		number_large.draw(g, 962, 58, Rms.getGold(), 36);
	}
	
	private void draw当前(Graphics g){
		roundRect.draw(g, 57, 114, 360, 514);
		
		Tools.drawImage(g,"font/zi_30.png", 54, 112, 20);
		
		
		// The rows are 40 px apart, so i = 0..4 gives y = 190, 230, 270, 310, 350. Labels zi_17 to
		// zi_21 line up with the 根骨, 力量, 道行, 机敏 and 统帅 number rows below.
		for(int i=0;i<5;++i){
			Tools.drawImage(g,"font/zi_" + (i+17) + ".png", 113, 190 + 40*i, 20);
			Tools.drawImage(g, "font/zi_27.png", 240, 190 + 40*i, 20);
		}
		
		for(int i=0;i<5;++i){
			Tools.drawImage(g,"font/zi_" + (i+22) + ".png", 113, 410 + 40*i, 20);
		}
		
		// For each row, the base value sits at x 196 and the current extra value at x 274.
		number_red.draw(g, 196, 190, Rms.HERO[heroIndex].get根骨());
		number_red.draw(g, 274, 190, Rms.HERO[heroIndex].getExtra根骨());
		
		number_blu.draw(g, 196, 230, Rms.HERO[heroIndex].get力量());
		number_blu.draw(g, 274, 230, Rms.HERO[heroIndex].getExtra力量());
		
		number_gre.draw(g, 196, 270, Rms.HERO[heroIndex].get道行());
		number_gre.draw(g, 274, 270, Rms.HERO[heroIndex].getExtra道行());
		
		number_yel.draw(g, 196, 310, Rms.HERO[heroIndex].get机敏());
		number_yel.draw(g, 274, 310, Rms.HERO[heroIndex].getExtra机敏());
		
		number_ora.draw(g, 196, 350, Rms.HERO[heroIndex].get统帅());
		number_ora.draw(g, 274, 350, Rms.HERO[heroIndex].getExtra统帅());
		
		number_red.draw(g, 196, 410, Rms.HERO[heroIndex].getFinal生命());
		
		number_blu.draw(g, 196, 450, Rms.HERO[heroIndex].getFinal攻击());

		number_gre.draw(g, 196, 490, Rms.HERO[heroIndex].getFinal法力值());

		number_yel.draw(g, 278, 530, Rms.HERO[heroIndex].getFinal闪避暴击());

		Tools.drawImage(g,"font/zi_29.png", 310, 530);

		number_ora.draw(g, 278, 580, Rms.HERO[heroIndex].getFinal额外带兵());
		
	}
	
	private void draw洗属性后(Graphics g){
		//画圆角矩形
		roundRect.draw(g, 434, 114, 362, 514);
		
		//画汉字
		Tools.drawImage(g,"font/zi_31.png", 432, 112, 20);
		
		
		for(int i=0;i<5;++i){
			Tools.drawImage(g,"font/zi_" + (i+17) + ".png", 492, 190 + 40*i, 20);
			Tools.drawImage(g, "font/zi_27.png", 619, 190 + 40*i, 20);
			// A placeholder in the result column until a roll exists.
			if(draw_){
				Tools.drawImage(g, "font/zi_28.png", 652, 190 + 40*i, 20);
			}
		}

		for(int i=0;i<5;++i){
			Tools.drawImage(g,"font/zi_" + (i+22) + ".png", 492, 410 + 40*i, 20);
		}
		//=================================================================================================================
		number_red.draw(g, 576, 190, Rms.HERO[heroIndex].get根骨());
		number_blu.draw(g, 576, 230, Rms.HERO[heroIndex].get力量());
		number_gre.draw(g, 576, 270, Rms.HERO[heroIndex].get道行());
		number_yel.draw(g, 576, 310, Rms.HERO[heroIndex].get机敏());
		number_ora.draw(g, 576, 350, Rms.HERO[heroIndex].get统帅());
		
		// Rolled values are shown only while a roll is pending. The derived stats below still come
		// from the hero's stored values and are not recomputed from tmp.
		if(!draw_){
			number_red.draw(g, 652, 190, tmp根骨);
			number_blu.draw(g, 652, 230, tmp力量);
			number_gre.draw(g, 652, 270, tmp道行);
			number_yel.draw(g, 652, 310, tmp机敏);
			number_ora.draw(g, 652, 350, tmp统帅);
		}
		
		//================================================================================================================
		number_red.draw(g, 576, 410, Rms.HERO[heroIndex].getFinal生命());
		
		number_blu.draw(g, 576, 450, Rms.HERO[heroIndex].getFinal攻击());

		number_gre.draw(g, 576, 490, Rms.HERO[heroIndex].getFinal法力值());

		number_yel.draw(g, 658, 530, Rms.HERO[heroIndex].getFinal闪避暴击());

		Tools.drawImage(g,"font/zi_29.png", 690, 530);

		number_ora.draw(g, 658, 580, Rms.HERO[heroIndex].getFinal额外带兵());
		
	}
	
	private void draw形象(Graphics g){
		//画圆角矩形
		roundRect.draw(g, 808, 114, 412, 514);
		
		//画形象
		dc_hero.paint(g, 1016, 458);
		
		//画名字
		Tools.drawString(g, Rms.HERO[heroIndex].get角色名(), 1016, 512,  Rms.HERO[heroIndex].getColor(), 96);
		
		//画星阶
		for(int i=0;i<5;++i){
			// 星阶 s fills the first s+1 of five stars. For example, 2 gives three ui_50 then two
			// ui_51, at x = 894 + 48i.
			Tools.drawImage(g, i<Rms.HERO[heroIndex].get星阶() +1 ? "gui/ui_50.png": "gui/ui_51.png", 884 + 48*i + 10, 543, 20);
		}
		
	}
	

	@Override
	public void run() {
		// Focus is tracked only while one of the two boxes is open.
		switch (viewState) {
		
		case VIEW_ask洗:
			setButtonFocus();
			break;

		case VIEW_askShop:
			setButtonFocus();
			break;
		}
	}

	@Override
	public void keyDown(int _keyCode) {
		switch (_keyCode) {
		//返回键
		case 4:
			goBack();
			break;

		default:
			break;
		}
	}

	@Override
	public void keyUp(int _keyCode) {

	}

	@Override
	public void goBack() {
		HashMap<String,String> bundle = new HashMap<String, String>();
		bundle.put("save", changed ? "1" : "0");
		mc.process_set((byte) 10, bundle);
	}
	
	private void setButtonFocus(){
		if(tc_msgY.onFocus()){
			focusIndex = 1;
		}else if(tc_msgN.onFocus()){
			focusIndex = 2;
		}else{
			focusIndex = 0;
		}
	}
	
	/**
	 * 
	 * @方法名：do_洗一下
	 * @功能说明：
	 * 			进行扣钱。修改临时属性值。
	 * 			将显示状态改成未显示。
	 */
	public void do_洗一下(){
		// Paying requires the gold to be at least the price. An exact 6000 is enough and leaves 0.
		if(Rms.getGold() >= _价格){
			Rms.changeGold(-_价格);
			// Marks a roll as pending before the values are drawn, so the result column switches
			// from placeholder to numbers.
			draw_ = false;
			tmp力量 = nextValue();
			tmp根骨 = nextValue();
			tmp机敏 = nextValue();
			tmp道行 = nextValue();
			tmp统帅 = nextValue();
			Mission.MissionEvent((byte) 20);
			// Saving here persists the deduction at once, so the gold is spent even if the roll is
			// later discarded.
			Rms.save();
			//显示洗后界面
			process_set(VIEW_洗后);
		}else{
			// Not enough gold opens the shop prompt instead. Nothing is deducted.
			process_set(VIEW_askShop);
		}
	}
	
	/**
	 * @方法名：do_替换原属性并保存
	 * @功能说明：
	 * 			将原属性替换成新属性
	 */
	public void do_替换原属性并保存(){
		// Runs only with a pending roll. Without this check, stale tmp values from an earlier
		// discarded roll could be written.
		if(draw_ == false){
			//替换原属性
			Rms.HERO[heroIndex].setExtra力量(tmp力量);
			Rms.HERO[heroIndex].setExtra根骨(tmp根骨);
			Rms.HERO[heroIndex].setExtra机敏(tmp机敏);
			Rms.HERO[heroIndex].setExtra道行(tmp道行);
			Rms.HERO[heroIndex].setExtra统帅(tmp统帅);		
		
			// Saving stores the new extras. The return to VIEW_洗前 then hides the column, so the
			// same roll can't be kept twice.
			changed = true;
			Rms.save();
			//显示洗属性前界面
			process_set(VIEW_洗前);
		}
	}
	
	/**
	 * @方法名：nextValue
	 * @功能说明：产生随机属性值
	 */
	private int nextValue(){
		// Percentages below 70 give band 0, 70 up to 90 band 1, 90 up to 97 band 2, and 97 or
		// above band 3.
		int p = Tools.getRandomPercentage();
		int c = 0;
		if(p < 70){
			c = 0;
		}else if(p<90){
			c = 1;
		}else if(p<97){
			c  = 2;
		}else{
			c = 3;
		}
		// Each band adds 25. For example, p = 92 picks band 2, so the result is 50 plus
		// Tools.getRandom(0, 25).
		return c*25 +  Tools.getRandom(0, 25);
	}
}
