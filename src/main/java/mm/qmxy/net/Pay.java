/*
 * Wraps the SMS purchase SDK singleton. The constructor registers the app credentials and starts
 * SDK initialisation with this object as the init listener. The order methods forward a pay code
 * to the SDK along with a listener supplied by the caller, and the public constants are the pay
 * codes handed to order.
 */
package mm.qmxy.net;

import android.content.Context;

import iptv.debug.D;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * <p>
 * Title:支付类
 * </p>
 * <p>
 * Description: 此处使用的是短信支付
 * </p>
 */
public class Pay implements OnSMSPurchaseListener {
	private Context context;

	/** 千年何首乌 */
	public static final String p千年何首乌 = "30000828095901";
	/** 加血技能 */
	public static final String p加血技能 = "30000828095902";
	/** 技能雷电 */
	public static final String p技能雷电 = "30000828095903";
	/** 迷之宝箱 */
	public static final String p迷之宝箱 = "30000828095904";
	/** 蟠桃 */
	public static final String p蟠桃 = "30000828095905";
	/** 猴儿酒 */
	public static final String p猴儿酒 = "30000828095906";
	/** 琼浆玉液 */
	public static final String p琼浆玉液 = "30000828095907";
	/** 洗点 */
	public static final String p洗点 = "30000828095908";
	/** 疗伤圣药 */
	public static final String p疗伤圣药 = "30000828095909";

	/** 等于 MM 的appid */
	private static final String APPID = "YOUR_APP_ID";
	/** 应用的秘钥 */
	private static final String APPKEY = "YOUR_APP_KEY";

	private SMSPurchase purchase;

	public Pay(Context context) {
		this.context = context;
		purchase = SMSPurchase.getInstance();

		// Credentials and init are tried separately, so a failure in setAppInfo is printed and
		// smsInit still runs.
		try {
			purchase.setAppInfo(Pay.APPID, Pay.APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			purchase.smsInit(context, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set only from onInitFinish, whatever result code the SDK passes in.
	 */
	public boolean initFinish = false;
	
	
	/**
	 * MM方法
	 * @param payCode 支付代码
	 * @param ex 说明
	 * @param listener 监听
	 */
	public void order(String payCode, String ex,
			OnSMSPurchaseListener listener) {
		purchase.smsOrder(context, payCode, listener, ex);
	}

	/**
	 * Both shorter overloads end here: the two-argument form passes amount 1, and this one calls
	 * the main order with an empty extra string.
	 */
	public void order(String payCode, int amount,
			OnSMSPurchaseListener listener) {
		order(payCode, "", listener);
	}

	public void order(String payCode, OnSMSPurchaseListener listener) {
		order(payCode, 1, listener);
	}

	@Override
	public void onInitFinish(int arg0) {
		D.pl("onInitFinish");
		initFinish  = true;
	}

	@Override
	public void onBillingFinish(int arg0, HashMap arg1) {
		D.pl("onBillingFinish");
	}
}
