/*
 * Static helpers that report game analytics to the UMeng game agent. They cover plain events by
 * id, level start, fail and finish under a readable level label, item purchases and uses priced
 * from the Shop tables, and gold spent or earned. The string constants are the event ids passed to
 * event, and wherever the agent needs a context, the MainMIDlet instance is used.
 */
package mm.qmxy.net;

import com.umeng.analytics.game.UMGameAgent;

import iptv.data.Bit;
import iptv.main.MainMIDlet;

import qmxy.view.Shop;

public class UMeng {
	/** 黑风山 */
	public static final String E黑风山 = "m1";
	/**白骨岭 */
	public static final String E白骨岭 = "m2";
	/** 车迟国 */
	public static final String E车迟国 = "m3";
	/** 东海龙宫 */
	public static final String E东海龙宫 = "m4";
	public static final String E阎罗殿 = "m5";
	public static final String E南天门 = "m6";
	public static final String E盘丝洞 = "m7";
	public static final String E平顶山 = "m8";
	public static final String E火焰山 = "m9";
	public static final String E狮驼岭 = "m10";
	public static final String E花果山 = "m11";
	public static final String E五庄观 = "m12";
	public static final String E通天塔 = "m13";

	/**新手礼包  */
	public static final String G新手礼包 = "g1";
	/** 专属礼包 */
	public static final String G专属礼包 = "g2";
	/** 至尊礼包 */
	public static final String G至尊礼包 = "g3";


	/** 购买 技能加血 */
	public static final String E购买_技能加血 = "s1";
	/** 购买 技能闪电 */
	public static final String E购买_技能闪电 = "s2";
	/** 购买 谜之宝箱 */
	public static final String E购买_谜之宝箱 = "s3";
	/** 购买 蟠桃 */
	public static final String E购买_蟠桃 = "s4";
	/** 购买 猴儿酒 */
	public static final String E购买_猴儿酒 = "s5";
	/** 购买 琼浆玉液 */
	public static final String E购买_琼浆玉液 = "s6";
	/** 购买 战斗内复活 */
	public static final String E购买_战斗内复活 = "s7";
	/** 购买 战前武将疗伤 */
	public static final String E购买_战前武将疗伤 = "s8";
	/** 被动技能洗点 */
	public static final String E被动技能洗点 = "s9";

	/** 教学1 进入主城 */
	public static final String E教学1_进入主城 = "t1";
	/** 教学2 新手战斗 */
	public static final String E教学2_新手战斗 = "t2";
	/** 教学3 新手战斗 武将技 */
	public static final String E教学3_新手战斗武将技 = "t3";
	/** 教学4 新手战斗付费技 */
	public static final String E教学4_新手战斗付费技 = "t4";
	/** 教学5 新手战斗 胜利 */
	public static final String E教学5_新手战斗胜利 = "t5";
	/** 教学5 新手战斗 失败 */
	public static final String E教学5_新手战斗失败 = "t52";
	/** 教学6 新手教学结束 */
	public static final String E教学6_新手教学结束 = "t6";
	
	public static void event(String eventId) {
		UMGameAgent.onEvent(MainMIDlet.getInstance(), eventId);
	}

	/**
	 * Builds the level label from stage, level and type. A stage inside BUILDNAME gets a 1-based
	 * stage number, its building name, a dash, a 1-based level and a type suffix, so stage 0,
	 * level 2 becomes "1" + BUILDNAME[0] + "-3" + TYPE[type]. Any later stage becomes "13通天塔"
	 * followed by stage minus 11, so stage 12 gives "13通天塔1". failLevel and finishLevel build
	 * their labels by the same rule.
	 */
	public static void startLevel(byte stage, byte level, byte type) {
		String lev = null;
		if (stage < Bit.STAGE.BUILDNAME.length) {
			lev = (stage + 1) + Bit.STAGE.BUILDNAME[stage] + "-"
					+ (level + 1) + Bit.STAGE.TYPE[type];
		} else {
			lev = "13通天塔" + (stage - 11);
		}
		UMGameAgent.startLevel(lev);
	}

	public static void failLevel(byte stage, byte level, byte type) {
		String lev = null;
		if (stage < Bit.STAGE.BUILDNAME.length) {
			lev = (stage + 1) + Bit.STAGE.BUILDNAME[stage] + "-"
					+ (level + 1) + Bit.STAGE.TYPE[type];
		} else {
			lev = "13通天塔" + (stage - 11);
		}
		UMGameAgent.failLevel(lev);
	}

	public static void finishLevel(byte stage, byte level, byte type) {
		String lev = null;
		if (stage < Bit.STAGE.BUILDNAME.length) {
			lev = (stage + 1) + Bit.STAGE.BUILDNAME[stage] + "-"
					+ (level + 1) + Bit.STAGE.TYPE[type];
		} else {
			lev = "13通天塔" + (stage - 11);
		}
		UMGameAgent.finishLevel(lev);
	}

	/**
	 * Reports Shop.Price[itemid] as both the money and the unit price, with itemcount as the
	 * quantity and the YI_DONG channel code as the source. itemid must be a valid index into both
	 * Shop arrays.
	 */
	public static void pay(int itemid, int itemcount) {
		UMGameAgent.pay(Shop.Price[itemid], Shop.str_itemsName[itemid],
				itemcount, Shop.Price[itemid], PayChannels.YI_DONG);
	}

	public static void pay(int itemid) {
		pay(itemid, 1);
	}

	public static void use(int itemid, int itemcount) {
		UMGameAgent
				.use(Shop.str_itemsName[itemid], itemcount, Shop.Price[itemid]);
	}

	public static void use(int itemid) {
		use(itemid, 1);
	}

	/**
	 * Gold is reported as an item named 金币 with a unit price of 1.
	 */
	public static void useGold(int gold) {
		UMGameAgent.use("金币", gold, 1d);
	}

	public static void addGold(int gold) {
		UMGameAgent.bonus("金币", gold, 1d, 1);
	}

	public static void flush() {
		UMGameAgent.flush(MainMIDlet.getInstance());
	}
	
	private interface PayChannels {
		/** 中国移动 */
		public static final int YI_DONG = 5;
	}
}
