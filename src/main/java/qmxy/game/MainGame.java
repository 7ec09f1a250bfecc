/*
 * Runs one battle as a state machine that the canvas drives. The constructor reads the battle
 * settings from the bundle, builds the map, sprites and UI, and enters GAME_READY. process_set
 * frees the old state through its _free method, stores the new code in gameState, then calls the
 * new state's _init method. draw, run, keyDown and keyUp each pick that state's handler from
 * gameState. The static offset and needOffset hold the horizontal scroll: fixOffset moves it
 * toward the target and map.setOffset applies it. Victory leads into a chain of result screens,
 * and paid skills and revives go through a buy prompt, a waiting state and payment callbacks.
 */
package qmxy.game;

import android.graphics.Paint;
import android.util.Log;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.debug.D;
import iptv.function.EffectManager;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.Bubble;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import mjxy.gameui.AskFuHuo;
import mjxy.gameui.AskRongHe;
import mjxy.gameui.BossDieEffect;
import mjxy.gameui.ExpCount;
import mjxy.gameui.GainItem;
import mjxy.gameui.GameUI;
import mjxy.gameui.ReadyGo;
import mjxy.gameui.RecallBoss;
import mjxy.gameui.SayDefeat;
import mjxy.gameui.SayVictory;
import mjxy.gameui.StrokeAnalysis;
import mjxy.gameui.UnlockSoldier;

import mm.qmxy.net.PayListener;
import mm.qmxy.net.UMeng;

import mygame.tool.MyLog;

import qmxy.map.Map;
import qmxy.skill.CastSkill;
import qmxy.sprite.Sprite;
import qmxy.sprite.SpriteManager;
import qmxy.view.Mission;
import qmxy.view.PauseMenu;

public class MainGame {
	/**
	 * State codes stored in gameState. Not every dispatch switch lists every code: GAME_WAITPAY
	 * has no run handler, and GAME_V什么都木有 is only drawn.
	 */
	public static final byte GAME_READY = 0;
	public static final byte GAME_START = 1;
	public static final byte GAME_RUN = 2;
	public static final byte GAME_PAUSE = 3;
	public static final byte GAME_REVIVE = 4;
	public static final byte GAME_MSG = 5;
	public static final byte GAME_VICTORY = 6;
	public static final byte GAME_DEFEAT = 7;
	public static final byte GAME_TEACHSKILL1 = 8;
	public static final byte GAME_V战后统计 = 9;
	public static final byte GAME_V经验统计 = 10;
	public static final byte GAME_V获得物品 = 11;
	public static final byte GAME_V擒获武将 = 12;
	public static final byte GAME_SHOWBOSS = 13;
	public static final byte GAME_WAIT = 14;
	public static final byte GAME_V解锁小兵 = 15;
	public static final byte GAME_SHOWBOSSDIE = 16;
	public static final byte GAME_V询问融合 = 17;
	public static final byte GAME_TEACHSKILL3 = 18;
	public static final byte GAME_V什么都木有  = 19;
	public static final byte GAME_V询问购买 = 20;
	public static final byte GAME_DIE = 21;
	public static final byte GAME_WAITPAY = 22;
	public static byte DIFF = 0;							//游戏难度
	/**
	 * Order codes passed to mmOrder and indexed by gameUI.payIndex. Position 0, 1 or 2 matches the
	 * case of the same number in onPaySuccess and onPayFailed.
	 */
	public final String[] payCode = new String[] {
			"30000828095902",//技能2
			"30000828095903",//技能3
			"30000828095901",//原地复活
			};
	public static final int CELLSIZE = 88;
	public static final int LEFT = 320;
	public static final int RIGHT = 785;
	public static final int UP = 160;
	/**
	 * Starts at -128, which matches no state code, so the first process_set call finds nothing to
	 * free before running ready_init.
	 */
	public byte gameState = -128;
	/**
	 * The current horizontal scroll, shared by every state's run step and applied with
	 * map.setOffset. It is static, so free() clears it.
	 */
	public static int offset;//跑图偏移
	/**
	 * The scroll value that fixOffset moves offset toward. The boss scenes set it to center the
	 * boss, or to put the hero back at LEFT.
	 */
	public static int needOffset;						//需要偏移
	/**
	 * The most that one fixOffset call moves offset. initData sets it to 8.
	 */
	public byte offSpeed;//偏移速度
	public byte STAGE_2 = 0;
	public byte BUILD = 0;
	public byte wuJinBossIndex = 0;
	public byte HEROINDEX = 0;
	public byte _战役类型 = 0;
	public MainCanvas mc;
	public SpriteManager spriteManager;
	public Map map;
	public GameUI gameUI;
	public PauseMenu pauseMenu;
	public Vector<Byte> v_itemID;
	public EffectManager effectManager;
	public int _剩余复活机会;
	public  int countGold;
	public  int killSoldCount;
	/**
	 * Six entries: entry 0 holds the hero's level, and entries 1 to 5 hold the soldier levels read
	 * from Rms slots 0 to 4.
	 */
	public int[] initalLevel;		//武将等级， 小兵等级
	public int[] countExp;
	/**
	 * Stays -1 when no soldier was unlocked. Otherwise it is 3, 4 or 5: the number of soldier
	 * slots the finished BUILD opens.
	 */
	public byte unlockIndex;		//战斗结束后解锁第一次出现的小兵
	public int bossExistIndex; 		//bossIndex
	public boolean isFree;
	/**
	 * Counts frames in the boss death scene. run pins it at 32 while the camera is still moving
	 * and increments it once the camera has arrived.
	 */
	private int deathLoop; 			//死亡loop
	private ReadyGo readyGo;
	private AskFuHuo revive;
	private Msg msg;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	private Bubble bubble;
	private SayVictory victory;
	private SayDefeat defeat;
	private StrokeAnalysis strokeAnalysis;
	private ExpCount expCount;
	private GainItem gainItem;
	private UnlockSoldier unlockSoldier;
	private RecallBoss recallBoss;
	public CastSkill cs_own;
	public CastSkill cs_enemy;
	public HashMap<String, String> bundle;
	
	private byte buyChoice;
	/**
	 * Flash counter for the boss death scene. It counts down from 10, one frame at a time,
	 * alternating the fill colour with its parity.
	 */
	private int shan;//闪烁(白)
	private boolean showOver;
	private Paint alphaPaint;
	/**
	 * Alpha of the darkening overlay in the boss death scene. It rises by alphaStep each frame and
	 * is capped at 255.
	 */
	int pAlpha;
	private int alphaStep = 4;
	/**
	 * Frame countdown toward the first skill lesson. From 151, run_draw counts down to 1 over 150
	 * frames and calls teachForSkill on the 151st frame, then leaves it at 0.
	 */
	public int wait5s = 0;
	private BossDieEffect bossDieEffect;
	private AskRongHe askRongHe;
	/**
	 * init must run first, because initData reads the hero's level from the spriteManager that
	 * init builds. initData resets gameState to -128, so process_set(GAME_READY) frees nothing.
	 */
	public MainGame(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		this.bundle = bundle;
		init();
		initData();
		process_set(GAME_READY);
	}
	
	/**
	 *
	 * 初始化游戏
	 */
	public void init() {
		isFree = false;
		XmlData.clearAllData();
		Bit.isGameVictory = false;
		// A battle left during a cast leaves the static flag set, which would block every button.
		CastSkill.isCastingSkill = false;
		// Byte.parseByte throws NumberFormatException if a key is missing or holds a value that is
		// not numeric or does not fit in a byte. The bundle must carry stage, build, type and
		// heroIndex, plus wujinbossindex when BUILD is above 11.
		STAGE_2 = Byte.parseByte(bundle.get("stage"));
		BUILD = Byte.parseByte(bundle.get("build"));
		_战役类型 = Byte.parseByte(bundle.get("type"));
		map = new Map(BUILD);
		HEROINDEX = Byte.parseByte(bundle.get("heroIndex"));
		// When BUILD is above 11, the boss comes from the bundle's wujinbossindex. Otherwise it is
		// looked up in Bit.STAGE.BOSSID by BUILD and STAGE_2.
		if(BUILD > 11){//无尽战役
			wuJinBossIndex = Byte.parseByte(bundle.get("wujinbossindex"));
			spriteManager = new SpriteManager(mc, HEROINDEX, wuJinBossIndex, BUILD, STAGE_2, _战役类型);
		}else{//关卡
			spriteManager = new SpriteManager(mc, HEROINDEX, Bit.STAGE.BOSSID[BUILD][STAGE_2],BUILD, STAGE_2, _战役类型);
		}
		effectManager = new EffectManager();
		new Num("game/num1.png");
		// A new local map that shadows the field. It hands GameUI only the chosen hero and boss
		// IDs.
		HashMap<String, String> bundle = new HashMap<String, String>();
		bundle.put("heroIndex", "" + spriteManager.hero.data.getID());
		bundle.put("bossIndex", "" + spriteManager.boss.data.getID());
		gameUI = new GameUI(mc, bundle);
		
		_剩余复活机会 = 1;		//1次复活
		// When teaching step 0 has not been passed, the skill lesson is armed to start about 150
		// frames into the fight.
		if(Rms.getTEACHSTEP(0) == 0)
			wait5s = 151;
		UMeng.startLevel(BUILD, STAGE_2, _战役类型);
	}
	
	/**
	 * 数据清零，要从数据库中读取
	 */
	public void initData() {
		gameState = -128;
		offset = 0;
		needOffset = 0;
		offSpeed = 8;
		initalLevel = new int[6];
		countGold = 0;
		killSoldCount = 0;
		initalLevel[0] = spriteManager.hero.data.get等级();
		// Entries 1 to 5 take Rms soldier slots 0 to 4, so entry i holds slot i - 1.
		for(int i = 1; i<initalLevel.length ;i++){
			initalLevel[i] = Rms.getSoldierLevel(i - 1);
		}
		countExp = new int[6];
		for(int i = 0 ;i< countExp.length ;i++){
			countExp[i] = 0;
		}
	}
	/**
	 * 给予物品
	 */
	public void giveItem() {
		//每种物品的掉落概率, 无尽战役每种加1
			byte[] _概率 = {1, 1, 0, 5, 1, 1, };
			// Endless battles add 1 to every chance, giving {2, 2, 1, 6, 2, 2}.
			if(BUILD > 11){
				for (int i = 0; i < _概率.length; i++) {
					_概率[i] += 1;
				}
			}
			v_itemID = new Vector<Byte>();//物品的ID的集合
			// Rolls each item index once, in order, and stops at four items. Each item that drops
			// is added to Rms at once, before the item screen shows it.
			for(byte i = 0 ;i < _概率.length && v_itemID.size() < 4 ; i++){
				if(Tools.getRandomPercentage() < _概率[i]){
					v_itemID.addElement(new Byte(i));
					Rms.changeItem(i, 1);
				}
			}
	}
	/**
	 * 根据参数改变游戏的状态
	 * @param gameState
	 */
	public void process_set(byte gameState) {
		// Frees the outgoing state. GAME_RUN and GAME_DIE share run_free.
		switch(this.gameState){
			case GAME_READY:
				ready_free();
				break;
			case GAME_START:
				start_free();
				break;
			case GAME_RUN:
			case GAME_DIE:
				run_free();
				break;
			case GAME_PAUSE:
				pause_free();
				break;
			case GAME_REVIVE:
				revive_free();
				break;	
			case GAME_MSG:
				msg_free();
				break;		
			case GAME_VICTORY:
				victory_free();
				break;	
			case GAME_DEFEAT:
				defeat_free();
				break;	
			case GAME_TEACHSKILL1:
				teachSkill1_free();
				break;
			case GAME_V战后统计:
				v战后统计_free();
				break;
			case GAME_V经验统计:
				v经验统计_free();
				break;
			case GAME_V获得物品:
				v获得物品_free();
				break;
			case GAME_V擒获武将:
				v擒获武将_free();
				break;
			case GAME_SHOWBOSS:
				showBoss_free();
				break;	
			case GAME_WAIT:
				wait_free();
				break;	
			case GAME_V解锁小兵:
				v解锁小兵_free();
				break;	
			case GAME_SHOWBOSSDIE:
				showBossDie_free();
				break;		
			case GAME_V询问融合:
				v询问融合_free();
				break;	
			case GAME_TEACHSKILL3:
				teachSkill3_free();
				break;
			case GAME_V询问购买:
				v询问购买_free();
				break;
			case GAME_WAITPAY:
				waitPay_free();break;
		}
		// The new state is stored before its init runs. A nested process_set call inside init will
		// therefore free this intermediate state; the result screens' free methods check for null,
		// so this is harmless.
		this.gameState = gameState;
		switch(gameState) {
			case GAME_READY:
				ready_init();
				break;
			case GAME_START:
				start_init();
				break;
			case GAME_RUN:
			case GAME_DIE:
				run_init();
				break;
			case GAME_PAUSE:
				pause_init();
				break;
			case GAME_REVIVE:
				revive_init();
				break;	
			case GAME_MSG:
				msg_init();
				break;		
			case GAME_VICTORY:
				victory_init();
				break;	
			case GAME_DEFEAT:
				defeat_init();
				break;	
			case GAME_TEACHSKILL1:
				teachSkill1_init();
				break;
			case GAME_V战后统计:
				v战后统计_init();
				break;
			case GAME_V经验统计:
				v经验统计_init();
				break;
			case GAME_V获得物品:
				// Items are rolled before the screen opens. With no drops, the screen is skipped
				// and the chain moves on to the soldier unlock.
				giveItem();//决定有哪些道具
				if(v_itemID.isEmpty()){//没有掉落新物品, 如果真，进行到战场小兵解锁
					process_set(GAME_V解锁小兵);
				}else
					v获得物品_init();//有东西，进状态
				break;
			case GAME_V擒获武将:
				// When _战役类型 is 0 or the battle is endless, there is no capture screen. The battle
				// is marked finished and control returns to the canvas, or goes to the dialog when
				// BUILD is 111 with _战役类型 1.
				if(_战役类型 == 0 || BUILD > 11){//无尽得，直接跳过
					isFree = true;
					Log.v("DevLog", "BUILD = " + BUILD);
					if(BUILD > 11 && _战役类型 == 1 && BUILD == 111){
						process_set(GAME_V什么都木有);
						mc.dialog.showMissionAndDialogWithLevel(BUILD);
					}else{
						if(Rms.getTEACHSTEP(0) != 0){
							mc.process_set((byte) 13, null);
						}else
							mc.process_set((byte) 7, null);
					}
					break;
				}
				v擒获武将_init();
				break;
			case GAME_SHOWBOSS:
				showBoss_init();
				break;	
			case GAME_WAIT:
				wait_init();
				break;	
			case GAME_V解锁小兵:
				unlockIndex = -1;
				// Only battles with _战役类型 of at least 1 unlock soldiers. BUILD 0, 1 and 2 open the
				// first 3, 4 and 5 slots. Example: for BUILD 1, if slot 3 still has level 0, it is
				// set to level 1 and unlockIndex becomes 4.
				if(_战役类型 >= 1){
					switch(BUILD){//一关一关联
						case 0:
							for(int i = 0 ; i < 3 ;i++){
								if(Rms.getSoldierLevel(i) == 0){
									Rms.setSoldierLevel(i, 1);
									unlockIndex = 3;
								}
							}
							break;
						case 1:
							for(int i = 0 ; i < 4 ;i++){
								if(Rms.getSoldierLevel(i) == 0){
									Rms.setSoldierLevel(i, 1);
									unlockIndex = 4;
								}
							}
							break;
						case 2:
							for(int i = 0 ; i < 5 ;i++){
								if(Rms.getSoldierLevel(i) == 0){
									Rms.setSoldierLevel(i, 1);
									unlockIndex = 5;
								}
							}					
							break;
					}
				}
				// If every slot was already unlocked, unlockIndex is still -1, so the chain skips
				// to the capture screen.
				if(unlockIndex == -1){//没有小兵解锁
					process_set(GAME_V擒获武将);
					break;
				}else
				v解锁小兵_init();
				break;	
			case GAME_SHOWBOSSDIE:
				showBossDie_init();
				break;	
			case GAME_V询问融合:
				v询问融合_init();
				break;
			case GAME_TEACHSKILL3:
				teachSkill3_init();
				break;
			case GAME_V询问购买:
				v询问购买_init();break;
			case GAME_WAITPAY:
				waitPay_init();break;
		}
	}
	
	public void draw(Graphics g) {
		switch(gameState) {
			case GAME_READY:
				ready_draw(g);
				break;
			case GAME_START:
				start_draw(g);
				break;
			case GAME_RUN:
			case GAME_DIE:
				run_draw(g);
				break;
			case GAME_PAUSE:
				// The pause menu is drawn on top of a still frame of the running battle.
				run_draw(g);
				pause_draw(g);
				break;
			case GAME_REVIVE:
				revive_draw(g);
				break;	
			case GAME_MSG:
				msg_draw(g);
				break;		
			case GAME_VICTORY:
				victory_draw(g);
				break;	
			case GAME_DEFEAT:
				defeat_draw(g);
				break;	
			case GAME_TEACHSKILL1:
				teachSkill1_draw(g);
				break;	
			case GAME_V战后统计:
				v战后统计_draw(g);
				break;
			case GAME_V经验统计:
				v经验统计_draw(g);
				break;
			case GAME_V获得物品:
				v获得物品_draw(g);
				break;
			case GAME_V擒获武将:
				v擒获武将_draw(g);
				break;
			case GAME_SHOWBOSS:
				showBoss_draw(g);
				break;	
			case GAME_WAIT:
				wait_draw(g);
				break;
			case GAME_V解锁小兵:
				v解锁小兵_draw(g);
				break;
			case GAME_SHOWBOSSDIE:
				showBossDie_draw(g);
				break;	
			case GAME_V询问融合:
				v询问融合_draw(g);
				break;	
			case GAME_TEACHSKILL3:
				teachSkill3_draw(g);
				break;	
			case GAME_V什么都木有:
				map.draw(g);
				break;
			case GAME_V询问购买:
				v询问购买_draw(g);break;
			case GAME_WAITPAY:
				waitPay_draw(g);break;
		}
		// Effects are drawn last, above every state's frame.
		effectManager.draw(g);
	}

	public void run() {
		// Neither GAME_WAITPAY nor GAME_V什么都木有 has a case here, so nothing advances while a
		// payment is pending. The payment callbacks change the state instead.
		switch(gameState) {
			case GAME_READY:
				ready_run();
				break;
			case GAME_START:
				start_run();
				break;
			case GAME_RUN:
			case GAME_DIE:
				run_run();
				break;
			case GAME_PAUSE:
				pause_run();
				break;
			case GAME_REVIVE:
				revive_run();
				break;	
			case GAME_MSG:
				msg_run();
				break;		
			case GAME_VICTORY:
				victory_run();
				break;	
			case GAME_DEFEAT:
				defeat_run();
				break;	
			case GAME_TEACHSKILL1:
				teachSkill1_run();
				break;	
			case GAME_V战后统计:
				v战后统计_run();
				break;
			case GAME_V经验统计:
				v经验统计_run();
				break;
			case GAME_V获得物品:
				v获得物品_run();
				break;
			case GAME_V擒获武将:
				v擒获武将_run();
				break;
			case GAME_SHOWBOSS:
				showBoss_run();
				break;	
			case GAME_WAIT:
				wait_run();
				break;	
			case GAME_V解锁小兵:
				v解锁小兵_run();
				break;
			case GAME_SHOWBOSSDIE:
				showBossDie_run();
				break;	
			case GAME_V询问融合:
				v询问融合_run();
				break;	
			case GAME_TEACHSKILL3:
				teachSkill3_run();
				break;	
			case GAME_V询问购买:
				v询问购买_run();break;
		}
	}

	public void keyDown(int key) {
		// All key presses are dropped while a skill cast is in progress. keyUp is not gated this
		// way.
		if(!CastSkill.isCastingSkill)
		switch(gameState) {
			case GAME_READY:
				ready_keyDown(key);
				break;
			case GAME_START:
				start_keyDown(key);
				break;
			case GAME_RUN:
				run_keyDown(key);
				break;
			case GAME_PAUSE:
				pause_keyDown(key);
				break;
			case GAME_REVIVE:
				revive_keyDown(key);
				break;	
			case GAME_MSG:
				msg_keyDown(key);
				break;		
			case GAME_VICTORY:
				victory_keyDown(key);
				break;	
			case GAME_DEFEAT:
				defeat_keyDown(key);
				break;	
			case GAME_TEACHSKILL1:
				teachSkill1_keyDown(key);
				break;	
			case GAME_V战后统计:
				v战后统计_keyDown(key);
				break;
			case GAME_V经验统计:
				v经验统计_keyDown(key);
				break;
			case GAME_V获得物品:
				v获得物品_keyDown(key);
				break;
			case GAME_V擒获武将:
				v擒获武将_keyDown(key);
				break;
			case GAME_SHOWBOSS:
				showBoss_keyDown(key);
				break;	
			case GAME_V解锁小兵:
				v解锁小兵_keyDown(key);
				break;	
			case GAME_SHOWBOSSDIE:
				showBossDie_keyDown(key);
				break;	
			case GAME_V询问融合:
				v询问融合_keyDown(key);
				break;	
			case GAME_TEACHSKILL3:
				teachSkill3_keyDown(key);
				break;	
			case GAME_V询问购买:
				v询问购买_keyDown(key);break;
		}
	}

	public void keyUp(int key) {
		switch(gameState) {
			case GAME_READY:
				ready_keyUp(key);
				break;
			case GAME_START:
				start_keyUp(key);
				break;
			case GAME_RUN:
				run_keyUp(key);
				break;
			case GAME_PAUSE:
				pause_keyUp(key);
				break;
			case GAME_REVIVE:
				revive_keyUp(key);
				break;	
			case GAME_MSG:
				msg_keyUp(key);
				break;		
			case GAME_VICTORY:
				victory_keyUp(key);
				break;	
			case GAME_DEFEAT:
				defeat_keyUp(key);
				break;	
			case GAME_TEACHSKILL1:
				teachSkill1_keyUp(key);
				break;	
			case GAME_V战后统计:
				v战后统计_keyUp(key);
				break;
			case GAME_V经验统计:
				v经验统计_keyUp(key);
				break;
			case GAME_V获得物品:
				v获得物品_keyUp(key);
				break;
			case GAME_V擒获武将:
				v擒获武将_keyUp(key);
				break;
			case GAME_SHOWBOSS:
				showBoss_keyUp(key);
				break;	
			case GAME_WAIT:
				wait_keyUp(key);
				break;
			case GAME_V解锁小兵:
				v解锁小兵_keyUp(key);
				break;	
			case GAME_SHOWBOSSDIE:
				showBossDie_keyUp(key);
				break;	
			case GAME_V询问融合:
				v询问融合_keyUp(key);
				break;
			case GAME_V询问购买:
				v询问购买_keyUp(key);
				break;
			case GAME_TEACHSKILL3:
				teachSkill3_keyUp(key);
				break;	
		}
	}

	/**
	 * Frees the current state and clears the static scroll values. Because these values are
	 * static, they would otherwise carry over to the next battle.
	 */
	public void free() {
		switch(gameState) {
			case GAME_READY:
				ready_free();
				break;
			case GAME_START:
				start_free();
				break;
			case GAME_RUN:
			case GAME_DIE:
				run_free();
				break;
			case GAME_PAUSE:
				pause_free();
				break;
			case GAME_REVIVE:
				revive_free();
				break;	
			case GAME_MSG:
				msg_free();
				break;		
			case GAME_VICTORY:
				victory_free();
				break;	
			case GAME_DEFEAT:
				defeat_free();
				break;	
			case GAME_TEACHSKILL1:
				teachSkill1_free();
				break;	
			case GAME_V战后统计:
				v战后统计_free();
				break;
			case GAME_V经验统计:
				v经验统计_free();
				break;
			case GAME_V获得物品:
				v获得物品_free();
				break;
			case GAME_V擒获武将:
				v擒获武将_free();
				break;
			case GAME_WAIT:
				wait_free();
				break;	
			case GAME_V解锁小兵:
				v解锁小兵_free();
				break;	
			case GAME_SHOWBOSSDIE:
				showBossDie_free();
				break;	
			case GAME_V询问融合:
				v询问融合_free();
				break;	
			case GAME_TEACHSKILL3:
				teachSkill3_free();
				break;	
			case GAME_V询问购买:
				v询问购买_free();break;
		}
		needOffset = 0;
		offset = 0;
	}
	
	/**
	 * Moves offset toward needOffset by at most offSpeed, landing exactly on the target when the
	 * gap is smaller. Example: offset 0, needOffset 20, offSpeed 8 gives 8, then 16, then 20.
	 */
	private void fixOffset() {
		int speed = offSpeed;
		if(Math.abs(offset - needOffset) > offSpeed)
			speed = offSpeed;
		else
			speed = Math.abs(offset - needOffset);//就把差都加上
		if(offset > needOffset)
			offset -= speed;
		else
		if(offset < needOffset)
			offset += speed;
	}
	/**
	 * Compares magnitudes only. It reports arrival when the gap is under one step: with offset 16,
	 * needOffset 20 and offSpeed 8, the gap is 4, so it returns true.
	 */
	private boolean noOffset() {
		return Math.abs(Math.abs(offset) - Math.abs(needOffset)) < Math.abs(offSpeed);
	}
	
	/**
	 * True while either side's cast object exists and is not over. run_run uses it to freeze the
	 * battlefield during the cast.
	 */
	private boolean skilling() {
		boolean skilling = false;
		if(cs_own != null && !cs_own.isOver)
			skilling = true;
		if(cs_enemy != null && !cs_enemy.isOver)
			skilling = true;
		return skilling;
	}
	
	/**原地满状态复活*/
	public void _原地满状态复活() {
		MyLog.mylog("原地");
		spriteManager. hero.setHP(spriteManager.hero.getTotalHP());
		spriteManager. hero.setMP(spriteManager. hero.getTotalMP());
		spriteManager. hero.removeAllSkillEffect();
		spriteManager. hero.state = 1;
		spriteManager. hero.setDire((byte) 0);
		spriteManager. hero.death = false;
		spriteManager. hero.free = false;
	}
	//gameStart
	public void ready_init() {
		readyGo = new ReadyGo();
	}
	public void ready_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		// The ReadyGo banner appears only once the hero has reached LEFT and finished speaking.
		if(spriteManager.hero.getX() >= LEFT && !spriteManager.hero.saying())
			if(!readyGo.isFinished())
				readyGo.draw(g);
	}
	public void ready_run() {
		spriteManager.hero.run();
		fixOffset();
		map.setOffset(offset);
		// Walks the hero in with three RMove calls per frame. On the frame the hero reaches LEFT,
		// it turns the hero to face direction 0 and calls pretendB.
		if(spriteManager.hero.getX() < LEFT) {
			spriteManager.hero.RMove();
			spriteManager.hero.RMove();
			spriteManager.hero.RMove();
			spriteManager.hero.setDire((byte) 1);
			if(spriteManager.hero.getX() >= LEFT) {
				spriteManager.hero.setDire((byte) 0);
				spriteManager.hero.pretendB();
				spriteManager.hero.setDire((byte) 0);
			}
		} else
			if(!spriteManager.hero.saying()){
				// Once the hero has finished speaking and the banner has finished, the battle
				// waits for the first soldier to be sent.
				if(readyGo.isFinished()){
					process_set(GAME_WAIT);//直接等待取消跑图
				}
			}
	}
	public void ready_keyDown(int key) {
		
	}
	public void ready_keyUp(int key) {
		
	}
	public void ready_free() {
		
	}
	//等待	GAMEWAIT
	public void wait_init() {
		Toas.show("请点击按钮出兵");
		mc.teach.show(270, 630);
	}
	public void wait_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		gameUI.draw(g);
		// Shows a teaching pointer over each unlocked soldier button in slots 1 to 4. Slot 2, for
		// example, is drawn at x = 270 + 2 × 133 = 536.
		for(int i = 1; i < 5; i++)
			if(Rms.getSoldierLevel(i) > 0)
				mc.teach.draw(g,270  + i * 133, 630);
	}

	public void wait_run() {
		spriteManager.hero.run();
		fixOffset();
		map.setOffset(offset);
	}

	public void wait_keyDown(int key) {
		
	}
	public void wait_keyUp(int key) {
		
	}
	public void wait_free() {
		mc.teach.close();
		
		
	}
	public void waitPay_init() {
		// The loading view covers the battlefield until a payment callback leaves GAME_WAITPAY.
		// waitPay_free then closes the view.
		mc.loadView.init();
	}
	public void waitPay_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		gameUI.draw(g);
		mc.loadView.draw(g);
	}
	public void waitPay_free() {
		mc.loadView.free();
	}
	//武将死亡

	public void showBossDie_init() {
		spriteManager.boss.shutUp();
		spriteManager.hero.shutUp();
		spriteManager.boss.sayPretendB = false;
		spriteManager.vectorsRun();
		spriteManager.standAll();
		spriteManager.setDire((byte) 0);
		spriteManager.hero.state = 1;
		spriteManager.boss.state = 1;
		// Centers the camera on the boss. deathLoop starts at 32 so the death sequence begins only
		// after the camera arrives.
		needOffset = spriteManager.boss.getX() - Bit.SCREEN_WIDTH / 2;
		showOver = false;
		deathLoop = 32;
		shan = 10;
		pAlpha = 0;
		alphaPaint = new Paint();
		MainCanvas.getInstance().music.music_stop();
		mc.sound.play(48);
		bossDieEffect = new BossDieEffect();
		D.pl("showBossDie_init()");
	}

	public void showBossDie_draw(Graphics g) {
		// Until the camera reaches the boss, the normal scene is drawn. After that, the phases
		// are: darken with pAlpha while the boss dies, flash while shan counts down from 10
		// (vibrating on the first flash), then set showOver.
		if(noOffset()) {
			if(deathLoop < 32) {
				map.draw(g);
				alphaPaint.setColor(0);
				alphaPaint.setAlpha(deathLoop * alphaStep);
				g.getCanvas().drawRect(0f, 0f, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, alphaPaint);
				spriteManager.boss.draw(g);
			} else if(spriteManager.boss.isFree() == false) {
				alphaPaint.setColor(0);
				alphaPaint.setAlpha(pAlpha);
				g.getCanvas().drawRect(0f, 0f, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, alphaPaint);
				// The overlay grows darker by alphaStep (4) per frame. Starting from 0, it reaches
				// the cap after about 64 frames.
				if(pAlpha >= 255)
					pAlpha = 255;
				else
					pAlpha += alphaStep;
				bossDieEffect.draw(g);
				spriteManager.boss.draw(g);
			} else if(shan > 0){
				if(shan == 10)
				Tools.vibrate();
				Tools.fillRect(g, 0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, shan % 2 == 0 ? -1 : -16777216);
				spriteManager.boss.draw(g);
				shan--;
			} else if(shan < 255){
				map.draw(g);
				spriteManager.boss.draw(g);
				showOver = true;
			} else {
				map.draw(g);
				alphaPaint.setColor(0);
				int a = shan + 255;
				if(a < 0)
					a = 0;
				alphaPaint.setAlpha(a);
				g.getCanvas().drawRect(0f, 0f, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, alphaPaint);
				spriteManager.boss.draw(g);
				shan -= alphaStep;
			}
		} else {
			map.draw(g);
			spriteManager.draw(g);
		}
	}

	public void showBossDie_run() {
		if(showOver) {
			if(noOffset()) {
				process_set(GAME_VICTORY);
			}
		} else {
			if(noOffset()) {
				// While the boss is not yet free, it is held at minimum HP and its dying animation
				// advances only on every fourth frame.
				if(deathLoop >= 32 && spriteManager.boss.isFree() == false) {
					if(spriteManager.boss.dCharacter.direCur != 9)
					spriteManager.boss.setDire((byte) 3);
					spriteManager.boss.setHP(Integer.MIN_VALUE);
					if(deathLoop % 4 == 0)
						spriteManager.boss.run();
				}
				deathLoop++;
			} else
				deathLoop = 32;
		}
		// When the boss's direction-8 animation finishes, the boss switches to direction 4.
		if(spriteManager.boss.dCharacter.direCur == 8)
			if(spriteManager.boss.dCharacter.isOver()){
				spriteManager.boss.setDire((byte) 4);
			}
		// Three steps per frame, so the camera moves up to 3 × offSpeed (24 with the default
		// speed) per frame. The boss is left out of the shared animation because this method
		// drives it directly.
		fixOffset();fixOffset();fixOffset();
		spriteManager.logicAnimationWithoutBoss();
		map.setOffset(offset);
	}

	public void showBossDie_keyDown(int key) {
		
	}
	public void showBossDie_keyUp(int key) {
		
	}
	public void showBossDie_free() {
		alphaPaint = null;
	}
	//武将出场
	public void showBoss_init() {
		spriteManager.boss.shutUp();
		spriteManager.hero.shutUp();
		spriteManager.boss.sayPretendB = false;
		spriteManager.vectorsRun();
		spriteManager.standAll();
		spriteManager.setDire((byte) 0);
		spriteManager.hero.state = 1;
		spriteManager.boss.state = 1;
		needOffset = spriteManager.boss.getX() - Bit.SCREEN_WIDTH / 2;
		showOver = false;
		
		D.pl("showBoss_init()");
	}

	public void showBoss_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
	}

	public void showBoss_run() {
		spriteManager.boss.run();
		if(showOver) {
			if(noOffset()) {
				process_set(GAME_RUN);
			}
		} else {
			// When the camera centers on the boss and the boss is silent, the first pass calls
			// pretendB. A later pass, once sayPretendB is set, sends the camera back to the hero
			// and sets showOver.
			if(noOffset() == true && spriteManager.boss.saying() == false) {
				if(spriteManager.boss.sayPretendB) {
					showOver = true;
					needOffset = spriteManager.hero.getX() - LEFT;
				} else
					spriteManager.boss.pretendB();
			}
			fixOffset();
		}
		// Together with the call above, the camera moves up to four steps per frame while it
		// approaches the boss and three on the way back.
		fixOffset();fixOffset();fixOffset();
		map.setOffset(offset);
		spriteManager.logicAnimation();
	}

	public void showBoss_keyDown(int key) {
		
	}
	public void showBoss_keyUp(int key) {
		
	}
	public void showBoss_free() {
		
	}
	
	//游戏开始
	public void start_init() {
		
	}
	public void start_draw(Graphics g) {
		
	}
	public void start_run() {
		
	}
	public void start_keyDown(int key) {
		
	}
	public void start_keyUp(int key) {
		
	}
	public void start_free() {
		
	}
	
	//游戏跑图
	public void run_init() {
		
	}
	public void run_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		gameUI.draw(g);
		if(cs_own != null)
			cs_own.draw(g);
		if(cs_enemy != null)
			cs_enemy.draw(g);
		// The countdown is skipped while paused, because pause_draw also calls this method with
		// gameState set to GAME_PAUSE.
		if(wait5s > 0 && gameState != GAME_PAUSE)
		if(wait5s == 1){
			wait5s = 0;
			teachForSkill();
		}else{
			wait5s--;
		}
	}
	public void run_run() {
		// During a cast, sprites, scrolling and the UI are frozen; only the cast objects advance,
		// and each is dropped once it is over.
		if(!skilling()) {
			spriteManager.run();
			fixOffset();
			map.setOffset(offset);
			gameUI.run();
		}
		if(cs_own != null) {
			cs_own.run();
			if(cs_own.isOver)
				cs_own = null;
		}
		if(cs_enemy != null) {
			cs_enemy.run();
			if(cs_enemy.isOver) {
				cs_enemy = null;
			}
		}
	}
	
	public void run_keyDown(int key) {
		// Key 4 pauses, 8 forces a victory, 9 forces a defeat, 16 is ignored, and 23 sends the
		// soldier under the UI focus. Any other key goes to gameUI.
		switch(key){
			case 4:
				process_set(GAME_PAUSE);
				break;
			case 8:
				process_set(GAME_VICTORY);
				break;
			case 9:
				process_set(GAME_DEFEAT);
				break;
			case 16:
				break;
			case 23:
				do_addSoldier(gameUI.getFocus());
				break;
			default:
				gameUI.keyDown(key);
				break;
		}
	}
	
	//出兵, 冷却完毕且人口足够时扣除人口
	public void do_addSoldier(byte index) {
		if(spriteManager.isCoolDown(index)) {
			int psize;
			// Slot index 4 costs twice its Sprite.SIZE in population; the other slots cost five
			// times theirs. With a size of 2, that is 4 at index 4 and 10 elsewhere. A slot still
			// cooling down, or too little population, plays sound 16 instead.
			switch(index + 1) {
				case 5:
					psize = Sprite.SIZE[index] * 2;
					break;
				default:
					psize = Sprite.SIZE[index] * 5;
					break;
			}
			if(spriteManager.getPopulation() >= psize) {
				spriteManager.changePopulation(-psize);
				addSprite(index);
			} else
				MainCanvas.getInstance().sound.play(16);
		} else
			MainCanvas.getInstance().sound.play(16);
	}
	
	private void addSprite(byte type) {
		// Button index 0 to 4 maps to soldier kind 1 to 5, each with its own sound. Other values
		// add nothing.
		switch(type) {
			case 0:
				spriteManager.addSoldier((byte) 1);
				MainCanvas.getInstance().sound.play(41);
				break;
			case 1:
				spriteManager.addSoldier((byte) 2);
				MainCanvas.getInstance().sound.play(42);
				break;
			case 2:
				spriteManager.addSoldier((byte) 3);
				MainCanvas.getInstance().sound.play(43);
				break;
			case 3:
				spriteManager.addSoldier((byte) 4);
				MainCanvas.getInstance().sound.play(44);
				break;
			case 4:
				spriteManager.addSoldier((byte) 5);
				MainCanvas.getInstance().sound.play(45);
				break;
		}
	}

	public void run_keyUp(int key) {
		
	}
	
	public void run_free() {
		
	}
	
	//游戏暂停
	public void pause_init() {
		HashMap<String, String> bundle = new HashMap<String, String>();
		pauseMenu = new PauseMenu(mc, bundle);
	}

	public void pause_draw(Graphics g) {
		pauseMenu.draw(g);
	}

	public void pause_run() {
		// The scroll is reapplied without fixOffset, so the camera stays still. When the menu
		// finishes, the state returns to GAME_RUN, which frees the menu.
		map.setOffset(offset);
		pauseMenu.run();
		if(pauseMenu.isFinish())
			process_set(GAME_RUN);
	}
	public void pause_keyDown(int key) {
		pauseMenu.keyDown(key);
	}
	public void pause_keyUp(int key) {
		pauseMenu.keyUp(key);
	}
	public void pause_free() {
		if(pauseMenu != null) {
			pauseMenu.free();
			pauseMenu = null;
		}
	}
	
	//游戏复活
	public void revive_init() {
		revive = new AskFuHuo(this);
	}
	public void revive_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		revive.draw(g);
	}
	public void revive_run() {
		revive.run();
	}
	public void revive_keyDown(int key) {
		revive.keyDown(key);
	}
	public void revive_keyUp(int key) {
		revive.keyUp(key);
	}
	public void revive_free() {
		if(revive != null) {
			revive.free();
			revive = null;
		}
	}
	
	//游戏中询问合并
	public void v询问融合_init() {
		askRongHe = new AskRongHe(this);
	}
	public void v询问融合_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		askRongHe.draw(g);
	}
	public void v询问融合_run() {
		askRongHe.run();
	}
	public void v询问融合_keyDown(int key) {
		askRongHe.keyDown(key);
	}
	public void v询问融合_keyUp(int key) {
		askRongHe.keyUp(key);
	}
	public void v询问融合_free() {
		if(askRongHe != null) {
			askRongHe.free();
			askRongHe = null;
		}
	}
	
	//游戏中询问购买
	public void v询问购买_init() {
		msg = new Msg();
		// buyChoice starts at -1 before the first run call. After that, run sets it to 1 or 2
		// while the yes or no button has focus, and to 0 otherwise; msg.draw uses this value for
		// the highlight.
		msg.show("", (byte) 2, (byte) 2);
		buyChoice = -1;
		tc_msgY = new TouchClipListener(msg.getBtnClipY() , new TouchClipAdapter() {
			public boolean onTouch(int x, int y) {
				return false;
			}
			
			public boolean onReleased(int x, int y) {
				// In free mode the item is granted with no order. Both paths leave this state, and
				// process_set's free call then unregisters these listeners.
				if(D.FREEMODE){
					MainGame.this.onPaySuccess(gameUI.payIndex);
					MainGame.this.process_set(GAME_RUN);
				}else
				MainGame.this.do_支付();
				return true;
			}
			
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		tc_msgN = new TouchClipListener(msg.getBtnClipN() , new TouchClipAdapter() {
			public boolean onTouch(int x, int y) {
				return false;
			}
			
			public boolean onReleased(int x, int y) {
				MainGame.this.process_set(GAME_RUN);
				return true;
			}
			
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		mc.addTouchClipListener(tc_msgY);
		mc.addTouchClipListener(tc_msgN);
	}
	public void v询问购买_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		msg.draw(g, buyChoice);
		Tools.drawString (g ," 付费技能道具不足，", 440, 280, -1, 44, false, 0);
		Tools.drawString (g ," 是否购买？", 440, 350, -16711681, 44, false, 0);
	}
	public void v询问购买_run() {
		if(tc_msgY.onFocus())
			buyChoice = 1;
		else
		if(tc_msgN.onFocus())
			buyChoice = 2;
		else
			buyChoice = 0;
		msg.run();
	}
	public void v询问购买_keyDown(int key) {
		
	}
	public void v询问购买_keyUp(int key) {
		
	}
	/**
	 * Removing the listeners here keeps the buttons from reacting to touches after the prompt
	 * closes.
	 */
	public void v询问购买_free() {
		if(msg != null) {
			msg.close();
			msg.free();
			msg = null;
		}
		mc.removeTouchClipListener(tc_msgY);
		mc.removeTouchClipListener(tc_msgN);
		tc_msgN = null;
		tc_msgY = null;
	}
	
	public void do_支付(){
		// The state changes before the order is placed, so the prompt is freed and the loading
		// view appears while the order runs.
		process_set(GAME_WAITPAY);
		MainMIDlet.getInstance().mmOrder(payCode[gameUI.payIndex], new PayListener() {
			
			@Override
			public void onSuccess(String code) {
				MainGame.this.onPaySuccess(gameUI.payIndex);
				MainGame.this.process_set(GAME_RUN);		
			}
			
			@Override
			public void onFailed(String msg) {
				MainGame.this.onPayFailed(gameUI.payIndex);
			}
			
			@Override
			public void onCancel(String msg) {
				MainGame.this.onPayFailed(gameUI.payIndex);
			}
		});
	}
	
	public void onPaySuccess(int temp) {
		// Case 0 readies and casts skill 2. Case 1 readies skill 3, reports mission event 17 and
		// casts it. Case 2 revives the hero in place. Analytics events are skipped in free mode.
		switch (temp) {//0技能2，1技能3，2为原地复活
			case 0:
				mc.mg.spriteManager.timer_skill2CD.ready();
				mc.mg.spriteManager.skill2();
				if(!D.FREEMODE){
					UMeng.event("s1");
					UMeng.pay(0);
					UMeng.use(0);
				}
				break;
			case 1:
				mc.mg.spriteManager.timer_skill3CD.ready();
				Mission.MissionEvent((byte) 17);
				mc.mg.spriteManager.skill3();
				if(!D.FREEMODE){
					UMeng.event("s2");
					UMeng.pay(1);
					UMeng.use(1);
				}
				break;
			case 2:
				_原地满状态复活();
				if(!D.FREEMODE){
					UMeng.event("s7");
					UMeng.pay(7);
					UMeng.use(7);
				}
				break;
		}
	}
	
	public void onPayFailed(int temp) {
		Toas.show("订购失败!");
		// A failed or cancelled skill purchase returns to the fight. A failed revive ends the
		// battle as a defeat.
		switch (temp) {
			case 0 :
			case 1:
				process_set(GAME_RUN);
				break;
			case 2:
				process_set(GAME_DEFEAT);//跳到战败结算界面
				break;
		}
	}
	
	//游戏胜利
	public void victory_init() {
		Bit.isGameVictory = true;
		MainCanvas.getInstance().music.music_stop();
		// The clear flag is set only on the first pass of BUILD 11's last stage in _战役类型 2.
		// Rms.getPassStage must still be 0 here, because setPassStage below marks the stage as
		// passed.
		if(Rms.getStageClear() == 0 && BUILD == 11 && STAGE_2 == Bit.STAGE.BOSSID[BUILD].length - 1 && _战役类型 == 2  && Rms.getPassStage(BUILD, STAGE_2, _战役类型) == 0){
			Rms.changeStageClear(1);
		}
		if(Rms.getEndLessClear() == 0 && BUILD == 111){
			
			Rms.changeEndLessClear(1);
		}
		// Only non-endless battles record the stage as passed and report mission event 21.
		if(BUILD < 12){
			Rms.setPassStage(BUILD, STAGE_2, _战役类型, 1);
			Mission.MissionEvent((byte) 21);
		}
		Rms.openNextLevel(BUILD, STAGE_2, _战役类型);
		victory = new SayVictory(this);
		MainCanvas.getInstance().sound.play(13);
		isFree = true;
		Mission.Mission_T_总共击杀敌方士兵(killSoldCount);
		Rms.changeGold(countGold);//加上本关掉落的金额
		spriteManager.standAll();
		spriteManager.setDire((byte) 0);
		UMeng.finishLevel(BUILD, STAGE_2, _战役类型);
		// Saves on the calling thread, after the gold and progress updates above.
		Rms.save();
	}
	
	public void victory_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		victory.draw(g);
	}

	public void victory_run() {
		spriteManager.logicAnimation();
		victory.run();
	}

	public void victory_keyDown(int key) {
		switch(key) {
			case 4:
			case 23:
				// Key 4 or 23 moves on to GAME_V战后统计, but only after the victory animation has
				// finished.
				if(victory.isFinished()) {
					process_set(GAME_V战后统计);
				}
				break;
		}
	}
	public void victory_keyUp(int key) {
		victory.keyUp(key);
	}
	public void victory_free() {
		if(victory != null) {
			victory.free();
			victory = null;
		}
	}
	
	//游戏失败
	public void defeat_init() {
		Bit.isGameVictory = false;
		MainCanvas.getInstance().music.music_stop();
		defeat = new SayDefeat(this);
		isFree = true;
		Mission.Mission_T_总共击杀敌方士兵(killSoldCount);
		MainCanvas.getInstance().sound.play(14);
		// Sets the hero's recovery time to 599999 ms (one millisecond under ten minutes) from now.
		spriteManager.hero.data.setRecoveryTime(System.currentTimeMillis() + 599999L);
		spriteManager.standAll();
		spriteManager.setDire((byte) 0);
		// The defeat save runs on a separate thread, so this state's init returns without waiting
		// for it.
		new Thread(new Runnable() {
			public void run() {
				Rms.save();
			}
		}).start();
		UMeng.failLevel(BUILD, STAGE_2, _战役类型);
	}
	
	public void defeat_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		defeat.draw(g);
	}

	public void defeat_run() {
		spriteManager.logicAnimation();
		defeat.run();
	}

	public void defeat_keyDown(int key) {
		switch(key) {
			case 4:
			case 23:
				isFree = true;
				mc.process_set((byte) 7, null);
				break;
		}
	}
	public void defeat_keyUp(int key) {
		defeat.keyUp(key);
	}
	public void defeat_free() {
		if(defeat != null) {
			defeat.free();
			defeat = null;
		}
	}
	
	public void msg_init() {
		
	}
	public void msg_draw(Graphics g) {
		
	}
	public void msg_run() {
		
	}
	public void msg_keyDown(int key) {
		
	}
	public void msg_keyUp(int key) {
		
	}
	public void msg_free() {
		
	}
	
	//GAME_TEACHSKILL1
	public void teachSkill1_init() {
		// Forces the hero skill off cooldown so the button the lesson points at can be used.
		spriteManager.timer_heroSkillCD.forceCoolDown();
		mc.teach.show(86, 630);
	}
	public void teachSkill1_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		// The mask is drawn between the sprites and the UI, so only the UI stays bright. run only
		// scrolls, so the battle is frozen during the lesson.
		Tools.fillScreen(g, 0, 160);//遮罩
		gameUI.draw(g);
	}
	public void teachSkill1_run() {
		fixOffset();
		map.setOffset(offset);
	}
	public void teachSkill1_keyDown(int key) {
		
	}
	public void teachSkill1_keyUp(int key) {
		
	}
	public void teachSkill1_free() {
		mc.teach.close();
	}
	
	//GAME_TEACHSKILL3
	public void teachSkill3_init() {
		// Forces skill 3 off cooldown so the taught button can be used. teachSkill3_free releases
		// the bubble.
		spriteManager.timer_skill3CD.forceCoolDown();
		bubble = new Bubble(720, 526, 520, 58, "技能雷电可以对屏幕内所有敌方单位造成伤害！");
		mc.teach.show(1194, 630);
	}
	public void teachSkill3_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		Tools.fillScreen(g, 0, 160);//遮罩
		gameUI.draw(g);
		bubble.draw(g);
	}
	public void teachSkill3_run() {
		fixOffset();
		map.setOffset(offset);
	}
	public void teachSkill3_keyDown(int key) {
		
	}
	public void teachSkill3_keyUp(int key) {
		
	}
	public void teachSkill3_free() {
		mc.teach.close();
		bubble.free();
		bubble = null;
	}
	
	//战后统计
	public void v战后统计_init() {
		strokeAnalysis = new StrokeAnalysis(this);
	}
	public void v战后统计_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		strokeAnalysis.draw(g);
	}
	public void v战后统计_run() {
		strokeAnalysis.run();
	}
	public void v战后统计_keyDown(int key) {
		strokeAnalysis.keyDown(key);
	}
	public void v战后统计_keyUp(int key) {
		strokeAnalysis.keyUp(key);
	}
	public void v战后统计_free() {
		if(strokeAnalysis != null) {
			strokeAnalysis.free();
			strokeAnalysis = null;
		}
	}

	//经验值分析界面
	public void v经验统计_init() {
		expCount = new ExpCount(this);
	}

	public void v经验统计_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		expCount.draw(g);
	}

	public void v经验统计_run() {
		expCount.run();
	}

	public void v经验统计_keyDown(int key) {
		expCount.keyDown(key);
	}

	public void v经验统计_keyUp(int key) {
		expCount.keyUp(key);
	}
	public void v经验统计_free() {
		if(expCount != null) {
			expCount.free();
			expCount = null;
		}
	}
	//获得物品界面
	public void v获得物品_init() {
		gainItem = new GainItem(this);
	}
	public void v获得物品_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		gainItem.draw(g);
	}
	public void v获得物品_run() {
		gainItem.run();
	}
	public void v获得物品_keyDown(int key) {
		gainItem.keyDown(key);
	}
	public void v获得物品_keyUp(int key) {
		gainItem.keyUp(key);
	}
	public void v获得物品_free() {
		if(gainItem != null) {
			gainItem.free();
			gainItem = null;
		}		
	}
	//解锁小兵界面
	public void v解锁小兵_init() {
		unlockSoldier = new UnlockSoldier(this);
	}
	public void v解锁小兵_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		unlockSoldier.draw(g);
	}
	public void v解锁小兵_run() {
		unlockSoldier.run();
	}
	public void v解锁小兵_keyDown(int key) {
		unlockSoldier.keyDown(key);
	}
	public void v解锁小兵_keyUp(int key) {
		unlockSoldier.keyUp(key);
	}
	public void v解锁小兵_free() {
		if(unlockSoldier != null) {
			unlockSoldier.free();
			unlockSoldier = null;
		}	
	}
	//擒获武将界面
	public void v擒获武将_init() {
		recallBoss = new RecallBoss(this);
	}
	public void v擒获武将_draw(Graphics g) {
		map.draw(g);
		spriteManager.draw(g);
		recallBoss.draw(g);
	}
	public void v擒获武将_run() {
		// Runs the capture screen only while it exists.
		if(recallBoss != null){
			recallBoss.run();
		}
	}
	public void v擒获武将_keyDown(int key) {
		recallBoss.keyDown(key);
	}
	public void v擒获武将_keyUp(int key) {
		recallBoss.keyUp(key);
	}
	public void v擒获武将_free() {
		if(recallBoss != null) {
			recallBoss.free();
			recallBoss = null;
		}		
	}
	public void addKillSoldCount2MISSION() {
		// Reports the running kill count to the mission tracker.
		Mission.Mission_T_总共击杀敌方士兵(killSoldCount);
	}
	
	public void teachForSkill(){
		// Starts the skill lesson. run_draw calls this when wait5s counts down to 1.
		process_set(GAME_TEACHSKILL1);
	}
	public void teachForSkill3(){
		process_set(GAME_TEACHSKILL3);
	}
}
