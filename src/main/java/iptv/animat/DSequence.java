/*
 * Reads an id and a duration, each a signed short widened to int, or copies both from another
 * sequence.
 */
package iptv.animat;

import java.io.DataInputStream;
import java.io.IOException;

public class DSequence {
	public int id;
	public int duration;

	public DSequence(DataInputStream is) throws IOException {
		id = is.readShort();
		duration = is.readShort();
	}
	public DSequence(DSequence seq) {
		id = seq.id;
		duration = seq.duration;
	}
	
}
