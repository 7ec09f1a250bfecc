/*
 * Keeps each XML table in a static Vector shared across the program, with one read method and one
 * clear method per table. Each read method builds a new XMLRead, replaces the field on success and
 * returns true. On any exception it prints the stack trace and returns false, leaving the field as
 * it was. MissionData.readRms reloads missionData on demand when the field is null.
 */
package iptv.data;

import iptv.debug.D;

import java.util.Vector;

public class XmlData {

	public static Vector<BuffData> buffData;

	public static boolean readBuffData() {
		boolean ok = false;
		try {
			XMLRead read = new XMLRead();
			buffData = read.buffXML();
			ok = true;
		} catch (Exception e) {
			ok = false;
			e.printStackTrace();
		}
		return ok;
	}

	public static void clearBuffData() {
		if (buffData != null) {
			// Empties the shared vector before dropping it, so any other reference to the same
			// Vector sees it empty too.
			buffData.removeAllElements();
			buffData = null;
		}
	}

	public static Vector<SoldierData> soldierData;

	public static boolean readSoldierData() {
		boolean ok = false;
		try {
			XMLRead read = new XMLRead();
			soldierData = read.soldierXML();
			ok = true;
		} catch (Exception e) {
			D.pl("FUCK---------------------------------------------------------------------------");
			e.printStackTrace();
			D.pl("FUCK---------------------------------------------------------------------------");
			ok = false;
		}
		return ok;
	}

	public static void clearSoldierData() {
		if (soldierData != null) {
			soldierData.removeAllElements();
			soldierData = null;
		}
	}

	public static Vector<BossData> bossData;

	public static boolean readBossData() {
		boolean ok = false;
		try {
			XMLRead read = new XMLRead();
			bossData = read.BossXML();
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}

	public static void clearBossData() {
		if (bossData != null) {
			bossData.removeAllElements();
			bossData = null;
		}
	}

	public static Vector<MissionData> missionData;

	public static boolean readMissionData() {
		boolean ok = false;
		try {
			XMLRead read = new XMLRead();
			missionData = read.任务XML();
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}

	public static void clearMissionData() {
		if (missionData != null) {
			missionData.removeAllElements();
			missionData = null;
		}
	}

	/**
	 * 清除所有的数据
	 */
	public static void clearAllData() {
		// Leaves all four fields null until each table is read again.
		clearBossData();
		clearBuffData();
		clearMissionData();
		clearSoldierData();
	}

}
