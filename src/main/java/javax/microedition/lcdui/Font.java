package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text size in logical pixels and a typeface. The Paint measures exactly as Graphics.drawString
 * draws, since setFont copies the same size and typeface into the Graphics' paint.
 */
public class Font {
	private final int size;
	private final Paint paint = new Paint();

	private Font(int style, int size) {
		this.size = size;
		paint.setTextSize(size);
		// Style 1 (bold) and 2 (italic) match Typeface.BOLD and ITALIC.
		paint.setTypeface(Typeface.defaultFromStyle(style & 3));
	}

	/**
	 * face is ignored; size is the pixel text size, not a J2ME SIZE_ code.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	public int getSize() {
		return size;
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	public int stringWidth(String s) {
		return (int) paint.measureText(s);
	}

	public int charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}

	public Paint getTypefacePaint() {
		return paint;
	}
}
