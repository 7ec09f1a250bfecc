/*
 * Hosts the game canvas and passes platform events to it. onCreate prepares a full-screen
 * landscape window and records itself as the static instance. It then starts accelerometer updates
 * into the static x, y and z fields, loads or creates a device identifier, inflates the layout and
 * creates the payment helper. Key and touch events are forwarded to the MainCanvas found in that
 * layout, with touches divided by scaleX and scaleY, which onResume recomputes. Both exit paths
 * save through Rms, notify analytics and kill the process.
 */
package iptv.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dd.wkxsj.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.common.Log;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Properties;

import mm.qmxy.net.GameData;
import mm.qmxy.net.Pay;
import mm.qmxy.net.PayListener;
import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MainMIDlet extends Activity {
	/**
	 * Set in onCreate; getInstance, the dialogs and the toast handler rely on it being the live
	 * activity.
	 */
	public static MainMIDlet DEFAULT_ACTIVITY;
	public static Properties DEFAULT_APPLICATION_PROPERTIES;
	public static MainMIDlet instance = getInstance();
	/** 屏幕的传感器数值 */
	public static float x, y, z,x_test,y_test,z_test;
	/**
	 * Physical pixels per logical pixel. For example, a display twice Bit.SCREEN_WIDTH wide gives
	 * a scaleX of 2.0, so a touch at 800 reaches the game as 400.
	 */
	public static float scaleX, scaleY; // 屏幕缩放比值
	public static String IMEI = "";		// 唯一设备识别码
	private SensorManager sm;
	private Sensor sensor;
	MainCanvas game;
	private SensorEventListener mySensorListener;
	private Pay pay;
	AlertDialog getCDKey;
	AlertDialog quit;
	public Intent intent;


	public static MainMIDlet getInstance() {
		return DEFAULT_ACTIVITY;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setScreen must run before setContentView below, since window features cannot be
		// requested once content is set.
		setScreen();
		UMGameAgent.setDebugMode(true);
		// 初始化组件
		UMGameAgent.init(this);
		DEFAULT_ACTIVITY = this;
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Copies each accelerometer reading into the static fields, which other code polls rather
		// than being notified.
		mySensorListener = new SensorEventListener() {
			public void onSensorChanged(SensorEvent event) {
				x = event.values[SensorManager.DATA_X];
				y = event.values[SensorManager.DATA_Y];
				z = event.values[SensorManager.DATA_Z];
			}
			public void onAccuracyChanged(Sensor sensor, int accuracy) {}
		};
		sm.registerListener(mySensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		// 读取或生成IMEI
		readIMEI();
		createMIDlet();
		setContentView(R.layout.main);
		// Must follow setContentView, because the canvas field is only found once the layout
		// exists, and every input handler below uses it.
		findViewById();
		initMMPay();
	}
	
	private void initMMPay(){
		pay = new Pay(this);
	}
	public void mmOrder(String code,final PayListener listener){
		// If initialisation has not finished, the order is only logged and the listener is never
		// called.
		if(pay.initFinish){
			pay.order(code,new OnSMSPurchaseListener() {
				public void onInitFinish(int code) {}
				public void onBillingFinish(int code, HashMap arg1) {
					// Only these two billing codes count as success; every other code goes to
					// onFailed, and both paths pass the SDK's reason text.
					if(code == 1001 || code == 1214){
						listener.onSuccess(SMSPurchase.getReason(code));
					}else{
						listener.onFailed(SMSPurchase.getReason(code));
					}
				}
			});
		}else{
			Log.e("移动MM计费","尚未初始化成功!!!!!!!!!!!!!!");
		}
	}
	
	protected void setScale(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		scaleX = (float) dm.widthPixels / Bit.SCREEN_WIDTH;
		scaleY = (float) dm.heightPixels / Bit.SCREEN_HEIGHT;
	}
	
	private void findViewById(){
		game = (MainCanvas) findViewById(R.id.game);
	}

	/** activity结束 */
	public void onDestroy() {
		D.pl("OnDestroy");
		// Saves and reports first, because killProcess ends this process.
		Rms.save();
		MobclickAgent.onKillProcess(DEFAULT_ACTIVITY);
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	/**
	 * Exit path used by the quit dialog, doing the same save, report and kill as onDestroy.
	 */
	public void destroyApp(boolean confirmed) {
		Rms.save();
		MobclickAgent.onKillProcess(DEFAULT_ACTIVITY);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void createMIDlet() {
		// An empty Properties object published as the application properties.
		Properties properties = new Properties();
		DEFAULT_APPLICATION_PROPERTIES = properties;
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Stops sensor updates while paused; onResume registers the listener again.
		sm.unregisterListener(mySensorListener);
		// 友盟
		UMGameAgent.onPause(this);
	}

	
	@Override
	protected void onResume() {
		// Recomputed on every resume so that touch mapping follows the current display metrics.
		setScale();
		super.onResume();
		sm.registerListener(mySensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		UMGameAgent.onResume(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// 画面发生旋转时调用该方法
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		game.keyPressed(keyCode); // 调用游戏类的按键事件
		// Returning false reports the key as not consumed.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		game.keyReleased(keyCode);
		return false;
	}
	
	/**
	 * Same forwarding as onKeyDown, for callers that have only a key code.
	 */
	public boolean onEmuKeyDown(int keyCode){
		game.keyPressed(keyCode); // 调用游戏类的按键事件
		return false;
	}

	/** 触屏事件 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each case converts to logical coordinates by dividing by the scale. A move is sent as
		// both a move and a drag, in that order, and other actions are ignored.
		switch (event.getAction()) { // 判断动作类型
		case MotionEvent.ACTION_DOWN:
			game.onTouchDown((int)(event.getX()/scaleX), (int)(event.getY()/scaleY)); // 调用游戏类的触屏事件
			break;
		case MotionEvent.ACTION_UP:
			game.onTouchReleased((int)(event.getX()/scaleX), (int)(event.getY()/scaleY)); // 调用游戏类的触屏事件
			break;
		case MotionEvent.ACTION_MOVE:
			game.onTouchMove((int)(event.getX()/scaleX), (int)(event.getY()/scaleY)); // 调用游戏类的触屏事件
			game.onTouchDrag((int)(event.getX()/scaleX), (int)(event.getY()/scaleY)); // 调用游戏类的触屏事件
			break;
		}
		// Returning true consumes the gesture, so the later move and up events keep arriving here.
		return true;
	}

	/** 读取IMEI */
	public void readIMEI() {
		// The ID is cached in private preferences under the key IMEI, where the value none means
		// nothing is stored yet. A stored value is trimmed and reused.
		try {
			SharedPreferences P = getSharedPreferences("MJXY_IMEI",
					MODE_PRIVATE);
			String IMEI_load = P.getString("IMEI", "none");
			if (IMEI_load.equals("none")) {
				TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				IMEI = tm.getDeviceId();
				D.pl("设备IMEI:" + IMEI);
				// Loops until a non-empty value exists, replacing a null or empty device ID with a
				// generated one.
				while (IMEI == null || IMEI.equals("")) {
					IMEI = Tools.makeIMEI();
					D.pl("生成IMEI:" + IMEI);
				}
				saveIMEI();
				GameData.userid = IMEI;
			} else {
				IMEI = IMEI_load.trim();
				GameData.userid = IMEI;
				D.pl("直接读取:" + IMEI);
			}

		} catch (Exception e) {
			// Any failure while reading falls back to a generated ID, which is then saved;
			// GameData.userid is set on every path.
			while (IMEI == null || IMEI.equals("")) {
				IMEI = Tools.makeIMEI();
				D.pl("生成IMEI:" + IMEI);
			}
			saveIMEI();
			GameData.userid = IMEI;
		}
	}

	/** 保存IMEI */
	public void saveIMEI() {
		SharedPreferences P = getSharedPreferences("MJXY_IMEI",
				MODE_PRIVATE);
		SharedPreferences.Editor E = P.edit();
		E.putString("IMEI", IMEI);
		// commit writes synchronously, so the ID is stored before readIMEI continues.
		E.commit();
	}
	
	public void setScreen(){
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏必须在setContentView之前
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕亮
	}
	/**询问是否退出游戏*/
	public void askQuit(){
		// Confirm exits through destroyApp, while cancel just drops the dialog reference.
		quit = new AlertDialog.Builder(MainMIDlet.this)
		.setTitle("提示")
		.setMessage("您确定要退出游戏吗?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which){
				destroyApp(true);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which){
				if(quit != null){
					quit.closeOptionsMenu();
				}
				quit = null;
			}
		})
		.create();
		quit.show();
	}
	public void setAlpha(ImageButton b,int i){
		b.getDrawable().setAlpha(i);
		b.invalidate();
	}
	
	public void showCDKeyDialog(){
		// Shows the code held in GameData.getCDKey_CDKey and blocks dismissal by a touch outside
		// the dialog.
		getCDKey = new AlertDialog.Builder(getInstance())
                .setTitle("领取成功!")
                .setMessage("您本次领取的激活码为"+GameData.getCDKey_CDKey)
                .setPositiveButton("立即兑换", new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// Redeems only when getCDKey_Result is non-blank, sending the trimmed code
                    	// through the canvas's gameData; otherwise nothing is sent.
                    	if(!GameData.getCDKey_Result.trim().equalsIgnoreCase("")){
                    		MainCanvas.getInstance().gameData.send_cdkey(GameData.getCDKey_CDKey.trim());
                    		if(getCDKey != null){
                    			getCDKey.closeOptionsMenu();
                    		}
                    		getCDKey = null;
                    	}
                    }
                })
                .setNeutralButton("复制", new DialogInterface.OnClickListener() { 
				   	  public void onClick(DialogInterface dialog, int whichButton) {
				   		Tools.copy(GameData.getCDKey_CDKey);
				   	  }
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
                	public void onClick(DialogInterface dialog, int whichButton) {
						if(getCDKey != null){
							getCDKey.closeOptionsMenu();
						}
						getCDKey = null;
                	}
				})
                .create();
        getCDKey.setCanceledOnTouchOutside(false);
		getCDKey.show();
	}
	public void msg(){
		new AlertDialog.Builder(this)
		.setTitle("充值失败")
		.setMessage("失败原因失败原因失败原因失败原因失败原因失败原因失败原因")
		.setPositiveButton("确定", null)
		.show();
	}
	
	/**
	 * A bundle string under toast shows a normal toast, and one under ctoast shows a centred
	 * toast. msg.what is passed as the toast duration, and any exception is swallowed.
	 */
	public Handler messageHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			try {
				String toastMsg = (String)msg.getData().get("toast");
				if(toastMsg != null){
					Toast.makeText(MainMIDlet.getInstance(), toastMsg, msg.what).show();
				}else {
					toastMsg = (String)msg.getData().get("ctoast");
					if(toastMsg != null){
						Toast toast = Toast.makeText(MainMIDlet.getInstance(), toastMsg, msg.what);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				super.handleMessage(msg);
			} catch (Exception e) {}
		};
	};
}
