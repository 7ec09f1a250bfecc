/*
 * Shows the soldier-upgrade screen: one column per soldier type with level, experience bar and
 * derived HP and attack, and lets the player spend gold to add experience to an unlocked type. A
 * state change is requested through nextState and applied on the next run, where process_set first
 * undoes the old state's setup (removing listeners or freeing the loading view) and then prepares
 * the new state. An upgrade goes from a column tap to a confirm message; do_upgrade then either
 * deducts the cost and enters the looping state, where runAddExp feeds experience frame by frame,
 * or switches to the no-gold prompt. Soldier stats combine XML data read in init with
 * passive-skill percentages built by initSkillCount.
 */
package qmxy.view;

import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.data.SoldierData;
import iptv.data.XmlData;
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
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

/**
 * 兵营View
 *
 */
public class BingYing implements Father {
	public static final byte STATE_NORMAL=0,STATE_ASKUPGRADE=1,STATE_SAYNOGOLD=2,STATE_LOOPING=3,STATE_SAYMISSION=4;
	/**
	 * Starts at -128, which matches no state, so the first run differs from nextIndex (0) and
	 * enters STATE_NORMAL through process_set with nothing to tear down.
	 */
	private byte viewState=-128;
	
	private NinePatch np_buttonBgOn,np_buttonBgLose;
	public MainCanvas mc;
	private DCharacter dc_money;
	private Num number_red,number_blue,number_yellow;
	private Bar bar;
	private Msg msg;
	/**
	 * y_offset bobs between -8 and 8 in steps of yspeed, and only the upgrade arrow image in
	 * drawList uses it.
	 */
	private byte yspeed=2,y_offset;
	private BackView backView;
	private RoundRect roundRect;
	
	/**
	 * Gold deducted per upgrade, also quoted in the confirm text.
	 */
	private final int _花费金币=6000;
	private final int _增加经验=1000;
	/**
	 * Experience added per frame while looping; adding 1000 takes 34 frames, 33 of 30 and a last
	 * one of 10.
	 */
	private final int _经验增加速度=30;
	/**
	 * Percent bonuses per soldier type, indexed like the soldier levels and filled from passive
	 * skills in initSkillCount.
	 */
	private int[] skillRatio_Atk,skillRatio_Hp;
	private SoldierData[] soldierdatas;

	public BingYing(MainCanvas mc,HashMap<String,String> bundle) {
		this.mc=mc;
		init();
		initData();
		// Runs after init, so msg already exists; viewState is still -128 here because the state
		// switch only happens in run.
		msg.show("", (byte) 0, viewState);
	}

	/**
	 * Called from run when a new state is pending; the first switch undoes what the current state
	 * set up, the second prepares the new one.
	 */
	public void process_set(byte _state) {
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeAllTouchClipListener();
			break;
		case STATE_ASKUPGRADE:
			mc.removeAllTouchClipListener();
			break;
		case STATE_SAYNOGOLD:
			mc.removeAllTouchClipListener();
			break;
		// The looping state added no listeners, so only the loading view it started is released.
		case STATE_LOOPING:
			MainCanvas.getInstance().loadView.free();
			break;
		case STATE_SAYMISSION:
			mc.removeAllTouchClipListener();
			break;
		}
		viewState=_state;
		switch (viewState) {
		case STATE_NORMAL:
			// tc_upgrade has entries only for types unlocked when the view was built; locked slots
			// stay null.
			mc.addTouchClipListener(tc_buttons);
			mc.addTouchClipListener(tc_upgrade);
			break;
		case STATE_ASKUPGRADE:
			msg.show("是否消耗"+_花费金币+"铜钱提升"+soldName[soldIndex]+_增加经验+"经验值?", (byte) 2, (byte) 1);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_SAYNOGOLD:
			msg.show("铜钱不足，是否去商城购买？", (byte) 2, (byte) 2);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_LOOPING:
			MainCanvas.getInstance().loadView.init();
			// No touch listeners are added here, so taps do nothing until runAddExp finishes and
			// requests STATE_NORMAL.
			expLoop=_增加经验;
			break;
		case STATE_SAYMISSION:
			msg.show("", (byte) 1, (byte) 4);
			mc.addTouchClipListener(tc_msgTips);
			//触发支线任务
			Mission.addMission((byte) 13);
			break;
		}
	}

	public void init() {
		soldIndex=0;
		backView=new BackView("title/biaoti_7.png");
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_6.png");
		ImageCreat.addImage("font/zi_22.png");
		ImageCreat.addImage("font/zi_23.png");
		np_buttonBgOn=Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose=Tools.make9Patch("gui/an_0.9.png");
		
		for(int i=0;i<Rms.getSoldierLevelLength();i++){
			ImageCreat.addImage("iconic/bing"+(i+1)+".png");
			ImageCreat.addImage("font/zi_"+(i+7)+".png");
		}
		// Grey locked icons are preloaded only for files 3 to 5, that is type indexes 2 to 4.
		for(int i=3;i<=5;i++){
			ImageCreat.addImage("iconic/bing"+i+"_y.png");
		}
		number_red=new Num("font/n_0.png");
		number_blue=new Num("font/n_1.png");
		number_yellow = new Num("font/zi_4.png");
		bar=Bar.makeDefault(0, 364);
		msg=new Msg();
		ImageCreat.addImage("gui/ui_31.png");
		dc_money = new DCharacter("gui/tongqian.role", 10);
		roundRect=new RoundRect((byte) 3, 0, 0, 214, 387);
		
		// The first getSoldierLevelLength entries of the XML list are stored in soldierdatas
		// before the shared list is cleared, so stats are read from this array afterwards.
		XmlData.readSoldierData();
		soldierdatas=new SoldierData[Rms.getSoldierLevelLength()];
		for(int i=0;i<soldierdatas.length;i++){
			soldierdatas[i]=XmlData.soldierData.elementAt(i);
		}

		// If any type is still locked, the lock text images are loaded, and the loop stops at the
		// first locked type so they load only once.
		for(int i=0;i<Rms.getSoldierLevelLength();i++){
			if(Rms.getSoldierLevel(i)<=0){
				ImageCreat.addImage("font/zi_12.png");
				ImageCreat.addImage("font/zi_13.png");
				for(int j=0;j<Rms.getSoldierLevelLength();j++){
					ImageCreat.addImage("font/zi_"+(j+12)+".png");
				}
				break;
			}
		}
		XmlData.clearSoldierData();
		
		// Needs msg, created above; since unlock status is read only here, the set of tappable
		// columns is fixed when the view is built.
		initTouchClipListener();
		nextState(STATE_NORMAL);
		// Tutorial step 2 runs once: it is marked done before dialog step 5 is shown.
		if(Rms.getTEACHSTEP(2)==0){
			Rms.setTEACHSTEP(2, 1);
			mc.dialog.showDialogWithStep(5);
		}
		initSkillCount();
	}
	/**
	 * For each soldier type 0 to 4, scans that type's passive-skill flags and adds a fixed percent
	 * for certain non-zero slots. Type 0 gets +5 HP (slot 0), +10 attack (slot 2) and +30 HP (slot
	 * 3). Type 3 gets +5 HP (slot 0), +10 attack (slot 1) and +20 attack (slot 3). Types 1, 2 and
	 * 4 get +5 HP (slot 0) and +10 attack (slot 2). Other slots add nothing.
	 */
	private void initSkillCount(){
		skillRatio_Atk=new int[Rms.getSoldierLevelLength()];
		skillRatio_Hp=new int[Rms.getSoldierLevelLength()];
		for(int i=0;i<skillRatio_Atk.length;i++){
			skillRatio_Atk[i]=0;
		}
		for(int i=0;i<skillRatio_Hp.length;i++){
			skillRatio_Hp[i]=0;
		}
		for(int i=0;i<Rms.getBeiDongLength(0);i++){
			if(Rms.getBeiDong(0, i)!=0){
				switch (i) {
				case 0:
					skillRatio_Hp[0]+=5;
					break;
				case 2:
					skillRatio_Atk[0]+=10;
					break;
				case 3:
					skillRatio_Hp[0]+=30;
					break;
				}
			}
		}
		for(int i=0;i<Rms.getBeiDongLength(1);i++){
			if(Rms.getBeiDong(1, i)!=0){
				switch (i) {
				case 0:
					skillRatio_Hp[1]+=5;
					break;
				case 2:
					skillRatio_Atk[1]+=10;
					break;
				}
			}
		}
		for(int i=0;i<Rms.getBeiDongLength(2);i++){
			if(Rms.getBeiDong(2, i)!=0){
				switch (i) {
				case 0:
					skillRatio_Hp[2]+=5;
					break;
				case 2:
					skillRatio_Atk[2]+=10;
					break;
				}
			}
		}
		for(int i=0;i<Rms.getBeiDongLength(3);i++){
			if(Rms.getBeiDong(3, i)!=0){
				switch (i) {
				case 0:
					skillRatio_Hp[3]+=5;
					break;
				case 1:
					skillRatio_Atk[3]+=10;
					break;
				case 3:
					skillRatio_Atk[3]+=20;
					break;
				}
			}
		}
		for(int i=0;i<Rms.getBeiDongLength(4);i++){
			if(Rms.getBeiDong(4, i)!=0){
				switch (i) {
				case 0:
					skillRatio_Hp[4]+=5;
					break;
				case 2:
					skillRatio_Atk[4]+=10;
					break;
				}
			}
		}
	}
	public void initData() {

	}
	public void free() {
		backView.free();
		backView=null;
	}
	public void draw(Graphics g) {
		backView.draw(g);
		drawItem(g);
		drawList(g);
		// Message drawing checks msg.isShow, so once a yes/no tap closes the box it stops drawing
		// even before the state change is applied on the next run.
		switch (viewState) {
		case STATE_NORMAL:
			drawButton(g);
			break;
		case STATE_ASKUPGRADE:
			if(msg.isShow())msg.draw(g, focusIndex);
			break;
		case STATE_SAYNOGOLD:
			if(msg.isShow())msg.draw(g, focusIndex);
			break;
		case STATE_LOOPING:
			MainCanvas.getInstance().loadView.draw(g);
			break;
		case STATE_SAYMISSION:
			if(msg.isShow()){
				msg.draw(g, focusIndex);
				drawMissionString(g);
			}
			break;
		}

	}
	private void drawMissionString(Graphics g){
		Tools.drawString(g, "触发支线任务，", 400, 250, -1, 40, false, 0);
		Tools.drawString(g, "小兵升级",  680, 250, 0xFFff0000, 40, true, -1);
		Tools.drawString(g, "使用铜钱为任意兵种增加",  400, 300, -1, 40, false, 0);
		Tools.drawString(g, "1000经验。",  400, 350, -1, 40, false, 0);
		Tools.drawString(g, "完成此任务奖励：孙悟空等",  400, 400, 0xFF00ffff, 40, false, 0);
		Tools.drawString(g, "级+1",  400, 450, 0xFF00ffff, 40, false, 0);
	};
	private String[] soldName={"步兵","弓兵","骑兵","术士","巨猿"};
	private void drawItem(Graphics g){
		dc_money.paint(g, 844, 58);
		number_yellow.draw(g, 948, 45, Rms.getGold());
	}
	/**
	 * Columns are 214 wide at a 232 pitch from x 68, so column i starts at 68+232*i, for example
	 * 532 for i=2.
	 */
	private void drawList(Graphics g) {
		for(int i=0;i<Rms.getSoldierLevelLength();i++){

			roundRect.draw(g, 68+i*232, 124, 214, 386);
			if(已开启(i)){
				roundRect.draw(g, 68+i*232, 528, 214, 86);
				Tools.drawImage(g, "iconic/bing"+(i+1)+".png", 167+i*232, 312, 66);
				Tools.drawImage(g, "font/zi_5.png", 184+i*232, 340, 36);
				number_yellow.draw(g, 184+i*232, 340, Rms.getSoldierLevel(i),40);
				Tools.drawImage(g, "font/zi_22.png", 92+i*232, 422);
				Tools.drawImage(g, "font/zi_23.png", 92+i*232, 458);
				// Fill percent uses integer division: exp 450 of a need of 1000 gives 45.
				bar.draw(g, 89+i*232, 364, 172, Rms.getSoldierExp(i)*100/Rms.getNeedExp(i));
				Tools.drawString(g, Rms.getSoldierExp(i)+"/"+Rms.getNeedExp(i), 176+i*232, 384, 0xff000000, 96);
				number_red.draw(g, 180+i*232, 424,getFinalHP(i));
				number_blue.draw(g, 180+i*232, 460,getFinalAtk(i));

				// The upgrade arrow moves vertically by y_offset, while its label stays fixed.
				Tools.drawImage(g, "gui/ui_31.png", 238+i*232, 570+y_offset, 96);
				Tools.drawImage(g, "font/zi_6.png", 149+i*232, 570, 96);
			}else{
				Tools.drawImage(g, "iconic/bing"+(i+1)+"_y.png", 167+i*232, 312, 66);
				Tools.drawImage(g, "font/zi_12.png", 176+i*232, 360, 96);
				Tools.drawImage(g, "font/zi_"+(i+12)+".png", 176+i*232, 414, 96);
				Tools.drawImage(g, "font/zi_13.png", 176+i*232, 464, 96);
			}
			Tools.drawImage(g, "font/zi_"+(i+7)+".png", 238+i*232, 124);
		}
	}
	/**
	 * A type counts as unlocked once its stored level is above 0.
	 */
	private boolean 已开启(int i){
		return Rms.getSoldierLevel(i)>0;
	}
	private int getAtk(int index){
		// Integer arithmetic: get力量 of 10 at level 3 gives (10+30/10)*2+50 = 76.
		return ((soldierdatas[index].get力量()+soldierdatas[index].get力量()*Rms.getSoldierLevel(index)/10)*2+50);
	}
	private int getHP(int index){
		// Same shape as attack: get根骨 of 10 at level 3 gives (10+3)*20+100 = 360.
		return (soldierdatas[index].get根骨()+soldierdatas[index].get根骨()*Rms.getSoldierLevel(index)/10)*20+100;
	}
	private int getFinalHP(int index){
		int _origin=getHP(index);
		// The skill percent is added with truncation: base 360 with 5 percent gives 360+1800/100 =
		// 378.
		return _origin+skillRatio_Hp[index]*_origin/100;
	}
	private int getFinalAtk(int index){
		int _origin=getAtk(index);
		// Base attack 76 with 10 percent gives 76+760/100 = 83.
		return _origin+skillRatio_Atk[index]*_origin/100;
	}
	private void drawButton(Graphics g){
		Tools.drawButtons(g, tc_buttons, str_buttonRes, np_buttonBgOn, np_buttonBgLose);
	}
	public void run() {
		// A state requested by nextState is applied first, then nextIndex is set back to viewState
		// so the change happens only once.
		if(nextIndex!=viewState){
			process_set(nextIndex);
			nextIndex=viewState;
		}
		offsetRun();
		switch (viewState) {
		case STATE_NORMAL:

			break;
		case STATE_ASKUPGRADE:
			setButtonFocus();
			break;
		case STATE_SAYNOGOLD:
			setButtonFocus();
			break;
		case STATE_LOOPING:
			runAddExp(soldIndex);
			break;
		case STATE_SAYMISSION:
			setButtonFocus();
			break;
		}
	}
	/**
	 * From 0 with speed 2 the offset goes 2, 4, 6, 8, reverses at 8, runs down to -8 and reverses
	 * again.
	 */
	private void offsetRun() {
		y_offset += yspeed;
		if (Math.abs(y_offset) >= 8) {
			yspeed = (byte) -yspeed;
		}
	}
	/**
	 * focusIndex 1 means the yes button has focus, 2 the no button and 0 neither; draw passes it
	 * to msg.draw.
	 */
	private void setButtonFocus(){
		if(tc_msgY.onFocus()){
			focusIndex=1;
		}else if(tc_msgN.onFocus()){
			focusIndex=2;
		}else{
			focusIndex=0;
		}
	}
	public void keyDown(int keyCode) {
		normalKey(keyCode);
	}
	public void keyUp(int keyCode) {

	}
	private void normalKey(int keyCode){
		switch (keyCode) {
		// Key code 4 is the Android back key, handled like the exit button.
		case 4:
			goBack();
			break;
		}
	}

	private byte nextIndex=0;
	private int expLoop=0;
	/**
	 * Adds at most _经验增加速度 experience this frame, clamped to what is left in expLoop, then turns
	 * overflow into levels: each time exp reaches the need, the need is subtracted, the level
	 * rises by one, mission 13 gets an event and a level-up effect plays over the column. The
	 * while loop allows several level-ups in one step. When expLoop reaches 0 the data is saved
	 * and the view returns to normal.
	 */
	private void runAddExp(byte index){
		int length=_经验增加速度;
		if(length>=expLoop){
			length=expLoop;
			expLoop=0;
		}else{
			expLoop-=length;
		}
		Rms.changeSoldierExp(index, length);
		while(Rms.getSoldierExp(index)>=Rms.getNeedExp(index)){
			Rms.changeSoldierExp(index, -Rms.getNeedExp(index));
			Rms.changeSoldierLevel(index, 1);
			Mission.MissionEvent((byte) 13);
			mc.uiEffect.addEffect(167+index*232, 440, (byte) 4, "skill/level_up.role");
		}
		if(expLoop<=0){
			Rms.save();
			nextState(STATE_NORMAL);
		}
	}
	
	public void nextState(byte index){
		// Only records the target state; run applies it on its next call.
		nextIndex=index;
	}
	
	private byte focusIndex;
	private void do_upgrade(){
		// Gold is checked and deducted up front, and the full experience is then granted over the
		// looping frames.
		if(Rms.getGold()>=_花费金币){
			Rms.changeGold(-_花费金币);
			nextState(STATE_LOOPING);
		}else{
			nextState(STATE_SAYNOGOLD);
		}
	}
	private byte soldIndex;
	private static final byte MSG_askUPGRADE=0x01,MSG_askSHOP=0x02;
	private TouchClipListener[] tc_buttons,tc_upgrade;
	private String[] str_buttonRes={"title/biaoti_23.png","font/zi_0.png"};
	/**
	 * x, y, width and height of the bottom buttons: index 0 opens view 21, index 1 leaves the
	 * screen.
	 */
	private int[][] buttonXYWH={{176,635,292,80},{976,635,212,80}};
	private TouchClipListener tc_msgY,tc_msgN,tc_msgTips;
	/**
	 * Creates every touch region once; process_set decides which are active by adding and removing
	 * them.
	 */
	private void initTouchClipListener() {
		if(tc_upgrade==null)tc_upgrade=new TouchClipListener[soldName.length];
		for(byte i=0;i<tc_upgrade.length;i++){
			if(!已开启(i))continue;
			final byte soldier=i;
			// Each listener covers the small panel below column i and keeps its type in soldier
			// for the release callback.
			tc_upgrade[i]=new TouchClipListener(68+i*232, 528, 214, 86, new TouchClipAdapter() {

				@Override
				public boolean onTouch(int x, int y) {
					return false;
				}

				@Override
				public boolean onReleased(int x, int y) {
					soldIndex=soldier;
					nextState(STATE_ASKUPGRADE);
					return true;
				}

				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}
		tc_buttons = new TouchClipListener[buttonXYWH.length];
		for (int i = 0; i < tc_buttons.length; i++) {
			final int buttonIndex=i;
			tc_buttons[i] = new TouchClipListener(buttonXYWH[i][0],
					buttonXYWH[i][1], buttonXYWH[i][2], buttonXYWH[i][3],
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return false;
						}

						@Override
						public boolean onReleased(int x, int y) {
							// Acts only in STATE_NORMAL; in any other state the release is
							// reported as unused.
							boolean isUsed=false;
							switch (viewState) {
							case STATE_NORMAL:
								isUsed=true;
								switch (buttonIndex) {
								case 0:
									mc.process_set((byte) 21, null);
									break;
								case 1:
									goBack();
									break;
								}
								break;
							}
							return isUsed;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return false;
						}
					});
		}
		// Yes button: confirms the upgrade, or for the no-gold prompt opens view 3 with shopIndex
		// 2.
		tc_msgY=new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter() {
			
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}
			
			@Override
			public boolean onReleased(int x, int y) {
				boolean isUsed=true;
				// The box is closed before the branch, even in a state this button doesn't handle.
				msg.close();
				switch (viewState) {
				case STATE_ASKUPGRADE:
					do_upgrade();
					break;
				case STATE_SAYNOGOLD:
					HashMap<String, String> bundle=new HashMap<String, String>();
					bundle.put("shopIndex", "2");
					mc.process_set((byte) 3, bundle);
					break;
				default:isUsed=false;break;
				}
				return isUsed;
			}
			
			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		// Dismisses the mission notice and returns to the normal state.
		tc_msgTips=new TouchClipListener(msg.getBtnClipTips(), new TouchClipAdapter() {
			
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}
			
			@Override
			public boolean onReleased(int x, int y) {
				boolean isUsed=true;
				msg.close();
				nextState(STATE_NORMAL);
				return isUsed;
			}
			
			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		// No button: both prompts return to the normal state with no gold spent.
		tc_msgN=new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter() {
			
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}
			
			@Override
			public boolean onReleased(int x, int y) {
				boolean isUsed=true;
				msg.close();
				switch (viewState) {
				case STATE_ASKUPGRADE:
					nextState(STATE_NORMAL);
					break;
				case STATE_SAYNOGOLD:
					nextState(STATE_NORMAL);
					break;
				default:isUsed=false;break;
				}
				return isUsed;
			}
			
			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
	}

	/**
	 * Leaves to view 7 with an empty bundle; the back key and the second button both use it.
	 */
	@Override
	public void goBack() {
		mc.process_set((byte) 7,  new HashMap<String, String>());
	}

}
