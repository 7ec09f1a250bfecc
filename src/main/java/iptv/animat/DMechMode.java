/*
 * Reads a count-prefixed list of shorts into ap; the copy constructor fills a new array of the
 * same length.
 */
package iptv.animat;

import java.io.DataInputStream;
import java.io.IOException;

public class DMechMode {

	public short ap[];

	public DMechMode(DataInputStream is) throws IOException {
		int count = is.readShort();
		ap = new short[count];
		for (int i = 0; i < ap.length; i++) {
			ap[i] = is.readShort();
		}
	}
	public DMechMode(DMechMode mec) {
		ap = new short[mec.ap.length];
		for (int i = 0; i < ap.length; i++) {
			ap[i] = mec.ap[i];
		}
	}
}
