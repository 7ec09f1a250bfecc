/*
 * Draws a fraction as numerator digits, a separator image and denominator digits, using two images
 * loaded in init. Position and numbers come from the constructors, setPosition and setNum. The
 * shorter draw overloads fill in the stored values and anchor 20, which matches no case in the
 * anchor switch and so draws from x, y unchanged. free drops both images from the ImageCreat
 * cache.
 */
package iptv.module;

import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Fraction implements Father {
	private Image img_num;
	private Image img_slant;
	private String url_num;
	private String url_slant;
	private int x, y;
	private int num0, num1;
	private int y_offset;

	public Fraction() {

		url_num = "font/zi_4.png";
		url_slant = "game/g1.png";
		init();
	}

	/**
	 * Passes the resource paths through to init, which loads both images at once.
	 */
	public Fraction(String url数字, String url分数线, int x, int y, int num0,
			int num1) {
		this.url_num = url数字;
		this.url_slant = url分数线;
		this.x = x;
		this.y = y;
		this.num0 = num0;
		this.num1 = num1;
		init();
	}

	public Fraction(String url数字, String url分数线, int x, int y) {
		this.url_num = url数字;
		this.url_slant = url分数线;
		this.x = x;
		this.y = y;
		init();
	}

	/***************************************************************************
	 * 创建默认分数,统一资源来源
	 * <p>
	 * url数字 = font/zi_4.png url分数线 = game/g1.png
	 */
	public static Fraction makeDefault(int x, int y) {
		return new Fraction("font/zi_4.png", "game/g1.png", x, y);
	}

	/***************************************************************************
	 * 创建默认分数,统一资源来源
	 * <p>
	 * url数字 = font/zi_4.png url分数线 = game/g1.png
	 */
	public static Fraction makeDefault(int x, int y, int num0, int num1) {
		return new Fraction("font/zi_4.png", "game/g1.png", x, y, num0, num1);
	}

	public void init() {
		img_num=ImageCreat.createImage(url_num);
		img_slant=ImageCreat.createImage(url_slant);
		// Centres the separator against the digits: digits 30 high and a separator 20 high give an
		// offset of 5.
		y_offset = (img_num.getHeight() - img_slant.getHeight()) >> 1;  
	}

	public void initData() {

	}

	/*******************************************************************
	 * 释放图片，以提供一个新图片的空间
	 */
	public void free() {
		ImageCreat.removeImage(url_num);
		ImageCreat.removeImage(url_slant);
		img_num = null;
		img_slant = null;
		url_slant=null;
		url_num=null;
	}

	public void run() {

	}

	public void draw(Graphics g) {
		draw(g, x, y, num0, num1, 20);

	}

	public void draw(Graphics g, int x, int y, int num0, int num1) {
		draw(g, x, y, num0, num1, 20);
	}

	public void draw(Graphics g, int num0, int num1, int anchor) {
		draw(g, x, y, num0, num1, anchor);
	}

	public void draw(Graphics g, int x, int y, int num0, int num1, int anchor) {

		int num_Height = img_num.getHeight();
		int num_x = x, num_y = y;
		int slant_Width = img_slant.getWidth();
		// 数字图为0-9横向排列，单个数字宽度为总宽的十分之一
		int num0_Width = new Integer(num0).toString().length()
				* img_num.getWidth() / 10;
		// Like num0_Width: a 200-pixel strip gives 2 * 200 / 10 = 40 for 12, and a minus sign
		// counts as one character.
		int num1_Width = new Integer(num1).toString().length()
				* img_num.getWidth() / 10;

		// Each anchor shifts the top-left start by the total width (digits plus separator) and the
		// digit height, or half of them. For example, 96 subtracts half of each, so 12/5 with
		// widths 40 and 20 and a 10-pixel separator starts 35 pixels left of x.
		switch (anchor) {
		case 6:
			num_y -= num_Height;
			break;

		case 10:
			num_x -= (num0_Width + num1_Width + slant_Width);
			num_y -= num_Height;
			break;

		case 24:
			num_x -= (num0_Width + num1_Width + slant_Width);
			break;

		case 40:
			num_x -= (num0_Width + num1_Width + slant_Width);
			num_y -= num_Height / 2;
			break;

		case 36:
			num_y -= num_Height / 2;
			break;

		case 96:
			num_x -= (num0_Width + num1_Width + slant_Width) / 2;
			num_y -= num_Height / 2;
			break;

		case 80:
			num_x -= (num0_Width + num1_Width + slant_Width) / 2;
			break;

		case 66:
			num_x -= (num0_Width + num1_Width + slant_Width) / 2;
			num_y -= num_Height;
			break;

		}
		// 画分数
		Tools.drawNum(g, img_num, num0, num_x, num_y, 0);

		// 画分数线
		Tools.drawImage(g, img_slant, num_x + num0_Width, num_y + y_offset,
				20);

		// 画分母
		Tools.drawNum(g, img_num, num1, num_x + num0_Width + slant_Width,
				num_y, 0);
	}

	public void draw(Graphics g, int num0, int num1) {
		draw(g, x, y, num0, num1, 20);

	}

	public void draw(Graphics g, int anchor) {

		draw(g, x, y, num0, num1, anchor);
	}

	public void keyDown(int keyCode) {

	}

	public void keyUp(int keyCode) {

	}

	public void goBack() {

	}

	public void process_set(byte sendType) {

	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setNum(int num0, int num1) {
		this.num0 = num0;
		this.num1 = num1;
	}

}
