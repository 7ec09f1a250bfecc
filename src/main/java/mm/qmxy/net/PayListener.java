package mm.qmxy.net;

/**
 * Result of MainMIDlet.mmOrder. The argument is SMSPurchase.getReason(code).
 */
public interface PayListener {
	void onSuccess(String result);

	void onFailed(String result);

	void onCancel(String result);
}
