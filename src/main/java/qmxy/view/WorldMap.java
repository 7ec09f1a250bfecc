/*
 * Runs the world map screen, which has three panels: build choice, stage choice and the
 * endless-tower prompt. process_set moves between them by removing the old panel's touch listeners
 * from MainCanvas and adding the new panel's. init loads images, reads saved progress from Rms to
 * count stars and decide whether the tower is open, and creates the lasting listeners. Touch
 * handlers check the shared status field so they ignore taps meant for other panels. Starting a
 * stage or the tower hands a bundle of stage, type and build to mc.process_set. Clear popups and a
 * branch-line dialog may be raised once at construction and are drawn above everything else.
 */
package qmxy.view;

import android.graphics.NinePatch;
import android.graphics.Paint;
import android.util.Log;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.Clip;
import iptv.function.Collision;
import iptv.function.PercentFick;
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

import mjxy.gameui.SayEndlessClear;
import mjxy.gameui.SayStageClear;

/**
 * 世界地图
 *
 */
public class WorldMap implements Father {
	
	/** 面板状态--选择战役 */
	private final static byte STATE_CHOOSEBUILD = 0;
	/** 面板状态--选择关卡 */
	private final static byte STATE_CHOOSESTAGE = 3;
	/** 面板状态--通天塔 */
	private final static byte STATE_CHOOSEENDLESS = 6;
	/** 释放编号--关卡通关提示 */
	public final static byte FREE_STAGECLEAR = 0;
	/** 释放编号--通天塔通关提示 */
	public final static byte FREE_ENDLESSCLEAR = 1;

	/**
	 * Starts outside every panel state, so the first process_set finds nothing to free.
	 */
	private byte status = Byte.MIN_VALUE;
	/** 选择关卡背景 */
	private BackView backView;
	private byte stageIndex;
	/** 关卡按钮 */
	private TouchClipListener[][] tc_STAGE;
	/** 战役按钮 */
	private TouchClipListener[] tc_Build;
	/** 触屏-点击空白区域返回 */
	private TouchClipListener tc_Bg;
	private RoundRect rr_big, rr_small;
	/** 返回键 */
	private TouchClipListener tc_back;
	/** 触屏-通天塔提示确定-进入通天塔 */
	private TouchClipListener tc_msgY;
	/** 触屏-通天塔提示取消-返回 */
	private TouchClipListener tc_msgN;
	/** 选中的小关 */
	private byte _战役类型;
	/** 遮罩 */
	private Paint alphaP;
	/** 选择关卡背景标题图片 */
	private String title;
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	/** 关卡面板坐标 */
	int x, y;
	private PercentFick fick;
	private Num starNum;
	/** 已开启的战役数量 */
	private int openCount;
	/**
	 * Top-left corners of the build buttons, one per build. The build count comes from this
	 * array's length, so index 12 (ENDLESSLEVEL) is the tower.
	 */
	final int[][] local = { 
			{ 604, 337 },
			{ 267, 87 },
			{ 689, 192 },
			{ 729, 480 },
			{ 496, 29 },
			{ 981, 1 },
			{ 1011, 389 },
			{ 319, 295 },
			{ 90, 276 },
			{ 360, 447 },
			{ 1004, 587 },
			{ 16, 506 },
			{ 13, 98 } 
	};
	/** 小关标题图片 */
	private String[] img_小关 = { 
			"world/map_z_15.png", 
			"world/map_z_16.png", 
			"world/map_z_17.png" 
	};
	/** 通天塔按键宽高 */
	final int buttonW = 216, buttonH = 80;
	/** 选中的战役 */
	private byte buildFocus;
	/** 通天塔所在的战役编号 */
	private final int ENDLESSLEVEL = 12;
	private MainCanvas mc;
	private Msg msg;
	private SayStageClear sayStageClear = null;
	private SayEndlessClear sayEndlessClear = null;
	/** 是否通关所有攻城战 */
	private boolean allGongChengClear = false;

	public WorldMap(MainCanvas mc, HashMap<String, String> bundle) {
		// msg must exist before init, because tc_msgY and tc_msgN take their clips from it. init
		// must run before process_set, because init_ChooseBuild registers tc_Build, which init
		// creates.
		this.mc = mc;
		msg = new Msg();
		init();
		process_set(STATE_CHOOSEBUILD);
		showStageClear();
		showEndlessClear();
		showBranchLineDialog();
	}
	
	@Override
	public void process_set(byte status) {
		// Frees the listeners of the panel being left, then switches to the new status and sets up
		// its panel.
		switch (this.status) {
		case STATE_CHOOSEBUILD:
			free_ChooseBuild();
			break;
		case STATE_CHOOSESTAGE:
			free_chooseSTAGE();
			break;
		case STATE_CHOOSEENDLESS:
			free_chooseENDLESS();
			break;
		default:
			break;
		}
		this.status = status;
		switch (this.status) {
		case STATE_CHOOSEBUILD:
			init_ChooseBuild();
			break;
		case STATE_CHOOSESTAGE:
			init_chooseSTAGE();
			break;
		case STATE_CHOOSEENDLESS:
			init_chooseENDLESS();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Releases the stage-clear or tower-clear popup. Once both are null, drawBackButton draws the
	 * back button again.
	 */
	public void process_free_stageclear(byte status){
		switch (status) {
		case FREE_STAGECLEAR:
			stageclear_free();
			break;
		case FREE_ENDLESSCLEAR:
			endlessclear_free();
			break;
		default:
			break;
		}
	}

	private void init_ChooseBuild() {
		//初始化返回
		tc_back = new TouchClipListener(522, 637, 213, 80,new TouchClipAdapter() {
			public boolean onTouch(int touchX, int touchY) {
				return false;
			};
			public boolean onReleased(int touchX, int touchY) {
				if (status == STATE_CHOOSEBUILD) {
					goBack();
					return true;
				}
				return false;
			};
			public boolean onDrag(int touchX, int touchY) {
				return false;
			};
		});
		mc.addTouchClipListener(tc_back);
		mc.addTouchClipListener(tc_Build);
	}

	private void init_chooseSTAGE() {
		rr_big = RoundRect.makeDefault(228, 250, 240, 330, (byte) 4);
		rr_small = RoundRect.makeDefault(248, 270, 222, 90, (byte) 3);
		title = "world/map_z_" + (buildFocus + 1) + ".png";
		// One column per boss of the chosen build. Each column gets three slot buttons, each 300
		// by 98.
		tc_STAGE = new TouchClipListener[Bit.STAGE.BOSSID[buildFocus].length][];
		// Centres the columns. For example, with a screen width of 1280 and three columns, x =
		// (1280 - 900) >> 1 = 190.
		x = (Bit.SCREEN_WIDTH - tc_STAGE.length * 300) >> 1;
		y = 260;
		backView = new BackView(title, tc_STAGE.length * 300 + 20 * 5, 600);
		for (byte i = 0; i < tc_STAGE.length; i++) {
			
			Rms.getOpenStage(buildFocus, i);
			tc_STAGE[i] = new TouchClipListener[3];
			for (byte j = 0; j < tc_STAGE[i].length; j++) {
				// Each listener captures its own column and slot copies, so a release reports the
				// button's own stage and slot.
				byte stageCopy = i;
				byte slotCopy = j;
				tc_STAGE[i][j] = new TouchClipListener(x + i * 300, y + j * 98,
						300, 98, new TouchClipAdapter() {

							public boolean onTouch(int touchX, int touchY) {
								return true;
							}

							public boolean onReleased(int touchX, int touchY) {
								stageIndex = stageCopy;
								_战役类型 = slotCopy;
								HashMap<String, String> bundle = new HashMap<String, String>();
								bundle.put("stage", stageIndex + "");
								bundle.put("type", _战役类型 + "");
								bundle.put("build", buildFocus + "");
								// Slot 1 of the build's last column does not start the battle. It
								// returns to the build panel and shows a level dialog.
								if (_战役类型 == 1
										&& Bit.STAGE.BOSSID[buildFocus].length - 1 == stageIndex ) {
									process_set(STATE_CHOOSEBUILD);
									// Setting status to 8 leaves all three panel states. The
									// build-panel listeners just registered then ignore releases
									// while the dialog is up.
									status = 8;
									mc.dialog.showDialogWithLevel(buildFocus, bundle);
								}else {
									mc.process_set((byte) 11,bundle);
								}
								return true;
							}

							public boolean onDrag(int touchX, int touchY) {
								return true;
							}

						});
			}
		}
		mc.addTouchClipListener(tc_Bg);
		mc.addTouchClipListener(tc_STAGE);
	}

	private void init_chooseENDLESS() {
		mc.addTouchClipListener(tc_Bg);
		// The confirm button is registered only when the tower is open. Otherwise the message
		// shows just the hint and the single tips button.
		if (allGongChengClear) {
			Log.v("Edwater","allGongChengClear = true");
			mc.addTouchClipListener(tc_msgY);
			msg.show("通天塔共100层，您即将挑战第"+(Rms.getEndLessLevel()+1)+"层", (byte) 2, (byte) 1);
		}else {
			msg.show("完成所有关卡攻城战通天塔开启", (byte) 1, (byte) 0);
		}
		mc.addTouchClipListener(tc_msgN);
	}
	
	/** 0:没有按钮被点亮 1:Y 2:N */
	private byte msgFocusIndex;
	/**
	 * Converts the focus of the two message buttons into the index that msg.draw highlights. run
	 * calls this every frame while the tower prompt is active.
	 */
	private void setButtonFocus(){
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		}else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		}else {
			msgFocusIndex = 0;
		}
	}

	private void free_ChooseBuild() {
		mc.removeTouchClipListener(tc_Build);
		mc.removeTouchClipListener(tc_back);
	}

	private void free_chooseSTAGE() {
		mc.removeTouchClipListener(tc_Bg);
		mc.removeTouchClipListener(tc_STAGE);
		mc.removeTouchClipListener(tc_back);
	}
	
	private void free_chooseENDLESS() {
		msg.close();
		mc.removeTouchClipListener(tc_Bg);
		mc.removeTouchClipListener(tc_msgY);
		mc.removeTouchClipListener(tc_msgN);
	}

	@Override
	public void init() {
		ImageCreat.addImage("font/zi_0.png");
		ImageCreat.addImage("gui/ui_0.png");
		alphaP = new Paint();
		alphaP.setAlpha(128);
		for (int i = 0; i < 6; i++) {
			ImageCreat.addImage("world/map_x_" + (i + 1) + ".png");
		}
		fick = new PercentFick((byte) 5);
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		// Counts consecutive builds whose first stage is open and stops at the first closed one.
		// For example, open values 5, 3 and 0 give 2. If every build is open, one more is added
		// when slot 1 of the last build's final stage is passed.
		openCount = 0;
		int over = Rms.getOpenStageLength();
		for (int i = 0; i < over; i++) {
			if (Rms.getOpenStage(i, 0) > 0) {
				openCount += 1;
			}else {
				break;
			}
			if (i == over-1) {
				if (Rms.getPassStage(i, Bit.STAGE.BOSSID[i].length-1, 1) != 0) {
					openCount += 1;
				}
			}
		}
		// Assumes the tower is open, then clears the flag if slot 2 of any stage has a zero pass
		// value. Stages with fewer than three slots are never checked.
		allGongChengClear = true;
		int starSum = 0;
		for (int i = 0; i < Rms.getPassStageLength(); i++) {
			for (int j = 0; j < Rms.getPassStageLength(i); j++) {
				for (int k = 0; k < Rms.getPassStageLength(i, j); k++) {
					if (allGongChengClear) {
						if (k == 2) {
							if (Rms.getPassStage(i, j, k) == 0) {
								allGongChengClear = false;
							}
						}
					}
					// Every nonzero pass value counts as one star, whatever its slot.
					if (Rms.getPassStage(i, j, k) != 0) {
						starSum++;
					}
				}
			}
		}
		starNum = new Num("font/zi_4.png", starSum, 755 - 505, 0, 20);
		// Each build button takes its size from its own map image, so the image is registered
		// first.
		tc_Build = new TouchClipListener[local.length];
		for (byte i = 0; i < tc_Build.length; i++) {
			ImageCreat.addImage("world/map_g_" + (i + 1) + ".png");
			final byte buildCopy = i;
			tc_Build[i] = new TouchClipListener(
					local[i][0],
					local[i][1],
					ImageCreat.getWidth("world/map_g_" + (i + 1) + ".png"),
					ImageCreat.getHeight("world/map_g_" + (i + 1) + ".png"),
					new TouchClipAdapter() {
							public boolean onTouch(int touchX, int touchY) {
								return false;
							}

							public boolean onReleased(int touchX, int touchY) {
								if (status == STATE_CHOOSEBUILD) {
									buildFocus = buildCopy;
									// Choosing the tower build opens the endless prompt instead of
									// the stage panel.
									if (buildFocus == ENDLESSLEVEL) {
										process_set(STATE_CHOOSEENDLESS);
									}else {
										process_set(STATE_CHOOSESTAGE);
									}
									return true;
								}
								return false;
							}

							public boolean onDrag(int touchX, int touchY) {
								return false;
							}
						});
		}
		// A full-screen listener that closes the stage panel or tower prompt when a release falls
		// outside the panel's backView rect or the message rect.
		tc_Bg = new TouchClipListener(0, 0, Bit.SCREEN_WIDTH,
				Bit.SCREEN_HEIGHT, new TouchClipAdapter() {

					public boolean onTouch(int touchX, int touchY) {
						return false;
					}

					public boolean onReleased(int touchX, int touchY) {
						if (status != STATE_CHOOSEBUILD) {
							switch (status) {
							case STATE_CHOOSESTAGE:
								if (!Collision.colAndColDian(touchX, touchY,backView.getRect())) {
									process_set(STATE_CHOOSEBUILD);
								}
								break;
							case STATE_CHOOSEENDLESS:
								if (!Collision.colAndColDian(touchX, touchY,msg.getRect())) {
									msg.close();
									process_set(STATE_CHOOSEBUILD);
								}
								break;
							default:
								break;
							}
							return true;
						}
						return false;
					}

					public boolean onDrag(int touchX, int touchY) {
						return false;
					}
				});
		
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),new TouchClipAdapter() {
			@Override
			public boolean onTouch(int touchX, int touchY) {
				Log.v("Edwater", "tc_msgY onTouch");
				return false;
			}

			@Override
			public boolean onReleased(int touchX, int touchY) {
				Log.v("Edwater", "tc_msgY onReleased");
				msg.close();
				if (status == STATE_CHOOSEENDLESS) {
					stageIndex = 0;
					_战役类型 = 1;
					HashMap<String, String> bundle = new HashMap<String, String>();
					bundle.put("stage", stageIndex + "");
					bundle.put("type", _战役类型 + "");
					// The build value sent is the tower build index plus the saved tower level.
					bundle.put("build", (buildFocus+Rms.getEndLessLevel()) + "");
					// Uses one more than Tools.getRandom(5,27) as the boss index.
					bundle.put("wujinbossindex", (Tools.getRandom(5,27)+1) + "");
					Log.v("Edwater", "bundle.build = "+(buildFocus+Rms.getEndLessLevel())+"");
					mc.process_set((byte) 11,bundle);
					return true;
				}
				return false;
			}
			@Override
			public boolean onDrag(int touchX, int touchY) {
				return false;
			}
		}); 
		
		// This needs allGongChengClear already computed above. The cancel listener takes the
		// tips-button clip when the tower is closed and the no-button clip when it is open.
		tc_msgN = new TouchClipListener(!allGongChengClear ? msg.getBtnClipTips():msg.getBtnClipN(),new TouchClipAdapter() {
			@Override
			public boolean onTouch(int touchX, int touchY) {
				return false;
			}

			@Override
			public boolean onReleased(int touchX, int touchY) {
					// Closes the message and returns to the build panel in any state, with no
					// status check.
					msg.close();
					process_set(STATE_CHOOSEBUILD);
					return true;
			}
			@Override
			public boolean onDrag(int touchX, int touchY) {
				return false;
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
	}
	
	private void stageclear_free(){
		if (sayStageClear != null) {
			sayStageClear.free();
			sayStageClear = null;
		}
	}
	private void endlessclear_free(){
		if (sayEndlessClear != null) {
			sayEndlessClear.free();
			sayEndlessClear = null;
		}
	}
	
	/**
	 * Builds the popup only once while the saved flag is 1, so the sound plays once.
	 */
	private void showStageClear(){
		if (Rms.getStageClear() == 1) {
			if (sayStageClear == null) {
				sayStageClear = new SayStageClear(this);
				MainCanvas.getInstance().sound.play(13);
			}
		}
	}
	
	private void showEndlessClear(){
		if (Rms.getEndLessClear() == 1) {
			if (sayEndlessClear == null) {
				sayEndlessClear = new SayEndlessClear(this);
				MainCanvas.getInstance().sound.play(13);
			}
		}
	}
	
	/**
	 * Checks branch flags 4 to 7 in order. It shows the dialog for the first one still at 0 whose
	 * build (1 to 4) has stage 0, slot 0 passed, so at most one dialog appears.
	 */
	private void showBranchLineDialog(){
		if (Rms.getBRANCH_LINE(4) == 0) {
			if (Rms.getPassStage(1, 0, 0) == 1) {
				mc.dialog.showDialogAndBranchLineWithLevel((byte)17);
				return ;
			}
		}
		if (Rms.getBRANCH_LINE(5) == 0) {
			if (Rms.getPassStage(2, 0, 0) == 1) {
				mc.dialog.showDialogAndBranchLineWithLevel((byte)18);
				return ;
			}
		}
		if (Rms.getBRANCH_LINE(6) == 0) {
			if (Rms.getPassStage(3, 0, 0) == 1) {
				mc.dialog.showDialogAndBranchLineWithLevel((byte)19);
				return ;
			}
		}
		if (Rms.getBRANCH_LINE(7) == 0) {
			if (Rms.getPassStage(4, 0, 0) == 1) {
				mc.dialog.showDialogAndBranchLineWithLevel((byte)20);
				return ;
			}
		}
	}

	@Override
	public void draw(Graphics g) {
		// Draws the map layers first, then the active panel, then the back button, and the clear
		// popups last so they cover everything.
		drawBg(g);
		drawBuild(g);
		drawStar(g);
		switch (status) {
		case STATE_CHOOSESTAGE:
			drawCHOOSESTAGE(g);
			break;
		case STATE_CHOOSEENDLESS:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
			}
			break;
		default:
			break;
		}
		drawBackButton(g);
		drawClear(g);
	}
	
	private void drawBg(Graphics g) {
		Tools.drawImage(g, "world/map_x_1.png", 0, 0);
	}
	
	private void drawBuild(Graphics g){
		for (int i = 0; i < tc_Build.length; i++) {
			Tools.drawImage(g, "world/map_g_" + (i + 1) + ".png", local[i][0],local[i][1]);
		}
	}

	private void drawStar(Graphics g) {
		Tools.drawImage(g, "font/zi_130.png", 505 - 485, 10);
		Tools.drawImage(g, "font/zi_56.png", 210,20);
		if (starNum != null) {
			starNum.draw(g);
		}
	}
	
	private void drawBackButton(Graphics g) {
		// The back button is hidden while either clear popup is present, and in every panel except
		// the build panel.
		if (sayStageClear == null && sayEndlessClear == null) {
			switch (status) {
			case STATE_CHOOSEBUILD:
				if (tc_back.onFocus()) {
					Tools.draw9Patch(g, np_buttonBgOn, tc_back);
				} else {
					Tools.draw9Patch(g, np_buttonBgLose, tc_back);
				}
				Tools.drawImage(g, "font/zi_0.png", tc_back.getCenterX(),tc_back.getCenterY(), 96);
				break;
			default:
				break;
			}
		}
	}
	
	public void drawClear(Graphics g){
		if (sayStageClear != null) {
			sayStageClear.draw(g);
		}
		if (sayEndlessClear != null) {
			sayEndlessClear.draw(g);
		}
	}
	
	private void drawCHOOSESTAGE(Graphics g) {
		if (backView != null) {
			backView.draw(g);
		}
		for (int i = 0; i < tc_STAGE.length; i++) {
			// img_小关 has three entries, so a build with more than three boss columns would go past
			// its end.
			Tools.drawImage(g, img_小关[i], x + i * 300 + 150, y - 50,96);
			rr_big.draw(g, x + i * 300 + 150, y - 18, 80);
			for (int j = 0; j < 3; j++) {
				rr_small.draw(g, x + i * 300 + 150, y + j*98 + 49, 96);
				if (j < tc_STAGE[i].length) {
					Tools.drawImage(g, "world/map_x_" + (j+5) + ".png",
							tc_STAGE[i][j].getCenterX(),
							tc_STAGE[i][j].getCenterY(), 96);
					Tools.drawImage(g, "gui/ui_51.png",
							tc_STAGE[i][j].getCenterX()-111,
							tc_STAGE[i][j].getCenterY()-45, 96);
				}else {
					Tools.drawImage(g, "world/map_z_14.png", x + i * 300 + 150, y + j*98 + 49,96);
				}
				// Marks each slot whose saved pass value is exactly 1.
				if (buildFocus<ENDLESSLEVEL) {
					if (Rms.getPassStage(buildFocus,i, j) == 1) {
						Tools.drawImage(g, "gui/ui_50.png",
								tc_STAGE[i][j].getCenterX()-111,
								tc_STAGE[i][j].getCenterY()-45, 96);
					}
				}
			}
		}
	}

	@Override
	public void run() {
		switch (status) {
		case STATE_CHOOSEBUILD:
			fick.run();
			break;
		case STATE_CHOOSEENDLESS:
			setButtonFocus();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void keyDown(int keyCode) {
		switch (status) {
		case STATE_CHOOSEBUILD:
			switch (keyCode) {
			case 4:
				// Back is ignored while a dialog is showing, so the key does not leave the screen
				// from under it.
				if (!mc.dialog.showing()) {
					goBack();
				}
				break;
			}
			break;
		case STATE_CHOOSESTAGE:
			switch (keyCode) {
			// In the stage panel the key only returns to the build panel. The tower prompt ignores
			// keys.
			case 4:
				process_set(STATE_CHOOSEBUILD);
				break;
			}
		case STATE_CHOOSEENDLESS:
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
		
	}

	@Override
	public void goBack() {
		mc.process_set((byte) 7,null);
	}
	
}
