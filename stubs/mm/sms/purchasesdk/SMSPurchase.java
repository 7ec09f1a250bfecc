package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for China Mobile MM SMS billing: no SMS is sent. Init always finishes; every order
 * ends unpaid with orderResult, which only a test sets (1001 or 1214 reads as paid).
 */
public class SMSPurchase {
	/** Not paid. */
	public static final int UNPAID = -1;

	/** Result code of every order; set by a test only. */
	public static volatile int orderResult = UNPAID;

	private static final SMSPurchase instance = new SMSPurchase();

	public static SMSPurchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(0);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String userData) {
		listener.onBillingFinish(orderResult, new HashMap<String, Object>());
	}

	public static String getReason(int code) {
		return "code " + code;
	}
}
