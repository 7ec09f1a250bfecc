/*
 * Application subclass that initialises AlUtilChoujiang with itself at process start.
 */
package jjx.game.main.act.jx;

import android.app.Application;

import mygame.tool.AlUtilChoujiang;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AlUtilChoujiang.init(this);
	}
}
