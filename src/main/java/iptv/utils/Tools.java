/*
 * Static helpers shared by the program's screens: text drawing and wrapping on the Graphics
 * wrapper, image, region, nine-patch and digit-strip drawing, parabola and angle math, uniform and
 * weighted random picks, string compression, and Android services such as clipboard, ringtone and
 * vibrator reached through MainMIDlet.getInstance(). Wrapping flows through splitStr, which the
 * multi-line drawers, the pager and getStrByWidth all call. drawMultiString caches its wrapped
 * lines in strHashtable. Many drawers set colour, font or clip on g and leave them set; the
 * clipping ones reset the clip to the full Bit.SCREEN_WIDTH by Bit.SCREEN_HEIGHT rectangle. The
 * only shared state is the Random r and strHashtable.
 */
package iptv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.ClipboardManager;

import iptv.animat.ResManager;
import iptv.data.Bit;
import iptv.debug.D;
import iptv.function.TouchClipListener;
import iptv.main.MainMIDlet;
import iptv.zip.HBase64;
import iptv.zip.ZipUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 存放绘图和常用方法
 */
public class Tools {

	/**
	 * Alignment codes. drawNum reads the same values as its direction: 0 keeps x as the left edge,
	 * 1 centres the digits on x, and 2 right-aligns them to x.
	 */
	public static final int AT_LEFT = 0;
	public static final int AT_MIDDLE = 1;
	public static final int AT_RIGHT = 2;
	/**
	 * Colours are 32-bit ARGB ints, with alpha in the top byte.
	 */
	public static final int RED = 0xffff0000;
	public static final int BLACK = 0xff000000;
	public static final int YELLOW = 0xffffff00;
	public static final int GREEN = 0xff00ff00;
	public static final int BLUE = 0xff0000ff;
	public static final int GRAY = 0xff888888;
	public static final int DKGRAY = 0xff444444;
	public static final int WHITE = 0xffffffff;
	public static final int LTGRAY = 0xffcccccc;
	public static final int CYAN = 0xff00ffff;
	public static final int MAGENTA = 0xffff00ff;
	public static final int PURPLE = 0x9932cd;
	/**
	 * These transform codes use the same numbering as the MIDP Sprite transform constants and are
	 * passed as the transform argument of drawRegion.
	 */
	public static final int TRANS_NONE = 0; // 不翻转
	public static final int TRANS_ROT90 = 5; // 顺时针旋转90度
	public static final int TRANS_ROT180 = 3; // 旋转180度
	public static final int TRANS_ROT270 = 6; // 顺时针旋转270度
	public static final int TRANS_MIRROR = 2; // 水平翻转
	public static final int TRANS_MIRROR_ROT180 = 1; // 垂直翻转
	public static final int TRANS_MIRROR_ROT90 = 7; // 垂直翻转,并顺时针旋转90度
	public static final int TRANS_MIRROR_ROT270 = 4; // 垂直翻转,并顺时针旋转270度
	/**
	 * Anchor values go unchanged to Graphics.drawImage and drawString. ANCHOR_LEFTTOP is the
	 * anchor the image helpers use when the caller gives none.
	 */
	public static final int ANCHOR_CENTER = 96; // 中心
	public static final int ANCHOR_CENTERTOP = 80; // 上中
	public static final int ANCHOR_CENTERBOM = 66; // 下中
	public static final int ANCHOR_LEFTCENTER = 36; // 中左
	public static final int ANCHOR_RIGHTCENTER = 40; // 中右
	public static final int ANCHOR_LEFTTOP = 20; // 左上
	public static final int ANCHOR_LEFTBOM = 6; // 左下
	public static final int ANCHOR_RIGHTTOP = 24; // 右上
	public static final int ANCHOR_RIGHTBOM = 10; // 右下
	/**
	 * These sizes are the third argument of Font.getFont. splitStr treats a font's getSize() as
	 * the advance width of every character, so these values are also the assumed character width
	 * when text is wrapped.
	 */
	public static final int SIZE_SMALL = 24; // 小号字体
	public static final int SIZE_LARGE = 40; // 大号字体
	public static final int SIZE_MEDIUM = 36; // 中号字体
	public static final Font FONT_SMALL = Font.getFont(0, 0, SIZE_SMALL);
	public static final Font FONT_LARGE = Font.getFont(0, 0, SIZE_LARGE);
	public static final Font FONT_HEIGHT = Font.getFont(0, 0, SIZE_MEDIUM);
	public static final Font FontMediumBold = Font.getFont(0, 1, SIZE_MEDIUM);
	/**
	 * FONT_SMALL_W comes from getSize() rather than a measured glyph, which matches the
	 * per-character width splitStr assumes.
	 */
	public static final int FONT_SMALL_HEIGHT = FONT_SMALL.getHeight();
	public static final int FONT_SMALL_W = FONT_SMALL.getSize();
	/**
	 * One Random serves every random helper here. beep declares a local r that hides this field
	 * inside that method.
	 */
	public static final Random r = new Random();
	/**
	 * Cache for drawMultiString, mapping the raw text to its wrapped lines. The key is the text
	 * alone, so a later call with the same text but a different width or font reuses the first
	 * wrapping. The shown code never removes entries.
	 */
	static Hashtable<String, String[]> strHashtable = new Hashtable<String, String[]>();

	/**
	 * 画字符串
	 * @param graphics
	 * @param Str  字符串
	 * @param x  起始画点坐标
	 * @param y
	 * @param anchor
	 */
	public static void drawString(Graphics graphics, String Str, int x, int y, int anchor, int size, int color) {
		// Looks up the font for the pixel size on every call. Font and colour stay set on g
		// afterwards.
		Font f = Font.getFont(0, 0, size);
		graphics.setFont(f);
		graphics.setColor(color);
		graphics.drawString(Str, x, y, anchor);
	}

	/**
	 * 画字符串,用于部分文字变色显示
	 * 
	 */
	public static void drawString(Graphics g, String str, int x, int y, int w, int h, int color0, int size, int line, int index, int color1) {
		// Wraps str to width w with splitStr and draws each row h pixels below the last. Row
		// `line` is drawn in two runs: its first `index` characters in color1, then the rest in
		// color0, starting at x plus the measured width of the first run. For example, the row
		// "abcdef" with index 2 draws "ab" in color1 and "cdef" right after it. index must not
		// exceed that row's length, or substring throws.
		Font f = Font.getFont(0, 0, size);
		g.setFont(f);
		Vector<String> text = splitStr(f, str, w);
		for (int i = 0; i < text.size(); i++) {
			if (i == line) {
				String str1 = text.elementAt(i);
				String str2 = str1.substring(0, index);
				g.setColor(color1);
				g.drawString(str2, x, i * h + y, 0);
				int ww = g.getFont().stringWidth(str2);

				String str3 = str1.substring(index, str1.length());
				g.setColor(color0);
				g.drawString(str3, x + ww, i * h + y, 0);
			} else {
				g.setColor(color0);
				g.drawString(text.elementAt(i), x, i * h + y, 0);
			}
		}
	}

	/**
	 * 按宽度分割字符串
	 * @param f  字体
	 * @param str 需要进行分割的字符
	 * @param length 宽度
	 * @return 存放被分割之后的字符数组
	 */
	@Deprecated
	public static Vector<String> splitStr_old(Font f, String str, int length) {
		// Unlike splitStr, this measures each real glyph with charWidth. A newline or an
		// overflowing character closes the current row. The overflowing character starts the next
		// row, and a newline is dropped. A null string returns null.
		if (str != null) {
			Vector<String> result = new Vector<String>();
			char[] tempChar = str.toCharArray();
			int lengthPX = 0;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < tempChar.length; i++) {

				lengthPX += f.charWidth(tempChar[i]);
				if (lengthPX <= length && tempChar[i] != '\n') {
					sb.append(tempChar[i]);
				} else {
					result.addElement(sb.toString());
					sb = new StringBuffer();
					lengthPX = f.charWidth(tempChar[i]);
					if (tempChar[i] != '\n') {
						sb.append(tempChar[i]);
					}
				}
			}
			if (sb.length() > 0) {
				result.addElement(sb.toString());
			}
			return result;
		} else {
			return null;
		}
	}

	public static Vector<String> splitStr(Font f, String str, int length) {
		// Wraps using only the font's size value, not its measured glyph widths.
		return splitStr(f.getSize(), str, length);
	}

	/**
	 * Charges fontSize per character whatever the glyph. Example with fontSize 24 and length 100:
	 * the totals are 24, 48, 72 and 96, so four characters fit, and the fifth brings the total to
	 * 120, closes the row and opens the next row at 24. A newline adds nothing, closes the row
	 * even when it is empty (so consecutive newlines give empty rows) and resets the total to 0.
	 * Empty input gives an empty vector; null gives null.
	 */
	public static Vector<String> splitStr(int fontSize, String str, int length) {
		if (str != null) {
			Vector<String> result = new Vector<String>();
			char[] tempChar = str.toCharArray();
			int lengthPX = 0;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < tempChar.length; i++) {
				switch (tempChar[i]) {
				case '-':
				case '\"':
				case '“':
				case '”':
					// Mid-row, the listed punctuation costs the same full width as any other
					// character. Only the half-width rule below treats it differently.
					lengthPX += fontSize;
					break;
				case '\n':
					break;
				default:
					lengthPX += fontSize;
					break;
				}
				if (lengthPX <= length && tempChar[i] != '\n') {
					sb.append(tempChar[i]);
				} else {
					// The row is closed before the current character is placed. The character that
					// did not fit becomes the first one of the new row.
					result.addElement(sb.toString());
					sb = new StringBuffer();
					switch (tempChar[i]) {
					case '-':
					case '\"':
					case '“':
					case '”':
						//标点符号占用空间调整
						lengthPX = fontSize / 2;
						break;
					case '\n':
						lengthPX = 0;
						break;

					default:
						lengthPX = fontSize;
						break;
					}
					if (tempChar[i] != '\n') {
						sb.append(tempChar[i]);
					}
				}
			}
			// A trailing partial row is kept only when it is non-empty, so text ending in a
			// newline adds no empty last row.
			if (sb.length() > 0) {
				result.addElement(sb.toString());
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * 填充区域
	 *@param g  画笔
	 * @param x  坐标
	 * @param y
	 * @param w 宽度
	 * @param h 高度
	 * @param color 颜色
	 */
	public static void fillRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	/**
	 * 填充满屏幕
	 * @param g 画笔
	 * @param color 颜色
	 */
	public static void fillScreen(Graphics g, int color) {

		g.setColor(color);
		// Fills from the origin to the screen size held in Bit.
		g.fillRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
	}

	/**
	 * 画矩形
	 * @param g 画笔
	 * @param x 坐标
	 * @param y 坐标
	 * @param w 宽度
	 * @param h 高度
	 * @param color 颜色
	 */
	public static void drawRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.drawRect(x, y, w, h);
	}

	/**
	 * 划加粗的线
	 * @param g 画笔
	 * @param color 颜色
	 * @param num 粗细
	 * @param dir 0 表示横向画；1表示纵向画
	 */
	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, int color, int num, int dir) {
		// Draws num parallel one-pixel lines. With dir 0 each copy is shifted right by i pixels;
		// any other dir shifts it down. num of 0 or less draws nothing.
		g.setColor(color);
		for (int i = 0; i < num; i++) {
			if (dir == 0) {
				g.drawLine(x1 + i, y1, x2 + i, y2);
			} else {
				g.drawLine(x1, y1 + i, x2, y2 + i);
			}
		}
	}

	/**
	 * 绘制多段线
	 * @param g
	 * @param line
	 * @param color
	 */
	public static void drawLine(Graphics g, int[][] line, int color) {
		// Each entry is an {x, y} pair, joined to the next pair. Fewer than two points draws
		// nothing.
		g.setColor(color);
		for (int i = 0; i < line.length - 1; i++) {
			g.drawLine(line[i][0], line[i][1], line[i + 1][0], line[i + 1][1]);
		}
	}

	/**
	 * 画图
	 * @param g 画笔
	 * @param img 图片
	 * @param x 坐标
	 * @param y 坐标
	 */
	public static void drawImage(Graphics g, Image img, int x, int y) {
		// A null image is skipped without error.
		if (img != null) {
			g.drawImage(img, x, y, ANCHOR_LEFTTOP);
		}
	}

	/**
	 * 画图
	 * @param g 画笔
	 * @param img 图片
	 * @param x 坐标
	 * @param y 坐标
	 */
	public static void drawImage(Graphics g, Bitmap img, int x, int y) {
		if (img != null) {
			g.drawImage(img, x, y, ANCHOR_LEFTTOP);
		}
	}

	public static void drawImage(Graphics g, Bitmap img, int x, int y, int anchor) {
		if (img != null) {
			g.drawImage(img, x, y, anchor);
		}
	}

	public static void drawImage(Graphics g, Image img, double x, double y, int anchor) {
		// The casts truncate the double coordinates toward zero.
		drawImage(g, img, (int) x, (int) y, anchor);
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {

		if (img != null) {
			g.drawImage(img, x, y, anchor);
		}
	}

	public static void drawImage(Graphics g, String key, double x, double y, int anchor) {
		drawImage(g, key, (int) x, (int) y, anchor);
	}

	public static void drawImage(Graphics g, String key, int x, int y, int anchor) {

		// When ImageCreat has no image for the key, the key text itself is drawn at the same spot.
		// The colour -1 has the same bits as WHITE.
		if (ImageCreat.getImage(key) != null)
			g.drawImage(ImageCreat.getImage(key), x, y, anchor);
		else {
			drawString(g, key, x, y, -1, anchor);
		}

	}

	public static void drawImage(Graphics g, String key, int x, int y) {
		// Unlike the anchored overload, this one draws nothing when the key is missing.
		if (ImageCreat.getImage(key) != null)
			g.drawImage(ImageCreat.getImage(key), x, y, ANCHOR_LEFTTOP);
	}

	/**
	 * 以(x, y)为中心绘制图片
	 * @param g
	 * @param img
	 * @param x  中心X坐标
	 * @param y  中心Y坐标
	 * @param anchor
	 */
	public static void drawCentreImage(Graphics g, Image img, int x, int y, int anchor) {
		// Subtracting half the size centres the image on (x, y) only with ANCHOR_LEFTTOP. Any
		// other anchor shifts it again. img must be non-null.
		g.drawImage(img, x - img.getWidth() / 2, y - img.getHeight() / 2, anchor);

	}

	/**
	 * 画数字
	 * @param g 画笔
	 * @param image  数字字库
	 * @param num 需要画的数字
	 * @param x 坐标
	 * @param y 坐标
	 * @param direction 画数字的方向和对齐方式
	 */
	public static void drawNum(Graphics g, Image image, int num, int x, int y, int direction) {
		// image is a strip of ten equal cells holding the digits 0 to 9 from left to right. m
		// holds the digits least significant first. Each digit gets a clip cell w pixels wide, and
		// the whole strip is shifted left by digit times w so that only that glyph shows. Example:
		// num 305 and w 10 give m = {5, 0, 3}. The first cell clips x to x+10 and draws the strip
		// at x-30, so glyph 3 appears. The clip is cleared at the end.
		int w = image.getWidth() / 10;
		int h = image.getHeight();
		int n = num;
		int temp = 0;
		while (num > 9) {
			num = num / 10;
			temp++;
		}
		int[] m = new int[temp + 1];
		for (int i = 0; i < m.length; i++) {
			m[i] = n % 10;
			n = n / 10;
		}
		int size = m.length;
		if (direction != 0) {
			if (direction == 2) {
				x -= w * size;
			} else if (direction == 1) {
				x -= (w * size) >> 1;
			}
		}

		for (int i = 0; i < size; i++) {
			g.setClip(w * i + x, y, w, h);
			g.drawImage(image, (i - m[size - 1 - i]) * w + x, y, 0);
		}
		g.noClip();
	}

	/**
	 * Same digit-strip method for Bitmap. This version restores the full-screen clip after each
	 * digit instead of calling noClip.
	 */
	public static void drawNum(Graphics g, Bitmap image, int num, int x, int y, int direction) {
		int w = image.getWidth() / 10;
		int h = image.getHeight();
		int n = num;
		int temp = 0;
		while (num > 9) {
			num = num / 10;
			temp++;
		}
		int[] m = new int[temp + 1];
		for (int i = 0; i < m.length; i++) {
			m[i] = n % 10;
			n = n / 10;
		}
		int size = m.length;
		if (direction != 0) {
			if (direction == 2) {
				x -= w * size;
			} else if (direction == 1) {
				x -= (w * size) >> 1;
			}
		}

		for (int i = 0; i < size; i++) {
			g.setClip(w * i + x, y, w, h);
			g.drawImage(image, (i - m[size - 1 - i]) * w + x, y, 0);
			g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);

		}

	}

	/**
	 * 图片的裁剪和定位
	 * @param g
	 * @param image
	 * @param x_src 裁剪图片后的起点X坐标
	 * @param y_src 裁剪图片后的起点Y坐标
	 * @param width 裁剪后的图片宽度
	 * @param height 裁剪后的图片高度
	 * @param transform 图片标
	 * @param x_dest 位置X坐标
	 * @param y_dest 位置Y坐标
	 * @param anchor 图片的位置
	 */
	public static void drawRegion(Graphics g, Image img, int x_src, int y_src, int width, int height, int transform,
			int x_dest, int y_dest, int anchor) {
		g.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);

	}

	public static void drawRegion(Graphics g, Bitmap bmp, int x_src, int y_src, int width, int height, int transform,
			int x_dest, int y_dest, int anchor) {
		g.drawRegion(bmp, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);

	}

	public static void drawRegion(Graphics g, String img, int x_src, int y_src, int width, int height, int transform,
			int x_dest, int y_dest, int anchor) {
		// The key is looked up in ImageCreat with no null check, unlike drawImage(String).
		g.drawRegion(ImageCreat.getImage(img), x_src, y_src, width, height, transform, x_dest, y_dest, anchor);

	}

	/**
	 * 裁剪图片
	 * @param g画笔
	 * @param img 待裁剪的图片
	 * @param x 位置坐标
	 * @param y 位置坐标
	 * @param pxw 裁剪后的图片的宽度
	 * @param pxh 裁剪后的图片的高度
	 * @param dir 裁剪的方向 0上下  1 下上
	 */
	public static void cilpImage(Graphics g, Image img, int x, int y, int pxw, int pxh, int dir, int anchor) {
		// Clips to a pxw by pxh window and draws the whole image through it. dir 0 keeps the
		// top-left part; any other dir keeps the bottom-right part. For any anchor other than
		// ANCHOR_LEFTTOP the clip is raised by the full image height (pm = 1). Example: a 100x50
		// image at (10, 20) with pxw 40, dir 1 and anchor LEFTTOP clips from x = 70, showing its
		// right 40 pixels.
		int pm = 1;
		if (anchor == ANCHOR_LEFTTOP)
			pm = 0;
		g.setClip(x + (dir == 0 ? 0 : img.getWidth() - pxw), y + (dir == 0 ? 0 : img.getHeight() - pxh)
				- img.getHeight() * pm, pxw, pxh);
		g.drawImage(img, x, y, anchor);
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);

	}

	public static void cilpRegionImage(Graphics g, Image img, int x, int y, int pxw, int pxh, int dir) {
		// The window is chosen the same way as in cilpImage, but the image is drawn mirrored with
		// TRANS_MIRROR at left-top before the clip is reset.
		g.setClip(x + (dir == 0 ? 0 : img.getWidth() - pxw), y + (dir == 0 ? 0 : img.getHeight() - pxh), pxw, pxh);
		drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), TRANS_MIRROR, x, y, ANCHOR_LEFTTOP);
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);

	}

	/**
	 *获取抛物线方程
	 *@param x 坐标 
	 *@param y
	 * @param w 宽度
	 * @param h 高度
	 */
	public static double[] geParabola(int x, int y, int w, int h) {

		// Fits y = a·x² + b·x + c through the start (x, y), the middle point (x + w/2, y - h) and
		// the end (x + w, y). It returns {a, b, c}, eliminating to find b first, then a, then c.
		// Example: x 0, y 0, w 4, h 4 gives the points (0,0), (2,-4), (4,0), then b = 64 / -16 =
		// -4 and a = 1 and c = 0. w below 2 puts two points at the same x and zeroes the divisors.
		double temp[] = new double[3];
		int x1 = x, y1 = y;
		int x2 = x + w / 2, y2 = y - h;
		int x3 = x + w, y3 = y;
		temp[1] = ((double) (y1 - y3) * (x1 * x1 - x2 * x2) - (double) (y1 - y2) * (x1 * x1 - x3 * x3))
				/ ((x1 - x3) * (x1 * x1 - x2 * x2) - (double) (x1 - x2) * (x1 * x1 - x3 * x3));
		temp[0] = (y1 - y2 - temp[1] * (x1 - x2)) / (x1 * x1 - x2 * x2);
		temp[2] = y1 - temp[0] * x1 * x1 - temp[1] * x1;

		return temp;
	}

	/**
	 * 获取抛物线
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	public static int[] geParabolaX100(int x, int y, int w, int h) {
		// Integer form of the same three-point fit. Each step multiplies by 100 before its integer
		// division, so the results are scaled and truncated rather than exact.
		int temp[] = new int[3];
		int x1 = x, y1 = y;
		int x2 = x + w / 2, y2 = y - h;
		int x3 = x + w, y3 = y;
		temp[1] = ((y1 - y3) * (x1 * x1 - x2 * x2) - (y1 - y2) * (x1 * x1 - x3 * x3)) * 100
				/ ((x1 - x3) * (x1 * x1 - x2 * x2) - (x1 - x2) * (x1 * x1 - x3 * x3));
		temp[0] = (y1 - y2 - temp[1] * (x1 - x2)) * 100 / (x1 * x1 - x2 * x2);
		temp[2] = (y1 - temp[0] * x1 * x1 - temp[1] * x1) * 100;

		return temp;
	}

	/**
	 * 获取抛物线方程
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param x3
	 * @param y3
	 * @return 返回方程的参数
	 */
	public static double[] geParabola(int x1, int y1, int x2, int y2, int x3, int y3) {
		double temp[] = new double[3];
		// A zero tmp1 (for example, two equal x values) is replaced by 0.1 so that the b step does
		// not divide by zero. tmp2 has no such guard; a zero tmp2 gives an infinite or NaN a
		// rather than an exception, because this is double division.
		double tmp1 = (x1 - x3) * (x1 * x1 - x2 * x2) - (x1 - x2) * (x1 * x1 - x3 * x3);
		double tmp2 = (x1 * x1 - x2 * x2);
		if (tmp1 == 0) {
			tmp1 = 0.1;
		}
		if (tmp1 == 0) {
			tmp1 = 0.2;
		}
		temp[1] = ((y1 - y3) * (x1 * x1 - x2 * x2) - (y1 - y2) * (x1 * x1 - x3 * x3)) / (tmp1);
		temp[0] = (y1 - y2 - temp[1] * (x1 - x2)) / (tmp2);
		temp[2] = y1 - temp[0] * x1 * x1 - temp[1] * x1;

		return temp;
	}

	public static double[] geParabola(int x1, int y1, int x2, int y2, double tg) {
		double temp[] = new double[3];
		// The third point is derived: x3 is half of |x1 - x2| taken as an absolute coordinate, and
		// y3 lies below y2 by tan(tg)·x3, truncated to int. tg is in radians, as Math.tan expects.
		int x3 = Math.abs(((x1 - x2) >> 1));
		int y3 = y2 - (int) (Math.tan(tg) * x3);
		temp[1] = ((y1 - y3) * (x1 * x1 - x2 * x2) - (y1 - y2) * (x1 * x1 - x3 * x3))
				/ ((x1 - x3) * (x1 * x1 - x2 * x2) - (double) (x1 - x2) * (x1 * x1 - x3 * x3));
		temp[0] = (y1 - y2 - temp[1] * (x1 - x2)) / (x1 * x1 - x2 * x2);
		temp[2] = y1 - temp[0] * x1 * x1 - temp[1] * x1;
		return temp;
	}

	/**
	 * 缩放图片
	 *
	 * @param img
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Image resizeImg(Image img, int newWidth, int newHeight) {
		// Nearest-neighbour resize: each target pixel copies the source pixel at x·imgW/newWidth
		// and y·imgH/newHeight. Example: shrinking a width of 100 to 50 makes target column 10
		// read source column 20. The true flag keeps per-pixel alpha.
		int imgW = img.getWidth();
		int imgH = img.getHeight();
		int[] srcPixels = new int[imgW * imgH];
		int[] destPixels = new int[newWidth * newHeight];
		img.getRGB(srcPixels, 0, imgW, 0, 0, imgW, imgH);
		for (int y = 0; y < newHeight; y++) {
			for (int x = 0; x < newWidth; x++) {
				int srcX = x * imgW / newWidth;
				int srcY = y * imgH / newHeight;
				destPixels[y * newWidth + x] = srcPixels[srcY * imgW + srcX];
			}
		}
		return Image.createRGBImage(destPixels, newWidth, newHeight, true);
	}

	/**
	 * Rational approximation of arctangent. For |z| ≤ 1 it uses z/(1 + 0.28z²); for example, z = 1
	 * gives 0.781 against the exact 0.785. Beyond that it uses ±π/2 - z/(z² + 0.28), with the sign
	 * taken from z.
	 */
	public static double actTan(double radian) {

		double retval;

		if (Math.abs(radian) <= 1.0)

		{

			retval = radian / (radian * radian * 0.28 + 1.0);

		}

		else

		{

			retval = -radian / (radian * radian + 0.28);

			if (radian < -1.0) {
				retval -= Math.PI / 2.0;
			} else {
				retval += Math.PI / 2.0;
			}

		}

		return retval;

	}

	/**
	 * atan2-style angle, but with x first. (0, 0) returns 0, and x = 0 returns ±π/2 by the sign of
	 * y. For x < 0 the approximate arctangent is reflected by π into the left quadrants: y < 0
	 * falls in (-π, -π/2) and y ≥ 0 in (π/2, π].
	 */
	public static double actTan(double x, double y) {

		if (y != 0 || x != 0) {

			if (x > 0) {
				return actTan(y / x);
			} else {
				if (x < 0) {

					if (y < 0) {
						return -(Math.PI - actTan(y / x));
					} else {
						return Math.PI - actTan(-y / x);

					}

				} else {
					return y > 0 ? Math.PI / 2 : -Math.PI / 2;

				}

			}

		} else {
			return 0;
		}

	}

	/**
	 * x of the point at radius r around fx, at angle start - change in degrees, truncated.
	 * Example: r 100 and angle 0 gives fx + 100.
	 */
	public static int getX(int r, int fx, int start, int change) {
		int x = fx + (int) (r * Math.cos((start - change) * Math.PI / 180));
		return x;

	}

	/**
	 * y partner of getX. With r 100 and angle 90 the result is fy + 100, since screen y grows
	 * downward.
	 */
	public static int getY(int r, int fy, int start, int change) {
		int y = fy + (int) (r * Math.sin((start - change) * Math.PI / 180));
		return y;
	}

	/**
	 * 绘制对话框
	 * @param g
	 * @param image
	 * @param w
	 * @param h
	 * @param x
	 * @param y
	 */
	public static void drawSquares(Graphics g, Image image, int w, int h, int x, int y) {
		drawSquares(g, image, w, h, x, y, 0);
	}

	/**
	 * image is a strip of nine tiles, each dw wide and as tall as the image: 0 top-left, 1 top
	 * edge, 2 top-right, 3 right edge, 4 bottom-right, 5 bottom edge, 6 bottom-left, 7 left edge,
	 * 8 fill. m and n count the middle tiles, rounded up. Example: w 100 and dw 16 give (67 / 16)
	 * + 1 = 5 tiles covering the 68-pixel gap. The extra is overdrawn by the corner drawn
	 * afterwards.
	 */
	public static void drawSquares(Graphics g, Image image, int w, int h, int x, int y, int type) {
		if (image == null)
			return;
		int dw = image.getWidth() / 9, dh = image.getHeight();
		int m = (w - dw * 2 - 1) / dw + 1, n = (h - dh * 2 - 1) / dh + 1;
		if (w <= dw * 2)
			m = 0;
		if (h <= dh * 2)
			n = 0;
		drawRegion(g, image, dw * 0, 0, dw, dh, 0, x, y, 0);
		for (int j = 0; j < m; j++) {
			drawRegion(g, image, dw * 1, 0, dw, dh, 0, x + dw + dw * j, y, 0);
		}
		drawRegion(g, image, dw * 2, 0, dw, dh, 0, x + w - dw, y, 0);
		// type 0 fills every inner row. type 1 draws only the side edges, leaving the middle
		// empty. type 2 fills the first inner row and leaves only side edges below it. Other types
		// draw just the top and bottom bands.
		if (type == 0) {
			for (int i = 0; i < n; i++) {
				drawRegion(g, image, dw * 7, 0, dw, dh, 0, x, y + dh + dh * i, 0);
				for (int j = 0; j < m; j++) {
					drawRegion(g, image, dw * 8, 0, dw, dh, 0, x + dw + dw * j, y + dh + dh * i, 0);
				}

				drawRegion(g, image, dw * 3, 0, dw, dh, 0, x + w - dw, y + dh + dh * i, 0);
			}
		} else if (type == 1) {
			for (int i = 0; i < n; i++) {
				drawRegion(g, image, dw * 7, 0, dw, dh, 0, x, y + dh + dh * i, 0);
				drawRegion(g, image, dw * 3, 0, dw, dh, 0, x + w - dw, y + dh + dh * i, 0);
			}
		} else if (type == 2) {
			drawRegion(g, image, dw * 7, 0, dw, dh, 0, x, y + dh + dh * 0, 0);
			for (int j = 0; j < m; j++) {
				drawRegion(g, image, dw * 8, 0, dw, dh, 0, x + dw + dw * j, y + dh + dh * 0, 0);
			}
			drawRegion(g, image, dw * 3, 0, dw, dh, 0, x + w - dw, y + dh + dh * 0, 0);
			for (int i = 1; i < n; i++) {
				drawRegion(g, image, dw * 7, 0, dw, dh, 0, x, y + dh + dh * i, 0);
				drawRegion(g, image, dw * 3, 0, dw, dh, 0, x + w - dw, y + dh + dh * i, 0);
			}
		}
		drawRegion(g, image, dw * 6, 0, dw, dh, 0, x, y + h - dh, 0);
		for (int j = 0; j < m; j++) {
			drawRegion(g, image, dw * 5, 0, dw, dh, 0, x + dw + dw * j, y + h - dh, 0);
		}
		drawRegion(g, image, dw * 4, 0, dw, dh, 0, x + w - dw, y + h - dh, 0);
	}

	/**
	 * 画图型数字
	 * @param g
	 * @param str
	 * @param image
	 * @param imageStr
	 * @param x
	 * @param y
	 * @param space
	 * @param anchor 0 左对齐, 1 右对齐, 2 居中
	 */
	public static void drawNumber(Graphics g, String str, Image image, String imageStr, int x, int y, int space,
			int anchor) {
		// Each character of str selects a cell in a strip split into imageStr.length() equal
		// cells. Any character missing from imageStr stops the method before anything is drawn.
		if (image == null)
			return;
		int i, length = imageStr.length();
		int n = str.length();
		char ch;
		int c[] = new int[n];
		for (i = 0; i < n; i++) {
			ch = str.charAt(i);
			c[i] = imageStr.indexOf(ch);
			if (c[i] == -1)
				return;

		}
		int dx = image.getWidth() / length;
		if (anchor == 0) {
			for (i = 0; i < n; i++) {
				drawRegion(g, image, c[i] * dx, 0, dx, image.getHeight(), 0, x + (dx + space) * i, y, 0);
			}

		} else if (anchor == 1) {
			// Drawn from the last character backwards, so the last glyph's left edge sits at x.
			// Example: dx 10, space 2, n 3 place glyphs 2, 1 and 0 at x, x-12 and x-24.
			for (i = n - 1; i >= 0; i--) {
				drawRegion(g, image, c[i] * dx, 0, dx, image.getHeight(), 0, x - (dx + space) * (n - i - 1), y,
						0);
			}

		} else if (anchor == 2) {
			for (i = 0; i < n; i++) {

				// The centring offset uses n·dx/2 and ignores space, so with spacing the row sits
				// right of centre.
				drawRegion(g, image, c[i] * dx, 0, dx, image.getHeight(), 0, x - (dx) * n / 2 + (dx + space) * i, y,
						0);
			}
		}

	}

	/**
	 * 绘制部分以字符串为单位的多行文字
	 * 
	 */
	public static void drawMultiString(Graphics g, String str, int x, int y, int color, int width) {
		drawMultiString(g, str, x, y, color, width, 0);
	}

	/**
	 * 按宽度的居中或居左绘制部分文字
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param color
	 * @param width
	 * @param isCenter
	 */
	public static void drawMultiString(Graphics g, String str, int x, int y, int color, int width, int isCenter) {
		drawMultiString(g, str, x, y, color, width, isCenter, FONT_HEIGHT);
	}

	/**
	 * Lines are wrapped once per distinct text through strHashtable and spaced by the font height
	 * plus 2 pixels. isCenter 1 centres each line within width; any other value left-aligns it.
	 * The font is restored at the end; the colour is not.
	 */
	public static void drawMultiString(Graphics g, String str, int x, int y, int color, int width, int isCenter, Font f) {
		Font tempFont = g.getFont();
		g.setColor(color);
		g.setFont(f);
		String[] tempStr = strHashtable.get(str);
		if (tempStr == null) {
			tempStr = Tools.getStrByWidth(str, width, f);
			strHashtable.put(str, tempStr);
		}
		for (int i = 0; i < tempStr.length; i++) {
			if (isCenter == 1) {
				g.drawString(tempStr[i], (width - g.getFont().stringWidth(tempStr[i])) / 2 + x, (g.getFont()
						.getHeight() + 2)
						* i + y, 0);
			} else {
				g.drawString(tempStr[i], x, (g.getFont().getHeight() + 2) * i + y, 0);
			}
		}
		g.setFont(tempFont);
	}

	/**
	 * 根据长度返回一个字符数组
	 * 
	 * @param s
	 * @param drawWidth
	 * @return
	 */
	public static String[] getStrByWidth(String s, int drawWidth, int fontSize) {
		// Copies splitStr's vector into an array. s must be non-null, because splitStr returns
		// null for null and v.size() would then throw.
		Vector<String> v = splitStr(fontSize, s, drawWidth);
		String[] ss = new String[v.size()];
		for (int i = 0; i < ss.length; i++) {
			ss[i] = v.elementAt(i);
		}
		return ss;
	}

	public static String[] getStrByWidth(String s, int drawWidth, Font f) {
		return getStrByWidth(s, drawWidth, f.getSize());
	}

	/**
	 * Measures real glyph widths. The added newline makes sure the last segment is emitted. A row
	 * ends once the width reaches drawWidth. The character that reached it begins the next row,
	 * but lineWidth restarts at 0, so that character's width is not counted. Input ending in a
	 * newline yields an empty last row; for example, "ab\n" gives "ab" and "".
	 */
	public static String[] getStrByWidth11(String str, int drawWidth, int fontSize) {
		Font f = Font.getFont(0, 0, fontSize);
		int begin = 0;
		int end = 0;
		int lineWidth = 0;
		Vector<Object> vS = new Vector<Object>();
		String s = str + '\n';
		int sL = s.length();
		for (int i = 0; i < sL; i++) {
			lineWidth += f.charWidth(s.charAt(i));

			if (lineWidth >= drawWidth || s.charAt(i) == '\n') {
				end = i;
				vS.addElement(new String(s.substring(begin, end)));
				begin = i;
				if (s.charAt(i) == '\n') {
					begin++;
				}
				lineWidth = 0;
			}
		}

		String[] strs = new String[vS.size()];
		for (int i = 0; i < vS.size(); i++) {
			strs[i] = (String) vS.elementAt(i);
		}
		vS.removeAllElements();

		return strs;
	}

	/** 字节转int (大端序) */

	public static int bytes2Int(byte[] input, int offset) {

		if (input == null)
			throw new NullPointerException("output array is null");

		if (offset + 4 > input.length)
			throw new IndexOutOfBoundsException("offset or size of input array is not correct");

		// Big-endian: the first byte is the most significant. & 0xFF stops negative bytes from
		// sign-extending. Example: 00 00 01 02 gives 258.
		return ((input[offset] & 0xFF) << 24)

		| ((input[offset + 1] & 0xFF) << 16)

		| ((input[offset + 2] & 0xFF) << 8)

		| (input[offset + 3] & 0xFF);

	}

	/**
	 * 画字符串
	 * @param g 画笔
	 * @param str  字符串
	 * @param x  X坐标
	 * @param y  Y坐标
	 * @param color  颜色
	 * @param anthor  位置
	 */
	public static void drawString(Graphics g, String str, int x, int y, int color, int anthor) {
		g.setColor(color);
		g.drawString(str, x, y, anthor);
	}

	/**
	 * 画字符串的宽度
	 * @param g 画笔
	 * @param s 字符串
	 * @param f 字体
	 * @return 字符串的宽度
	 */
	public static int strWidth(Graphics g, String s, Font f) {
		// Switches g to f only to measure, then restores the previous font. A null string reports
		// -1.
		int stringWidth;
		if (s != null) {
			Font tempFont = g.getFont();
			g.setFont(f);
			stringWidth = g.getFont().stringWidth(s);
			g.setFont(tempFont);
		} else {
			stringWidth = -1;
		}
		return stringWidth;
	}

	/**
	 * 画带描边带字符串
	 * @param g 画笔
	 * @param str  字符串
	 * @param x  X坐标
	 * @param y  Y坐标
	 * @param color  文字颜色
	 * @param size  大小
	 * @param stroke  是否描边
	 * @param strokeColor 描边颜色
	 * @param anthor  位置 (1 居中, 2 居右, 其余居左)
	 */
	public static void drawString(Graphics g, String str, int x, int y, int color, int size, boolean stroke,
			int strokeColor, int anthor) {
		Font f = Font.getFont(0, 0, size);
		// The shift is measured with f before drawing: 1 moves x left by half the text width, 2 by
		// the full width.
		switch (anthor) {
		case 1:
			x -= f.stringWidth(str) / 2;
			break;
		case 2:
			x -= f.stringWidth(str);
			break;
		default:
			break;
		}
		g.setFont(f);
		if (stroke) {
			g.setColor(strokeColor);
			// The outline is four copies in strokeColor, one pixel left, up, right and down (i 0
			// gives -1, i 1 gives +1). The text in color is then drawn over them.
			for (int i = 0; i < 2; i++) {
				g.drawString(str, i * 2 + x - 1, y, 0);
				g.drawString(str, x, i * 2 + y - 1, 0);
			}
		}

		g.setColor(color);
		g.drawString(str, x, y, 0);
	}

	/**
	 * 根据宽度及高度画描边字符串
	 * @param g 画笔
	 * @param str  需要画的字符串
	 * @param x  X坐标
	 * @param y  Y坐标
	 * @param w  宽度
	 * @param h  高度
	 * @param color 文字颜色
	 * @param size  字体大小
	 * @param stroke  是否描边
	 * @param strokeColor  描边颜色
	 */
	public static void drawString(Graphics g, String str, int x, int y, int w, int h, int color, int size,
			boolean stroke, int strokeColor) {
		// Wraps with splitStr at width w and draws the same four-copy outline under every row
		// before the fill pass. Rows are h apart.
		Font f = Font.getFont(0, 0, size);
		g.setFont(f);
		Vector<String> text = splitStr(f, str, w);
		if (stroke) {
			g.setColor(strokeColor);
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < text.size(); j++) {
					g.drawString(text.elementAt(j), i * 2 + x - 1, j * h + y, 0);
					g.drawString(text.elementAt(j), x, i * 2 + y - 1 + j * h, 0);
				}
			}
		}
		g.setColor(color);
		for (int i = 0; i < text.size(); i++) {
			g.drawString(text.elementAt(i), x, i * h + y, 0);
		}
	}

	/**
	 * 画多行的文字
	 * @param g 
	 * @param str  字符串
	 * @param x
	 * @param y
	 * @param h  高度
	 * @param color  
	 * @param size
	 */
	public static void drawString(Graphics g, String[] str, int x, int y, int h, int color, int size) {
		Font f = Font.getFont(0, 0, size);
		g.setFont(f);
		g.setColor(color);
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], x, i * h + y, 0);
		}
	}

	public static void drawString(Graphics g, String[] str, int x, int y, int h, int color, int size, int anthor) {
		Font f = Font.getFont(0, 0, size);
		g.setFont(f);
		g.setColor(color);
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], x, i * h + y, anthor);
		}
	}

	/**
	 * 画描边的多行字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param h
	 * @param color
	 * @param size
	 */
	public static void drawStrokeString(Graphics g, String[] str, int x, int y, int h, int color, int size,
			int strokeColor) {

		// The outline is drawn for every line before any fill text, so no outline covers an
		// earlier line's fill.
		Font f = Font.getFont(0, 0, size);

		g.setFont(f);

		g.setColor(strokeColor);
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < str.length; j++) {
				g.drawString(str[j], i * 2 + x - 1, j * h + y, 0);
				g.drawString(str[j], x, i * 2 + y - 1 + j * h, 0);
			}
		}

		g.setColor(color);
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], x, i * h + y, 0);
		}
	}

	/**
	 * 计算字符串在指定范围内需要的分页数
	 * 
	 * @param str
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param size
	 * @param maxY
	 */
	public static int getPartStringOfPage(String str, int x, int y, int w, int h, int size, int maxY) {
		// Each page spans maxY - y pixels, and the count advances when row i+2 would pass maxY on
		// the current page. Example: y 0, maxY 100, h 20 and ten rows advance at i 4 and again at
		// i 9, returning 2. The count rises by at most one per row.
		Font f = Font.getFont(0, 0, size);
		Vector<String> text = splitStr(f, str, w);
		int i;
		int page = 0;
		for (i = 0; i < text.size(); i++) {
			if ((i + 2) * h + y - (maxY - y) * page > maxY) {
				page++;
			}
		}
		return page;

	}

	/**
	 * 在指定范围内显示部分字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param color
	 * @param size
	 * @param stroke
	 * @param strokeColor
	 * @param maxY
	 * @param page
	 */
	public static void drawPageString(Graphics g, String str, int x, int y, int w, int h, int color, int size,
			boolean stroke, int strokeColor, int maxY, int page, boolean lastPage) {
		// On page p, a row index i qualifies when its shifted top, i·h + y - (maxY - y)·p, lies
		// strictly between y and maxY. The text drawn for it is element i-1, placed at successive
		// rows from y. Example: y 100, maxY 300, h 20 on page 0 picks i 1 to 9 and draws elements
		// 0 to 8. lastPage also draws the final element one row below.
		Font f = Font.getFont(0, 0, size);
		g.setFont(f);
		Vector<String> text = splitStr(f, str, w);
		int i;
		if (stroke) {
			g.setColor(strokeColor);
			int tmpj = 0;
			for (int j = 0; j < text.size(); j++) {
				if (j * h + y - (maxY - y) * page < maxY && j * h + y - (maxY - y) * page > y) {
					for (i = 0; i < 2; i++) {
						g.drawString(text.elementAt(j - 1), i * 2 + x - 1, tmpj * h + y, 0);
						g.drawString(text.elementAt(j - 1), x, i * 2 + y - 1 + tmpj * h, 0);
					}
					tmpj++;
				}
			}
			if (lastPage) {
				for (i = 0; i < 2; i++) {
					g.drawString(text.elementAt(text.size() - 1), i * 2 + x - 1, tmpj * h + y, 0);
					g.drawString(text.elementAt(text.size() - 1), x, i * 2 + y - 1 + tmpj * h, 0);
				}
			}
		}
		g.setColor(color);
		int tmpi = 0;
		for (i = 0; i < text.size(); i++) {
			if (i * h + y - (maxY - y) * page < maxY && i * h + y - (maxY - y) * page > y) {
				g.drawString(text.elementAt(i - 1), x, tmpi * h + y, 0);
				tmpi++;
			}
		}

		if (lastPage) {
			g.drawString(text.elementAt(i - 1), x, tmpi * h + y, 0);
		}

	}

	public static int getLimitRandom(int value, int lowerLimit, int upLimit) {
		int temp;
		// r.nextInt() can be negative, so the remainder is -1, 0 or 1; only 0 takes the downward
		// branch.
		if (r.nextInt() % 2 == 0) {
			// The limits are percentages of value. Example: value 200 with lowerLimit 10 gives 200
			// minus nextInt(21), so 180 to 200. The bound passed to nextInt must stay positive, or
			// it throws.
			temp = value - (r.nextInt(value * lowerLimit / 100 + 1));
		} else {
			temp = value + (r.nextInt(value * upLimit / 100 + 1));
		}
		return temp;
	}

	public static int getRandom(int value1, int value2) {
		// For value2 > value1 the result lies in [value1, value2). Equal arguments divide by zero
		// and throw ArithmeticException.
		return Math.abs(r.nextInt() % (value2 - value1)) + value1;
	}

	public static int getRandomPercentage() {
		return getRandom(0, 100);
	}

	public static boolean getRandomBool() {
		return r.nextBoolean();
	}

	/**
	 * 压缩字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String getCompressString(String str) {
		// UTF-8 bytes are compressed with ZipUtil and then encoded with HBase64. Any exception is
		// passed to D.pl and yields null. getDecompressString is the reverse.
		String s;
		try {
			byte[] data;
			data = ZipUtil.compress(str.getBytes("utf-8"));
			s = HBase64.encode(data);
		} catch (Exception e) {
			D.pl(e);
			s = null;
		}
		return s;
	}

	/**
	 * 解压缩字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String getDecompressString(String str) {
		String s;
		try {
			byte[] data;
			data = ZipUtil.decompress(HBase64.decode(str));
			s = new String(data, "utf-8");
		} catch (Exception e) {
			D.pl(e);
			s = null;
		}
		return s;
	}

	/**
	 * 计算数字所占位数
	 * 
	 * @param value
	 * @return
	 */
	public static int getDigits(int value) {
		// Counts decimal digits only up to five: anything above 99999 still reports 5, and zero or
		// negative values report 1.
		int digits = 1;
		if (value > 9999) {
			digits = 5;
		} else if (value > 999) {
			digits = 4;
		} else if (value > 99) {
			digits = 3;
		} else if (value > 9) {
			digits = 2;
		}
		return digits;
	}

	/**
	 * 获取指定时间之后的时间
	 * 
	 * @param second
	 * @return
	 */
	public static long getTargetTime(int second) {
		// second * 1000 is computed in int before widening to long, so more than 2,147,483 seconds
		// overflows.
		return System.currentTimeMillis() + second * 1000;
	}

	/**
	 * 获取当前日期 (年月日依次拼接, 月和日不补零)
	 * 
	 * @return
	 */
	public static String getTime() {
		java.util.Calendar ca = java.util.Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH);
		int day = ca.get(Calendar.DATE);
		// Calendar months start at 0, hence month + 1. Month and day are appended unpadded, so the
		// text length varies from month to month.
		String date = new StringBuilder(String.valueOf(year)).append(month + 1).append(day).toString();
		return date;
	}

	public static int getNowTime() {
		// With a four-digit year the text has at most eight digits, which fits in an int.
		return Integer.parseInt(getTime());
	}

	/**
	 * 画文字
	 * @param g  画笔
	 * @param str  字符串
	 * @param x  X坐标
	 * @param y  Y坐标
	 * @param color 文字颜色
	 * @param size 字体大小
	 * @param stroke  是否描边
	 * @param strokeColor  描边颜色 
	 */
	public static void drawString(Graphics g, String str, int x, int y, int color, int size, boolean stroke,
			int strokeColor) {
		// The outline is the same four one-pixel offset copies drawn before the fill. Font and
		// colour stay set on g.
		Font f = Font.getFont(0, 0, size);
		g.setFont(f);
		if (stroke) {
			g.setColor(strokeColor);
			for (int i = 0; i < 2; i++) {
				g.drawString(str, i * 2 + x - 1, y, 0);
				g.drawString(str, x, i * 2 + y - 1, 0);
			}
		}
		g.setColor(color);
		g.drawString(str, x, y, 0);
	}

	/**
	 * 按用户需求分割字符串
	 * 
	 * @param str
	 * @param regex 单个字符的分隔符
	 * @return
	 */
	public static String[] split(String str, String regex) {
		// The separator is compared as one character at a time, so a longer regex matches nothing.
		// The work array has length + 1 slots because n separators produce at most n + 1 pieces.
		String[] ss = new String[str.length() + 1];
		int start = 0;
		int end = 0;
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.substring(i, i + 1).equals(regex)) {
				end = i;
				ss[length] = str.substring(start, end);
				length++;
				start = end + 1;
			}
		}
		// For a non-empty separator indexOf never returns the length, so the text after the last
		// separator is always added, even when empty. Example: "a,,b," with "," gives "a", "",
		// "b", "".
		if (str.indexOf(regex) != str.length()) {
			ss[length] = str.substring(start, str.length());
			length++;
		}
		String[] result = new String[length];
		System.arraycopy(ss, 0, result, 0, length);
		return result;
	}

	/**
	 * 去除clip
	 * 
	 * @param g
	 */
	public static void noClip(Graphics g) {
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
	}

	/**
	 * 画字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public static void drawString(Graphics g, String str, int x, int y, int anchor, int size, int color, Font f) {
		// Only the font is restored afterwards; the colour set here stays on g.
		Font tempFont = g.getFont();
		g.setFont(f);
		g.setColor(color);
		g.drawString(str, x, y, anchor);
		g.setFont(tempFont);
	}

	/**
	 * 使用ninepatch绘制图形
	 * 
	 * @param g
	 *            画笔
	 * @param ninePatch
	 *            使用的ninepatch
	 * @param touchClip
	 *            绘制的矩形区域
	 */
	public static void draw9Patch(Graphics g, NinePatch ninePatch, TouchClipListener touchClip) {
		// Draws straight onto the Canvas behind g, using the listener's rectangle as the bounds.
		ninePatch.draw(g.getCanvas(), touchClip.getRect());
	}

	public static void draw9Patch(Graphics g, NinePatch ninePatch, int x, int y, int w, int h) {
		// Converts x, y, w, h into Rect's left, top, right and bottom.
		ninePatch.draw(g.getCanvas(), new Rect(x, y, x + w, y + h));
	}

	public static NinePatch make9Patch(String path) {
		Bitmap tmpBmp = null;
		try {
			InputStream is = ResManager.openFileStream(path);
			try {
				tmpBmp = BitmapFactory.decodeStream(is);
			} finally {
				// Closing in finally releases the stream even when decoding throws.
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toas.fuck();
		}
		// A failed load leaves tmpBmp null, so this line throws NullPointerException instead of
		// returning.
		return new android.graphics.NinePatch(tmpBmp, tmpBmp.getNinePatchChunk(), path);
	}

	/**
	 * 从字节数组中随机获得一个字节
	 * @param arr 字节数组
	 * @return 随机的字节 (数组为null或空时抛出异常)
	 */
	public static byte getRandomElement(byte[] arr) {
		// arr must be non-empty; an empty array reaches getRandom(0, 0), which throws
		// ArithmeticException.
		return arr[getRandom(0, arr.length)];
	}

	/**
	 * 从 Vector 中随机获得一个对象
	 * @param v 指定的 Vector
	 * @return 随机的 Object (如果传入的是一个null/空 Vector, 返回 null)
	 */
	public static Object getRandomElement(Vector<?> v) {
		// The null and empty check exists only in this Vector overload; the array overloads throw
		// on empty input.
		if (v == null || v.isEmpty()) {
			return null;
		}
		return v.elementAt(getRandom(0, v.size()));
	}

	public static int getRandomElement(int[] arr) {
		return arr[getRandom(0, arr.length)];
	}

	public static Object getRandomElement(Object[] arr) {
		return arr[getRandom(0, arr.length)];
	}

	/**
	 * 获取指定int数组元素之和
	 * 
	 * @param array
	 * @return
	 */
	public static int getSum(int[] array) {
		int sum = 0;
		for (int i = 0; i < array.length; i++) {
			// int addition wraps silently on overflow.
			sum += array[i];
		}
		return sum;
	}

	/**
	 * 绘制包含ninepatch数组按钮
	 * 
	 * @param g
	 *            画笔
	 * @param touchClipListener
	 *            绘制的矩形区域
	 * @param imageUrl
	 *            按钮上的图案路径
	 * @param np_buttonBgOn
	 *            选中时的ninepatch
	 * @param np_buttonBgLose
	 *            未选中时的ninepatch
	 */
	public static void drawButtons(Graphics g, TouchClipListener[] touchClipListener, String[] imageUrl,
			NinePatch np_buttonBgOn, NinePatch np_buttonBgLose) {
		// The arrays are parallel: imageUrl must have at least as many entries as
		// touchClipListener.
		for (int i = 0; i < touchClipListener.length; i++) {
			drawButton(g, touchClipListener[i], imageUrl[i], np_buttonBgOn, np_buttonBgLose);
		}
	}

	public static void drawButton(Graphics g, TouchClipListener touchClipListener, String imageUrl,
			NinePatch np_buttonBgOn, NinePatch np_buttonBgLose) {
		// The background is chosen by focus. The icon is then drawn centred by key, and drawImage
		// falls back to drawing the key text when no image exists.
		if (touchClipListener.onFocus()) {
			draw9Patch(g, np_buttonBgOn, touchClipListener);
		} else {
			draw9Patch(g, np_buttonBgLose, touchClipListener);
		}
		drawImage(g, imageUrl, touchClipListener.getCenterX(), touchClipListener.getCenterY(), ANCHOR_CENTER);
	}

	/**
	 * 生成 IMEI
	 * 
	 * @return
	 */
	public static String makeIMEI() {
		String imei = "";
		for (int i = 0; i < 5; i++) {
			// Each chunk is 100 to 899, three digits, for 15 digits in all. The one exception is
			// Integer.MIN_VALUE, whose Math.abs stays negative.
			imei += Math.abs(r.nextInt()) % 800 + 100;
		}
		return imei;
	}

	/**
	 * 向剪贴板copy文字
	 * 
	 * @param s
	 */
	public static void copy(String s) {
		// Uses the older android.text.ClipboardManager obtained from the main instance. It then
		// shows a message through Toas that quotes the copied text.
		ClipboardManager cmb = (ClipboardManager) MainMIDlet.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(s);
		Toas.show("\"" + s + "\"" + "已复制到剪贴板");
	}

	/**
	 * 获取剪贴板中的文本
	 * 
	 * @return
	 */
	public static CharSequence paste() {
		ClipboardManager cmb = (ClipboardManager) MainMIDlet.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		return cmb.getText();
	}

	/**
	 * 创建bitmap
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap creatBitmap(String url) {
		// Returns null when the file cannot be opened or decoded. The IOException is logged.
		Bitmap bitmap = null;
		try {
			InputStream is = ResManager.openFileStream(url);
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 缩放bitmap
	 * 
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		Bitmap ret;
		//创建期望尺寸的空位图
		ret = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		// 创建画布对象
		Canvas c = new Canvas(ret);
		// 设置缩放的比例
		c.scale((float) ret.getWidth() / bitmap.getWidth(), (float) ret.getHeight() / bitmap.getHeight());
		// 在指定的位置绘制位图对象
		c.drawBitmap(bitmap, 0, 0, new Paint());
		// 保存图层
		c.save();

		return ret;
	}

	public static Bitmap scaleBitmap(String url, int w, int h) {
		return scaleBitmap(creatBitmap(url), w, h);
	}

	/**
	 * 根据权重获取随机值
	 * 
	 * @param wed
	 *            权重
	 * @return 0(含)到权重之和(不含)之间的随机值
	 */
	public static int getRandom(int[] wed) {
		// Returns a uniform value below the total weight, which getRandomIndex then maps to an
		// index. All-zero weights reach getRandom(0, 0) and throw ArithmeticException.
		int sum = 0;
		for (int i = 0; i < wed.length; i++) {
			if (wed[i] < 0)
				throw new IllegalArgumentException("权重必须不小于0");
			sum = sum + wed[i];
		}
		return Tools.getRandom(0, sum);
	}

	public static int getRandomIndex(int[] wed) {
		int value;
		int sum = 0;
		int rand = Tools.getRandom(wed);
		// Walks the running total and returns the first index whose total exceeds the draw.
		// Example: weights {1, 3, 0, 6} sum to 10. A draw of 0 gives 0, draws of 1 to 3 give 1,
		// and draws of 4 to 9 give 3; weight 0 is never chosen.
		for (value = 0; value < wed.length; value++) {
			sum += wed[value];
			if (sum > rand) {
				return value;
			}
		}
		return wed.length - 1;
	}

	public static String zip(String str) {
		String s;
		try {
			byte[] data;
			data = ZipUtil.compress(str.getBytes("utf-8"));
			s = HBase64.encode(data);
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	public static String unZip(String str) {
		String s;
		try {
			byte[] data;
			data = ZipUtil.decompress(HBase64.decode(str));
			s = new String(data, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	public static void beep() {
		// Plays the device's default notification sound once, through the application context.
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(MainMIDlet.getInstance().getApplicationContext(), notification);
		r.play();
	}

	public static void vibrate() {
		vibrate(500);
	}

	public static void vibrate(long millisec) {
		Vibrator vibrator = (Vibrator) MainMIDlet.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
		// The duration is in milliseconds. Android requires the VIBRATE permission for this call.
		vibrator.vibrate(millisec);
	}

	public static void fillScreen(Graphics g, int color, int alpha) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		// setAlpha comes after setColor, so alpha (0 to 255) replaces the colour's own alpha byte.
		// Example: BLACK with 128 gives a half-transparent veil over the whole screen.
		p.setAlpha(alpha);
		g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, p);
	}

	/**
	 * 获得上下翻转后的图
	 * 
	 * @param bmp
	 * @return
	 */
	public static Bitmap getFlipVBitmap(Bitmap bmp) {

		Bitmap ret = Bitmap.createBitmap(bmp.getWidth(),bmp.getHeight(), Bitmap.Config.ARGB_8888);

		for (int i = 0; i < bmp.getWidth(); i++) {
			for (int j = 0; j < bmp.getHeight(); j++) {
				// Target row j takes source row height - 1 - j. Example: with height 4, row 0 gets
				// row 3. The copy is pixel by pixel into a new ARGB_8888 bitmap.
				ret.setPixel(i, j, bmp.getPixel(i, bmp.getHeight() - j - 1));
			}
		}

		return ret;
	}

	/**
	 * 获得左右翻转后的图
	 * 
	 * @param bmp
	 * @return
	 */
	public static Bitmap getFlipHBitmap(Bitmap bmp) {
		Bitmap ret = Bitmap.createBitmap(bmp.getWidth(),bmp.getHeight(), Bitmap.Config.ARGB_8888);
		
		for (int i = 0; i < bmp.getWidth(); i++) {
			for (int j = 0; j < bmp.getHeight(); j++) {
				// Target column i takes source column width - 1 - i, mirroring left to right.
				ret.setPixel(i, j, bmp.getPixel(bmp.getWidth()-i - 1, j));
			}
		}

		return ret;
	}

	/**
	 * 参数值不合法(例如内存被非法修改)时调用: 提示后抛出异常
	 */
	public static void illegalValue(){
		// Shows a message through Toas, then always throws IllegalArgumentException, so callers
		// never continue past this call.
		Toas.show("请不要非法修改内存!");
		throw new IllegalArgumentException("你想死啊");
	}

}
