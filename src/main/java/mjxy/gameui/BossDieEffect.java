/*
 * Draws a fading frame at the four screen corners. One corner image is loaded and flipped into the
 * other three, and all four are drawn with one Paint whose alpha follows a PercentFick. Each draw
 * call steps the fick once through run, so the fade advances once per frame drawn. free recycles
 * all four bitmaps.
 */
package mjxy.gameui;

import android.graphics.Bitmap;
import android.graphics.Paint;

import iptv.data.Bit;
import iptv.function.PercentFick;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class BossDieEffect implements Father {
	private Paint p;
	private Bitmap bmpLT, bmpRT, bmpLB, bmpRB;
	private PercentFick fick;

	public BossDieEffect() {
		init();
	}

	@Override
	public void process_set(byte _state) {
	}

	@Override
	public void init() {
		bmpRB = Tools.creatBitmap("gui/ui_62.png");
		// The top-right image is the vertical flip of the loaded bottom-right one; the left
		// corners are horizontal flips of the right ones.
		bmpRT = Tools.getFlipVBitmap(bmpRB);
		bmpLT = Tools.getFlipHBitmap(bmpRT);
		bmpLB = Tools.getFlipHBitmap(bmpRB);
		p = new Paint();
		fick = new PercentFick((byte) 32);
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		if (bmpLB != null) {
			bmpLB.recycle();
			bmpLB = null;
		}
		if (bmpRB != null) {
			bmpRB.recycle();
			bmpRB = null;
		}
		if (bmpLT != null) {
			bmpLT.recycle();
			bmpLT = null;
		}
		if (bmpRT != null) {
			bmpRT.recycle();
			bmpRT = null;
		}
		p = null;
		fick = null;
	}

	@Override
	public void draw(Graphics g) {
		// Stepping happens inside draw, so calling run separately as well would advance the fade
		// twice per frame.
		run();
		// The numerator is scaled as a percentage to alpha 0..255 with integer division, so 50
		// gives 127.
		p.setAlpha(fick.getNumerator() * 255 / 100);
		g.getCanvas().drawBitmap(bmpLT, 0, 0, p);
		// Offsetting by the bitmap's own width or height puts its outer edge flush with the screen
		// edge.
		g.getCanvas().drawBitmap(bmpRT, Bit.SCREEN_WIDTH - bmpRT.getWidth(), 0, p);
		g.getCanvas().drawBitmap(bmpLB, 0, Bit.SCREEN_HEIGHT - bmpLB.getHeight(), p);
		g.getCanvas().drawBitmap(bmpRB, Bit.SCREEN_WIDTH - bmpRB.getWidth(), Bit.SCREEN_HEIGHT - bmpRB.getHeight(), p);
	}

	@Override
	public void run() {
		fick.run();
	}

	@Override
	public void keyDown(int keyIndex) {
	}

	@Override
	public void keyUp(int keyIndex) {
	}

	@Override
	public void goBack() {
	}

}
