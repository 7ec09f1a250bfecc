package iptv.debug;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * LAN output of D's debug text: each text goes as one UDP datagram (UTF-8) to the host and port
 * in the system properties netop.host and netop.port (default 127.0.0.1:9999). Sending runs on
 * one background thread, so print never blocks, and errors are dropped.
 */
public class NetOPClient {
	private static final String HOST = System.getProperty("netop.host", "127.0.0.1");
	private static final int PORT = Integer.getInteger("netop.port", 9999);

	private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "NetOPClient");
		t.setDaemon(true);
		return t;
	});

	/** Used only on the sender thread. */
	private static DatagramSocket socket;

	public static void print(String text, boolean isException) {
		final String line = (isException ? "[E]" : "") + text;
		try {
			sender.execute(() -> {
				try {
					if (socket == null) {
						socket = new DatagramSocket();
					}
					byte[] b = line.getBytes("utf-8");
					socket.send(new DatagramPacket(b, b.length, InetAddress.getByName(HOST), PORT));
				} catch (Exception e) {
					// LAN output is best effort.
				}
			});
		} catch (Exception e) {
			// Never throw into the caller.
		}
	}
}
