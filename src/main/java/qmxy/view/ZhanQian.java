/*
 * Builds and shows a pre-battle briefing screen from a bundle of string values. The constructor
 * parses stage, type and build, picks one boss record, then runs initImage, init and initData in
 * that order. initImage needs bossData, and initData needs the button paths set by init. draw
 * paints the background, a text layout chosen by type, and two touch buttons. The first button
 * passes the same bundle to mc.process_set(17). The second button and key 4 both call goBack,
 * which sends state 13 with no bundle.
 */
package qmxy.view;

import android.graphics.NinePatch;
import android.graphics.RectF;

import iptv.data.Bit;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.data.XMLRead;
import iptv.data.XmlData;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

/*--------------------------------------------------
 * 类名：战前部署类
 * 描述：此类是战前部署界面
 *--------------------------------------------------*/
public class ZhanQian implements Father{
	//ui
	private BackView backView;
	private TouchClipListener[] tc_buttons;
	private NinePatch np_buttonBgOn,np_buttonBgLose;
	//string
	private String str_img1,str_img2,str_imgBoss;
	private String[] str_type={"遭遇战","武将战","攻城战"};
	private String[] str_buttons,str_过关条件={"击败敌方所有士兵",
		"击败敌方武将","攻破敌方城池并击败敌方武将"};
	//int
	private int stage,type,enemyCount,wuJinBossIndex,build;
	private int[][] buttonXW={{594,214},{922,214}};
	//other
	public MainCanvas mc;
	private BossData bossData;
	private HashMap<String,String> bundle;
	
	/** 构造战前部署界面*/
	public ZhanQian(MainCanvas mc,HashMap<String,String> bundle){
		this.mc=mc;
		this.bundle=bundle;
		//初始化攻击数据
		stage=Integer.parseInt(bundle.get("stage"));
		type=Integer.parseInt(bundle.get("type"));
		build = Integer.parseInt(bundle.get("build"));
		//读取BOSS文件
		XmlData.readBossData();
		//如果是无尽模式，怪物就是无尽BOSS
		if(build>11){
			wuJinBossIndex = Integer.parseInt(bundle.get("wujinbossindex"));
			bossData = XmlData.bossData.elementAt(wuJinBossIndex-1);
		}else{
			//初始化怪物
			bossData=XmlData.bossData.elementAt(Bit.STAGE.BOSSID[Integer.parseInt(bundle.get("build"))][stage]-1);
		}
		// The chosen record is held in bossData before clearBossData runs, and drawing later reads
		// it from that field.
		XmlData.clearBossData();
		initImage();
		init();
		initData();
	}
	/**加载文件源*/
	private void initImage(){
		//不同种族士兵显示颜色
		switch (bossData.get种族()) {
		case 1:
			str_img2="gui/ui_23.png";
			str_img1="gui/ui_22.png";
			break;
		case 2:
			str_img2="gui/ui_21.png";
			str_img1="gui/ui_23.png";
			break;
		case 3:
			str_img2="gui/ui_22.png";
			str_img1="gui/ui_21.png";
			break;
		}
		// The boss icon path is built from the boss ID, so ID 5 gives "iconic/pj5.png".
		str_imgBoss="iconic/pj"+bossData.getID()+".png";
	}
	/**初始化各种参数*/
	public void init() {
		str_buttons=new String[2];
		str_buttons[0]="font/zi_1.png";
		str_buttons[1]="font/zi_0.png";
		np_buttonBgOn=Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose=Tools.make9Patch("gui/an_0.9.png");
		ImageCreat.addImage("font/zi_59.png");
		ImageCreat.addImage("font/zi_60.png");
		ImageCreat.addImage("font/zi_81.png");
		ImageCreat.addImage("font/zi_61.png");
		ImageCreat.addImage("font/zi_62.png");
		ImageCreat.addImage("font/zi_63.png");
		ImageCreat.addImage("iconic/pj9.png");
		backView=new BackView("title/biaoti_2.png");
	}
	/**初始化数据*/
	public void initData() {
		byte[][] tmpLocation;
		//读取城池的敌人属性
		if (build > 11) {
			tmpLocation = XMLRead.ReadLocationXML(11, stage);
		}else{
			tmpLocation = XMLRead.ReadLocationXML(build, stage);
		}
		// Counts only the positive cells of the location grid as enemies, so zero or negative
		// cells add nothing.
		for(int i=0;i<tmpLocation.length;i++){
			for(int k=0;k<tmpLocation[i].length;k++){
				if(tmpLocation[i][k]>0){
					enemyCount++;
				}
			}
		}
		//初始化按钮监听
		tc_buttons=new TouchClipListener[str_buttons.length];
		for(byte i=0;i<tc_buttons.length;i++){
			ImageCreat.addImage(str_buttons[i]);
			// Copies the loop index into a final local so the anonymous adapter can tell which
			// button it serves.
			final byte temp=i;
			// Each button sits at y 638 with height 80, and its x and width come from buttonXW, so
			// button 0 spans x 594 to 808.
			tc_buttons[i]=new TouchClipListener(buttonXW[i][0],638,
					buttonXW[i][1], 80, new TouchClipAdapter(){
						public boolean onTouch(int x, int y) {
							return true;
						}
						
						// Only release triggers an action; touch and drag just return true.
						public boolean onReleased(int x, int y) {
							switch (temp) {
							case 0:
								mc.process_set((byte) 17,bundle);
								break;
							case 1:
								goBack();
								break;
							}
							return true;
						}
						
						public boolean onDrag(int x, int y) {
							return true;
						}
					});
		}
		mc.addTouchClipListener(tc_buttons);
	}
	/**释放资源内存*/
	public void free() {
		// draw uses backView, so it must not run after free.
		backView.free();
		backView=null;
	}
	/**迭代*/
	public void run() {
		
	}
	/**绘制*/
	public void draw(Graphics g) {
		backView.draw(g);
		drawText(g);
		drawButton(g);
	}
	/**绘制文字*/
	private void drawText(Graphics g){
		// Type 0 uses a layout without the boss portrait or name. Every other type shows them.
		// str_type and str_过关条件 have three entries each, so type must be 0, 1 or 2.
		switch (type) {
		case 0:
			Tools.drawImage(g,"font/zi_59.png", 108, 142, 20);
			Tools.drawImage(g,"font/zi_60.png", 474, 142, 20);
			Tools.drawImage(g,"font/zi_81.png", 768, 142, 20);
			Tools.drawImage(g,"font/zi_61.png", 108, 310, 20);
			Tools.drawImage(g,"font/zi_63.png", 108, 478, 20);
			// The tower floor shown is the stored endless level plus one, so a stored 0 reads as
			// floor 1.
			if (build > 11) {
				Tools.drawString(g, "通天塔第"+(Rms.getEndLessLevel() + 1)+"层", 229, 140, -1, 20);
			}else{
				// Stages are shown 1-based after the build name.
				Tools.drawString(g, Bit.STAGE.BUILDNAME[build]+"—"+(stage+1),229, 140, -1,20);
			}
			Tools.drawString(g, str_type[type], 590, 140, -1, 20);
			Tools.drawString(g, enemyCount+"",1085,140,-1,20);
			Tools.drawString(g, str_过关条件[type], 302, 308, -1, 20);
			Tools.drawImage(g,str_img1, 464, 498, 96);
			break;
		default:
			Tools.drawImage(g,"font/zi_59.png", 108, 142, 20);
			Tools.drawImage(g,"font/zi_60.png", 474, 142, 20);
			Tools.drawImage(g,"font/zi_81.png", 768, 142, 20);
			Tools.drawImage(g,"font/zi_61.png", 108, 226, 20);
			Tools.drawImage(g,"font/zi_62.png", 108, 310, 20);
			Tools.drawImage(g,"font/zi_63.png", 654, 310, 20);
			Tools.drawImage(g,str_imgBoss,324,690,66);
			if (build > 11) {
				Tools.drawString(g, "通天塔第"+(Rms.getEndLessLevel() + 1)+"层", 229, 140, -1, 20);
			}else{
				Tools.drawString(g, Bit.STAGE.BUILDNAME[build]+"—"+(stage+1),229, 140, -1,20);
			}
			Tools.drawString(g, str_type[type], 590, 140, -1, 20);
			Tools.drawString(g, enemyCount+"",1085,140,-1,20);
			Tools.drawString(g, str_过关条件[type], 302, 224, -1, 20);
			Tools.drawString(g,bossData.get角色名(), 305, 310, -1, 20);
			Tools.drawImage(g,str_img1, 1010, 330, 96);
			Tools.drawImage(g,str_img2, 532, 501, 96);
			break;
		}
	}
	/**绘制按钮*/
	private void drawButton(Graphics g){
		for(int i=0;i<str_buttons.length;i++){
			// A focused button gets the an_1 nine-patch and an unfocused one gets an_0, each
			// stretched over the listener's own rectangle.
			if(tc_buttons[i].onFocus()){
				np_buttonBgOn.draw(g.getCanvas(),
						new RectF(tc_buttons[i].x, tc_buttons[i].y,
								tc_buttons[i].x+tc_buttons[i].w,
								tc_buttons[i].y+tc_buttons[i].h));
			}else{
				np_buttonBgLose.draw(g.getCanvas(),
						new RectF(tc_buttons[i].x, tc_buttons[i].y,
								tc_buttons[i].x+tc_buttons[i].w,
								tc_buttons[i].y+tc_buttons[i].h));
			}
			// The label x is the button's midpoint, so button 0 gives 594 + 214/2 = 701.
			Tools.drawImage(g, str_buttons[i], 
					buttonXW[i][0]+buttonXW[i][1]/2, 678, 96);
		}
	}
	/**按键按下*/
	public void keyDown(int keycode) {
		switch (keycode) {
		// Key code 4 does the same as the second button.
		case 4:
			goBack();
			break;
		}
	}
	/**按键抬起*/
	public void keyUp(int keycode) {
		
	}
	/**状态信号传入*/
	public void process_set(byte state) {
		
	}
	/**返回*/
	public void goBack() {
		// Unlike the first button, this passes null instead of the bundle.
		mc.process_set((byte) 13,null);
	}
}
