/*
 * Draws a framed panel: a nine-patch background stretched over a rectangle. When a title image is
 * set, it also draws a banner image and the title, both centred on the screen at the rectangle's
 * top. The constructors differ only in how that rectangle is chosen. init always resets it first,
 * so any rectangle a constructor sets must come after init.
 */
package iptv.module;

import android.graphics.NinePatch;
import android.graphics.Rect;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * 背景框模块。
 */
public class BackView {

    public String title;
	private NinePatch patch;

	private Rect rect;

	public BackView() {
        init();
	}
	 public BackView(String title) {
		 this.title = title;
	        init();
	        initData();
	    }
	public BackView(String title,int x, int y,int w ,int h) {
		this.title = title;
        init();
        initData();
		rect = new Rect(x, y, x+w, y+h);
	}
	
	public Clip getLShoulderClip() {
		return new Clip(0, 0, 400, 100);
	}
	
	public Clip getRShoulderClip() {
		return  new Clip(Bit.SCREEN_WIDTH-400, 0, 400, 100);
	}
	
	
	public BackView(String title,int w, int h) {
		this.title = title;
		// Widths below 474 are raised to 474, and the height is not limited.
		if (w<474) {
			w = 474;
		}
		 init();
	        initData();
        // Plus and minus bind tighter than the shift, so this centres the box. For example, with a
        // screen width of 1280 and w 600, left is 680>>1 = 340 and right is 1880>>1 = 940.
        rect =new Rect(Bit.SCREEN_WIDTH - w >> 1,
				 Bit.SCREEN_HEIGHT- h >> 1,
				Bit.SCREEN_WIDTH+ w >> 1,
				Bit.SCREEN_HEIGHT+ h >> 1
				);
    }
	
	/**
	 * Centres the box like the sizing constructor but applies no minimum width.
	 */
	public void setSize(int w,int h) {
		rect =new Rect(Bit.SCREEN_WIDTH - w >> 1,
				 Bit.SCREEN_HEIGHT- h >> 1,
				Bit.SCREEN_WIDTH+ w >> 1,
				Bit.SCREEN_HEIGHT+ h >> 1
				);
	}
	
	public Rect getRect() {
		return rect;
	}

	public void init() {

		patch = Tools.make9Patch("gui/ui_1.9.png");
		if(title!=null) {
			ImageCreat.addImage(title);
			ImageCreat.addImage("gui/ui_2.png");
		}
		// Default full frame. It replaces any rectangle set earlier, which is why the constructors
		// assign theirs after calling init.
		rect=new Rect(0, 0, 1280, 720);
	}

	public void process_set(int i){
	}
	public void initData() {
	}

	public void free() {
		ImageCreat.removeImage(title);
		ImageCreat.removeImage("gui/ui_2.png");
		patch = null;
		rect = null;
		title = null;
	}

	public void draw(Graphics g) {
		patch.draw(g.getCanvas(), rect);
		if(title!=null) {
		// The banner sits at the rectangle's top edge and the title 58 pixels lower. Both are
		// centred on the screen width, not on the rectangle.
		Tools.drawImage(g,"gui/ui_2.png", Bit.SCREEN_WIDTH >> 1,
				rect.top, 80);
		Tools.drawImage(g,title, Bit.SCREEN_WIDTH >> 1,
				rect.top+58, 96);
		}
	}

	public void run() {
	}

}
