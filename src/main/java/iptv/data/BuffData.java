/*
 * Describes one 法宝: its id, the character id it belongs to, its name, five attribute bonuses and
 * two text fields, and converts itself to and from a ten-field delimited string. The five
 * attribute fields are stored with 5554 added and returned without it. The byte constants number
 * the 法宝 from 0 to 29 by name.
 */
package iptv.data;

import iptv.debug.D;

public class BuffData {

	public static final byte BUFF0如意金箍棒 = 0;

	public static final byte BUFF1九齿钉耙 = 1;

	public static final byte BUFF2伏魔铲 = 2;

	public static final byte BUFF3乾坤圈 = 3;

	public static final byte BUFF4缚妖索 = 4;

	public static final byte BUFF5定海珠 = 5;

	public static final byte BUFF6七宝玲珑塔 = 6;

	public static final byte BUFF7羊脂玉净瓶 = 7;

	public static final byte BUFF8紫金葫芦 = 8;

	public static final byte BUFF9芭蕉扇 = 9;

	public static final byte BUFF10阴阳二气瓶 = 10;

	public static final byte BUFF11地书 = 11;

	public static final byte BUFF12幌金绳 = 12;

	public static final byte BUFF13金刚琢 = 13;

	public static final byte BUFF14金铙 = 14;

	public static final byte BUFF15紫金铃 = 15;

	public static final byte BUFF16三宝玉如意 = 16;

	public static final byte BUFF17盘古幡 = 17;

	public static final byte BUFF18太极图 = 18;

	public static final byte BUFF19混沌钟 = 19;

	public static final byte BUFF20混元金斗 = 20;

	public static final byte BUFF21金蛟剪 = 21;

	public static final byte BUFF22诛仙剑 = 22;

	public static final byte BUFF23五火七禽扇 = 23;

	public static final byte BUFF24玉虚杏黄旗 = 24;

	public static final byte BUFF25钻心钉 = 25;

	public static final byte BUFF26九龙神火罩 = 26;

	public static final byte BUFF27落宝金钱 = 27;

	public static final byte BUFF28万鸦壶 = 28;

	public static final byte BUFF29斩仙飞刀 = 29;

	private int ID;

	/**
	 * Character id, stored as given without offset.
	 */
	private int 对应角色;

	private String 法宝名称;

	private int 力量;

	private int 根骨;

	private int 机敏;

	private int 道行;

	private int 统帅;

	private String 特殊效果;

	private String 法宝描述;

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getID() {
		return ID;
	}

	public void set对应角色(int 对应角色) {
		this.对应角色 = 对应角色;
	}

	public int get对应角色() {
		return 对应角色;
	}

	public void set法宝名称(String 法宝名称) {
		this.法宝名称 = 法宝名称;
	}

	public String get法宝名称() {
		return 法宝名称;
	}

	// 属性值以5554偏移量存储
	public void set力量(int 力量) {
		this.力量 = 力量 + 5554;
	}

	public int get力量() {
		return 力量 - 5554;
	}

	public void set根骨(int 根骨) {
		this.根骨 = 根骨 + 5554;
	}

	public int get根骨() {
		return 根骨 - 5554;
	}

	public void set机敏(int 机敏) {
		this.机敏 = 机敏 + 5554;
	}

	public int get机敏() {
		return 机敏 - 5554;
	}

	public void set道行(int 道行) {
		this.道行 = 道行 + 5554;
	}

	public int get道行() {
		return 道行 - 5554;
	}

	public void set统帅(int 统帅) {
		this.统帅 = 统帅 + 5554;
	}

	public int get统帅() {
		return 统帅 - 5554;
	}

	public void set特殊效果(String 特殊效果) {
		this.特殊效果 = 特殊效果;
	}

	public String get特殊效果() {
		return 特殊效果;
	}

	public void set法宝描述(String 法宝描述) {
		this.法宝描述 = 法宝描述;
	}

	public String get法宝描述() {
		return 法宝描述;
	}

	/**
	 * Attribute lines print values with the offset removed.
	 */
	public void puts() {
		D.pl("ID = " + getID());
		D.pl("对应角色 = " + get对应角色());
		D.pl("法宝名称 = " + get法宝名称());
		D.pl("力量 = " + get力量());
		D.pl("根骨 = " + get根骨());
		D.pl("机敏 = " + get机敏());
		D.pl("道行 = " + get道行());
		D.pl("统帅 = " + get统帅());
		D.pl("特殊效果 = " + get特殊效果());
		D.pl("法宝描述 = " + get法宝描述());
	}

	/**
	 * Writes the ten fields in the order readRms expects. String fields go in unescaped, so a
	 * name, effect or description containing the separator produces extra parts and no longer
	 * reads back. A null string field is written as the text null.
	 */
	public String getRms(String split) {
		return new StringBuilder(String.valueOf(getID())).append(split).append(get对应角色()).append(split)
				.append(get法宝名称()).append(split).append(get力量()).append(split).append(get根骨()).append(split)
				.append(get机敏()).append(split).append(get道行()).append(split).append(get统帅()).append(
						split).append(get特殊效果()).append(split).append(get法宝描述()).toString();
	}

	/**
	 * split is a regular expression for String.split. Exactly ten parts are required, otherwise
	 * nothing is set and false is returned; since String.split drops trailing empty strings, an
	 * empty description yields nine parts and false. A non-numeric number field makes
	 * Integer.parseInt throw after earlier setters have run.
	 */
	public boolean readRms(String rms, String split) {
		String[] data = rms.split(split);

		if (data.length == 10) {
			setID(Integer.parseInt(data[0]));
			set对应角色(Integer.parseInt(data[1]));
			// Text fields are taken as they are; the numeric ones go through the setters, which
			// add the offset again.
			set法宝名称(data[2]);
			set力量(Integer.parseInt(data[3]));
			set根骨(Integer.parseInt(data[4]));
			set机敏(Integer.parseInt(data[5]));
			set道行(Integer.parseInt(data[6]));
			set统帅(Integer.parseInt(data[7]));
			set特殊效果(data[8]);
			set法宝描述(data[9]);

			return true;
		}

		return false;
	}
}
