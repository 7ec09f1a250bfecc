/*
 * Draws a progress bar from two nine-patches. The background is stretched to the full width, and
 * the fill is stretched to that width scaled by a percentage, each inside its own clip. An
 * optional end-cap image is drawn at the end of the fill only once the percentage reaches 100. The
 * width used by draw(Graphics) is either the background's natural width or one given to the
 * constructor.
 */
package iptv.module;

import android.graphics.NinePatch;
import android.graphics.Rect;

import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class Bar  implements Father {
	private int x,y;
	private String img_bar,img_bar_bg,img_right;
	private NinePatch ninePatch_bg,ninePatch_bar;
	private int imgW,imgH;
	private int percent;
	public Bar(String imgUrl,String imgBgUrl, int x,int y,int w, int percentX100) {
		img_bar = imgUrl;
		img_bar_bg = imgBgUrl;
		this.x = x;
		this.y = y;
		this.percent = percentX100;
		img_right = null;
		init();
		// Assigned after init, because init would otherwise overwrite it with the background's
		// natural width.
		imgW = w;
	}
	
	public Bar(String imgUrl,String imgBgUrl, String imgRightUrl, int x,int y, int percentX100) {
		img_bar = imgUrl;
		img_bar_bg = imgBgUrl;
		this.x = x;
		this.y = y;
		this.percent = percentX100;
		img_right = imgRightUrl;
		init();
	}
	
	public static Bar makeDefault() {
		return makeDefault(0, 0);
	}
	
	public static Bar makeDefault(int x,int y) {
		// Starts at 100 percent with an end-cap image, so the cap shows straight away.
		return new Bar("gui/ui_10.9.png", "gui/ui_11.9.png", "gui/ui_12.png", x,y  , 100);
	}
	
	@Override
	public void init() {
		
		ninePatch_bar = Tools.make9Patch(img_bar);
		ninePatch_bg = Tools.make9Patch(img_bar_bg);
		// draw(Graphics) uses the background's natural width unless a width was given.
		imgW = ninePatch_bg.getWidth();
		imgH = ninePatch_bg.getHeight();
		if (img_right != null) {
			ImageCreat.addImage(img_right);
		}
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void free() {
		ImageCreat.removeImage(img_right);
		ninePatch_bar = null;
		ninePatch_bg = null;
		img_right = null;
		img_bar_bg = null;
		img_bar = null;
	}

	
	public void draw(Graphics g, int w,int percent) {
		draw(g,x,y,w,percent);
		
	}
	
	public void draw(Graphics g, int x, int y,int w,int percent) {
		g.setClip(x, y,w ,imgH);
		ninePatch_bg.draw(g.getCanvas(), new Rect(x, y, x+w, imgH+y));
		// Multiplying before dividing keeps integer precision. For example, w 200 and percent 37
		// give a fill 7400/100 = 74 pixels wide, and the clip matches that width.
		g.setClip(x, y,w*percent/100 ,imgH);
		ninePatch_bar.draw(g.getCanvas(), new Rect(x, y, w*percent/100+x, imgH+y));
		
		if (img_right != null && percent >=100) {
			// The clip is widened back to the full bar so the cap at the fill's end is not cut off
			// by the narrower fill clip.
			g.setClip(x, y,w ,imgH);
			Tools.drawImage(g, img_right, w*percent/100+x, y, 24);
		}
		// Clears the clip so later drawing elsewhere on the screen is not restricted to the bar.
		g.noClip();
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
	public void draw(Graphics g) {
		draw(g,x,y,imgW,percent);
	}

	@Override
	public void process_set(byte i) {
		
	}

	@Override
	public void goBack() {
		
	}
}
