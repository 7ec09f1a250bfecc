/*
 * Plays a one-shot animation at a fixed world position, drawn shifted by MainGame.offset. draw()
 * raises isFree once the animation is over, so the owner can then call free() to release it.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.function.Collision;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class Effect {
	boolean isFree;
	private DCharacter dc_effect;
	private int x;
	private int y;
	public Effect(int x, int y, String res) {
		this.x = x;
		this.y = y;
		// Uses type 7 when no type is given.
		dc_effect = new DCharacter(res, 7);
	}

	public Effect(int x, int y, byte type, String res) {
		this.x = x;
		this.y = y;
		dc_effect = new DCharacter(res, type);
	}
	public Effect(int x, int y, String res,byte dire) {
		this.x = x;
		this.y = y;
		dc_effect = new DCharacter(res, 7);
		// The direction is set right after creation, before the first draw.
		dc_effect.setDire(dire);
	}


	public void draw(Graphics g) {

		dc_effect.paint(g, x - MainGame.offset, y);
		if (dc_effect.isOver()) {
			isFree = true;
		}
	}

	public void free() {
		dc_effect.remove();
		dc_effect = null;
	}

	public boolean isFree() {
		return isFree;
	}

	/**
	 * 是否与屏幕碰撞
	 *
	 * @return boolean
	 */
	public boolean isColScreen() {
		return Collision.isCollScreen(dc_effect);
	}

	/**
	 * 是否在屏幕中
	 *
	 * @return boolean
	 */
	public boolean isInScreen() {
		// Tests the raw x, y against the screen size without subtracting MainGame.offset.
		return x >= 0 && y >= 0 && x <= Bit.SCREEN_WIDTH &&
			y <= Bit.SCREEN_HEIGHT;
	}
}
