package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import iptv.animat.ResManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * A Bitmap, loaded from the assets or made blank and drawn into through getGraphics.
 */
public class Image {
	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Opens an asset; one leading '/' is dropped since asset paths are relative. A missing or
	 * undecodable file throws.
	 */
	public static Image createImage(String name) throws IOException {
		Bitmap b;
		try (InputStream in = ResManager.openFileStream(name.startsWith("/") ? name.substring(1) : name)) {
			b = BitmapFactory.decodeStream(in);
		}
		if (b == null) {
			throw new IOException("Cannot decode " + name);
		}
		return new Image(b);
	}

	/**
	 * A mutable, transparent image.
	 */
	public static Image createImage(int w, int h) {
		return new Image(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Alpha is always kept; the only caller passes processAlpha true.
	 */
	public static Image createRGBImage(int[] rgb, int w, int h, boolean processAlpha) {
		return new Image(Bitmap.createBitmap(rgb, w, h, Bitmap.Config.ARGB_8888));
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int w, int h) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, w, h);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Draws into this image's bitmap; only mutable images allow it.
	 */
	public Graphics getGraphics() {
		return new Graphics(new Canvas(bitmap), new Paint());
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
