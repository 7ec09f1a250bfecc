/*
 * Holds global constants and mutable static state shared across the game: screen size, running,
 * victory, network and music flags, key codes, resource type codes with their asset folder names,
 * timing values, recharge tables and stage tables. Most tables are final, but the screen size,
 * flags, framenum and FPS are plain statics that any code can reassign at run time.
 */
package iptv.data;

public class Bit {
	
	//---常量数据 ----
	public static final String VERSION = "v1.0.0";
	/**
	 * These are not final, so the screen size can be changed at run time.
	 */
	public static int SCREEN_WIDTH = 1280;
	public static int SCREEN_HEIGHT = 720;
	public static boolean isGameVictory = false;
	
	public static boolean running = true;
	//系统控制
	public static final byte KEY_IPTV_BACK = 0;//机顶盒返回按键
	/**
	 * Alternative back key values, all negative bytes, kept separate from KEY_BACK so each can be
	 * matched on its own.
	 */
	public static final byte KEY_BACK_IPTV_IPB2150 = -32;
	public static final byte KEY_BACK_32 = -8;
	public static final byte KEY_BACK_1308 = -31;
	public static final byte KEY_BACKHUAWEI = -11;
	public static final int  KEY_BACK = 4;//返回键
	//导航键
	public static final int KEY_UP = 19;
	public static final int KEY_DOWN = 20;
	public static final int KEY_LEFT = 21;
	public static final int KEY_RIGHT = 22;
	public static final int KEY_ENTER = 23;
	public static final int KEY_DEL = 67;
	
	//数字键
	public static final int KEY_CODE0 = 7;
	public static final int KEY_CODE1 = 8;
	public static final int KEY_CODE2 = 9;
	public static final int KEY_CODE3 = 10;
	public static final int KEY_CODE4 = 11;
	public static final int KEY_CODE5 = 12;
	public static final int KEY_CODE6 = 13;
	public static final int KEY_CODE7 = 14;
	public static final int KEY_CODE8 = 15;
	public static final int KEY_CODE9 = 16;
	
	//资源类型
	public static final byte TYPE_ROLE = 1;
	public static final byte TYPE_PLAYER = 2;
	public static final byte TYPE_ICON = 3;
	public static final byte TYPE_SKILL =4;
	public static final byte TYPE_ENEMY =5;
	public static final byte TYPE_MAP = 6;
	public static final byte TYPE_BULLET = 7;
	public static final byte TYPE_EFFECT = 8;
	public static final byte TYPE_CITY = 9;
	public static final byte TYPE_GUI = 10;
	public static final byte TYPE_ICONIC = 11;
	public static final byte TYPE_FACE = 12;

	//资源包地址的统一定义
	public static final String URL_ROLE = "role";
	public static final String URL_BULLET = "bullet";
	public static final String URL_SKILL = "skill";
	public static final String URL_ICON = "role/icon";
	public static final String URL_ENEMY = "role/enemy";
	public static final String URL_PLAYER = "role/player";
	public static final String URL_EFFECT = "effect";
	public static final String URL_CITY = "city";
	public static final String URL_MAP = "map";
	public static final String URL_UI = "gui";
	public static final String URL_ICONIC = "iconic";
	public static final String URL_FACE = "face";
	
	
	public static final int INTERVAL = 50;
	public static int framenum = 30;

	//FPS统计
	public static int FPS = 0;
	public static boolean NETTING = false;
	public static boolean NETERROR = false;
	public static boolean isMusic=true;

	/**充值信息*/
	public static final class CHARGE {
		/**面值*/
		public static final byte[] PRICE = new byte[]{1,2,5,10};
		/**元宝*/
		public static final byte[] YUANBAO = new byte[]{10,20,60,120};
	}

	/**副本信息*/
	public static final class STAGE {
		/**
		 * Race codes run from 0 to 4.
		 */
		public static final byte RACE_猴 = 0;
		public static final byte RACE_鬼 = 1;
		public static final byte RACE_仙 = 2;
		public static final byte RACE_妖 = 3;
		public static final byte RACE_海鲜 = 4;
		
		/**
		 * These codes double as indexes into TYPE, so t攻城战 equal to 2 selects TYPE[2], the same
		 * word.
		 */
		public static final byte t遭遇战 = 0;
		public static final byte t武将战 = 1;
		public static final byte t攻城战 = 2;
		
		/**
		 * MAPID, CASTLETYPE and BOSSID each have twelve entries, so one index reads matching
		 * entries from all three.
		 */
		public static final byte[] MAPID = new byte[]{
			1,2,3,4,5,
			6,5,1,2,
			3,1,3};
		
		public static final String[] CASTLETYPE = new String[]{
			"mu","mu", "di", "hai","di" ,
			"shi","di","mu", "mu",
			"di", "mu","di"};
		
		/**
		 * Rows hold one to three boss ids; row 3 gives bosses 9 and 10, and row 4 gives 11, 12 and
		 * 13.
		 */
		public static final byte[][] BOSSID = new byte[][]{
			{6},      {7},      {8}, {9,10},   {11,12,13},
			{14,15},  {16,17},  {18,19} ,    {20,21,22},  {23,24,25},
			{26},{27},
			};
		
		/**城堡名字*/
		public static final String[] BUILDNAME = new String[]{
			"黑风山","白骨岭","车迟国","东海龙宫","阎罗殿",
			"南天门","盘丝洞","平顶山 ","火焰山","狮驼岭",
			"花果山","五庄观","通天塔",
		};
		
		/**关卡类型（遭遇战，武将战，攻城战）*/
		public static final String[] TYPE = new String[]{
			"遭遇战","武将战","攻城战",
		};
		
	}
}
