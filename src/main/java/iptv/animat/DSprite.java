/*
 * Places one sprite in a frame by id, transform code and x, y offset, all read as shorts, and
 * turns the offset and transform in place by a quarter-turn code.
 */
package iptv.animat;

import java.io.DataInputStream;
import java.io.IOException;

 public class DSprite {
	public int id;
	public short trans;
	public int x;
	public int y;

	public DSprite(DataInputStream is) throws IOException {
		id = is.readShort();
		trans = is.readShort();
		x = is.readShort();
		y = is.readShort();
	}
	public DSprite(DSprite s) {
		id = s.id;
		trans = s.trans;
		x = s.x;
		y = s.y;
	}
	
	/**
	 * Case 1 maps (x, y) to (y, -x), case 2 to (-x, -y) and case 3 to (-y, x), so (3, 5) becomes
	 * (5, -3), (-3, -5) and (-5, 3). Each case remaps trans codes 0 to 7 through a fixed table and
	 * leaves other codes unchanged.
	 */
	public void tran(int dire, short modules[][]) {
		// The original x is saved because x is overwritten before the new y is computed from it.
		int tempx = x;
		switch (dire) {
		case 1:
			x = y;
			y = -tempx;
			switch (trans) {
			case 0: trans = 6; break;
			case 1: trans = 7; break;
			case 2: trans = 4; break;
			case 3: trans = 5; break;
			case 4: trans = 1; break;
			case 5: trans = 0; break;
			case 6: trans = 3; break;
			case 7: trans = 2; break;
			}
			break;
		case 2:
			x = -x;
			y = -y;
			switch (trans) {
			case 0: trans = 3; break;
			case 1: trans = 2; break;
			case 2: trans = 1; break;
			case 3: trans = 0; break;
			case 4: trans = 7; break;
			case 5: trans = 6; break;
			case 6: trans = 5; break;
			case 7: trans = 4; break;
			}
			break;
		case 3:
			x = -y;
			y = tempx;
			switch (trans) {
			case 0: trans = 5; break;
			case 1: trans = 4; break;
			case 2: trans = 7; break;
			case 3: trans = 6; break;
			case 4: trans = 2; break;
			case 5: trans = 3; break;
			case 6: trans = 0; break;
			case 7: trans = 1; break;
			}
			break;
		}
	}
	
	public void Rotate(short trans){
		
	}
}
