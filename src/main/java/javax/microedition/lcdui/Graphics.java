package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import iptv.function.Clip;

/**
 * J2ME-style drawing onto an android Canvas. Anchors use the project's own bits: LEFT 4,
 * RIGHT 8, HCENTER 64 across and TOP 16, BOTTOM 2, VCENTER 32 down; 0 is top-left.
 */
public class Graphics {
	public static final int TOP = 16;
	public static final int LEFT = 4;
	public static final int BOTTOM = 2;

	/**
	 * Linear part {a, b, d, e} of each MIDP Sprite transform 0 to 7 (x' = a*u + b*v, y' = d*u
	 * + e*v). 1 flips vertically, 2 horizontally, 5 turns clockwise, 4 to 7 swap w and h.
	 */
	private static final int[][] TRANS = { { 1, 0, 0, 1 }, { 1, 0, 0, -1 }, { -1, 0, 0, 1 }, { -1, 0, 0, -1 },
			{ 0, 1, 1, 0 }, { 0, -1, 1, 0 }, { 0, 1, -1, 0 }, { 0, -1, -1, 0 } };

	/**
	 * Shared with the caller and kept across frames; setFont writes text size and typeface here.
	 */
	public Paint paint;
	private final Canvas canvas;
	private Font font;

	public Graphics(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	/**
	 * The top byte is ignored, so 0xffffff is opaque white as in J2ME.
	 */
	public void setColor(int color) {
		paint.setColor(0xff000000 | color);
	}

	/**
	 * Applies to later draws, images included, until the next setColor.
	 */
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void setFont(Font f) {
		font = f;
		paint.setTextSize(f.getSize());
		paint.setTypeface(f.getTypefacePaint().getTypeface());
	}

	public Font getFont() {
		return font;
	}

	/**
	 * TOP puts the font's ascent at y, BOTTOM its descent.
	 */
	public void drawString(String s, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		canvas.drawText(s, x - dx(anchor, (int) paint.measureText(s)),
				y - dy(anchor, fm.descent - fm.ascent) - fm.ascent, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawImage(img.getBitmap(), x, y, anchor);
	}

	public void drawImage(Bitmap bmp, int x, int y, int anchor) {
		canvas.drawBitmap(bmp, x - dx(anchor, bmp.getWidth()), y - dy(anchor, bmp.getHeight()), paint);
	}

	public void drawImage(Image img, int x, int y) {
		drawImage(img.getBitmap(), x, y, 0);
	}

	public void drawImage(Bitmap bmp, int x, int y) {
		drawImage(bmp, x, y, 0);
	}

	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest,
			int anchor) {
		drawRegion(src.getBitmap(), xSrc, ySrc, w, h, transform, xDest, yDest, anchor);
	}

	/**
	 * The anchor places the transformed box, which is h wide and w high for transforms 4 to 7.
	 */
	public void drawRegion(Bitmap src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest,
			int anchor) {
		int[] t = TRANS[transform];
		int bw = transform < 4 ? w : h, bh = transform < 4 ? h : w;
		int x = xDest - dx(anchor, bw), y = yDest - dy(anchor, bh);
		// A negative coefficient mirrors that axis, so the box is shifted back by its size.
		Matrix m = new Matrix();
		m.setValues(new float[] { t[0], t[1], x + (t[0] + t[1] < 0 ? bw : 0), t[2], t[3],
				y + (t[2] + t[3] < 0 ? bh : 0), 0, 0, 1 });
		canvas.save();
		canvas.concat(m);
		canvas.drawBitmap(src, new Rect(xSrc, ySrc, xSrc + w, ySrc + h), new Rect(0, 0, w, h), paint);
		canvas.restore();
	}

	/**
	 * Replaces the clip: the previous clip's save is undone, which keeps the scale set before
	 * it (MainCanvas scales, then saves). A canvas with nothing saved (an Image's) is not
	 * restored.
	 */
	public void setClip(int x, int y, int w, int h) {
		noClip();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void setClip(Clip c) {
		setClip(c.x, c.y, c.w, c.h);
	}

	public void noClip() {
		if (canvas.getSaveCount() > 1) {
			canvas.restore();
		}
		canvas.save();
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/**
	 * A one-pixel outline covering w + 1 by h + 1 pixels, as in J2ME; the half pixel puts the
	 * line on pixel centres.
	 */
	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + .5f, y + .5f, x + w + .5f, y + h + .5f, paint);
	}

	/**
	 * Pixel centres are at +0.5, which keeps a one-pixel line on one row or column.
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1 + .5f, y1 + .5f, x2 + .5f, y2 + .5f, paint);
	}

	// Horizontal offset of the anchor point: RIGHT 8, HCENTER 64.
	private static int dx(int anchor, int w) {
		return (anchor & 8) != 0 ? w : (anchor & 64) != 0 ? w / 2 : 0;
	}

	// Vertical offset of the anchor point: BOTTOM 2, VCENTER 32.
	private static int dy(int anchor, int h) {
		return (anchor & 2) != 0 ? h : (anchor & 32) != 0 ? h / 2 : 0;
	}
}
