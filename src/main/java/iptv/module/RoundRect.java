/*
 * Wraps a nine-patch image so a framed box can be stretched to any rectangle on the Graphics
 * canvas. init() turns the image name into a NinePatch through Tools.make9Patch as soon as the
 * object is built. The x, y, w and h passed to a constructor feed draw(Graphics), while the other
 * draw overloads take their own origin. free() drops the image from ImageCreat and nulls img and
 * patch, so the object cannot draw or re-init afterwards.
 */
package iptv.module;

import android.graphics.NinePatch;
import android.graphics.Rect;

import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class RoundRect implements Father {
	/** 棕-灰 */
	public static final byte TYPE_棕灰 = 3;
	/** 棕-棕 */
	public static final byte TYPE_棕棕 = 4;
	/** 白-灰 */
	public static final byte TYPE_白灰 = 5;
	/** 绿-灰 */
	public static final byte TYPE_绿灰 = 6;
	/** 蓝-灰 */
	public static final byte TYPE_蓝灰 = 7;
	/** 紫-灰 */
	public static final byte TYPE_紫灰 = 8;
	/** 黄-灰 */
	public static final byte TYPE_黄灰 = 9;
	
	
	/** 文件名 */
	private String img;
	/** NinePatch */
	private NinePatch patch;
	/** 起始绘制点x */
	private int x;
	/** 起始绘制点y */
	private int y;
	/** 宽 */
	private int w;
	/** 高 */
	private int h;

	@Override
	public void run() {}
	
	@Override
	public void process_set(byte state) {}
	
	@Override
	public void goBack() {}

	/** 
	 * 默认 .9.png
	 * @param img 文件名
	 */
	public RoundRect(String img, int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.img = img;
		init();
	}
	
	/** 
	 * 默认 /gui/ui_index.9.png
	 * @param index /gui/ui_index.9.png
	 */
	public RoundRect(byte index, int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.img = "gui/ui_" + index + ".9.png";
		init();
	}

	/** @param img 文件名 */
	public RoundRect(String img) {
		// x, y, w and h stay 0 here, so only draw(g, x, y, w, h) gives this instance a nonzero
		// size.
		this.img = img;
		init();
	}
	
	/**
	 * @param index ui_
	 */
	public static RoundRect makeDefault(int x, int y, int w, int h, byte index) {
		return new RoundRect("gui/ui_" + index + ".9.png", x, y, w, h);
	}
	
	public static RoundRect makeDefault(int x, int y, int w, int h) {
		return makeDefault(x, y, w, h, TYPE_棕灰);
	}
	
	public static RoundRect makeDefault() {
		return makeDefault(0, 0, 100, 100, TYPE_棕灰);
	}
	
	public static RoundRect makeDefault(byte index) {
		return makeDefault(0, 0, 100, 100, index);
	}

	@Override
	public void init() {
		patch = Tools.make9Patch(img);
	}

	@Override
	public void initData() {}
	
	@Override
	public void free() {
		ImageCreat.removeImage(img);
		img = null;
		patch = null;
	}

	/** [this.x,this.y,w,h] */
	@Override
	public void draw(Graphics g) {
		// Rect takes left, top, right and bottom, so the right and bottom edges are x + w and y +
		// h.
		patch.draw(g.getCanvas(), new Rect(x, y, x + w, y + h));
	}
	
	/** [x,y,w,h] */
	public void draw(Graphics g, int x, int y) {
		patch.draw(g.getCanvas(), new Rect(x, y, w + x, h + y));
	}
	
	/** [x,y,w,h] */
	public void draw(Graphics g, int x, int y, int anchor) {
		// Anchor 80 moves x left by half the width, and 96 moves both axes back by half; e.g. w =
		// 100 and x = 300 give left 250, and w >> 1 rounds odd widths down.
		switch(anchor) {
		
		// 底部水平居中
		case 80:
			draw(g, x - (w >> 1), y);
			break;
		// 垂直水平居中
		case 96:
			draw(g, x - (w >> 1), y - (h >> 1));
			break;
		default:
			draw(g, x, y);
			break;
			
		}
	}
	
	public void draw(Graphics g, int x, int y, int w, int h) {
		patch.draw(g.getCanvas(), new Rect(x, y, x + w, y + h));
	}

	@Override
	public void keyDown(int keyCode) {}
	
	@Override
	public void keyUp(int keyCode) {}

}
