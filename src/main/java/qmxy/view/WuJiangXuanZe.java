/*
 * A hero selection screen that draws the owned heroes as a grid of faces, with the focused hero's
 * portrait, race icon, stars, level, experience, attributes and skill beside it, plus a confirm
 * button and a back button. process_set swaps the touch listeners for each view state: it removes
 * the old state's listeners before adding the new state's, and processLock blocks button releases
 * while the swap runs. Confirming a hero whose recovery deadline is still in the future opens a
 * recovery dialog. In free mode that dialog clears the timer directly; otherwise it starts a
 * payment order through the waiting state and reports failure or cancel in a result dialog. On
 * success the chosen index goes into the shared bundle under "heroIndex" and the canvas switches
 * to view 1, while goBack switches to view 11.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.RectF;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.module.Bar;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.PayListener;
import mm.qmxy.net.UMeng;

public class WuJiangXuanZe implements Father{
	private static final byte STATE_NORMAL=0;
	private static final byte STATE_askRECOVERY=1;
	private static final byte STATE_WAITING=4;
	private static final byte STATE_SAYRESULT=5;
	
	/**
	 * Starts at Byte.MIN_VALUE so the constructor's first process_set call matches no exit case
	 * and removes nothing.
	 */
	private byte viewState=Byte.MIN_VALUE;
	
	/**
	 * True only while process_set runs; the bottom buttons ignore releases while it is set.
	 */
	private boolean processLock=false;
	
	private BackView backView;
	
	private RoundRect rr_leftBg;
	
	private Bitmap bitmap_zhongZu;
	private DCharacter dc_hero;
	private NinePatch np_buttonBgOn,np_buttonBgLose;
	private Num number_large,number_red,number_blu,number_gre,number_yel,number_ora;
	private String[] str_buttons;
	private Bar bar;
	private Msg msg;
	private DCharacter dc_money,dc_panTao;
	
	private byte heroIndex;
	private DCharacter dc_focus;
	private RoundRect[] rr_faceBg;
	private DCharacter[] dc_face;
	
	public MainCanvas mc;
	private HashMap<String, String> bundle;
	private byte msgFocusIndex;
	
	/**
	 * Each row holds the x and width of a bottom button (0 confirm, 1 back); y is fixed at 638 and
	 * height at 80, and drawButton centres the label at x+w/2, e.g. 594+214/2=701.
	 */
	private int[][] buttonXW={
			{594,214},{922,214},
	};
	private TouchClipListener[] tc_buttons,tc_face;
	private TouchClipListener tc_msgY,tc_msgN,tc_msgTips;
	
	public WuJiangXuanZe(MainCanvas mc,HashMap<String, String> bundle){
		this.mc=mc;
		this.bundle=bundle;
		init();
		initData();
		process_set(STATE_NORMAL);
	}
	
	@Override
	public void process_set(byte s) {
		processLock=true;
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_buttons);
			mc.removeTouchClipListener(tc_face);
			break;
		case STATE_askRECOVERY:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_WAITING:
			mc.loadView.free();
			break;
		case STATE_SAYRESULT:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		default:
			break;
		}
		viewState=s;
		switch (viewState) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_buttons);
			mc.addTouchClipListener(tc_face);
			break;
		case STATE_askRECOVERY:
			msg.show("", (byte) 2, viewState);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_WAITING:
			mc.loadView.init();
			break;
		case STATE_SAYRESULT:
			msg.show();
			mc.addTouchClipListener(tc_msgTips);
			break;
		default:
			break;
		}
		processLock=false;
	}

	@Override
	public void init() {
		str_buttons=new String[2];
		str_buttons[0]="font/zi_58.png";
		str_buttons[1]="font/zi_0.png";
		// Loads hero 0's portrait before anything else, so Rms.HERO must hold at least one hero
		// here.
		setFocus((byte) 0);
		
		backView=new BackView("title/biaoti_3.png");
		
		rr_leftBg=RoundRect.makeDefault(58, 109, 501, 536, (byte) 4);
		// One background per star tier; drawList indexes this array by get星阶(), so tiers must stay
		// in 0–4.
		rr_faceBg=new RoundRect[5];
		for(byte i=0;i<rr_faceBg.length;i++)
			rr_faceBg[i]=RoundRect.makeDefault(0, 0, 120, 120, (byte) (i+5));
		msg=new Msg();
		bar=Bar.makeDefault(330, 342);
		number_large=Num.makeDefault((byte) 0);
		number_red=Num.makeDefault((byte) 1);
		number_blu=Num.makeDefault((byte) 2);
		number_gre=Num.makeDefault((byte) 3);
		number_yel=Num.makeDefault((byte) 4);
		number_ora=Num.makeDefault((byte) 5);
		np_buttonBgOn=Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose=Tools.make9Patch("gui/an_0.9.png");
		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");
		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_41.png");
		ImageCreat.addImage("font/zi_29.png");
		for(int i=0;i<10;i++)
			ImageCreat.addImage("font/zi_"+(i+17)+".png");
		
		dc_money=new DCharacter("gui/tongqian.role", 10);
		
		dc_focus=new DCharacter("role/xuankuang.role", 1);
		dc_panTao=new DCharacter("gui/pantao.role", 10);
		
		// Face and touch arrays are sized once from the hero count at init. Hero i sits at column
		// i%5 and row i/5 on a 133 px pitch, e.g. hero 7 gives x=2*133+570=836, y=133+110=243.
		dc_face=new DCharacter[Rms.getExistHeroSize()];
		tc_face=new TouchClipListener[dc_face.length];
		for(byte i=0;i<dc_face.length;i++){
			dc_face[i]=new DCharacter("face/pt"+Rms.HERO[i].getID()+".role", 12);
			final byte index=i;
			// Touch and drag return true to claim the event; only the release moves the focus.
			tc_face[i]=new TouchClipListener(i%5*133+570, i/5*133+110, 120, 120, new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					return true;
				}
				@Override
				public boolean onReleased(int x, int y) {
					setFocus(index);
					return true;
				}
				@Override
				public boolean onDrag(int x, int y) {
					return true;
				}
			});
		}
		
		// Acts only in STATE_askRECOVERY and returns false in any other state, leaving the event
		// unhandled.
		tc_msgY=new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return msg.isShow();
			}
			@Override
			public boolean onReleased(int x, int y) {
				boolean handle=true;
				switch (viewState) {
				case STATE_askRECOVERY:
					// Free mode clears the timer and goes straight to view 1; otherwise the dialog
					// is closed before payment so the waiting screen shows alone.
					if(D.FREEMODE){
						recover();
						bundle.put("heroIndex", heroIndex+"");
						mc.process_setAndLoad((byte) 1, bundle);
					}else{
						msg.close();
						do_支付();
					}
					break;
				default:
					handle=false;
				}
				return handle;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return msg.isShow();
			}
		});
		// Closes the dialog and returns to the normal state only while the message is showing.
		tc_msgN=new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return msg.isShow();
			}
			@Override
			public boolean onReleased(int x, int y) {
				boolean handle=false;
				if(msg.isShow()){
					msg.close();
					process_set(STATE_NORMAL);
					handle=true;
				}
				return handle;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return msg.isShow();
			}
		});
		// onTouch returns false, yet every release still closes the result dialog and returns to
		// the normal state.
		tc_msgTips=new TouchClipListener(msg.getBtnClipTips(), new TouchClipAdapter() {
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
		
		tc_buttons=new TouchClipListener[str_buttons.length];
		for(byte i=0;i<tc_buttons.length;i++){
			ImageCreat.addImage(str_buttons[i]);
			final byte idx=i;
			tc_buttons[i]=new TouchClipListener(buttonXW[i][0], 638, buttonXW[i][1], 80, new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					return true;
				}
				@Override
				public boolean onReleased(int x, int y) {
					if(!processLock)
						switch (idx) {
						case 0:
							// The recovery time is an absolute millisecond deadline compared with
							// the wall clock, so a later value means the hero is still recovering.
							if(Rms.HERO[heroIndex].getRecoveryTime()>System.currentTimeMillis()){
								process_set(STATE_askRECOVERY);
							}else
								try {
									bundle.put("heroIndex", heroIndex+"");
									mc.process_setAndLoad((byte) 1, bundle);
								} catch (Exception e) {
									goBack();
								}
							break;
						case 1:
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
	}

	@Override
	public void initData() {
	}
	
	@Override
	public void free() {
		backView.free();
		backView=null;
	}

	@Override
	public void draw(Graphics g) {
		// Shared layers draw first and the state overlay last, so dialogs and the loading view
		// cover the grid and the details.
		backView.draw(g);
		drawItem(g);
		drawCurAttr(g);
		drawList(g);
		switch (viewState) {
		case STATE_NORMAL:
			drawFocus(g);
			drawButton(g);
			break;
		case STATE_askRECOVERY:
			if(msg.isShow()){
				msg.draw(g, msgFocusIndex);
				// The recovery text is drawn over the dialog only while it is showing; the
				// remaining time is printed after a literal "00:" prefix.
				Tools.drawString(g, "["+Rms.HERO[heroIndex].get角色名()+"]在上次战斗中重伤，", 420, 270, 20, 36, Color.WHITE);
				Tools.drawString(g, "疗伤时间00:"+Rms.HERO[heroIndex].getFormatRecoveryTime()+",", 420, 320, 20, 36, Color.WHITE);
				Tools.drawString(g, "是否购买疗伤圣药使其立即", 420, 370, 20, 36, Color.WHITE);
				Tools.drawString(g, "痊愈？疗伤圣药需花费2元。", 420, 420, 20, 36, Color.WHITE);
			}
			break;
		case STATE_WAITING:
			mc.loadView.draw(g);
			break;
		case STATE_SAYRESULT:
			if(msg.isShow()){
				msg.draw(g, msgFocusIndex);
			}
			break;
		default:
			break;
		}
	}
	
	private void drawItem(Graphics g){
		dc_panTao.paint(g, 116, 68);
		Tools.drawImage(g, "font/zi_56.png", 196, 65, 96);
		// Shows the count of item 3 beside the peach icon, and gold beside the coin.
		number_large.draw(g, 220, 65, Rms.getItem(3), 36);
		dc_money.paint(g, 860, 58);
		number_large.draw(g, 910, 60, Rms.getGold(), 36);
	}
	private void drawFocus(Graphics g){
		// Uses the same 133 px pitch as drawList. The 630/170 origin is the touch origin 570/110
		// plus 60, half of the 120 px touch region.
		dc_focus.paint(g, heroIndex%5*133+630, heroIndex/5*133+170);
	}
	private void drawCurAttr(Graphics g){
		rr_leftBg.draw(g);
			try {
				dc_hero.paint(g, 190, 368);
			} catch (Exception e) {}
			Tools.drawImage(g, bitmap_zhongZu,0,100);
		Tools.drawString(g, Rms.HERO[heroIndex].get角色名(), 424, 130, Rms.HERO[heroIndex].getColor(), 96);
		// The first get星阶()+1 slots use ui_50 and the rest ui_51, e.g. tier 2 gives three of the
		// first image and two of the second.
		for(int i=0;i<5;i++)
			Tools.drawImage(g, i<Rms.HERO[heroIndex].get星阶()+1?"gui/ui_50.png":"gui/ui_51.png", i*50+298, 184, 20);
		number_large.draw(g, 433,269, Rms.HERO[heroIndex].get等级(), 40);
		Tools.drawString(g, Rms.HERO[heroIndex].get当前经验()+"/"+Rms.HERO[heroIndex].get升级所需经验(), 416, 300, Color.WHITE, 96);
		Tools.drawImage(g, "font/zi_5.png",433,269,36);
		// Ten attribute labels in two columns of five: i/5 picks x 98 or 272, and i%5 steps y by
		// 40 from 390.
		for(int i=0;i<10;i++)
			Tools.drawImage(g, "font/zi_"+(i+17)+".png",i/5*174+98, i%5*40+390);
		number_red.draw(g, 176, 392, Rms.HERO[heroIndex].getFinal根骨IncludeBuff(), 20);
		number_red.draw(g, 352, 392, Rms.HERO[heroIndex].getFinal生命IncludeBuff(), 20);
		number_blu.draw(g, 176,432, Rms.HERO[heroIndex].getFinal力量IncludeBuff(), 20);
		number_blu.draw(g, 352,432, Rms.HERO[heroIndex].getFinal攻击IncludeBuff(), 20);
		number_gre.draw(g, 176,472, Rms.HERO[heroIndex].getFinal道行IncludeBuff(), 20);
		number_gre.draw(g, 352,472, Rms.HERO[heroIndex].getFinal法力值IncludeBuff(), 20);
		number_yel.draw(g, 176,512, Rms.HERO[heroIndex].getFinal机敏IncludeBuff(), 20);
		number_yel.draw(g, 434,512, Rms.HERO[heroIndex].getFinal闪避暴击IncludeBuff(), 20);
		Tools.drawImage(g, "font/zi_29.png", 466, 508, 20);
		number_ora.draw(g, 176,552, Rms.HERO[heroIndex].getFinal统帅IncludeBuff(), 20);
		number_ora.draw(g, 434,552, Rms.HERO[heroIndex].getFinal额外带兵IncludeBuff(), 20);
		Tools.drawImage(g, "font/zi_41.png", 98, 590);
		Tools.drawString(g, getSkillName(Rms.HERO[heroIndex].getID()), 172, 590, 20, 24, Color.WHITE);
		// The bar value is an integer percentage, e.g. 45 of 120 experience gives 45*100/120=37.
		bar.draw(g, 172, Rms.HERO[heroIndex].get当前经验()*100/Rms.HERO[heroIndex].get升级所需经验());
	}
	/**
	 * Maps hero IDs 1–27 to skill names; any other ID yields an empty string.
	 */
	private String getSkillName(int bossID){
		String s;
		switch (bossID) {
		case 1: s="三根毫毛";break;
		case 2: s="九齿钉耙";break;
		case 3: s="大浪淘沙";break;
		case 4: s="乾坤圈";break;
		case 5: s="哮天犬";break;
		case 6: s="石破天惊";break;
		case 7: s="幽冥鬼爪";break;
		case 8: s="虎啸山林";break;
		case 9: s="夜叉探海";break;
		case 10: s="行云布雨";break;
		case 11: s="腐尸毒";break;
		
		case 12: s="黄泉之息";break;
		case 13: s="六道轮回";break;
		case 14: s="移山镇海";break;
		case 15: s="玲珑塔";break;
		case 16: s="天罗地网";break;
		
		case 17: s="金光黄雾阵";break;
		case 18: s="羊脂玉净瓶";break;
		case 19: s="紫金红葫芦";break;
		case 20: s="三昧真火";break;
		case 21: s="芭蕉扇";break;
		
		case 22: s="法天象地";break;
		case 23: s="吞天噬地";break;
		case 24: s="地动山摇";break;
		case 25: s="风卷残云";break;
		case 26: s="横扫天下";break;
		case 27: s="天地同寿";break;
		default:
			s="";
			break;
		}
		return s;
	}
	private void drawList(Graphics g){
		long time=System.currentTimeMillis();
		// Loops over the current hero count, but faces exist only up to dc_face.length from init,
		// so heroes beyond that get just their tier background.
		for(int i=0;i<Rms.getExistHeroSize();i++){
			rr_faceBg[Rms.HERO[i].get星阶()].draw(g, i%5*133+630, i/5*133+170, 96);
			if(i<dc_face.length){
				dc_face[i].paint(g, i%5*133+630, i/5*133+226);
				// A hero whose deadline is still ahead gets a label and its remaining time drawn
				// over the face.
				if(Rms.HERO[i].getRecoveryTime()>time){
					Tools.drawString(g, "疗伤中", i%5*133+630, i/5*133+146, Color.WHITE, 24, true, Color.BLACK, 1);
					Tools.drawString(g, Rms.HERO[i].getFormatRecoveryTime(), i%5*133+630, i/5*133+186, Color.WHITE, 24, true, Color.BLACK, 1);
				}
			}
		}
	}
	private void drawButton(Graphics g){
		for(int i=0;i<str_buttons.length;i++){
			// The background follows the listener's focus: an_1 when focused, an_0 otherwise,
			// stretched over the touch rectangle.
			if(tc_buttons[i].onFocus())
				np_buttonBgOn.draw(g.getCanvas(), new RectF(tc_buttons[i].x, tc_buttons[i].y, tc_buttons[i].x+tc_buttons[i].w, tc_buttons[i].y+tc_buttons[i].h));
			else
				np_buttonBgLose.draw(g.getCanvas(), new RectF(tc_buttons[i].x, tc_buttons[i].y, tc_buttons[i].x+tc_buttons[i].w, tc_buttons[i].y+tc_buttons[i].h));
			Tools.drawImage(g, str_buttons[i], buttonXW[i][0]+buttonXW[i][1]/2, 678, 96);
		}
	}
	protected void do_支付() {
		// Enters the waiting state first so the load view shows while the order is pending.
		process_set(STATE_WAITING);
		
		MainMIDlet.getInstance().mmOrder("PAYCODE_PLACEHOLDER", new PayListener() {
			@Override
			public void onSuccess(String string) {
				onPaySuccess();
			}
			@Override
			public void onFailed(String string) {
				// Failure and cancel share the same message and result dialog.
				setMessage("订购失败!");
				process_set(STATE_SAYRESULT);
			}
			@Override
			public void onCancel(String string) {
				setMessage("订购失败!");
				process_set(STATE_SAYRESULT);
			}
		});
	}
	/**
	 * Clears the timer and sends analytics events only outside free mode, then proceeds to view 1
	 * with the hero index.
	 */
	protected void onPaySuccess() {
		recover();
		if(!D.FREEMODE){
			UMeng.event("s8");
			UMeng.pay(8);
			UMeng.use(8);
		}
		bundle.put("heroIndex", heroIndex+"");
		mc.process_setAndLoad((byte) 1, bundle);
	}

	private void setMessage(String string) {
        // Called from the payment callbacks while the state is still STATE_WAITING, so the message
        // is stored with that state before the switch to STATE_SAYRESULT.
        msg.setMsg(string, (byte)1, viewState);
	}
	
	@Override
	public void run() {
		switch (viewState) {
		case STATE_askRECOVERY:
			setButtonFocus();
			if(Rms.HERO[heroIndex].getRecoveryTime()<=System.currentTimeMillis()){
				msg.close();
				process_set(STATE_NORMAL);
			}
			break;
		case STATE_SAYRESULT:
			setButtonFocus();
			break;
		default:
			break;
		}
	}
	private void setButtonFocus() {
		// 1 marks the yes button, 2 the no button and 0 neither; msg.draw uses this index.
		if(tc_msgY.onFocus()){
			msgFocusIndex=1;
		}else if(tc_msgN.onFocus()){
			msgFocusIndex=2;
		}else{
			msgFocusIndex=0;
		}
	}
	
	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		// Key code 4 is Android's back key.
		case 4:
			goBack();
			break;
		default:
			break;
		}
	}
	private void recover() {
		Rms.HERO[heroIndex].setRecoveryTime(0L);
	}
	@Override
	public void keyUp(int keyCode) {
	}
	private void setFocus(byte index){
		// Race icons are indexed by get种族()-1, so race values must be 1–3.
		String[] res={"gui/ui_23.png","gui/ui_21.png","gui/ui_22.png"};
		this.heroIndex=index;
		// The previous portrait is released before the new hero's portrait is loaded.
		if(dc_hero!=null){
			dc_hero.remove();
			dc_hero=null;
		}
		dc_hero=new DCharacter("iconic/pj"+Rms.HERO[index].getID()+".role", 11);
		// The race icon is scaled to 100x90 and drawn at 0,100 in drawCurAttr.
		bitmap_zhongZu=Tools.scaleBitmap(Tools.creatBitmap(res[Rms.HERO[index].get种族()-1]),100,90);
	}
	@Override
	public void goBack() {
		mc.process_set((byte) 11, bundle);	
	}
}
