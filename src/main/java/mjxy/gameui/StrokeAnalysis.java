/*
 * Computes an end-of-stage score breakdown from the hero's HP, the sum of five final attributes
 * and a stage reward, then draws each figure with two touch buttons. The constructor fills the
 * four offset-stored scores and calls init, which builds the buttons and registers them with the
 * canvas touch pool. The first button submits the total through gameData.PASS_send and sets
 * sendLoading. Draw then shows the loading view, and run polls for PASS_over2 or Bit.NETERROR
 * before moving on through nextView. The second button moves on at once.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class StrokeAnalysis implements Father{
	 
	//各项分数均以偏移5554存储
	private int 
	_武将剩余血量,
	_武将战斗力评分,
	_关卡奖励分,
	_总得分;
	
	private BackView backView;
	
	/**
	 * 元素：数字
	 */
	private Num num;
	
	/**
	 * Each row is x, y, width and height for one touch button; row i pairs with str_buttonRes[i]
	 * and with case i in the release handler.
	 */
	private int[][] buttonXYWH = {
		{240,570,360,80},
		{840,570,200,80}
	};
	
	/** 文本按钮图片资源字符串集**/
	private String[] str_buttonRes = new String[]{"font/zi_0.png","font/zi_76.png"};
	
	/** 触屏按钮集**/
	private TouchClipListener[] tc_buttons;
	
	private NinePatch 
	np_buttonOn,np_buttonLose;
	
	/**
	 * True from the submit press until run sees the send finish or fail; while set, releases are
	 * ignored and the loading view replaces the buttons.
	 */
	private boolean sendLoading;
	
	private MainGame mg;
	
	public StrokeAnalysis(MainGame mainGame)
	{
		mg = mainGame;
		
		//计算武将剩余血量评分
		set_武将剩余血量(mg.spriteManager.hero.getHP());
		
		//计算武将战斗力评分
		set_武将战斗力评分(
								mg.spriteManager.hero.data.getFinal力量()
								+ (mg.spriteManager.hero.data.getFinal根骨())
								+ (mg.spriteManager.hero.data.getFinal机敏())
								+ (mg.spriteManager.hero.data.getFinal道行())
								+ (mg.spriteManager.hero.data.getFinal统帅())
							);
		
		//计算关卡奖励分
		if (mg.BUILD <= 11) {
			// Counts entries of every earlier BOSSID row plus STAGE_2+1; e.g. BUILD 2 with rows of
			// lengths 3 and 4 and STAGE_2 1 gives 9, and with _战役类型 0 the reward is 900.
			int 	t小关 = 0 ;
					for(int i=0; i<mg.BUILD; i++) t小关 += Bit.STAGE.BOSSID[i].length ;
					t小关 += (mg.STAGE_2+1) ;
			
			set_关卡奖励分((t小关 + mg._战役类型)*100);
		} else {
			// Any BUILD above 11 uses the endless level instead, e.g. level 5 gives (5+3)*1000 =
			// 8000.
			set_关卡奖励分((Rms.getEndLessLevel()+3)*1000);
		}
		
		set_总得分(get_武将剩余血量() + get_武将战斗力评分() + get_关卡奖励分());
		
		init();
	}
	
	protected void nextView()
	{
		mg.process_set((byte) 10); 
	}
	
	@Override
	public void process_set(byte _state) {
	}

	@Override
	public void init() {
		backView = new BackView("title/biaoti_19.png");
		backView.setSize(1040, 582);
		num = Num.makeDefault();
		
		np_buttonOn 	= Tools.make9Patch("gui/an_1.9.png");
		np_buttonLose = Tools.make9Patch("gui/an_0.9.png");
		
		//初始化触屏按钮集
		tc_buttons = new TouchClipListener[str_buttonRes.length]; 
		for(int i=0; i<(tc_buttons.length); ++i)
		{
			// Copied into a final local so each anonymous adapter keeps its own button index for
			// the switch below.
			final int ii = i;
			tc_buttons[i] = new TouchClipListener(buttonXYWH[i][0], buttonXYWH[i][1],buttonXYWH[i][2],buttonXYWH[i][3],
					new TouchClipAdapter()
					{
						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							
							// Blocks a second submit or a skip while the send is still pending.
							if(sendLoading) return false;
							
							switch(ii)
							{
								case 0: 
									sendLoading = true;
									MainCanvas.getInstance().gameData.PASS_send(get_总得分());
								break;
								
								case 1 :
									nextView();
								break;
							}
							
							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return false;
						}
					}
					);
		}
		
		sendLoading = false;
		
		//添加按钮集进触屏管理池
		mg.mc.addTouchClipListener(tc_buttons);
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		if(backView != null) { 
			backView.free();
			backView = null;
		}
		if(num != null) {
			num.free();
			num = null;
		}
		
		// Undoes the registration made in init, so the released buttons stop receiving touches.
		mg.mc.removeTouchClipListener(tc_buttons);
		
		np_buttonLose = null;
		np_buttonOn = null;
		
		str_buttonRes = null;
		tc_buttons = null;
		buttonXYWH = null;
		mg = null;
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		Tools.drawString(g, "武将剩余血量:", 580, 220,24,40,0xffffffff);
		num.draw(g, 600, 218, get_武将剩余血量());
		Tools.drawString(g, "武将战斗力评分:", 580, 300,24,40,0xffffffff);
		num.draw(g, 600, 298, get_武将战斗力评分());
		Tools.drawString(g, "关卡奖励分:", 580, 380,24,40,0xffffffff);
		num.draw(g, 600, 378, get_关卡奖励分());
		Tools.drawString(g, "总得分:", 580, 470,24,40,0xffffffff);
		num.draw(g, 600, 468, get_总得分());
		
		drawButton(g);
	}
	
	private void drawButton(Graphics g)
	{
		if(!sendLoading)
		{
			Tools.drawButtons(g,tc_buttons,str_buttonRes,np_buttonOn,np_buttonLose);
		}
		//如果是在发送中的情况则播放加载进度条
		else
		{
			MainCanvas.mc.loadView.draw(g);
		}
	}
	
	@Override
	public void run() {
		
		if(sendLoading)
		{
			// A finished send leaves the screen and clears the flag so polling stops.
			if(MainCanvas.getInstance().gameData.PASS_over2)
			{
				nextView(); 
				sendLoading = false;
			}
			// On failure the screen is left the same way, and the shared static flag is cleared
			// once handled.
			if(Bit.NETERROR)
			{
				nextView(); 
				sendLoading = false;
				Bit.NETERROR = false;
			}
		}
	}

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void goBack() {
	}

	private void set_武将剩余血量(int val) {
		// Stored value is the score plus 5554, e.g. 120 HP is held as 5674 and the getter gives
		// back 120.
		_武将剩余血量 = val + 5554;
	}
	private int get_武将剩余血量() {
		return _武将剩余血量 - 5554;
	}
	
	private void set_武将战斗力评分(int val) {
		_武将战斗力评分 = val + 5554;
	}
	private int get_武将战斗力评分() {
		return _武将战斗力评分 - 5554;
	}
	
	private void set_关卡奖励分(int val) {
		_关卡奖励分 = val + 5554;
	}
	private int get_关卡奖励分() {
		return _关卡奖励分 - 5554;
	}
	
	private void set_总得分(int val) {
		_总得分 = val + 5554;
	}
	private int get_总得分() {
		return _总得分 - 5554;
	}
}
