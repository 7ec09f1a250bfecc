package mm.qmxy.net;

/**
 * What the CD-key dialog tells its opener: a typed code goes out, a code is asked for, a request
 * failed or timed out, the dialog was cancelled.
 */
public interface CDKeyListener {
	void onStartSend();

	void onStartGets();

	void onRequestTimeOut();

	void onCancel();
}
