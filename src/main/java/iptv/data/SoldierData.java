/*
 * Plain holder of one soldier type's base values, filled by XMLRead.soldierXML in the tag order of
 * each message element. Values are stored as given, without the offset that MissionData uses.
 */
package iptv.data;

import iptv.debug.D;

/**
 * 母版数值
 */
public class SoldierData {
	private String 名称;
	private int ID;
	private String 资源名称;
	private int 力量;
	private int 根骨;
	private int 机敏;
	private int 攻击间隔_秒_;
	private int 攻击距离;
	private int 侦测距离;
	/**
	 * Kept as text here, whereas XMLRead.BossXML parses its 攻击方式 as an integer.
	 */
	private String 攻击方式;

	public void set名称(String 兵名) {
		this.名称 = 兵名;
	}
	public String get名称() {
		return 名称;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getID() {
		return ID;
	}

	public void set资源名称(String 出兵模具) {
		this.资源名称 = 出兵模具;
	}

	public String get资源名称() {
		return 资源名称;
	}

	public void set力量(int 力量) {
		this.力量 = 力量;
	}

	public int get力量() {
		return 力量;
	}

	public void set根骨(int 根骨) {
		this.根骨 = 根骨;
	}

	public int get根骨() {
		return 根骨;
	}

	public void set机敏(int 机敏) {
		this.机敏 = 机敏;
	}

	public int get机敏() {
		return 机敏;
	}

	public void set攻击间隔_秒_(int 攻击间隔) {
		this.攻击间隔_秒_ = 攻击间隔;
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

	public void set侦测距离(int 侦测) {
		this.侦测距离 = 侦测;
	}

	public int get侦测距离() {
		return 侦测距离;
	}

	public void set攻击方式(String 攻击方式) {
		this.攻击方式 = 攻击方式;
	}

	public String get攻击方式() {
		return 攻击方式;
	}

	/**
	 * Passes each field to D.pl as a "name = value" string, in the same order in which XMLRead
	 * reads the tags.
	 */
	public void puts() {
		D.pl("名称 = " + get名称());
		D.pl("ID = " + getID());
		D.pl("资源名称 = " + get资源名称());
		D.pl("力量 = " + get力量());
		D.pl("根骨 = " + get根骨());
		D.pl("机敏 = " + get机敏());
		D.pl("攻击间隔_秒_ = " + get攻击间隔_秒_());
		D.pl("攻击距离 = " + get攻击距离());
		D.pl("侦测距离 = " + get侦测距离());
		D.pl("攻击方式 = " + get攻击方式());
	}
}
