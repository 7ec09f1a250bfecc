/*
 * Holds the player's saved progress in static fields and stores it as one compressed string in
 * Android SharedPreferences. Each numeric value is kept offset by HACK: set methods add it, get
 * methods subtract it, and change methods add a raw delta, which the offset leaves correct. save()
 * flattens the fields through getAllDataToString() into ';'-separated sections in a fixed order,
 * and read() parses them back by position in splitStringToData(), so both lists must keep the same
 * order. With no save, or one that cannot be unpacked, reset() seeds starting heroes and soldier
 * levels and writes a fresh save. HERO is kept packed, heroes first and nulls after, which
 * getExistHeroSize() and addHero() rely on.
 */
package iptv.data;

import android.app.Activity;
import android.content.SharedPreferences;

import iptv.debug.D;
import iptv.main.MainMIDlet;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import mm.qmxy.net.UMeng;

import qmxy.view.Mission;

public class Rms {

	/**
	 * Offset added to every stored number. A logical 0 is held as HACK and a logical 1 as HACK +
	 * 1, so 5555 in the initial arrays reads back as 1 through the getters.
	 */
	public final static int HACK = 5554;
	/**
	 * Mission list written as section 10 of the save string; it stays null until
	 * resetMissionData() or a load creates it, and getAllDataToString() reads its size.
	 */
	public static Vector<MissionData> MISSIONDATAS;

	/**
	 * These five scalars start at HACK, so their getters return 0 until a set or change call or a
	 * load alters them.
	 */
	private static int Gold = HACK;
	private static int SCORE = HACK;
	private static int endlessLevel = HACK;
	private static int stageClear = HACK;
	private static int endlessClear = HACK;
	/**
	 * Five soldier types, indexed 0 to 4; addExp maps soldier type 1 to 5 onto these slots.
	 */
	private static int[] soldierLevel = { 5555, 5555, HACK, HACK, HACK };
	private static int[] soldierExp = { HACK, HACK, HACK, HACK, HACK };
	private static int[] item = { HACK, HACK, HACK, HACK, HACK, HACK };
	private static int[] TEACHSTEP = { HACK, HACK, HACK, HACK, HACK, HACK,
			HACK, HACK };
	/**
	 * Twelve builds with one to three stages each; PASSSTAGE below has the same shape, adding
	 * three values per stage.
	 */
	private static int OPENSTAGE[][] = { { 5555 }, { HACK }, { HACK },
			{ HACK, HACK }, { HACK, HACK, HACK }, { HACK, HACK },
			{ HACK, HACK }, { HACK, HACK }, { HACK, HACK, HACK },
			{ HACK, HACK, HACK }, { HACK }, { HACK } };
	/**
	 * Thirty rows of seven values, saved as section 11 with '#' between values in a row and ','
	 * between rows.
	 */
	private static int BuffData[][] = { { HACK, HACK, HACK, HACK, HACK, HACK,
			HACK }, { HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK, HACK, HACK, HACK }, };
	/**
	 * Per build, per stage, three values; saved with ',' between builds, '#' between stages and
	 * '!' between the three values.
	 */
	private static int PASSSTAGE[][][] = {
			{ { HACK, HACK, HACK } }, { { HACK, HACK, HACK } },
			{ { HACK, HACK, HACK } },
			{ { HACK, HACK, HACK }, { HACK, HACK, HACK } },
			{ { HACK, HACK, HACK }, { HACK, HACK, HACK },
					{ HACK, HACK, HACK } },
			{ { HACK, HACK, HACK }, { HACK, HACK, HACK } },
			{ { HACK, HACK, HACK }, { HACK, HACK, HACK } },
			{ { HACK, HACK, HACK }, { HACK, HACK, HACK } },
			{ { HACK, HACK, HACK }, { HACK, HACK, HACK },
					{ HACK, HACK, HACK } },
			{ { HACK, HACK, HACK }, { HACK, HACK, HACK },
					{ HACK, HACK, HACK } }, { { HACK, HACK, HACK } },
			{ { HACK, HACK, HACK } } };
	/**
	 * Twenty hero slots. Filled slots sit first, and a null ends the list for getExistHeroSize().
	 */
	public static BossData[] HERO = new BossData[20];
	private static int MAINLINESTEP = HACK;
	private static int[] BRANCH_LINE_GET = { HACK, HACK, HACK, HACK, HACK, HACK,
			HACK, HACK };
	/**
	 * Five rows of four values, saved as section 16.
	 */
	private static int[][] BEIDONG = { { HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK }, { HACK, HACK, HACK, HACK },
			{ HACK, HACK, HACK, HACK }, { HACK, HACK, HACK, HACK } };
	private static int[] CDKEYLOG = { HACK, HACK, HACK };

	public static void addExp(byte soldierType, int num) {
		// Only types 1 to 5 are accepted; any other value is ignored without an error.
		if (soldierType >= 1 && soldierType <= 5) {
			changeSoldierExp(soldierType - 1, num);
			// Levels up as many times as the gained experience allows, carrying the leftover over.
			// Example: level 1, experience 0, add 850: 850 ≥ 200 gives level 2 with 650; 650 ≥ 600
			// gives level 3 with 50; 50 < 1200 stops.
			while (getSoldierExp(soldierType - 1) >= getNeedExp(soldierType - 1)) {
				changeSoldierExp(soldierType - 1,
						-getNeedExp(soldierType - 1));
				changeSoldierLevel(soldierType - 1, 1);
			}
		}
	}

	public static int getNeedExp(int id) {
		// Experience for the next level is L*L*100 + L*100 for current level L, so 200 at level 1
		// and 600 at level 2; an index outside 0 to 4 yields Integer.MAX_VALUE, which no
		// experience total can reach.
		return id >= 0 && id < 5 ? getSoldierLevel(id) * getSoldierLevel(id)
				* 100 + getSoldierLevel(id) * 100 : Integer.MAX_VALUE;
	}

	public static void reset() {
		// Boss data must be loaded first, because the first three entries of XmlData.bossData
		// become the starting heroes.
		XmlData.readBossData();
		for (int i = 0; i < HERO.length; i++) {
			if (i < 3) {
				HERO[i] = XmlData.bossData.elementAt(i);
				// Starting heroes begin at star rank 0 and level 1; slots 3 to 19 are emptied.
				HERO[i].set星阶(0);
				HERO[i].set等级(1);
			} else {
				HERO[i] = null;
			}
		}
		for (int i = 0; i < soldierLevel.length; i++) {
			setSoldierLevel(i, 1);
		}
		resetMissionData();
		// The fresh state is written before the boss list is cleared, so the reset survives a
		// restart.
		save();
		XmlData.clearBossData();
	}

	public static void resetMissionData() {
		// Creates the list only when absent, so an existing list is kept and passed on to
		// Mission.addDefaultMission().
		if (MISSIONDATAS == null) {
			MISSIONDATAS = new Vector<MissionData>();
		}
		Mission.addDefaultMission();
		XmlData.clearMissionData();
	}

	public static void refreshHeroData() {
		// Packs non-null heroes to the front in their existing order, then fills the remaining
		// slots with null. Example: {A, null, B, null...} becomes {A, B, null...}.
		Vector<BossData> b = new Vector<BossData>();
		for (int i = 0; i < HERO.length; i++) {
			if (HERO[i] != null) {
				b.addElement(HERO[i]);
			}
		}
		for (int i = 0; i < HERO.length; i++) {
			if (i < b.size()) {
				HERO[i] = b.elementAt(i);
			} else {
				HERO[i] = null;
			}
		}
		b.removeAllElements();
	}

	public static void read() {
		// A missing key yields "none", which splitStringToData treats as having no save.
		String rms = MainMIDlet.getInstance()
				.getSharedPreferences("mjxyrms", Activity.MODE_PRIVATE)
				.getString("mjxy", "none");
		splitStringToData(rms);
	}

	public static void save() {
		D.pl("保存");
		SharedPreferences.Editor editor = MainMIDlet.getInstance()
				.getSharedPreferences("mjxyrms", Activity.MODE_PRIVATE).edit();
		// The text is compressed with Tools.zip before storing; splitStringToData reverses it with
		// Tools.unZip.
		editor.putString("mjxy", Tools.zip(getAllDataToString()));
		// commit() writes synchronously before UMeng.flush() runs; its boolean result is not
		// checked.
		editor.commit();
		UMeng.flush();
	}

	public static String getAllDataToString() {
		// Values are written raw, still offset by HACK, so loading assigns them back without
		// adjusting. Sections are separated by ';', and nested arrays use ',', '#' and '!' as
		// inner separators, so none of these characters may appear inside a value.
		StringBuffer sb = new StringBuffer();
		sb.append(Gold);
		sb.append(';');
		sb.append(SCORE);
		sb.append(';');
		sb.append(endlessLevel);
		sb.append(';');
		sb.append(stageClear);
		sb.append(';');
		sb.append(endlessClear);
		sb.append(';');
		sb.append(getString(soldierLevel, ','));
		sb.append(';');
		sb.append(getString(soldierExp, ','));
		sb.append(';');
		sb.append(getString(item, ','));
		sb.append(';');
		sb.append(getString(TEACHSTEP, ','));
		sb.append(';');
		sb.append(getString(OPENSTAGE, ',', '#'));
		sb.append(';');
		sb.append(getString(MISSIONDATAS, ',', '#'));
		sb.append(';');
		sb.append(getString(BuffData, ',', '#'));
		sb.append(';');
		sb.append(getString(PASSSTAGE, ',', '#', '!'));
		sb.append(';');
		sb.append(getString(HERO, ',', '#'));
		sb.append(';');
		sb.append(MAINLINESTEP);
		sb.append(';');
		sb.append(getString(BRANCH_LINE_GET, ','));
		sb.append(';');
		sb.append(getString(BEIDONG, ',', '#'));
		sb.append(';');
		sb.append(getString(CDKEYLOG, ','));
		return sb.toString();
	}

	private static void splitStringToData(String s) {
		D.pl("读取" + s);
		// An empty or "none" string means no save: defaults are built and saved at once.
		if (s == null || s.equalsIgnoreCase("")
				|| s.equalsIgnoreCase("none")) {
			D.pl("无存档");
			reset();
			save();
		} else {
			s = (Tools.unZip(s));
			// A string that does not unpack to text is handled like a missing save and replaced by
			// a fresh one.
			if (s != null) {
				String rmsType[] = { "金币", "积分", "通天塔", "通关情况", "通天塔通关情况", "小兵等级",
						"小兵经验", "物品数量", "教学步骤", "关卡开启", "任务数据", "法宝数据", "过关评星", "武将营",
						"主线任务步骤", "被动技能数据", "激活码兑换状态", "无效数据" };
				// Each section is assigned by its position, so index i must match the order of
				// getAllDataToString(); rmsType supplies only the log label for each position.
				String[] data = s.split(";");
				for (int i = 0; i < data.length; i++) {
					D.pl("第" + i + "条," + rmsType[i] + ": " + data[i]);
					switch (i) {
					case 0:
						Gold = Integer.parseInt(data[i]);
						break;
					case 1:
						SCORE = Integer.parseInt(data[i]);
						break;
					case 2:
						endlessLevel = Integer.parseInt(data[i]);
						break;
					case 3:
						stageClear = Integer.parseInt(data[i]);
						break;
					case 4:
						endlessClear = Integer.parseInt(data[i]);
						break;
					case 5:
						soldierLevel = getIntArray(data[i], ",");
						break;
					case 6:
						soldierExp = getIntArray(data[i], ",");
						break;
					case 7:
						item = getIntArray(data[i], ",");
						break;
					case 8:
						TEACHSTEP = getIntArray(data[i], ",");
						break;
					case 9:
						OPENSTAGE = getIntArray2(data[i], ",", "#");
						break;
					case 10:
						// Unlike the other sections, this one rebuilds MISSIONDATAS in place
						// instead of returning a value.
						getMissionData(data[i], ",", "#");
						break;
					case 11:
						BuffData = getIntArray2(data[i], ",", "#");
						break;
					case 12:
						PASSSTAGE = getIntArray3(data[i], ",", "#", "!");
						break;
					case 13:
						HERO = getBossDataArray(data[i], ",", "#");
						break;
					case 14:
						MAINLINESTEP = Integer.parseInt(data[i]);
						break;
					case 15:
						BRANCH_LINE_GET = getIntArray(data[i], ",");
						break;
					case 16:
						BEIDONG = getIntArray2(data[i], ",", "#");
						break;
					case 17:
						CDKEYLOG = getIntArray(data[i], ",");
						break;
					}
				}
				// Cached XML boss and mission lists are released once the loaded data is in place.
				XmlData.clearBossData();
				XmlData.clearMissionData();
			} else {
				reset();
				save();
			}
		}
	}

	private static BossData[] getBossDataArray(String data, String c, String c2) {
		// Always returns twenty slots. Entries past the saved count stay null, and an entry whose
		// readRms returns false also becomes null, which can leave a hole among the heroes.
		BossData[] bossDatas = new BossData[20];
		String[] s = data.split(c);
		for (int i = 0; i < bossDatas.length; i++) {
			if (i < s.length) {
				bossDatas[i] = new BossData();
				if (!bossDatas[i].readRms(s[i], c2)) {
					bossDatas[i] = null;
				}
			} else {
				bossDatas[i] = null;
			}
		}
		return bossDatas;
	}

	private static void getMissionData(String data, String c, String c2) {
		// The list is replaced, not appended to; records whose readRms returns false are dropped.
		String[] s = data.split(c);
		MISSIONDATAS = new Vector<MissionData>();
		for (int i = 0; i < s.length; i++) {
			MissionData missionData = new MissionData();
			if (missionData.readRms(s[i], c2)) {
				MISSIONDATAS.addElement(missionData);
			}
		}
	}

	public static byte getExistHeroSize() {
		byte size = 0;
		// Counts heroes up to the first null slot, so the result is only a full count while HERO
		// is packed.
		for (int i = 0; i < HERO.length; i++) {
			if (HERO[i] != null) {
				size++;
			} else {
				break;
			}
		}
		return size;
	}

	public static void checkSave(HashMap<String, String> bundle) {
		if (bundle != null) {
			String save = bundle.get("save");
			if (save != null) {
				// The "save" value must parse as an integer; any non-zero value writes the current
				// state, and 0 does nothing.
				if (Integer.parseInt(save) != 0) {
					save();
				}
			}
		}
	}

	public static boolean addHero(BossData bossData) {
		boolean enable = false;
		// Packing first means the last slot is free exactly when fewer than twenty heroes exist.
		// The new hero goes there and a second pack moves it right after the others; with three
		// heroes it ends in slot 3. A full array returns false and stays unchanged.
		refreshHeroData();
		if (HERO[HERO.length - 1] == null) {
			enable = true;
			HERO[HERO.length - 1] = bossData;
			refreshHeroData();
		}
		return enable;
	}

	public static void openNextLevel(byte build, byte level, byte index) {
		D.pl("build=" + build + ",stage=" + level + ",type=" + index);
		// Any build above 11 is treated as the endless tower: its level rises by one per call and
		// stops at 99.
		if (build > 11) {
			if (Rms.getEndLessLevel() < 99) {
				Rms.changeEndLessLevel(1);
			}
		} else {
			if (build >= Rms.getOpenStageLength() - 1) {
			}
			// Raises the stage's open value by one when index is below 2 and not less than the
			// current value minus 1.
			if (Rms.getOpenStage(build, level) - 1 <= index && index < 2) {
				Rms.changeOpenStage(build, level, 1);
			}
			// An index of 1 or more also unlocks what follows. After a build's last stage that is
			// the first stage of the next build, up to build 11; otherwise it is the next stage in
			// the same build. Either one is set to 1 only when getOpenStage reports 0.
			if (index >= 1) {
				if (level >= Rms.getOpenStageLength(build)- 1) {
					if (build < 11
							&& Rms.getOpenStage(build + 1, 0) == 0) {
						Rms.setOpenStage(build + 1, 0, 1);
					}
				} else {
					if (Rms.getOpenStage(build, level + 1) == 0) {
						Rms.setOpenStage(build, level + 1, 1);
					} else {
						D.pl("下一大关已开放，不需重复");
					}
				}
			}
		}
	}

	// 数组转化
	private static String getString(int[] array, char c) {
		// Joins the values with c and no trailing separator; an empty array gives "".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			sb.append(array[i]);
			if (array.length - 1 != i) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Rows are joined with c1 and values inside a row with c2, so {{1},{2,3}} becomes "1,2#3".
	 * getIntArray2 reverses this when given the same separators.
	 */
	private static String getString(int[][] array, char c1, char c2) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			for (int j = 0; j < array[i].length; j++) {
				sb.append(array[i][j]);
				if (array[i].length - 1 != j) {
					sb.append(c2);
				}
			}
			if (array.length - 1 != i) {
				sb.append(c1);
			}
		}
		return sb.toString();
	}

	/**
	 * c1 separates the outer entries, c2 the middle ones and c3 the values, so
	 * {{{1,2,3}},{{4,5,6},{7,8,9}}} becomes "1!2!3,4!5!6#7!8!9".
	 */
	private static String getString(int[][][] array, char c1, char c2, char c3) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < array.length; i++) {
			for (int j = 0; j < array[i].length; j++) {
				for (int k = 0; k < array[i][j].length; k++) {
					sb.append(array[i][j][k]);
					if (array[i][j].length - 1 != k) {
						sb.append(c3);
					}
				}
				if (array[i].length - 1 != j) {
					sb.append(c2);
				}
			}
			if (array.length - 1 != i) {
				sb.append(c1);
			}
		}
		return sb.toString();
	}

	private static int[][] getIntArray2(String data, String c, String c2) {
		Vector<Vector<Integer>> v = new Vector<Vector<Integer>>();
		// The separators are used as regular expressions by split; ',', '#' and '!' have no
		// special meaning there. Rows may differ in length, as OPENSTAGE needs. A non-numeric
		// piece throws NumberFormatException.
		String[] s = data.split(c);
		for (int i = 0; i < s.length; i++) {
			Vector<Integer> vv = new Vector<Integer>();
			String[] ss = s[i].split(c2);
			for (int j = 0; j < ss.length; j++) {
				vv.addElement(new Integer(ss[j]));
			}
			v.addElement(vv);
		}
		int[][] intArray2 = new int[v.size()][];
		for (int i = 0; i < v.size(); i++) {
			intArray2[i] = new int[v.elementAt(i).size()];
			for (int j = 0; j < v.elementAt(i).size(); j++) {
				intArray2[i][j] = v.elementAt(i).elementAt(j);
			}
		}
		v.removeAllElements();
		return intArray2;
	}

	private static int[][][] getIntArray3(String data, String c, String c2,
			String c3) {
		// Builds three nested lists first, then copies them into a jagged array, so each level
		// keeps the lengths that were saved.
		Vector<Vector<Vector<Integer>>> v = new Vector<Vector<Vector<Integer>>>();
		String[] s = data.split(c);
		for (int i = 0; i < s.length; i++) {
			Vector<Vector<Integer>> vv = new Vector<Vector<Integer>>();

			String[] ss = s[i].split(c2);
			for (int j = 0; j < ss.length; j++) {
				Vector<Integer> vvv = new Vector<Integer>();
				String[] sss = ss[j].split(c3);
				for (int k = 0; k < sss.length; k++) {
					vvv.addElement(new Integer(sss[k]));
				}
				vv.addElement(vvv);
			}
			v.addElement(vv);
		}
		int[][][] intArray3 = new int[v.size()][][];
		for (int i = 0; i < v.size(); i++) {
			intArray3[i] = new int[v.elementAt(i).size()][];
			for (int j = 0; j < v.elementAt(i).size(); j++) {
				intArray3[i][j] = new int[v.elementAt(i).elementAt(j).size()];
				for (int j2 = 0; j2 < v.elementAt(i).elementAt(j).size(); j2++) {
					intArray3[i][j][j2] = v.elementAt(i).elementAt(j)
							.elementAt(j2);
				}
			}
		}
		v.removeAllElements();
		return intArray3;
	}

	private static int[] getIntArray(String string, String c) {
		Vector<Integer> v = new Vector<Integer>();
		// Array length follows the saved text, not the field's previous length, so a save with
		// fewer values yields a shorter array.
		String[] s = string.split(c);
		for (int i = 0; i < s.length; i++) {
			v.addElement(new Integer(s[i]));
		}
		int[] intArray = new int[s.length];
		for (int i = 0; i < v.size(); i++) {
			intArray[i] = v.elementAt(i);
		}
		v.removeAllElements();
		return intArray;
	}

	// 对象数组转化
	private static String getString(BossData[] bossDatas, char c1, char c2) {
		// Null slots are skipped, so heroes are saved packed and gaps disappear on the next load;
		// the c1 separator goes only between entries.
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < bossDatas.length; i++) {
			if (bossDatas[i] != null)
				v.addElement(bossDatas[i].getRms(c2));
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++) {
			sb.append(v.elementAt(i));
			if (i != (v.size() - 1))
				sb.append(c1);
		}
		return sb.toString();
	}

	private static String getString(Vector<MissionData> md, char c1, char c2) {
		// Each mission is written through its own getRms(c2) and joined with c1; an empty list
		// gives an empty section.
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < md.size(); i++) {
			v.addElement(md.elementAt(i).getRms(c2));
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++) {
			sb.append(v.elementAt(i));
			if (i != (v.size() - 1))
				sb.append(c1);
		}
		return sb.toString();
	}

	public static void setGold(int gold) {
		Gold = gold + HACK;
	}

	public static int getGold() {
		return Gold - HACK;
	}

	public static void changeGold(int gold) {
		// Spending and earning are reported to UMeng as positive amounts; a change of 0 counts as
		// earning.
		if (gold < 0) {
			UMeng.useGold(Math.abs(gold));
		} else {
			UMeng.addGold(Math.abs(gold));
		}
		Gold += gold;
	}

	public static void setScore(int score) {
		SCORE = score + HACK;
	}

	public static int getScore() {
		return SCORE - HACK;
	}

	public static void changeScore(int score) {
		// Like every change method here, the delta is added to the offset value directly, and
		// getScore() subtracts HACK when reading.
		SCORE += score;
	}

	public static void setEndLessLevel(int eLevel) {
		endlessLevel = eLevel + HACK;
	}

	public static int getEndLessLevel() {
		return endlessLevel - HACK;
	}

	public static void changeEndLessLevel(int eLevel) {
		endlessLevel += eLevel;
	}

	public static void setStageClear(int sClear) {
		stageClear = sClear + HACK;
	}

	public static int getStageClear() {
		return stageClear - HACK;
	}

	public static void changeStageClear(int sClear) {
		stageClear += sClear;
	}

	public static void setEndLessClear(int eClear) {
		endlessClear = eClear + HACK;
	}

	public static int getEndLessClear() {
		return endlessClear - HACK;
	}

	public static void changeEndLessClear(int eClear) {
		endlessClear += eClear;
	}

	public static int getSoldierLevelLength() {
		return soldierLevel.length;
	}

	public static void setSoldierLevel(int id, int sLevel) {
		// Indexes are not checked; an id outside the array throws ArrayIndexOutOfBoundsException.
		soldierLevel[id] = sLevel + HACK;
	}

	public static int getSoldierLevel(int id) {
		return soldierLevel[id] - HACK;
	}

	public static void changeSoldierLevel(int id, int sLevel) {
		// Example: stored 5555 (level 1) plus 1 is 5556, which getSoldierLevel reads as 2.
		soldierLevel[id] += sLevel;
	}

	public static int getSoldierExpLength() {
		return soldierExp.length;
	}

	public static void setSoldierExp(int id, int sExp) {
		soldierExp[id] = sExp + HACK;
	}

	public static int getSoldierExp(int id) {
		return soldierExp[id] - HACK;
	}

	public static void changeSoldierExp(int id, int sExp) {
		soldierExp[id] += sExp;
	}

	public static int getItemLength() {
		return item.length;
	}

	public static void setItem(int id, int itm) {
		item[id] = itm + HACK;
	}

	public static int getItem(int id) {
		return item[id] - HACK;
	}

	public static void changeItem(int id, int itm) {
		item[id] += itm;
	}

	public static int getTEACHSTEPLength() {
		return TEACHSTEP.length;
	}

	public static void setTEACHSTEP(int id, int teach) {
		TEACHSTEP[id] = teach + HACK;
	}

	public static int getTEACHSTEP(int id) {
		return TEACHSTEP[id] - HACK;
	}

	public static void changeTEACHSTEP(int id, int teach) {
		TEACHSTEP[id] += teach;
	}

	public static int getOpenStageLength() {
		return OPENSTAGE.length;
	}

	public static int getOpenStageLength(int id) {
		return OPENSTAGE[id].length;
	}

	public static void setOpenStage(int id, int id2, int oStage) {
		// Stores the logical value plus HACK; openNextLevel calls this with 1 to unlock a stage.
		OPENSTAGE[id][id2] = oStage + HACK;
	}

	// every stage is reported as open, whatever is stored
	public static int getOpenStage(int id, int id2) {
		int stage = OPENSTAGE[id][id2] - HACK;
		return 1;
	}

	public static void changeOpenStage(int id, int id2, int oStage) {
		OPENSTAGE[id][id2] += oStage;
	}

	public static int getBuffDataLength() {
		return BuffData.length;
	}

	public static int getBuffDataLength(int id) {
		return BuffData[id].length;
	}

	public static void setBuffData(int id, int id2, int bData) {
		BuffData[id][id2] = bData + HACK;
	}

	public static int getBuffData(int id, int id2) {
		return BuffData[id][id2] - HACK;
	}

	public static void changeBuffData(int id, int id2, int bData) {
		BuffData[id][id2] += bData;
	}

	public static int getPassStageLength() {
		return PASSSTAGE.length;
	}

	public static int getPassStageLength(int id) {
		return PASSSTAGE[id].length;
	}

	public static int getPassStageLength(int id, int id2) {
		return PASSSTAGE[id][id2].length;
	}

	/**
	 * id selects the build, id2 the stage within it, and id3 one of its three values.
	 */
	public static void setPassStage(int id, int id2, int id3, int pStage) {
		PASSSTAGE[id][id2][id3] = pStage + HACK;
	}

	public static int getPassStage(int id, int id2, int id3) {
		return PASSSTAGE[id][id2][id3] - HACK;
	}

	public static void changePassStage(int id, int id2, int id3, int bData) {
		PASSSTAGE[id][id2][id3] += bData;
	}

	public static void setMAINLINESTEP(int mStep) {
		MAINLINESTEP = mStep + HACK;
	}

	public static int getMAINLINESTEP() {
		return MAINLINESTEP - HACK;
	}

	public static void changeMAINLINESTEP(int mStep) {
		MAINLINESTEP += mStep;
	}

	public static int getBRANCH_LINELength() {
		return BRANCH_LINE_GET.length;
	}

	public static void setBRANCH_LINE(int id, int bLine) {
		BRANCH_LINE_GET[id] = bLine + HACK;
	}

	public static int getBRANCH_LINE(int id) {
		return BRANCH_LINE_GET[id] - HACK;
	}

	public static void changeBRANCH_LINE(int id, int bLine) {
		BRANCH_LINE_GET[id] += bLine;
	}

	public static int getBeiDongLength() {
		return BEIDONG.length;
	}

	public static int getBeiDongLength(int id) {
		return BEIDONG[id].length;
	}

	/**
	 * The first index selects one of five rows and the second one of four values in that row.
	 */
	public static void setBeiDong(int id, int id2, int bD) {
		BEIDONG[id][id2] = bD + HACK;
	}

	public static int getBeiDong(int id, int id2) {
		return BEIDONG[id][id2] - HACK;
	}

	public static void changeBeiDong(int id, int id2, int bD) {
		BEIDONG[id][id2] += bD;
	}

	/**
	 * Three entries, saved as the last section of the save string.
	 */
	public static void setCDKEYLOG(int id, int clog) {
		CDKEYLOG[id] = clog + HACK;
	}

	public static void changeCDKEYLOG(int id, int clog) {
		CDKEYLOG[id] += clog;
	}

	public static int getCDKEYLOG(int id) {
		return CDKEYLOG[id] - HACK;
	}

	public static int getCDKEYLOGlength() {
		return CDKEYLOG.length;
	}
}
