/*
 * Splash screen that shows the layout named log full-screen, then starts MainMIDlet after about
 * six seconds and finishes itself.
 */
package iptv.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class LogActivity extends Activity {
	public static int screenW=0, screenH=0;
	Handler JF_OC_handler = new Handler() {};
	int lefttime = 0;

	/**
	 * Runs at once from onCreate with lefttime 1, then reposts itself every 3000 ms. The third
	 * run, about 6 s in, launches the game and finishes this activity.
	 */
	Runnable CD_OC_Runnable = new Runnable() {
		public void run() {
			try {
				lefttime++;
				if (lefttime < 3) {
					JF_OC_handler.postDelayed(CD_OC_Runnable, 3000L);
				} else if (lefttime == 3) {
					go();
					finish();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The no-title request comes before setContentView, because window features cannot be
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int id = getResources().getIdentifier("log", "layout",
				getPackageName());
		setContentView(id);
		
		JF_OC_handler.post(CD_OC_Runnable);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending run, so a splash that has already closed never launches the game.
		JF_OC_handler.removeCallbacks(CD_OC_Runnable);
		super.onDestroy();
	}

	public void go() {
		Intent intent = new Intent(this,MainMIDlet.class);
		startActivity(intent);
	}
}
