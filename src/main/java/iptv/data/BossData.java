/*
 * Holds one boss character's stats and progress: template fields (names, lines, base attributes,
 * combat ranges) come from XmlData.bossData, while level, star tier, 蟠桃 count, experience, extra
 * attributes and two 法宝 slots belong to each instance and round-trip through getRms and readRms.
 * Most numeric progress and attribute fields are stored with 5554 added and have it removed on
 * read. Attributes are layered: base times a star-tier factor gives the initial value, level and
 * 蟠桃 add to that, extras come next, and the IncludeBuff variants add bonuses from Rms.getBuffData
 * for each filled slot. Attack, HP, mana, dodge/crit and troop figures are derived from those
 * attributes.
 */
package iptv.data;

import iptv.debug.D;

import java.text.SimpleDateFormat;

import qmxy.view.Mission;

public class BossData {
	/**
	 * Template id counting from 1; readRms looks up the template at position ID - 1.
	 */
	private int ID;

	private String 角色名;

	private String 资源名称;

	private String 口头禅;

	private String 叫嚣;

	private int base力量;

	private int base根骨;

	private int base机敏;

	private int base道行;

	private int base统帅;

	private int 攻击间隔_秒_;

	private int 攻击距离;

	private int 侦测距离;

	private int 攻击方式;

	private int 种族;

	private int 敌人武将释放技能几率;

	/**
	 * Absolute time in milliseconds, compared with System.currentTimeMillis() when formatted.
	 */
	private long recoveryTime;

	/**
	 * Starts at level 1 and star tier 0 with no experience, 蟠桃 or extras; both 法宝 slots get
	 * Integer.MIN_VALUE, the value the IncludeBuff getters treat as an empty slot.
	 */
	public BossData() {
		set等级(1);
		set星阶(0);
		set蟠桃(0);
		set当前经验(0);

		setExtra力量(0);
		setExtra根骨(0);
		setExtra机敏(0);
		setExtra道行(0);
		setExtra统帅(0);

		faBao1index = Integer.MIN_VALUE;
		faBao2index = Integer.MIN_VALUE;
	}

	public void set角色名(String 角色名) {
		this.角色名 = 角色名;
	}

	public String get角色名() {
		return 角色名;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getID() {
		return ID;
	}

	public void set资源名称(String 资源名称) {
		this.资源名称 = 资源名称;
	}

	public String get资源名称() {
		return 资源名称;
	}

	//---------------------------------------------------------------------------
	// 5554偏移量，24 * 231 + 10
	//---------------------------------------------------------------------------

	public void setBase力量(int Base力量) {
		// The private getter below subtracts the offset again, so only code in this class, such as
		// readRms and the Inital getters, sees the real base value.
		this.base力量 = Base力量 + 5554;
	}

	private int getBase力量() {
		return base力量 - 5554;
	}

	public void setBase根骨(int 根骨) {
		this.base根骨 = 根骨 + 5554;
	}

	private int getBase根骨() {
		return base根骨 - 5554;
	}

	public void setBase机敏(int 机敏) {
		this.base机敏 = 机敏 + 5554;
	}

	private int getBase机敏() {
		return base机敏 - 5554;
	}

	public void setBase道行(int 道行) {
		this.base道行 = 道行 + 5554;
	}

	private int getBase道行() {
		return base道行 - 5554;
	}

	public void setBase统帅(int 统帅) {
		this.base统帅 = 统帅 + 5554;
	}

	private int getBase统帅() {
		return base统帅 - 5554;
	}

	private int extra力量;

	public void setExtra力量(int Extra力量) {
		this.extra力量 = Extra力量 + 5554;
	}

	public int getExtra力量() {
		return extra力量 - 5554;
	}

	private int extra根骨;

	public void setExtra根骨(int 根骨) {
		this.extra根骨 = 根骨 + 5554;
	}

	public int getExtra根骨() {
		return extra根骨 - 5554;
	}

	private int extra机敏;

	public void setExtra机敏(int 机敏) {
		this.extra机敏 = 机敏 + 5554;
	}

	public int getExtra机敏() {
		return extra机敏 - 5554;
	}

	private int extra道行;

	public void setExtra道行(int 道行) {
		this.extra道行 = 道行 + 5554;
	}

	public int getExtra道行() {
		return extra道行 - 5554;
	}

	private int extra统帅;

	public void setExtra统帅(int 统帅) {
		this.extra统帅 = 统帅 + 5554;
	}

	public int getExtra统帅() {
		return extra统帅 - 5554;
	}

	public void set攻击间隔_秒_(int 攻击间隔_秒_) {
		this.攻击间隔_秒_ = 攻击间隔_秒_;
	}

	public int get攻击间隔_秒_() {
		return 攻击间隔_秒_;
	}

	public void set攻击距离(int 攻击距离) {
		this.攻击距离 = 攻击距离;
	}

	public int get攻击距离() {
		return 攻击距离;
	}

	public void set侦测距离(int 侦测距离) {
		this.侦测距离 = 侦测距离;
	}

	public int get侦测距离() {
		return 侦测距离;
	}

	public void set攻击方式(int 攻击方式) {
		this.攻击方式 = 攻击方式;
	}

	public int get攻击方式() {
		return 攻击方式;
	}

	public void set种族(int 种族) {
		this.种族 = 种族;
	}

	public int get种族() {
		return 种族;
	}

	private int 等级;

	public void set等级(int level) {
		this.等级 = level + 5554;
	}

	public void change等级(int level) {
		// Adds the delta straight to the stored value, which keeps the offset intact: stored 5555
		// (level 1) plus 1 becomes 5556, read back as 2.
		this.等级 += level;
	}

	public int get等级() {
		return 等级 - 5554;
	}

	private int 星阶;

	public void set星阶(int 星阶) {
		this.星阶 = 星阶 + 5554;
	}

	public int get星阶() {
		return 星阶 - 5554;
	}

	public void set口头禅(String 口头禅) {
		this.口头禅 = 口头禅;
	}

	public String get口头禅() {
		return 口头禅;
	}

	public void set叫嚣(String 叫嚣) {
		this.叫嚣 = 叫嚣;
	}

	public String get叫嚣() {
		return 叫嚣;
	}

	public void set敌人武将释放技能几率(int 敌人武将释放技能几率) {
		this.敌人武将释放技能几率 = 敌人武将释放技能几率;
	}

	public int get敌人武将释放技能几率() {
		return 敌人武将释放技能几率;
	}

	private int 蟠桃;

	public void set蟠桃(int 蟠桃) {
		this.蟠桃 = 蟠桃 + 5554;
	}

	public void change蟠桃(int 蟠桃) {
		this.蟠桃 += 蟠桃;
	}

	public int get蟠桃() {
		return 蟠桃 - 5554;
	}

	private int 当前经验;

	public void set当前经验(int 经验) {
		this.当前经验 = 经验 + 5554;
	}

	public void change当前经验(int 经验) {
		this.当前经验 += 经验;
	}

	public int get当前经验() {
		return 当前经验 - 5554;
	}

	/**
	 * Not offset; Integer.MIN_VALUE marks an empty slot.
	 */
	private int faBao1index;

	/**
	 * 用于判定敌人武将等法宝
	 */
	public void setBuff1index(int faBao1index) {
		this.faBao1index = faBao1index;
	}

	public int getBuff1index() {
		return faBao1index;
	}

	private int faBao2index;

	/**
	 * 用于判定敌人武将等法宝
	 */
	public void setBuff2index(int faBao2index) {
		this.faBao2index = faBao2index;
	}

	public int getBuff2index() {
		return faBao2index;
	}

	public void setRecoveryTime(long time) {
		recoveryTime = time;
	}

	public long getRecoveryTime() {
		return recoveryTime;
	}

	// 每500毫秒切换冒号与空格，使分隔符闪烁
	public String getFormatRecoveryTime() {
		long delta = System.currentTimeMillis() / 500 % 2 == 0 ? 0 : 1;

		// Formats the remaining milliseconds as a date value showing only minutes and seconds, so
		// hours are dropped: 61 minutes left shows as 01.
		return new SimpleDateFormat(delta == 0 ? "mm ss" : "mm:ss").format(new Long(recoveryTime
				- System.currentTimeMillis()));
	}

	/**
	 * Base attributes print through the private getters, so the logged values have the offset
	 * removed; empty 法宝 slots print as Integer.MIN_VALUE.
	 */
	public void puts() {
		D.pl("角色名 = " + get角色名());
		D.pl("ID = " + getID());
		D.pl("资源名称 = " + get资源名称());

		D.pl("力量 = " + getBase力量());
		D.pl("根骨 = " + getBase根骨());
		D.pl("机敏 = " + getBase机敏());
		D.pl("道行 = " + getBase道行());
		D.pl("统帅 = " + getBase统帅());

		D.pl("攻击间隔_秒_ = " + get攻击间隔_秒_());
		D.pl("攻击距离 = " + get攻击距离());
		D.pl("侦测距离 = " + get侦测距离());
		D.pl("攻击方式 = " + get攻击方式());
		D.pl("种族 = " + get种族());
		D.pl("口头禅 = " + get口头禅());
		D.pl("叫嚣 = " + get叫嚣());
		D.pl("敌人武将释放技能几率 = " + get敌人武将释放技能几率());

		D.pl("等级= " + get等级());
		D.pl("星阶= " + get星阶());
		D.pl("蟠桃= " + get蟠桃());
		D.pl("当前经验= " + get当前经验());
		D.pl("加成力量= " + getExtra力量());
		D.pl("加成根骨= " + getExtra根骨());
		D.pl("加成机敏= " + getExtra机敏());
		D.pl("加成道行= " + getExtra道行());
		D.pl("加成统帅= " + getExtra统帅());

		D.pl("法宝1= " + getBuff1index());
		D.pl("法宝2= " + getBuff2index());
	}

	/**
	 * Writes twelve fields joined by c2: ID, level, star tier, 蟠桃, experience, the five extras and
	 * the two slot indexes. Template fields are left out because readRms reloads them by ID. For
	 * ID 3, level 2, everything else zero and both slots empty, with ',' the string starts
	 * 3,2,0,0,0 and ends with two -2147483648 values.
	 */
	public String getRms(char c2) {
		String split = new StringBuilder(String.valueOf(c2)).toString();

		return new StringBuilder(String.valueOf(getID())).append(split).append(get等级()).append(split)
				.append(get星阶()).append(split).append(get蟠桃()).append(split).append(get当前经验()).append(
						split).append(getExtra力量()).append(split).append(getExtra根骨()).append(split).append(
						getExtra机敏()).append(split).append(getExtra道行()).append(split).append(getExtra统帅())
				.append(split).append(getBuff1index()).append(split).append(getBuff2index()).toString();
	}

	public boolean readRms(String rms, String split) {
		// String.split treats split as a regular expression, so a separator such as '|' has to be
		// escaped by the caller to match the character getRms wrote.
		String[] data = rms.split(split);

		// Any count other than twelve leaves the object unchanged and returns false; a non-numeric
		// field makes Integer.parseInt throw partway, after the earlier setters have already run.
		if (data.length == 12) {
			setID(Integer.parseInt(data[0]));
			set等级(Integer.parseInt(data[1]));
			set星阶(Integer.parseInt(data[2]));
			set蟠桃(Integer.parseInt(data[3]));
			set当前经验(Integer.parseInt(data[4]));

			setExtra力量(Integer.parseInt(data[5]));
			setExtra根骨(Integer.parseInt(data[6]));
			setExtra机敏(Integer.parseInt(data[7]));
			setExtra道行(Integer.parseInt(data[8]));
			setExtra统帅(Integer.parseInt(data[9]));

			setBuff1index(Integer.parseInt(data[10]));
			setBuff2index(Integer.parseInt(data[11]));

			// Loads the template list on first use.
			if (XmlData.bossData == null) {
				XmlData.readBossData();
			}

			// IDs count from 1, so ID 1 maps to the first template.
			BossData tmpBossData = XmlData.bossData.elementAt(ID - 1);

			set角色名(tmpBossData.get角色名());
			set资源名称(tmpBossData.get资源名称());
			set口头禅(tmpBossData.get口头禅());
			set叫嚣(tmpBossData.get叫嚣());
			set敌人武将释放技能几率(tmpBossData.get敌人武将释放技能几率());

			// The template's private getter removes its offset and this setter adds it back, so
			// the stored value matches the template's.
			setBase力量(tmpBossData.getBase力量());
			setBase根骨(tmpBossData.getBase根骨());
			setBase机敏(tmpBossData.getBase机敏());
			setBase道行(tmpBossData.getBase道行());
			setBase统帅(tmpBossData.getBase统帅());

			set攻击间隔_秒_(tmpBossData.get攻击间隔_秒_());
			set攻击距离(tmpBossData.get攻击距离());
			set侦测距离(tmpBossData.get侦测距离());
			set攻击方式(tmpBossData.get攻击方式());
			set种族(tmpBossData.get种族());

			return true;
		}

		return false;
	}

	/**
	 * Initial value plus the 蟠桃 count plus a tenth of the initial value per level, in integer
	 * division: initial 70, 蟠桃 3, level 5 gives 70 + 3 + 350/10 = 108. The four methods below use
	 * the same formula.
	 */
	public int get根骨() {
		return getInital根骨() + get蟠桃() + getInital根骨() * get等级() / 10;
	}

	public int get机敏() {
		return getInital机敏() + get蟠桃() + getInital机敏() * get等级() / 10;
	}

	public int get道行() {
		return getInital道行() + get蟠桃() + getInital道行() * get等级() / 10;
	}

	public int get力量() {
		return getInital力量() + get蟠桃() + getInital力量() * get等级() / 10;
	}

	public int get统帅() {
		return getInital统帅() + get蟠桃() + getInital统帅() * get等级() / 10;
	}

	/**
	 * Compares against both slots; because empty slots hold Integer.MIN_VALUE, passing that value
	 * returns true whenever a slot is empty.
	 */
	public boolean hasBuff(int buffIndex) {
		return getBuff1index() == buffIndex || getBuff2index() == buffIndex;
	}

	/**
	 * Scales base by the star-tier factor in tenths: base 50 at tier 2 (factor 14) gives 50*14/10
	 * = 70.
	 */
	public int getInital力量() {
		return getBase力量() * get品质系数() / 10;
	}

	public int getInital根骨() {
		return getBase根骨() * get品质系数() / 10;
	}

	public int getInital机敏() {
		return getBase机敏() * get品质系数() / 10;
	}

	public int getInital道行() {
		return getBase道行() * get品质系数() / 10;
	}

	public int getInital统帅() {
		return getBase统帅() * get品质系数() / 10;
	}

	/**
	 * Adds the stored extra to the level-and-蟠桃 value; 法宝 bonuses appear only in the IncludeBuff
	 * variants.
	 */
	public int getFinal根骨() {
		return get根骨() + getExtra根骨();
	}

	public int getFinal机敏() {
		return get机敏() + getExtra机敏();
	}

	public int getFinal道行() {
		return get道行() + getExtra道行();
	}

	public int getFinal力量() {
		return get力量() + getExtra力量();
	}

	public int getFinal统帅() {
		return get统帅() + getExtra统帅();
	}

	/**
	 * Each filled slot adds Rms.getBuffData(index, 1); the methods below pass 1 to 5 for 力量, 根骨,
	 * 机敏, 道行 and 统帅 in that order. Empty slots add nothing.
	 */
	public int getFinal力量IncludeBuff() {
		int buffC = 0;

		if (getBuff1index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff1index(), 1);
		}

		if (getBuff2index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff2index(), 1);
		}

		return getFinal力量() + buffC;
	}

	public int getFinal根骨IncludeBuff() {
		int buffC = 0;

		if (getBuff1index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff1index(), 2);
		}

		if (getBuff2index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff2index(), 2);
		}

		return getFinal根骨() + buffC;
	}

	public int getFinal机敏IncludeBuff() {
		int buffC = 0;

		if (getBuff1index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff1index(), 3);
		}

		if (getBuff2index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff2index(), 3);
		}

		return getFinal机敏() + buffC;
	}

	public int getFinal道行IncludeBuff() {
		int buffC = 0;

		if (getBuff1index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff1index(), 4);
		}

		if (getBuff2index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff2index(), 4);
		}

		return getFinal道行() + buffC;
	}

	public int getFinal统帅IncludeBuff() {
		int buffC = 0;

		if (getBuff1index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff1index(), 5);
		}

		if (getBuff2index() != Integer.MIN_VALUE) {
			buffC += Rms.getBuffData(getBuff2index(), 5);
		}

		return getFinal统帅() + buffC;
	}

	/**
	 * Final 力量 108 gives 108*3 + 100 = 424.
	 */
	public int getFinal攻击() {
		return getFinal力量() * 3 + 100;
	}

	/**
	 * Final 根骨 20 gives 20*30 + 500 = 1100.
	 */
	public int getFinal生命() {
		return getFinal根骨() * 30 + 500;
	}

	public int getFinal法力值() {
		return getFinal道行() * 2 + 50;
	}

	/**
	 * Final 机敏 200 gives 66, capped to 60; any 机敏 from 183 up returns 60.
	 */
	public int getFinal闪避暴击() {
		int 闪避暴击 = getFinal机敏() / 3;

		return 闪避暴击 > 60 ? 60 : 闪避暴击;
	}

	/**
	 * Integer division rounds down to a multiple of 5: 统帅 90 gives 90/4 = 22, 22/5 = 4, 4*5 = 20.
	 */
	public int getFinal额外带兵() {
		return getFinal统帅() / 4 / 5 * 5;
	}

	/**
	 * Same formulas as the versions without buffs above, fed by the IncludeBuff attributes.
	 */
	public int getFinal攻击IncludeBuff() {
		return getFinal力量IncludeBuff() * 3 + 100;
	}

	public int getFinal生命IncludeBuff() {
		return getFinal根骨IncludeBuff() * 30 + 500;
	}

	public int getFinal法力值IncludeBuff() {
		return getFinal道行IncludeBuff() * 2 + 50;
	}

	public int getFinal闪避暴击IncludeBuff() {
		int 闪避暴击 = getFinal机敏IncludeBuff() / 3;

		return 闪避暴击 > 60 ? 60 : 闪避暴击;
	}

	public int getFinal额外带兵IncludeBuff() {
		return getFinal统帅IncludeBuff() / 4 / 5 * 5;
	}

	/**
	 * Level 3 needs 3*3*100 + 3*100 = 1200.
	 */
	public int get升级所需经验() {
		return (get等级() * get等级()) * 100 + get等级() * 100;
	}

	/**
	 * The absolute value is added, so a negative argument still grants experience.
	 */
	public void add经验(int exp) {
		change当前经验(Math.abs(exp));
		// The cost is re-read after each level-up, so one large gain can raise several levels: at
		// level 1 with 0 experience, adding 700 spends 200 to reach level 2 with 500 left, which
		// is below that level's 600. Mission.onHeroUpgrade receives each new level in turn.
		while (get当前经验() >= get升级所需经验()) {
			change当前经验(-get升级所需经验());
			change等级(1);
			Mission.onHeroUpgrade(get等级());
		}
	}

	/**
	 * Each 蟠桃 adds one point to every attribute through get力量 and its siblings.
	 */
	public void add蟠桃() {
		change蟠桃(1);
	}

	public void add蟠桃(int c) {
		change蟠桃(c);
	}

	/**
	 * Star tiers 0 to 4 each map to a fixed color value; any other tier falls to the default.
	 */
	public int getColor() {
		switch (get星阶()) {
		case 0:
			return 0xffffffff;
		case 1:
			return 0xff00ff00;
		case 2:
			return 0xff0000ff;
		case 3:
			return 0x009932CD;
		case 4:
			return 0xffffff00;
		default:
			return 0xff000000;
		}
	}

	/**
	 * Factor in tenths: tier 0 and any tier outside 1 to 4 give 10, meaning no scaling; tiers 1 to
	 * 4 give 12, 14, 16 and 20.
	 */
	private int get品质系数() {
		int i = 10;
		switch (get星阶()) {
		case 1:
			i = 12;
			break;
		case 2:
			i = 14;
			break;
		case 3:
			i = 16;
			break;
		case 4:
			i = 20;
			break;
		}
		return i;
	}
}
