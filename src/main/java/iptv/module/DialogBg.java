/*
 * Draws a dialog strip along the bottom of the screen from three images: a left cap at x 0, four
 * centre tiles starting at x 100, and a right cap at the screen's right edge. free removes the
 * same three paths that init loads.
 */
package iptv.module;

import iptv.data.Bit;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DialogBg implements Father {
	
	private Image img_bg_left, img_bg_center, img_bg_right;

	public DialogBg() {
		init();
	}

	@Override
	public void init() {
		img_bg_left = ImageCreat.createImage("/gui/zhandounei_k6.png");
		img_bg_center = ImageCreat.createImage("/gui/zhandounei_k7.png");
		img_bg_right = ImageCreat.createImage("/gui/zhandounei_k9.png");
		
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		ImageCreat.removeImage("/gui/zhandounei_k6.png");
		ImageCreat.removeImage("/gui/zhandounei_k7.png");
		ImageCreat.removeImage("/gui/zhandounei_k9.png");
		
		img_bg_right = null;
		img_bg_center = null;
		img_bg_left = null;
	}

	@Override
	public void draw(Graphics g) {
		for (int i = 0; i < 4; i++) {
			// The tiles repeat at multiples of their own width. A tile width W puts them at 100,
			// 100+W, 100+2W and 100+3W, whatever the screen width.
			Tools.drawImage(g, img_bg_center, img_bg_center.getWidth() * i + 100, Bit.SCREEN_HEIGHT, 6);
		}
		// The caps are drawn after the tiles, so they cover any tile that overlaps them.
		Tools.drawImage(g, img_bg_left, 0, Bit.SCREEN_HEIGHT, 6);
		Tools.drawImage(g, img_bg_right, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, 10);
	}

	@Override
	public void run() {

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

	@Override
	public void goBack() {
		
	}

}
