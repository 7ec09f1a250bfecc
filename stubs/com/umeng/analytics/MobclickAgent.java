package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics (MobclickAgent): nothing is sent, calls are only logged, so any
 * thread may call.
 */
public class MobclickAgent {
	protected static final String TAG = "UMeng";

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	public static void flush(Context context) {
		Log.d(TAG, "flush");
	}

	public static void onKillProcess(Context context) {
		Log.d(TAG, "onKillProcess");
	}
}
