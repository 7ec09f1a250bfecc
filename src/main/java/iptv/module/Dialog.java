/*
 * Plays scripted cutscenes: two portraits slide in and out at the screen edges, lines of speech
 * type out letter by letter, and mission notices pop up, then the game moves to another screen. A
 * show… method picks a script array and a dialogStep, and logicNext then reads the script one
 * entry at a time. Entries starting with "f" start a portrait slide, "m" opens a MissionMsg box,
 * "t" triggers the step's screen change, and any other entry is shown as text. draw animates the
 * slides and starts logicNext on its own once a slide finishes, while the full-screen touch
 * listener advances past text and mission boxes. end resets the shared state and unregisters the
 * listener.
 */
package iptv.module;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.UMeng;

import qmxy.view.Mission;

public class Dialog implements Father {
	private String[] face = new String[]{"dialog/b_p2.png",
											"dialog/b_p3.png",
											"dialog/b_p1.png",
											"dialog/b_p0.png",
											"dialog/b_p6.png",
											"dialog/b_p7.png",
											"dialog/b_p8.png",
											"dialog/b_p10.png",
											"dialog/b_p13.png",
											"dialog/b_p15.png",
											"dialog/b_p17.png",
											"dialog/b_p19.png",
											"dialog/b_p22.png",
											"dialog/b_p25.png",
											"dialog/b_p26.png",
											"dialog/b_p27.png",
											"dialog/b_p28.png"};
	/**
	 * Index into face of the portrait on the left. A negative value hides that side in draw.
	 */
	private int leftIndex;
	private int rightIndex;
	/**
	 * Slide progress in tenths of the portrait width, from -10 (fully off screen) to 0 (fully
	 * shown). It starts hidden.
	 */
	private int leftPeopleIndex = -10;
	private int rightPeopleIndex = -10;
	private String msgInfo;
	/**
	 * Number of characters of msgInfo shown so far by the typewriter effect. The value
	 * msgInfo.length()+1 means the whole line is shown, and the touch handler tests for exactly
	 * that value.
	 */
	private int strIndex = 0;
	private TouchClipListener tc_fullScreen;
	private boolean isLeftIn;
	private boolean isRightIn;
	private boolean isLeftMoving;
	private boolean isRightMoving;
	private String[] cur_str_dialog;
	/**
	 * Position of the current entry in cur_str_dialog. logicNext increments it before reading, so
	 * -1 means nothing has been read yet.
	 */
	private int strDialogIndex = -1;
	private boolean show;
	
	/**
	 * Selects how "m" and "t" entries behave. Values 1 to 12 are tutorial scripts, 100 is a story
	 * scene before a battle, 101 is a story scene after one, and 0 is a side-quest scene.
	 */
	private int dialogStep = 1;
	/**
	 * Counts calls to dialogNext, so the first call gives the intro and the second gives the scene
	 * after the first battle.
	 */
	private int dialogNextStep = 0;
	/**
	 * Story level that "m" entries add their digit to when they work out which mission to show.
	 */
	private int missionLevel = -1;
	private HashMap<String, String> bundle = null;
	private byte branchMissionType = 0;//当前是否要弹出支线
	
	/**
	 * Analytics event names, read by manageMission at buildLevel-1, so entry 0 belongs to mission
	 * 1 and entry 11 to mission 12.
	 */
	private final String[] umCount = {"m1","m2","m3","m4","m5","m6","m7","m8","m9","m10","m11","m12"};

	private String[] str_dialog = new String[]{
			"f010","八戒：猴哥~",
			"f200","孙悟空：怎么了？呆子。",
			"八戒：听说了么？王母又举办蟠桃会了。",
			"孙悟空：桃子！",
			"八戒：这王母也太不仗义了！上次开会就没叫你！",
			"孙悟空：是你想让我带着你一起去吧~",
			"八戒：才不是！这天宫现在都乱啦！神仙多，桃子少。各路神仙都打起来了！听说许多蟠桃不翼而飞，王母盛怒。",
			"孙悟空：有这事儿！那咱们就去各个地方找一些回来，好几百年没尝过蟠桃的滋味了，怀念呐~",
			"f011",
			"f110",
			"沙和尚：大师兄！二师兄！不好啦！师父又被妖怪抓走了！",
			"f111",
			"f010",
			"八戒：别理他，老这样，总玩不腻！",
			"孙悟空：自从取完经后，师父每次都是假装被妖怪抓走跟咱们玩捉迷藏，还天天玩不腻。",
			"八戒：还是蟠桃要紧！",
			"孙悟空：走~吃大桃子去~",
			"f021",
			"f110",
			"沙和尚：还是找师父要紧啊！",
			"f111",
			"t"
			};
	
	private String[] str_dialog2 = new String[]{
			"f200","孙悟空：这黑风山几年没来妖怪又多了~看打！"
			};
	
	private String[] str_dialog3 = new String[]{
			"f300","小白：恭喜大王胜利归来！",
			"f010","八戒：大师兄~这是谁啊？",
			"f301",
			"f200","孙悟空：这位是小白，小白是我花果山的行政主管。",
			"八戒：你这是在哪找的人才！",
			"八戒：怪不得你这花果山的管理的这么好。",
			"f011",
			"f110","沙和尚：大师兄！二师兄！师父都失踪好一阵子了，咱们赶紧找师父去吧！",
			"孙悟空：刚才我看那黑风山妖气弥漫，莫非那黑熊怪又回来了？",
			"f111",
			"f010","八戒：咱们这就去教训教训他！",
			"f021","m2"
			};
	
	private String[] str_dialog12 = new String[]{
			"f300","小白：欢迎大王回到花果山！",
			"f010","八戒：大师兄~这是谁啊？",
			"f301",
			"f200","孙悟空：这位是小白，小白是我花果山的行政主管。",
			"八戒：你这是在哪找的人才！",
			"八戒：怪不得你这花果山的管理的这么好。",
			"f011",
			"f110","沙和尚：大师兄！二师兄！师父都失踪好一阵子了，咱们赶紧找师父去吧！",
			"孙悟空：刚才我看那黑风山妖气弥漫，莫非那黑熊怪又回来了？",
			"f111",
			"f010","八戒：咱们这就去教训教训他！",
			"f021","m2"
			};
	
	private String[] str_dialog4 = new String[]{
			"f300","小白：在这里可以查看武将的状态，给他们升级、强化。",
			"f301","t"
			};
	private String[] str_dialog5 = new String[]{
			"f300","小白：在这里可以查看士兵的状态，给他们升级。",
			"f301","t"
			};
	private String[] str_dialog6 = new String[]{
			"f300","小白：四方豪杰都会来这里聚会，如果您在这里宴请他们，说不定会招募来勇猛的武将噢！",
			"小白：宴请英雄豪杰需要道具噢，品质越好，出现好武将的几率越高，本次宴请免费，大王请点击猴儿酒！",
			"f301"
			};
	private String[] str_dialog11 = new String[]{
			"f300","小白：武将分为白、绿、蓝、紫、金五个品质，金色最好，武将品质越好初始属性就越高，成长加成也高。",
			"小白：大王快看，居然有一位绿色武将，大王赶紧招募他吧！",
			"f301"
			};
	private String[] str_dialog7 = new String[]{
			"f300","小白：这里是炼宝的胜地，不过炼宝需要消耗一定的铜钱！",
			"f301","t"
			};
	private String[] str_dialog8 = new String[]{
			"f300","小白：在这里您可以购买到强力的游戏道具。",
			"f301","t"
			};
	private String[] str_dialog9 = new String[]{
			"f300","小白：完成阶段性任务可以获得丰厚的奖励。",
			"f301"
			};
	private String[] str_dialog10 = new String[]{
			"f300","小白：排行榜记录的您单关最高得分！",
			"f301"
			};
	private String[] str_mainline_1 = new String[]{
			"f410","黑熊怪：我…我…好饿喔…~哈！来了只猴子！ 真是老天有眼啊~！",
			"f200","孙悟空：你是否看到过一个和尚？",
			"黑熊怪：别闹了，快到碗里来！",
			"孙悟空：你才到碗里去！呔！看招！",
			"f021","t"
		};
	private String[] str_mainline_2 = new String[]{
			"m1",
			"f410","黑熊怪：大圣别打了！我认输！",
			"f200","孙悟空：不打你能清醒么？你不在观音的别墅看门，怎么又回黑风山了！",
			"黑熊怪：观音天天去人间各地收受香火，那里有时间看管我！",
			"孙悟空：我师父是不是被你抓了？",
			"黑熊怪：早些时候看到一团鬼雾往白骨岭去了。",
			"f021","m2","t"
		};
	private String[] str_mainline2_1 = new String[]{
			"f200","孙悟空：白骨精，你见到看到一个和尚经过吗？",
			"f510","白骨精：请称白骨夫人，哪来的野猴子，真没礼貌，看我替你家大人教教你。",
			"f021","t"
			};
	
	private String[] str_mainline2_2 = new String[]{
			"m1",
			"f200","孙悟空：我师父是不是来你这里了？",
			"f510","白骨精：和尚不在我这里！",
			"孙悟空：那你不早说~我们去车迟国找找。",
			"f021","m2","t"
		};
	private String[] str_mainline3_1 = new String[]{
			"f200","孙悟空：咦？有个对眼的妖怪！",
			"f610","虎力大仙：你..你..你...你说谁斗鸡眼？你说谁斗鸡眼？",
			"孙悟空：不好，这么小声居然也被听到了…",
			"虎力大仙：我只是…我只是把视线集中在一点以改变我对以往事物的看法！你…你也欺人太甚了！看招！",
			"f021","t"
		};
	private String[] str_mainline3_2 = new String[]{
			"m1",
			"f200","孙悟空：斗鸡眼妖怪太不禁揍了~咱们走~去老龙王家看看~",
			"f201",
			"m2","t"
		};
	private String[] str_mainline4_1 = new String[]{
			"f710","东海龙王：恩…恩…（酝酿）",
			"f200","孙悟空：…？！",
			"东海龙王：春眠不觉晓，处处蚊子咬。夜来大狗熊，谁也跑不了！",
			"孙悟空：什么乱七八糟的？！",
			"东海龙王：这诗怎么样？意不意外？高不高兴？开不开心？",
			"孙悟空：开心你个头啊！",
			"东海龙王：最讨厌有人来贬低我的诗了，接招吧！",
			"f021","t"
			};
	private String[] str_mainline4_2 = new String[]{
			"m1",
			"f710","东海龙王：既然你不喜欢我的诗，你与我不是一路人！你走吧！",
			"f200","孙悟空：我不是来听你念破诗的，我是来找人的。",
			"东海龙王：你师父又被妖怪抓走了？",
			"孙悟空：你见过他么？",
			"东海龙王：这么长时间你都没找到，估计是死了吧，我劝你去地府看看~",
			"f021","m2","t"
		};
	private String[] str_mainline5_1 = new String[]{
			"f810","阎王：呀…！呀…！呀…！是大圣啊！来我地府做客来了~这里虽说不上山明水秀，可是也别有一番风味！",
			"f200","孙悟空：呔！你这品位也太差了吧？",
			"东海龙王：大圣怎么能不欣赏我的品位呢？我对大圣你的景仰可是有如滔滔江水连绵不绝，又有如黄河泛滥一发而不可收拾啊！",
			"孙悟空：呔！我最讨厌你这种溜须拍马的人了！",
			"f021","t"
		};
	private String[] str_mainline5_2 = new String[]{
			"m1",
			"f810","阎王：大圣莫打了，再打我们地府就没鬼了！",
			"f200","孙悟空：我只是来找我师父，哪里来的那么多废话！",
			"阎王：我劝大圣去天庭看看，也许王母邀请你师父赴蟠桃盛宴去了~",
			"f021","m2","t"
		};
	private String[] str_mainline6_1 = new String[]{
			"f910","李靖：嗯，是猴子！你的发型又衰又难看，又没什么钱，也没读过什么书，不过。。。还算一表人才的啦~！",
			"f200","孙悟空：衰你个头啊！呔！看招！",
			"f021","t"
		};
	private String[] str_mainline6_2 = new String[]{
			"m1",
			"f910","李靖：怎么这么粗俗呢！？二话不说就打人！",
			"f200","孙悟空：我师父来没来蟠桃会？",
			"李靖：天庭的人最烦跟和尚打交道了！",
			"孙悟空：看来我要去别的地方找找~","f021","m2","t"
		};
	private String[] str_mainline7_1 = new String[]{
			"f200","孙悟空：你就是蜘蛛精请来的救兵吗？",
			"f1010","百眼魔君：我一秒钟数几十万上下，我会和你去打架？",
			"孙悟空：呔！看招！",
			"f021","t"
			};
	private String[] str_mainline7_2 = new String[]{
			"m1",
			"f200","孙悟空：天天就知道数数，你可以跟我们一起去找师父玩捉迷藏。",
			"f1010","百眼魔君：我一秒钟数几十万上下，几十万上下啊！哪有时间跟你打架！",
			"孙悟空：还是不打扰他数数了，我还是去别的妖怪处找找吧~",
			"f021","m2","t"
		};
	private String[] str_mainline8_1 = new String[]{
			"f200","孙悟空：咦…好丑的妖怪！",
			"f1110","金角：咋地啊？咋地啊？我叫你一声，你敢答应吗？",
			"f021","t"
			};
	private String[] str_mainline8_2 = new String[]{
			"m1",
			"f200","孙悟空：咋地啊？咋地啊？我叫你一声，你敢答应吗？",
			"f1110","金角：没想到你去了一趟西天，我这葫芦对你无效了！",
			"孙悟空：不赶紧把我师父交出来！",
			"金角：你师父不在我这里~你赶紧去牛魔王家里看看吧！听说他最近在举办派对~",
			"f021","m2","t"
		};
	private String[] str_mainline9_1 = new String[]{
			"f1210","牛魔王：猴子，你也忒没骨气！被关了五百来年，便皈依其门。换做我，便是粉骨碎身，也是不降",
			"f200","孙悟空：先打过我再说，看我教训教训你！",
			"f021","t"
			};
	private String[] str_mainline9_2 = new String[]{
			"m1",
			"f200","孙悟空：听说你在搞派对？我师父被你请来了？",
			"f1210","牛魔王：切~我最讨厌和尚了！",
			"牛魔王：你要是找你师父赶紧去狮驼岭看看吧~",
			"f021","m2","t"
		};
	private String[] str_mainline10_1 = new String[]{
			"f1310","大鹏金翅雕：这猴头看着很好吃！是了~！扭一扭~舔一舔~泡一泡！…",
			"f200","孙悟空：呔！那也得看你有没有那个本事！看招！","f021","t"
			};
	private String[] str_mainline10_2 = new String[]{
			"m1",
			"f1310","大鹏金翅雕：猴子怎么变厉害了！？",
			"f200","孙悟空：打的妖怪多了，等级变高了知道不？",
			"大鹏金翅雕：等级？",
			"孙悟空：废话少说，看到唐三藏没有？",
			"大鹏金翅雕：不是在你的花果山么？",
			"孙悟空：什么！？我出来找他，他怎么又回花果山了！",
			"f021","m2","t"
		};
	private String[] str_mainline11_1 = new String[]{
			"f200","孙悟空：呔！哪里来的妖怪竟敢冒充俺老孙？",
			"f1410","六耳猕猴：呔！哪里来的妖怪竟敢冒充俺老孙？","孙悟空：你为什么学俺老孙说话？",
			"六耳猕猴：你为什么学俺老孙说话？","孙悟空：你要再学我，我可要动手了！",
			"六耳猕猴：你要再学我，我可要动手了","孙悟空：岂有此理！看招！",
			"f021","t"
		};
	private String[] str_mainline11_2 = new String[]{
			"m1",
			"f200","孙悟空：呔！还学我说话么？",
			"f1410","六耳猕猴：呔！还学我说话么？",
			"孙悟空：原来是脑子不好~念在同是猴子的份上饶你一命！",
			"f1411","f110","沙和尚：大师兄~花果山翻遍了，没见到师父的影子啊！",
			"孙悟空：这全天下就剩下五庄观没去了，不过镇元子那老头不好惹啊~",
			"f021","m2","t"
		};
	
	private String[] str_mainline12_1 = new String[]{"f1510",
			"镇元子：五庄观重地，不可乱闯！",
			"f200","孙悟空：哼！老孙我闯又如何？",
			"镇元子：悟空，你可不要逼我…","孙悟空：…？！",
			"镇元子：你虽然是个猴子，可是我也不想对你动手，官府知道了会说我虐待动物的！","孙悟空：虐待你个头啊！呔！看招！",
			"f021","t"
		};
	
	private String[] str_mainline12_2 = new String[]{
			"m1",
			"f1510",
			"镇元子：不要打了！疼！",
			"f200","孙悟空：全天下都找遍了，也不见我师父，肯定是你拐带走了！",
			"镇元子：我要唐僧那秃驴何用！？我劝你们去通天塔看看。","孙悟空：那又是什么所在？","镇元子：那里是用来藏宝物的。",
			"孙悟空：怎么说？","镇元子：宝物放在最高层，每关都有守卫。","孙悟空：跟我师父有什么关系？",
			"镇元子：那里面可是共有100层，你师父肯定是是藏在最上面了。","孙悟空：我这就去找他！",
			"f021","m2","t"
		};
	
	private String[] str_mainline0_2 = new String[]{"m1",
			"f200",
			"孙悟空：师父！我终于找到你了师父！ ",
			"f1610",
			"唐三藏：悟空！你这泼猴！我跟你说过多少次了，但凡女妖捉了我以后，等我信号，等我信号再来救！",
			"孙悟空：呵呵~师父您别逗我了~呵呵~","唐三藏：你少嬉皮笑脸！你看看为师，每次都被你的突然闯入惊成松软，再这般几次，为师……怕是再也没法普渡她们了，悲哉呀！",
			"孙悟空：师父~听闻最近上面查贪腐查的紧，您刚取经回来就和女儿国国王约会，不怕如来怪罪么？","唐三藏：你个泼猴！敢威胁你师父我，悟空爱徒，这次你为师保密好不好~为师以自己的头发起誓，下不为例，可好？","孙悟空：呵呵~","f021","t"
			};
	
	private String[] str_branch_5 = new String[]{
			"f010","八戒：猴儿哥，现在的妖怪越来越难缠了，你不是从如来那学了一招雷电法术么？怎么平时不见你用啊？","m3"
			};
	private String[] str_branch_6 = new String[]{
			"f110","沙和尚：大师兄，听说好多人想要来花果山做客，保不齐在豪杰馆就能遇到他们，多个帮手，也好尽快找到师父啊！","m3"
			};
	private String[] str_branch_7 = new String[]{
			"f010","八戒：大师兄，这蟠桃散落在人间的好少啊！我这也吃不到，馋死我老猪了！","f200","孙悟空：呆子少废话，找到了也是我先吃！ ","m3",
			};
	private String[] str_branch_8 = new String[]{
			"f110","沙和尚：大师兄，我听小白说，花果山武将营里可以洗属性，附加的属性越高，战斗力越强横啊！","m3",
			};
	
	Paint paint = new Paint();
	boolean isWillNext = false;//是否执行下一步logicNext
	private ArrayList<String[]> str_mainline_1_list;
	private ArrayList<String[]> str_mainline_2_list;
	private MissionMsg mMsg;

	/**
	 * Registers every portrait image once and builds the story lists, where a list position equals
	 * the level number.
	 */
	public Dialog(){
		
		for(int i = 0; i < face.length; i++){
			ImageCreat.addImage(face[i]);
		}
		
		// Pre-battle scenes for levels 0 to 11, so showDialogWithLevel accepts 12 levels.
		str_mainline_1_list = new ArrayList<String[]>();
		str_mainline_1_list.add(str_mainline_1);
		str_mainline_1_list.add(str_mainline2_1);
		str_mainline_1_list.add(str_mainline3_1);
		str_mainline_1_list.add(str_mainline4_1);
		str_mainline_1_list.add(str_mainline5_1);
		str_mainline_1_list.add(str_mainline6_1);
		str_mainline_1_list.add(str_mainline7_1);
		str_mainline_1_list.add(str_mainline8_1);
		str_mainline_1_list.add(str_mainline9_1);
		str_mainline_1_list.add(str_mainline10_1);
		str_mainline_1_list.add(str_mainline11_1);
		str_mainline_1_list.add(str_mainline12_1);
		
		// Post-battle scenes for levels 0 to 12. The thirteenth entry is the final scene, which
		// the clamp in showMissionAndDialogWithLevel reaches.
		str_mainline_2_list = new ArrayList<String[]>();
		str_mainline_2_list.add(str_mainline_2);
		str_mainline_2_list.add(str_mainline2_2);
		str_mainline_2_list.add(str_mainline3_2);
		str_mainline_2_list.add(str_mainline4_2);
		str_mainline_2_list.add(str_mainline5_2);
		str_mainline_2_list.add(str_mainline6_2);
		str_mainline_2_list.add(str_mainline7_2);
		str_mainline_2_list.add(str_mainline8_2);
		str_mainline_2_list.add(str_mainline9_2);
		str_mainline_2_list.add(str_mainline10_2);
		str_mainline_2_list.add(str_mainline11_2);
		str_mainline_2_list.add(str_mainline12_2);
		str_mainline_2_list.add(str_mainline0_2);
		
		mMsg = new MissionMsg();
	}
	
	public void process_set(byte typePage) {
		
	}

	/**
	 * Creates the touch listener on first use only. It is removed before being added, because draw
	 * calls init on every frame while the first entry is current, and this keeps a single
	 * registration.
	 */
	public void init() {
		if(tc_fullScreen==null){
			tc_fullScreen = new TouchClipListener(Clip.getFullScreenClip(), new TouchClipAdapter() {
				
				// Every touch is consumed. Touches do nothing while either portrait is sliding,
				// because draw advances the script itself when a slide ends.
				public boolean onTouch(int x, int y) {
					if(!isLeftMoving && !isRightMoving){
						if(mMsg.isShow()){
							logicNext();
						}else{
							// A first tap on a line that is still typing shows the whole line. A
							// second tap moves on to the next entry.
							if(strIndex == msgInfo.length()+1){
								logicNext();
							}else{
								strIndex = msgInfo.length()+1;
							}
						}
					}
					return true;
				}
				
				public boolean onReleased(int x, int y) {return true;}
				
				public boolean onDrag(int x, int y) {return true;}
			});
		}
		MainCanvas.getInstance().removeTouchClipListener(tc_fullScreen);
		MainCanvas.getInstance().addTouchClipListener(tc_fullScreen);
	}
	
	public void initData() {
		
	}

	public void setIndex(int index1, int index2){
		leftIndex = index1;
		rightIndex = index2;
	}
	
	public void setLeftIndex(int index){
		leftIndex = index;
	}
	
	public void setRightIndex(int index){
		rightIndex = index;
	}

	public void free() {
		paint = null;
		for(int i = 0; i < face.length; i++){
			ImageCreat.removeImage(face[i]);
		}
		face = null;
	}
	
	/**
	 * Reads the next script entry and acts on it. Going past the last entry ends the dialog. "f"
	 * and text entries close any open mission box first.
	 */
	private void logicNext(){
		if(cur_str_dialog==null){
			return;
		}
		strDialogIndex++;
		if(strDialogIndex < cur_str_dialog.length){
			String str = cur_str_dialog[strDialogIndex];
			if(str.startsWith("t")){
				tiaozhuan();
			}else if(str.startsWith("m")){
				
				// The digit after "m" is the mission type. For example, "m2" gives 2.
				int type = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(1))).toString());
				// After a story battle, the mission shown is missionLevel plus the type, and 13
				// wraps to 0. Example: at level 3, "m1" gives mission 4 and calls setLevel(3), and
				// "m2" gives mission 5 and calls setLevel(4). The first "m1" is read before
				// manageMission removes that mission, so existMission still finds it.
				if(dialogStep == 101){
					// At level 11, manageMission has already replaced mission 12 with mission 0,
					// so the second notice shows the endless mission instead of looking one up.
					if(missionLevel==11 && type==2){
						mMsg.setEndlessMission();
						mMsg.showWithType(type);
					}else{
						int mission = missionLevel+type;
						// Level 12 with "m1" gives 13, which becomes mission 0 and is shown with
						// level -1.
						if(mission==13){
							mission=0;
						}
						Log.v("Edwater", "test1");
						if(Mission.existMission((byte)mission)){
							Log.v("Edwater", "test2");
							if(mission!=0){
								mMsg.setLevel(missionLevel + (type - 1));
							}else{
								Log.v("Edwater", "test3");
								mMsg.setLevel(-1);
							}
							mMsg.showWithType(type);
							Log.v("Edwater", "test4");
						}
					}
				}else if(dialogStep==3||dialogStep==12){
					// In the tutorial scenes after the first battle, missionLevel is 0, so this
					// checks mission 1 and shows it at level 0.
					if(Mission.existMission((byte)(missionLevel+1))){
						mMsg.setLevel(missionLevel);
						mMsg.showWithType(type);
						UMeng.event("t6");
					}
					
				}else{
					// Side-quest scenes use dialogStep 0, so their "m3" lands here. It shows the
					// side quest stored by showDialogAndBranchLineWithLevel, or nothing when that
					// value is 0.
					if(branchMissionType!=0){
						mMsg.setBranchLine(branchMissionType);
						mMsg.showWithType(type);
					}
				}
			}else{
				mMsg.close();
				if(str.startsWith("f")){//设置头像，如[f010]：人物序号，0左1右2两侧，最后一位0为弹出、1为消失
					int people;
					int leftOrRight;
					int inOrOut;
					// A four-character code holds a one-digit portrait index. Example: "f021"
					// gives portrait 0, side 2, and out. A five-character code holds a two-digit
					// index. Example: "f1010" gives portrait 10, side 1, and in.
					if(str.length()<5){
						people = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(1))).toString());
						leftOrRight= Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(2))).toString());
						inOrOut = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(3))).toString());
					}else{
						people = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(1))).append(str.charAt(2)).toString());
						leftOrRight= Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(3))).toString());
						inOrOut = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(4))).toString());
					}
					
					// For side 2 the portrait digit is ignored, and both current portraits slide
					// together. Sliding in starts at -10, and sliding out starts at 0.
					if(leftOrRight == 2){//左右两侧同时移动
						isLeftMoving = true;
						isRightMoving = true;
						if(inOrOut==0){
							leftPeopleIndex = -10;
							rightPeopleIndex = -10;
							isLeftIn = true;
							isRightIn = true;
						}else{
							leftPeopleIndex = 0;
							rightPeopleIndex = 0;
							isLeftIn = false;
							isRightIn = false;
						}
					}else{
						// Only sides 0 and 1 change which portrait is shown. Other values leave
						// the state unchanged and start no slide.
						switch(leftOrRight){
							case 0:
								leftIndex = people;
								if(inOrOut==0){
									leftPeopleIndex = -10;
									isLeftIn = true;
								}else{
									leftPeopleIndex = 0;
									isLeftIn = false;
								}
								isLeftMoving = true;
								break;
							case 1:
								rightIndex = people;
								if(inOrOut==0){
									rightPeopleIndex = -10;
									isRightIn = true;
								}else{
									rightPeopleIndex = 0;
									isRightIn = false;
								}
								isRightMoving = true;
								break;
						}
					}
				}else{
					// A text entry resets the typewriter so drawStrings starts from an empty
					// string.
					strIndex = 0;
					msgInfo = str;
				}
			}
		}else{
			// Also reached by scripts that end without a "t", such as the tutorial and side-quest
			// ones.
			end();
		}
	}
	
	/**
	 * Switches screens according to dialogStep, then always calls end(). Steps without a case only
	 * close the dialog.
	 */
	private void tiaozhuan(){
		switch(dialogStep){
			case 1:
				// The intro passes stage, type, build and heroIndex all as "0" to screen 1.
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("stage", String.valueOf(0));
				data.put("type", String.valueOf(0));
				data.put("build", String.valueOf(0));
				data.put("heroIndex", String.valueOf(0));
				MainCanvas.getInstance().process_setAndLoad((byte) 1, data);
				break;
			case 4:
				MainCanvas.getInstance().wuJiangYing.process_set((byte) 7);
				break;
			case 5:
				MainCanvas.getInstance().bingYing.nextState((byte) 4);
				break;
			case 7:
				MainCanvas.getInstance().duoBaoGe.process_set((byte) 6);
				break;
			case 8:
				MainCanvas.getInstance().shop.process_set((byte) 3);
				break;
			case 100:
				// Story scenes before a battle hand on the map given to showDialogWithLevel. end()
				// clears it, so each call must supply a new one.
				if(bundle!=null){
					MainCanvas.getInstance().process_set((byte) 11, bundle);
				}
				break;
			case 101:
				MainCanvas.getInstance().process_set((byte) 13, null);
				break;
		}
		end();
	}

	public void draw(Graphics g) {
		// The listener is attached while the first entry is current, which covers scripts whose
		// first entry is a slide.
		if(strDialogIndex==0){
			init();
		}
		// While a mission notice is open, only the box is drawn, and the portraits and text are
		// hidden.
		if(mMsg.isShow()){
			drawKuang(g);
		}else{
			// Darkens the strip from y=600 to the bottom of the screen behind the portraits and
			// text.
			paint.setAlpha(128);
			g.getCanvas().drawRect(0, 600, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
			
			int x;
			if(leftIndex >= 0){
				x = ImageCreat.getWidth(face[leftIndex]);
				if(isLeftMoving){
					// The x position is progress times width divided by 10. Example: a
					// 300-pixel-wide image at -10 is drawn at -300, and at -5 it is drawn at -150.
					// Each frame moves it one tenth, so a slide takes 10 frames.
					Tools.drawImage(g, face[leftIndex], ((leftPeopleIndex*x)/10), 600, 6);
					if(isLeftIn){
						leftPeopleIndex ++ ;
					}else{
						leftPeopleIndex -- ;
					}
					// Reaching either limit stops the slide and marks that the script should
					// continue without a tap.
					if(leftPeopleIndex <= -10){
						leftPeopleIndex = -10;
						isLeftMoving = false;
						isWillNext = true;
					}
					if(leftPeopleIndex >= 0){
						leftPeopleIndex = 0;
						isLeftMoving = false;
						isWillNext = true;
					}
				}else{
					Tools.drawImage(g, face[leftIndex], ((leftPeopleIndex*x)/10), 600, 6);
				}
			}
			
			if(rightIndex >= 0){
				x = ImageCreat.getWidth(face[rightIndex]);
				if(isRightMoving){
					// The right portrait uses the same progress, measured in from the right edge
					// at Bit.SCREEN_WIDTH.
					Tools.drawImage(g, face[rightIndex], Bit.SCREEN_WIDTH-((rightPeopleIndex*x)/10), 600, 10);
					if(isRightIn){
						rightPeopleIndex ++;
					}else{
						rightPeopleIndex --;
					}
					if(rightPeopleIndex <= -10){
						rightPeopleIndex = -10;
						isRightMoving = false;
						isWillNext = true;
					}
					if(rightPeopleIndex >= 0){
						rightPeopleIndex = 0;
						isRightMoving = false;
						isWillNext = true;
					}
				}else{
					Tools.drawImage(g, face[rightIndex], Bit.SCREEN_WIDTH-((rightPeopleIndex*x)/10), 600, 10);
				}
			}
			
			// The script advances only once both sides have stopped, so a two-sided slide reads
			// one entry, not two.
			if(isWillNext && !isLeftMoving && !isRightMoving){
				isWillNext = false;
				logicNext();
			}
			drawStrings(g);
		}
		
	}

	private void drawStrings(Graphics g) {
		if(!isLeftMoving && !isRightMoving && show){
			// Shows one more character each frame. For "abc", the frames show "", "a", "ab" and
			// "abc" while strIndex runs from 0 to 3. strIndex then reaches 4 (length+1), and the
			// full line is drawn from then on.
			if(!isLeftMoving && !isRightMoving && strIndex < msgInfo.length() + 1){
				Tools.drawString(g, msgInfo.substring(0, strIndex), 40, 624, 1200, 38, Color.WHITE, 36, true, Color.BLACK);
				strIndex++;
			}else{
				Tools.drawString(g, msgInfo, 40, 624, 1200, 38, Color.WHITE, 36, true, Color.BLACK);
			}
		}
		
	}
	
	private void drawKuang(Graphics g){
		// The box is drawn only when no slide is running and the dialog is visible.
		if(!isLeftMoving && !isRightMoving && show && mMsg != null)
			mMsg.draw(g);
	}
	
	public void run() {
		
	}

	public void keyDown(int keyCode) {
		
	}

	public void keyUp(int keyCode) {
		
	}

	public void goBack() {
		
	}
	
	/**
	 * The first call plays the intro. The second plays the victory or defeat version of the scene
	 * after the first battle and records the tutorial step. Later calls only increase the counter.
	 */
	public void dialogNext(){
		switch(dialogNextStep){
			case 0:
				showDialogWithStep(1);
				break;
			case 1:
				// Steps 3 and 12 hold the same lines but report different analytics events.
				if(Bit.isGameVictory){
					showDialogWithStep(3);
				}else{
					showDialogWithStep(12);
				}
				Rms.setTEACHSTEP(0, 1);
				break;
		}
		dialogNextStep++;
	}
	
	/**
	 * Sets dialogStep before choosing the array, because logicNext reads it for any "m" or "t"
	 * entry. A step outside 1 to 12 keeps the previous array and replays it from the start.
	 */
	public void showDialogWithStep(int step){
		dialogStep = step;
		switch(step){
			case 1:
				cur_str_dialog = str_dialog;
				UMeng.event("t1");
				break;
			case 2:
				cur_str_dialog = str_dialog2;
				UMeng.event("t2");
				break;
			case 3:
				cur_str_dialog = str_dialog3;
				UMeng.event("t5");
				// The "m2" entry at the end of this script reads this level.
				missionLevel = 0;
				break;
			case 4:
				cur_str_dialog = str_dialog4;
				dialogStep = 4;
				break;
			case 5:
				cur_str_dialog = str_dialog5;
				dialogStep = 5;
				break;
			case 6:
				cur_str_dialog = str_dialog6;
				break;
			case 7:
				cur_str_dialog = str_dialog7;
				dialogStep = 7;
				break;
			case 8:
				cur_str_dialog = str_dialog8;
				dialogStep = 8;
				break;
			case 9:
				cur_str_dialog = str_dialog9;
				break;
			case 10:
				cur_str_dialog = str_dialog10;
				break;
			case 11:
				cur_str_dialog = str_dialog11;
				break;
			case 12:
				cur_str_dialog = str_dialog12;
				UMeng.event("t52");
				missionLevel = 0;
				break;
		}
		// Starts from the first entry. The show flag is set after that entry has been read.
		strDialogIndex = -1;
		logicNext();
		show = true;
	}
	
	/**
	 * Plays the pre-battle scene for levels 0 to 11. Any other level is ignored, so bundle and the
	 * current dialog are left unchanged.
	 */
	public void showDialogWithLevel(int level, HashMap<String, String> bundle){
		if(level>-1 && level<str_mainline_1_list.size()){
			this.bundle = bundle;
			cur_str_dialog = str_mainline_1_list.get(level);
			dialogStep = 100;//主线剧情
			strDialogIndex = -1;
			logicNext();
			show = true;
		}
	}
	
	/**
	 * Plays the post-battle scene and moves the mission chain forward. Levels above 12 are clamped
	 * to the final scene at 12.
	 */
	public void showMissionAndDialogWithLevel(int level){
		if(level>12){
			level = 12;
		}
		if(level>-1 && level<str_mainline_2_list.size()){
			Log.v("Edwater", "test0");
			cur_str_dialog = str_mainline_2_list.get(level);
			missionLevel = level;
			strDialogIndex = -1;
			dialogStep = 101;//主线任务
			logicNext();
			show = true;
			// Runs after logicNext, so the first "m1" entry checks the mission before
			// manageMission removes it.
			manageMission(missionLevel+1);
			Rms.changeMAINLINESTEP(1);
		}
	}
	
	/* 弹出支线剧情和任务的说明
	 * @param missionType　当前支线类别
	 * */
	public void showDialogAndBranchLineWithLevel(byte missionType) {
		// Cleared first, so a type outside 17 to 20 leaves no side quest pending.
		branchMissionType = 0;//支线类型，为0代表不弹出支线任务
		if(missionType>16 && missionType<21){
			Mission.addMission(missionType);
			Rms.save();
			// The side-quest flag slot is the type minus 13. For example, 17 gives slot 4.
			Rms.setBRANCH_LINE((missionType - 13), 1);
			// Step 0 sends the script's "m3" to the side-quest branch of logicNext.
			dialogStep = 0;
			branchMissionType = missionType;
			switch(missionType){
				case 17:
					cur_str_dialog = str_branch_5;
					break;
				case 18:
					cur_str_dialog = str_branch_6;
					break;
				case 19:
					cur_str_dialog = str_branch_7;
					break;
				case 20:
					cur_str_dialog = str_branch_8;
					break;
				default:
					break;
			}
			strDialogIndex = -1;
			logicNext();
			show = true;
		}
		
	}
	
	/**
	 * Completes mission buildLevel, which is missionLevel+1 and so ranges from 1 to 13. Missions 1
	 * to 11 unlock the next one, mission 12 unlocks mission 0, and 13 completes mission 0 without
	 * unlocking another. Each case saves before the cached mission data is cleared.
	 */
	private void manageMission(int buildLevel){
		if(buildLevel<12){
			Mission.onMissionSuccess((byte)buildLevel);
			UMeng.event(umCount[buildLevel-1]);
			Mission.removeMission((byte)buildLevel);
			Mission.addMission((byte)(buildLevel+1));
			Rms.save();
		}else if(buildLevel==12){
			Mission.onMissionSuccess((byte)buildLevel);
			UMeng.event(umCount[buildLevel-1]);
			Mission.removeMission((byte)buildLevel);
			Mission.addMission((byte)0);
			Rms.save();
		}else{
			// Reached only from the final scene, level 12, where buildLevel is 13.
			Mission.onMissionSuccess((byte)0);
			UMeng.event("m13");
			Mission.removeMission((byte)0);
			Rms.save();
		}
		XmlData.clearMissionData();
	}
	
	/**
	 * Makes the dialog visible again only while its first entry is current.
	 */
	public void show(){
		if(strDialogIndex == 0)
			show = true;
	}
	
	public boolean showing(){
		return show;
	}
	
	/**
	 * Resets the text and both slide positions and unregisters the touch listener. This means no
	 * tap reaches a finished dialog until init runs again.
	 */
	private void end(){
		msgInfo = "";
		leftPeopleIndex = -10;
		rightPeopleIndex = -10;
		MainCanvas.getInstance().removeTouchClipListener(tc_fullScreen);
		show = false;
		bundle = null;//如果什么都没有传入的话，那就不能跳转了。
		mMsg.close();
	}
}
