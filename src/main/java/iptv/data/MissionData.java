/*
 * Holds one mission's table values and its progress, and advances the mission through its stages.
 * The counts 所需数量, 目标数量, 数量上限, 奖励数量, 已完成数量 and goWhere are stored as the value plus 5554. Each
 * setter adds that amount and each getter removes it, so reads must go through the getters. getRms
 * and readRms save and restore only ID, 目标数量, 已完成数量 and 成就已激活; readRms copies the other fields
 * from XmlData.missionData.
 */
package iptv.data;

import iptv.debug.D;

public class MissionData {

	private int ID;
	private String 任务名称;
	private int 任务类型;
	private int 任务级别;
	private int 所需数量;
	private int 已完成数量;
	private int 数量上限;
	private int 目标数量;
	private int 奖励类型;
	private int 奖励数量;
	private String 奖励描述;
	private int 上限成就;
	private int goWhere;
	private byte 成就已激活;

	/**
	 * An offset field that was never set reads back as -5554, so 数量上限 counts as no cap (not above
	 * 0) until it is set. 已完成数量 is set here so that progress starts at 0.
	 */
	public MissionData() {
		set已完成数量(0);
		成就已激活 = 0;

	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getID() {
		return this.ID;
	}

	public void set任务名称(String 任务名称) {
		this.任务名称 = 任务名称;
	}

	public String get任务名称() {
		return 任务名称;
	}

	public void set任务类型(int 任务类型) {
		this.任务类型 = 任务类型;
	}

	public int get任务类型() {
		return 任务类型;
	}

	public void set任务级别(int 任务级别) {
		this.任务级别 = 任务级别;
	}

	public int get任务级别() {
		return 任务级别;
	}

	public void set所需数量(int 所需数量) {
		this.所需数量 = 所需数量 + 5554;
	}

	public int get所需数量() {
		return 所需数量 - 5554;
	}

	public void set目标数量(int 目标数量) {
		// Clamps only against a cap that is already set. E.g. with cap 100, setting 120 stores
		// 120, then the recursive call stores 100 and stops, because 100 is not above 100.
		this.目标数量 = 目标数量 + 5554;
		if (get数量上限() > 0 && get目标数量() > get数量上限()) {
			set目标数量(get数量上限());
		}
	}

	public int get目标数量() {
		return 目标数量 - 5554;
	}

	public void set数量上限(int 数量上限) {
		this.数量上限 = 数量上限 + 5554;
	}

	public int get数量上限() {
		return 数量上限 - 5554;
	}

	public void set奖励类型(int 奖励类型) {
		this.奖励类型 = 奖励类型;
	}

	public int get奖励类型() {
		return 奖励类型;
	}

	public void set奖励数量(int 奖励数量) {
		this.奖励数量 = 奖励数量 + 5554;
	}

	public int get奖励数量() {
		return 奖励数量 - 5554;
	}

	public void set奖励描述(String 奖励描述) {
		this.奖励描述 = 奖励描述;
	}

	public String get奖励描述() {
		return 奖励描述;
	}

	public void set上限成就(int 上限成就) {
		this.上限成就 = 上限成就;
	}

	public int get上限成就() {
		return 上限成就;
	}

	public void set已完成数量(int 已完成数量) {
		this.已完成数量 = 已完成数量 + 5554;
	}

	public void change已完成数量(int 已完成数量) {
		this.已完成数量 += 已完成数量;
	}

	public int get已完成数量() {
		return this.已完成数量 - 5554;
	}

	public void setGoWhere(int where) {
		this.goWhere = where + 5554;
	}

	public int getGoWhere() {
		return this.goWhere - 5554;
	}

	public void puts() {
		D.pl("ID = " + getID());
		D.pl("任务名称 = " + get任务名称());
		D.pl("任务类型 = " + get任务类型());
		D.pl("任务级别 = " + get任务级别());
		D.pl("所需数量 = " + get所需数量());
		D.pl("目标数量 = " + get目标数量());
		D.pl("数量上限 = " + get数量上限());
		D.pl("奖励类型 = " + get奖励类型());
		D.pl("奖励数量 = " + get奖励数量());
		D.pl("奖励描述 = " + get奖励描述());
		D.pl("上限成就 = " + get上限成就());
		D.pl("跳转 = " + getGoWhere());
	}

	/**
	 * 取得RMS, ID + 目标数量 + 已完成数量 + 激活 请根据字段顺序添加相应读写代码
	 */
	public String getRms(char separator) {
		String split = "" + separator;
		// E.g. ID 3, target 10, done 4, not activated and separator ',' give "3,10,4,0".
		return new StringBuilder().append(getID()).append(split)
				.append(get目标数量()).append(split).append(get已完成数量())
				.append(split).append(成就已激活).toString();
	}

	/**
	 * 读取RMS, ID + 目标数量 + 已完成数量 + 激活 请根据字段顺序添加相应读写代码
	 */
	public boolean readRms(String rms, String split) {
		boolean flag = false;
		// String.split treats split as a regular expression, so a separator such as | must be
		// escaped. Any count other than four fields returns false with nothing changed, while a
		// non-numeric field throws NumberFormatException.
		String[] data = rms.split(split);
		if (data.length == 4) {
			if (XmlData.missionData == null) {
				XmlData.readMissionData();
			}
			setID(Integer.parseInt(data[0]));
			set目标数量(Integer.parseInt(data[1]));
			set已完成数量(Integer.parseInt(data[2]));
			成就已激活 = Byte.parseByte(data[3]);

			// The table is looked up by position, so the saved ID must be a valid index; every
			// field other than the four saved ones comes from the table, not from the save.
			MissionData tmp = XmlData.missionData.elementAt(getID());
			set任务名称(tmp.get任务名称());
			set任务类型(tmp.get任务类型());
			set任务级别(tmp.get任务级别());
			set所需数量(tmp.get所需数量());
			set数量上限(tmp.get数量上限());
			set奖励类型(tmp.get奖励类型());
			set奖励数量(tmp.get奖励数量());
			set奖励描述(tmp.get奖励描述());
			set上限成就(tmp.get上限成就());
			setGoWhere(tmp.getGoWhere());
			flag = true;
		}

		return flag;
	}

	/**
	 * 下个成就任务
	 */
	public void nextMission() {
		if (!成就已激活()) {
			/** 已达到上限 */
			if (get数量上限() > 0 && get已完成数量() >= get数量上限()) {
				成就已激活 = 1;
			} else if (get已完成数量() >= get目标数量()) {
				// E.g. target 10, 所需数量 10, cap 30 and done 12 give a target of 20; once done
				// reaches 30, the cap branch above marks the mission activated instead.
				set目标数量(get目标数量() + get所需数量());
			}
		}
	}

	/**
	 * 是否可以完成此任务
	 */
	public boolean finishable() {
		return get已完成数量() >= get目标数量();
	}

	/**
	 * 成就已激活
	 */
	public boolean 成就已激活() {
		return 成就已激活 != 0;
	}

	/**
	 * 增加已完成数量
	 */
	public void add已完成数量() {
		change已完成数量(1);
		if (get已完成数量() > get数量上限() && get数量上限() > 0) {
			set已完成数量(get数量上限());
		}
	}

	/**
	 * 增加已完成数量
	 */
	public void add已完成数量(int count) {
		// E.g. cap 50, done 49 and count 3 give 52, which is clamped to 50; without a positive cap
		// the count has no bound.
		change已完成数量(count);
		if (get已完成数量() > get数量上限() && get数量上限() > 0) {
			set已完成数量(get数量上限());
		}
	}

	/**
	 * 满足前往条件
	 */
	public boolean _满足前往条件() {
		return !成就已激活() && !finishable() && getGoWhere() != -10001;
	}
}
