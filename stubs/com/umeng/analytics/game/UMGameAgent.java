/*
 * Each method only writes one debug line under the UMeng tag; pay, use and bonus leave price,
 * source and trigger out of that line.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for Umeng game analytics (UMGameAgent): nothing is sent, calls are only logged, so
 * any thread may call.
 */
public class UMGameAgent extends MobclickAgent {
	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void startLevel(String level) {
		Log.d(TAG, "startLevel " + level);
	}

	public static void failLevel(String level) {
		Log.d(TAG, "failLevel " + level);
	}

	public static void finishLevel(String level) {
		Log.d(TAG, "finishLevel " + level);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.d(TAG, "pay " + item + " x" + number + " " + money);
	}

	public static void use(String item, int number, double price) {
		Log.d(TAG, "use " + item + " x" + number);
	}

	public static void bonus(String item, int number, double price, int trigger) {
		Log.d(TAG, "bonus " + item + " x" + number);
	}
}
