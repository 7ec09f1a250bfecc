/*
 * Loads a bitmap on construction and draws it flush with the screen's top-right; free recycles it.
 */
package iptv.module;

import android.graphics.Bitmap;

import iptv.data.Bit;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/***************************************************************************
 * 在屏幕右上角绘制logo
 * 
 */
public class JGCS {

	private Bitmap jgcs = Tools.creatBitmap("logo/jgcs.png");

	/*******************************************************************
	 * 绘制方法
	 */
	public void draw(Graphics g) {
		Tools.drawImage(g, jgcs, Bit.SCREEN_WIDTH - jgcs.getWidth(), 0);
	}

	/*******************************************************************
	 * 释放图片，以提供一个新图片的空间
	 */
	public void free() {
		// The null check makes repeated calls to free harmless.
		if (jgcs != null) {
			jgcs.recycle();
			jgcs=null;
		}
	}
}
