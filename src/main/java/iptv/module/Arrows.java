/*
 * Draws a pair of arrow images at two anchor points, either side by side (LR) or one above the
 * other (UD), with either arrow able to bob along that axis. The constructor loads both images
 * through init. Each run call advances one offset that both arrows share. draw and
 * getClip1/getClip2 apply that offset, with opposite signs, to whichever arrows setMove has
 * flagged. free unloads the images.
 */
package iptv.module;

import iptv.function.Clip;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class Arrows implements Father {

	public final static byte LR = 0;

	public final static byte UD = 1;

	String url0;

	String url1;

	byte type;

	boolean move0;

	boolean move1;

	int speed = 5;

	/**
	 * Shared by both arrows. Arrow 0 is shifted by minus this value and arrow 1 by plus it, so the
	 * two move as mirror images, apart and then together.
	 */
	int offset;

	int x0;

	int y0;

	int x1;

	int y1;

	public Arrows(String url0, String url1, int x0, int y0, int x1, int y1,
			byte type) {
		this.url0 = url0;
		this.url1 = url1;
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.type = type;
		init();
	}

	public static Arrows makeUD(int x0, int y0, int x1, int y1) {
		return new Arrows("gui/ui_52.png", "gui/ui_53.png", x0, y0, x1, y1,
				UD);
	}

	public static Arrows makeLR(int x0, int y0, int x1, int y1) {
		return new Arrows("gui/ui_52.png", "gui/ui_53.png", x0, y0, x1, y1,
				LR);
	}

	@Override
	public void init() {
		// 加载图片资源
		ImageCreat.addImage(url0);
		ImageCreat.addImage(url1);
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		// 卸载图片资源
		ImageCreat.removeImage(url0);
		ImageCreat.reSetLoadState();
		ImageCreat.removeImage(url1);
		url1 = url0 = null;
	}

	@Override
	public void draw(Graphics g) {
		// 绘制箭头
		switch (type) {
		case LR:
			// The LR case shifts x and the UD case shifts y. Unflagged arrows stay fixed at their
			// anchors.
			if (move0) {
				Tools.drawImage(g, url0, x0 - offset, y0, 20);
			} else {
				Tools.drawImage(g, url0, x0, y0, 20);
			}
			if (move1) {
				Tools.drawImage(g, url1, x1 + offset, y1, 20);
			} else {
				Tools.drawImage(g, url1, x1, y1, 20);
			}
			break;
		case UD:
			if (move0) {
				Tools.drawImage(g, url0, x0, y0 - offset, 20);
			} else {
				Tools.drawImage(g, url0, x0, y0, 20);
			}
			if (move1) {
				Tools.drawImage(g, url1, x1, y1 + offset, 20);
			} else {
				Tools.drawImage(g, url1, x1, y1, 20);
			}
			break;
		}
	}

	@Override
	public void run() {
		// 移动箭头.
		offset += speed;
		// With speed 5 the offset runs 5, 10, 15, 20. At 20 the check passes and speed becomes -5,
		// so the offset falls back through 15 to -20 and turns again, bouncing between -20 and 20.
		if (Math.abs(offset) > 15) {
			speed = -speed;
		}
	}

	/**
	 * The first flag drives the arrow at x0,y0 and the second drives the one at x1,y1.
	 */
	public void setMove(boolean move1, boolean move2) {
		this.move0 = move1;
		this.move1 = move2;
	}

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void process_set(byte i) {
	}

	/**
	 * Uses the same offset and sign as draw, so the rectangle covers where arrow 0 was last drawn.
	 * Its size is taken from the loaded image.
	 */
	public Clip getClip1() {

		Clip clip;
		switch (type) {
		case LR:
			clip = new Clip(x0 - (move0?offset:0), y0, ImageCreat.getWidth(url0),
					ImageCreat.getHeight(url0));
			break;
		case UD:
			clip = new Clip(x0, y0 - (move0?offset:0), ImageCreat.getWidth(url0),
					ImageCreat.getHeight(url0));
			break;
		// A type other than LR or UD gives an empty rectangle at -1,-1.
		default:
			clip = new Clip(-1, -1, 0, 0);
		}
		return clip;
	}

	public Clip getClip2() {
		Clip clip;
		switch (type) {
		case LR:
			clip = new Clip(x1 + (move1?offset:0), y1, ImageCreat.getWidth(url1),
					ImageCreat.getHeight(url1));
			break;
		case UD:
			clip = new Clip(x1, y1 + (move1?offset:0), ImageCreat.getWidth(url1),
					ImageCreat.getHeight(url1));
			break;
		default:
			clip = new Clip(-1, -1, 0, 0);
		}
		return clip;
	}

	@Override
	public void goBack() {
	}
}
