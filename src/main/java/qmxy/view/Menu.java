/*
 * Title menu screen: a title, a start button and an eight-item grid slide into place over ten
 * ticks. After that, arrow keys move a blinking selection and the confirm key switches the canvas
 * to another state or exits. run() drives the slide by counting offset down from 10, then drives
 * the blink counter once offset reaches 0, and draw() places every element from that same offset.
 * Keys are ignored until the slide ends. index -1 is the start button, and 0 to 7 are grid cells
 * in two columns and four rows.
 */
package qmxy.view;

import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class Menu implements Father{
	
	private byte index; //menu下标
	private int counter; //计时器,菜单选中项闪烁
	private int offset; //位移默认偏移量
	private String[] img_option;
	private String img_option_start;
	private String img_logo;
	
	private static final byte VIEW_MENU = 0;
	
	MainCanvas mc;

	public Menu(MainCanvas mc ,HashMap<String,String> bundle){
		this.mc = mc;
		init();
		process_set(VIEW_MENU);
	}
	//资源初始化
	public void init(){
		img_option = new String[8];
		img_option[0] = "充值";
		img_option[1] = "人物查看";
		img_option[2] = "摇摇乐";
		img_option[3] = "游戏商城";
		img_option[4] = "相册";
		img_option[5] = "游戏排行";
		img_option[6] = "游戏帮助";
		img_option[7] = "退出游戏";
		img_option_start = "开始游戏";
		img_logo = "LOGO";
		
		// Selection starts on the start button.
		index = -1;
		offset = 10; //菜单初始偏移量 10格
		// 12 is outside the 0..7 blink range, so nothing is lit during the slide, and the first
		// fick() call wraps counter to 0.
		counter = 12;
	}

	//数据初始化
	public void initData(){
		
	}

	//资源释放
	public void free(){
		for (int i = 0; i < img_option.length; i++) {
			img_option[i] = null;
		}

		img_option = null;
		//释放图片
		ImageCreat.removeImage("/gui/logos.png");
		ImageCreat.removeImage("/font/renwuchakan_s.png");
		ImageCreat.removeImage("/gui/youxichongzhi.png");
		ImageCreat.removeImage("/font/kaishiyouxi.png");
		ImageCreat.removeImage("/font/yaoyaole3.png");
		ImageCreat.removeImage("/font/youxishangcheng.png");
		ImageCreat.removeImage("/font/xiangce.png");
		ImageCreat.removeImage("/font/youxipaihang.png");
		ImageCreat.removeImage("/font/youxibangzhu2.png");
		ImageCreat.removeImage("/font/tuichuyouxi.png");
		ImageCreat.removeImage("/gui/anniu_1.png");
		ImageCreat.removeImage("/gui/anniu_2.png");
		ImageCreat.removeImage("/gui/fengmianbeijingtu.png");
		ImageCreat.removeImage("/load/shoucang.png");
		img_logo = null;
		img_option_start = null;
	}

	//逻辑绘制
	public void draw(Graphics g){
		Tools.fillScreen(g, 0xC7EDCC);
		// At offset 10 the logo x is SCREEN_WIDTH/2 - 640, and it reaches SCREEN_WIDTH/2 at offset 0.
		Tools.drawString(g,img_logo,((Bit.SCREEN_WIDTH >> 1)-offset*64), 120, 0xFF, 80);
		drawMenu(g);
	}

	//绘制菜单相关界面元素
	private void drawMenu(Graphics g){
		//绘制菜单项
		for (int i = 0; i < img_option.length; i++) {
			// Even rows slide in from the left and odd rows from the right. For i=3 (column 1, row
			// 1), x = W/2+50+offset*60, which is W/2+650 at offset 10 and W/2+50 at offset 0, and
			// y = 308.
			Tools.fillRect(g, ((Bit.SCREEN_WIDTH >> 1) - 250)+ i % 2 * 300 - ((i / 2) % 2 == 0 ? offset *60:-offset*60), 238+(i/2)*70, 200, 40, (i == index&&light())?0xFF0000:0xFF00);
			Tools.drawString(g,img_option[i], ((Bit.SCREEN_WIDTH >> 1) - 150)+ i % 2 * 300- ((i / 2) % 2 == 0 ? offset *60:-offset*60), 250+(i/2)*70, 0xFFFFFF, 80);
		}

		// The start button drops from above: y is -18 at offset 10 and 152 at offset 0.
		Tools.fillRect(g, (Bit.SCREEN_WIDTH >> 1)-100, (200-offset*17)-48,200,40, (-1==index&&light())?0xFF0000:0xFF00);
		Tools.drawString(g,img_option_start,Bit.SCREEN_WIDTH >> 1,(212-offset*17)-48,0xFFFFFF,80);
	}

	public void run(){
		move();
	}

	//逻辑处理
	private void move(){
		if(offset>0){
			offset--;
		}else{
			fick();
		}

	}

	//事件按下
	public void keyDown(int keyCode){
		menu_keyDown(keyCode);
	}
	//菜单事件按下
	public void menu_keyDown(int keyCode){
		if(offset>0){
			return;
		}

		switch (keyCode) {
			case 19://上
				// Up from the top row (0 or 1) or from start lands on start; from any other cell
				// it moves up one row.
				if(index<2){
					index = -1;
				}else{
					index = (byte)(index>1?index-2:index);
				}
				// Restarting the blink at 0 shows the newly chosen item lit at once.
				reFick();
				break;
			case 20://下
				if(index==-1){
					index = 0;
				}else{
					// Down stops at the last row, so 6 and 7 stay put.
					index = (byte)(index< img_option.length-2?index+2:index);
				}
				reFick();
				break;
			case 21://左
				if(index==-1){
					index = 0;
				}else{
					// Left only moves from the right column (odd index) to the left one.
					index = (byte)(index%2!=0?index-1:index);
				}
				reFick();
				break;
			case 22://右
				if(index==-1){
					index = 1;
				}else{
					index = (byte)(index%2==0?index+1:index);
				}
				reFick();
				break;
			case 23://确定
				// Indexes 1, 2 and 4 fall to default and do nothing.
				switch (index) {
					case -1://开始游戏
						mc.process_set((byte)7,new HashMap<String, String>());
						break;
					case 0://充值
						mc.process_set((byte)6,new HashMap<String, String>());
						break;
					case 3://游戏商城
						mc.process_set((byte)3,new HashMap<String, String>());
						break;
					case 5://游戏排行
						mc.process_set((byte)5,new HashMap<String, String>());
						break;
					case 6://游戏帮助
						mc.process_set((byte)2,new HashMap<String, String>());
						break;
					case 7://退出游戏
						Bit.running = false;
						MainMIDlet.getInstance().destroyApp(true);
						break;
					default:
						break;
				}

				break;
			default:
				break;
		}
	}

	//事件抬起
	public void keyUp(int keyCode){
		if(offset>0){
			return;
		}
	}

	/**
	 * fick() cycles counter through 0..7, so the selected item is lit for 4 ticks and dark for 4.
	 */
	public boolean light(){	//菜单闪烁处理
		return (counter < 4);
	}

	public void fick(){
		counter++;
		if (counter > 7){
			counter = 0;
		}
	}

	public void reFick(){
		counter = 0;
	}

	public void process_set(byte _state){

	}

	public void goBack(){

	}

}
