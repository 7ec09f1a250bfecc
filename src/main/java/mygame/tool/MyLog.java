/*
 * Verbose-level Android log helpers. Each mylogN variant writes under its own tag so output can be
 * filtered per tag, while mysyso writes to standard output instead.
 */
package mygame.tool;

import android.util.Log;

public class MyLog {

	public static void mylog(String info) {
		Log.v("mj", "mylog==" + info);
	}
	public static void mylog1(String info) {
		Log.v("mj1", "mylog==" + info);
	}
	public static void mylog2(String info) {
		Log.v("mj2", "mylog==" + info);
	}
	public static void mylog3(String info) {
		Log.v("mj3", "mylog==" + info);
	}
	public static void mylog4(String info) {
		Log.v("mj4", "mylog==" + info);
	}
	public static void mylog5(String info) {
		Log.v("mj5", "mylog==" + info);
	}
	public static void mylog6(String info) {
		Log.v("mj6", "mylog==" + info);
	}
	public static void mylog7(String info) {
		Log.v("mj7", "mylog==" + info);
	}
	public static void mylog8(String info) {
		Log.v("mj8", "mylog==" + info);
	}
	/**
	 * Uses the same tag as mylog, but with a mylogint== prefix for integer values.
	 */
	public static void mylogint(int info) {
		Log.v("mj", "mylogint==" + info);
	}
	public static void mysyso(String info) {
		System.out.println("mj+mysyso===" + info);
	}
}
