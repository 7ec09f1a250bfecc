/*
 * Plain holder of a character's ID, five integer stats and four strings, stored and returned
 * exactly as given, with none of the 5554 offset that MissionData applies; fields stay 0 or null
 * until set.
 */
package iptv.data;

public class RoleData {
	private int ID;
	private int 力量;
	private int 根骨;
	private int 机敏;
	private int 道行;
	private int 统帅;
	private String name;
	private String res;
	private String 口头禅;
	private String 种族;

	/**
	 * The 角色名 accessors read and write the field name, and the 资源名称 accessors read and write res.
	 */
	public void set角色名(String 角色名) {
		this.name = 角色名;
	}

	public String get角色名() {
		return name;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getID() {
		return ID;
	}

	public void set资源名称(String 资源名称) {
		this.res = 资源名称;
	}

	public String get资源名称() {
		return res;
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

	public void set道行(int 道行) {
		this.道行 = 道行;
	}

	public int get道行() {
		return 道行;
	}

	public void set统帅(int 统帅) {
		this.统帅 = 统帅;
	}

	public int get统帅() {
		return 统帅;
	}

	public void set种族(String 种族) {
		this.种族 = 种族;
	}

	public String get种族() {
		return 种族;
	}

	public void set口头禅(String 口头禅) {
		this.口头禅 = 口头禅;
	}

	public String get口头禅() {
		return 口头禅;
	}

}
