package iptv.function;

import iptv.data.Bit;

/**
 * A rectangle by width and height, used as a touch area and as a Graphics clip.
 */
public class Clip {
	public int x, y, w, h;

	public Clip(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public int getCenterX() {
		return x + w / 2;
	}

	public int getCenterY() {
		return y + h / 2;
	}

	public static Clip getFullScreenClip() {
		return new Clip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
	}
}
