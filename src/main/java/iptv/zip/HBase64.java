package iptv.zip;

import android.util.Base64;

/**
 * Base64 text for the compressed save game, one line with no line breaks.
 */
public class HBase64 {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
