/*
 * Draws a speech bubble: a nine-patch background stretched to the given position and size, with a
 * text string inset 6 pixels from its top-left corner, at size 24 in opaque black. No state
 * changes after construction apart from free.
 */
package iptv.module;

import android.graphics.NinePatch;

import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class Bubble implements Father {

	private int x;

	private int y;
	
	private int w;
	
	private int h;
	
	private String str;
	
	private NinePatch np_sayBg;

	public Bubble(int x, int y,int w,int h, String str) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.str = str;
		init();
	}
	
	@Override
	public void process_set(byte i) {
		
	}

	@Override
	public void init() {
		
		np_sayBg = Tools.make9Patch("gui/bubble.9.png");
		
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		
		np_sayBg = null;
		str = null;
	}

	@Override
	public void draw(Graphics g) {
		draw9Patch(g);
		// Drawn after the background so the text sits on top of it.
		Tools.drawString(g, str, x + 6, y + 6, Graphics.TOP | Graphics.LEFT, 24, 0xFF000000);
	}
	
	private void draw9Patch(Graphics g) {
		Tools.draw9Patch(g, np_sayBg, x, y, w, h);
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
	public void goBack() {
		
	}

}
