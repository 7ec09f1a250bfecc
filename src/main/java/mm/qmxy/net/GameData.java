package mm.qmxy.net;

import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.net.ContextString;
import iptv.net.Protocols;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.Vector;

/**
 * The game's network layer: each request is a Protocols XML body posted to the game server on a
 * worker thread; the reply goes to MainCanvas.onFinish, which hands it to every *_protocols.
 */
public class GameData {
	public static String userid;

	public volatile boolean PASS_over2;
	public volatile String[][] PASS_RankList;
	public String PASS_MyRankNo;
	public String PASS_MyScore;

	public volatile boolean cdKey_over;
	public static String cdKey_Result;
	public static final String cdKey_Success = "1";
	/** Gift pack (0..2) of the last redeemed code. */
	static int cdKey_Pack;
	public static String getCDKey_CDKey;
	public static String getCDKey_Result;

	private MainCanvas mc;

	public GameData(MainCanvas mc) {
		this.mc = mc;
	}

	private Protocols request(String cmd) {
		// The server address is the system property wkxsj.server.
		Protocols p = new Protocols(System.getProperty("wkxsj.server", "http://127.0.0.1:8765/"));
		p.write("cmd", cmd);
		p.write("userid", userid);
		return p;
	}

	/** Posts on a worker thread; on any failure or time-out, fail runs instead. */
	private void post(final Protocols p, final Runnable fail) {
		new Thread() {
			public void run() {
				HttpURLConnection c = null;
				try {
					c = (HttpURLConnection) new URL(p.serverURL).openConnection();
					c.setConnectTimeout(10000);
					c.setReadTimeout(10000);
					c.setDoOutput(true);
					OutputStream out = c.getOutputStream();
					try {
						out.write(p.getData());
					} finally {
						out.close();
					}
					InputStream in = c.getInputStream();
					try {
						mc.onFinish(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					} finally {
						in.close();
					}
				} catch (Exception e) {
					if (fail != null) {
						fail.run();
					}
				} finally {
					if (c != null) {
						c.disconnect();
					}
				}
			}
		}.start();
	}

	/** Score upload; PASS_over2 or Bit.NETERROR tells StrokeAnalysis it is over. */
	public void PASS_send(int score) {
		PASS_over2 = false;
		Bit.NETERROR = false;
		Protocols p = request("PASS");
		p.write("score", "" + score);
		post(p, () -> Bit.NETERROR = true);
	}

	public void See_send(String type, String first, String count) {
		PASS_RankList = null;
		Protocols p = request("See");
		p.write("type", type);
		p.write("first", first);
		p.write("count", count);
		post(p, null);
	}

	/** Redeems a code; the open CDKey dialog's listener hears the start and any failure. */
	public void send_cdkey(String code) {
		CDKey.listener.onStartSend();
		Protocols p = request("cdkey");
		p.write("code", code);
		post(p, () -> CDKey.listener.onRequestTimeOut());
	}

	/** Asks the server for a code; the reply opens MainMIDlet.showCDKeyDialog. */
	public void getCDkey_send() {
		post(request("getCDkey"), () -> CDKey.listener.onRequestTimeOut());
	}

	/** No request of this kind is sent. */
	public void ready_protocols(String respond) {
	}

	public void cdkey_protocols(String respond) {
		ContextString c = new ContextString(respond);
		String result = Protocols.getValue("cdkey_result", c);
		if (result.length() == 0) {
			return;
		}
		cdKey_Pack = Integer.parseInt(Protocols.getValue("cdkey_pack", c));
		cdKey_Result = result;
		cdKey_over = true;
	}

	public void getCDkey_protocols(String respond) {
		ContextString c = new ContextString(respond);
		String result = Protocols.getValue("getcdkey_result", c);
		if (result.length() == 0) {
			return;
		}
		getCDKey_CDKey = Protocols.getValue("getcdkey_code", c);
		getCDKey_Result = result;
		final MainMIDlet m = MainMIDlet.getInstance();
		m.runOnUiThread(() -> m.showCDKeyDialog());
	}

	/** No request of this kind is sent. */
	public void getCDkeyCount_protocols(String respond) {
	}

	public void PASS_protocols(String respond) {
		if (Protocols.getValue("pass_best", new ContextString(respond)).length() > 0) {
			PASS_over2 = true;
		}
	}

	/** Rows are "rank,userid,,score"; RankList reads columns 1 and 3. */
	public void See_protocols(String respond) {
		ContextString c = new ContextString(respond);
		String rankNo = Protocols.getValue("see_myrank", c);
		if (rankNo.length() == 0) {
			return;
		}
		PASS_MyScore = Protocols.getValue("see_myscore", c);
		PASS_MyRankNo = rankNo;
		Vector<String[]> rows = new Vector<String[]>();
		for (String row; (row = Protocols.getValue("see_row", c)).length() > 0;) {
			rows.add(row.split(",", -1));
		}
		PASS_RankList = rows.toArray(new String[0][]);
	}
}
