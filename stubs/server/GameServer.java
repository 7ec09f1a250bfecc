/*
 * Serves all paths on one loopback HTTP context: answer reads the request body, builds the reply
 * under the class lock, and always replies with status 200, so a cmd the switch does not match
 * gets an empty body.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import iptv.net.ContextString;
import iptv.net.Protocols;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game's server (GameData's requests), on loopback: keeps each user's best
 * score and ranks them, hands out CD keys and redeems each one once.
 */
public class GameServer {
	private static HttpServer http;
	private static final HashMap<String, Integer> best = new HashMap<String, Integer>();
	/** Unredeemed code -> gift pack. */
	private static final HashMap<String, Integer> codes = new HashMap<String, Integer>();
	/** User -> codes handed out; the n-th code is for pack n (at most 2). */
	private static final HashMap<String, Integer> handedOut = new HashMap<String, Integer>();

	public static synchronized void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", GameServer::answer);
		http.start();
	}

	public static synchronized void stop() {
		http.stop(0);
		http = null;
	}

	private static void answer(HttpExchange ex) throws IOException {
		String reply;
		synchronized (GameServer.class) {
			reply = reply(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
		}
		byte[] b = reply.getBytes("UTF-8");
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private static String get(String tag, String request) {
		return Protocols.getValue(tag, new ContextString(request));
	}

	private static String reply(String req) {
		final String user = get("userid", req);
		switch (get("cmd", req)) {
		case "PASS":
			best.merge(user, Integer.parseInt(get("score", req)), Math::max);
			return "<pass_best>" + best.get(user) + "</pass_best>";
		case "See": {
			List<String> ids = new ArrayList<String>(best.keySet());
			ids.sort((a, b) -> best.get(b) - best.get(a));
			// A user with no posted score gets index -1, so the reply carries rank 0 and score 0.
			int me = ids.indexOf(user);
			StringBuilder sb = new StringBuilder();
			sb.append("<see_myrank>" + (me + 1) + "</see_myrank>");
			sb.append("<see_myscore>" + (me < 0 ? 0 : best.get(user)) + "</see_myscore>");
			int first = Integer.parseInt(get("first", req)) - 1;
			int end = Math.min(ids.size(), first + Integer.parseInt(get("count", req)));
			for (int i = first; i < end; i++) {
				sb.append("<see_row>" + (i + 1) + "," + ids.get(i) + ",," + best.get(ids.get(i)) + "</see_row>");
			}
			return sb.toString();
		}
		case "getCDkey": {
			String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
			codes.put(code, Math.min(handedOut.merge(user, 1, Integer::sum) - 1, 2));
			return "<getcdkey_result>1</getcdkey_result><getcdkey_code>" + code + "</getcdkey_code>";
		}
		case "cdkey": {
			Integer pack = codes.remove(get("code", req));
			return "<cdkey_result>" + (pack == null ? 0 : 1) + "</cdkey_result><cdkey_pack>"
					+ (pack == null ? -1 : pack) + "</cdkey_pack>";
		}
		}
		return "";
	}
}
