/*
 * Rate-limits an action through SharedPreferences: buyok allows up to 10 accepted calls per day.
 * init must run first, or the storage helpers throw.
 */
package mygame.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class AlUtilChoujiang {
	private static Context mContext;

	private static void throwInit() {
		if (mContext == null)
			throw new NullPointerException("没有初始化");
	}

	public static void init(Context context) {
		mContext = context;
	}

	/**
	 * Each accepted call stores the current time, so the day is counted from the last accepted
	 * call. With no saved data, the time defaults to now and the count to 0, so the first call
	 * passes and stores 1. A tenth call within the day stores 10, and later calls return false
	 * until 86,400,000 ms have passed.
	 */
	public static boolean buyok(int glod, int zuanshi) {
		boolean isok = false;
		long time = getTime();
		int times = getTimes();
		long curtime = System.currentTimeMillis();
		if (curtime - time < 1 * 24 * 60 * 60 * 1000 && times < 10) {
			isok = true;
			// 时间与次数=>sharedPreferences
			set(curtime, times + 1);

		} else if (curtime - time >= 1 * 24 * 60 * 60 * 1000) {
			isok = true;
			// 时间与次数=>sharedPreferences
			set(curtime, 1);
		}
		return isok;
	}

	public static void set(long time, int times) {
		throwInit();
		SharedPreferences sp = mContext.getSharedPreferences("choujiang", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("时间", time);
		editor.putInt("次数", times);
		editor.commit();
	}

	public static long getTime() {
		throwInit();
		SharedPreferences sp = mContext.getSharedPreferences("choujiang", 0);
		long time = sp.getLong("时间", System.currentTimeMillis());
		return time;
	}

	public static int getTimes() {
		throwInit();
		SharedPreferences sp = mContext.getSharedPreferences("choujiang", 0);
		int times = sp.getInt("次数", 0);
		return times;
	}
}
