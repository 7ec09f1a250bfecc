/*
 * Draws numbers from a bitmap strip of ten equal-width digit glyphs, painting one clipped cell per
 * digit. Factory methods pick the strip by colour type or by size. The constructor loads the strip
 * and measures the cell width. The shorter draw overloads fall back to the stored position, number
 * and anchor. free() removes the strip and clears the image reference.
 */
package iptv.module;

import android.graphics.Paint;

import iptv.utils.Father;
import iptv.utils.ImageCreat;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Num implements Father{

	Paint paint;

	private Image img_num;
	String str_imgUrl;

	private int x,y,num, anchor;
	private int w,h;

	public final static byte	TYPE_默认 = 0;
	public final static byte	TYPE_红 = 1;
	public final static byte	TYPE_蓝 = 2;
	public final static byte	TYPE_绿 = 3;
	public final static byte	TYPE_黄 = 4;
	public final static byte	TYPE_橙 = 5;
	public final static byte	TYPE_黑 = 6;
	public final static byte	TYPE_M1 = 7;
	public final static byte	TYPE_M3 = 8;
	
	public Num(String url, int num, int x, int y, int anchor){
		str_imgUrl = url;
		this.num = num;
		this.x = x;
		this.y = y;
		this.anchor = anchor;
		
		init();
	}
	
	public Num(String url){
		str_imgUrl = url;
		
		init();
	}
	
	public static Num makeDefault(){
		return new Num("font/zi_4.png");
	}
	
	/**
	 * Type values not listed below keep the default strip.
	 */
	public static Num makeDefault(byte type){
		String str = "font/zi_4.png";
		
		switch (type){
			case TYPE_默认:	str = "font/zi_4.png";		break;
			case TYPE_红:	str = "font/n_0.png";		break;
			case TYPE_蓝:	str = "font/n_1.png";		break;
			case TYPE_绿:	str = "font/n_2.png";		break;
			case TYPE_黄:	str = "font/n_3.png";		break;
			case TYPE_橙:	str = "font/n_4.png";		break;
			case TYPE_黑:	str = "font/n_5.png";		break;
			case TYPE_M1:	str = "game/m1.png";		break;
			case TYPE_M3:	str = "game/num3.png";		break;
		}
		
		return new Num(str);
	}
	
	/**
	 * Each case is a byte cast of 12, 24, 36 or 40, all within byte range, so they match those int
	 * sizes. Any other size uses the same strip as 12.
	 */
	public static Num makeNumber(int size, int num, int x, int y, int anchor){
		String url = null;
		switch (size)
		{
		/** 12 */
		case (byte)12:	url = "font/n_3.png";
			break;
		/** 24 */
		case (byte)24:	url = "font/n_2.png";
			break;
		/** 36 */
		case (byte)36:	url = "font/n_1.png";
			break;
		case (byte)40:	url = "font/zi_4.png";
			break;
		default:		url = "font/n_3.png";
			break;
		}
		
		return new Num(url, num, x, y,anchor);
	}
	
	public void init(){
		paint = new Paint();
		setAlpha(255);

		img_num = ImageCreat.createImage(str_imgUrl);
		// the image strip holds the ten digits side by side
		w  = img_num.getWidth()/10;
		h  = img_num.getHeight();
	}
	
	public void setAlpha(int value)
	{
		this.paint.setAlpha(value);
	}
	
	public void initData() {
	}
	
	public void free() {
		ImageCreat.removeImage(str_imgUrl);
		img_num = null;
		
		str_imgUrl = null;
	}
	
	/**
	 * Anchor 0x14 matches no case in the switch below, so x, y becomes the top-left of the first
	 * digit.
	 */
	public void draw(Graphics g,int x, int y, int num){
		draw(g,x, y, num, (byte)0x14);
	}
	
	public void draw(Graphics g,double x, double y, int num, int anchor){
		draw(g,(int)x, (int)y, num, anchor);
	}
	
	/**
	 * First counts the digits, then stores them least significant first: 305 gives temp = 2 and m
	 * = {5, 0, 3}.
	 */
	public void draw(Graphics g,int x, int y, int num, int anchor){
		int n=num,temp=0;
		while(num>9){
			num=num/10;
			temp++;
		}
		int m[]=new int[temp+1];
		
		int i;
		for(i=0;i<m.length;i++){
			m[i]=n%10;
			n=n/10;
		}
		
		int size = m.length;

		// Moves the origin by the total width w * size and by the strip height. 0x18 right-aligns,
		// 0x50 centres horizontally, and 0x24 centres vertically. 0x28 and 0x60 combine those
		// shifts, while 0x06, 0x0a and 0x42 lift by the full height.
		switch (anchor) {
		case (byte) 0x18:
			x -= w * size;

			break;
		case (byte) 0x24:
			y -= ImageCreat.getHeight(str_imgUrl) / 2;

			break;
		case (byte) 0x0a:
			x -= w * size;
			y -= ImageCreat.getHeight(str_imgUrl);
			break;
		case (byte) 0x28:
			x -= w * size;
			y -= ImageCreat.getHeight(str_imgUrl) / 2;

			break;
		case (byte) 0x42:
			x -= w * size / 2;
			y -= ImageCreat.getHeight(str_imgUrl);
			break;
		case (byte) 0x50:
			x -= w * size / 2;
			break;
		case (byte) 0x60:
			x -= w * size / 2;
			y -= ImageCreat.getHeight(str_imgUrl) / 2;

			break;
		case (byte) 0x06:
			y -= ImageCreat.getHeight(str_imgUrl);

			break;

		default:
			break;
		}

		// Each cell is clipped to w by h and the whole strip is drawn shifted left by digit * w,
		// so only that glyph shows. With w = 20, digit 3 is drawn from x - 60. Digits are drawn
		// most significant first.
		for(i=0;i<size;i++){
			g.setClip(x+w*i,y,w,h);
			g.getCanvas().drawBitmap(img_num.getBitmap(),x+w*i-m[size-1-i]*w,y,paint);
			g.noClip();
		}
	}

	public void draw(Graphics g,int num) {
		draw(g,x, y, num, anchor);
	}
	
	public void draw(Graphics g) {
		draw(g,num);
	}

	public void run() {

	}

	public void keyDown(int key) {

	}

	public void keyUp(int key) {

	}

	public void process_set(byte cmd) {

	}
	
	public void goBack() {

	}
	
	public Paint getpPaint() {
		return paint;
	}

}
