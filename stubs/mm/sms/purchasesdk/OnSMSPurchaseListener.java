package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for China Mobile MM SMS billing's listener: init and order results.
 */
public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap map);
}
