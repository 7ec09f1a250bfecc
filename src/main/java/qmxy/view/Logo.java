/*
 * Plays a three-phase logo intro driven by one PercentFick counter. In STATE_出 a black overlay
 * fades out over the logo. STATE_停 holds it. In STATE_消 the logo grows while a white overlay fades
 * in. run advances the counter, and each time it reaches 100 it moves to the next phase and resets
 * it. At the end of STATE_消 it asks the canvas to switch with code -4.
 */
package qmxy.view;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import iptv.data.Bit;
import iptv.function.PercentFick;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class Logo implements Father {

	private PercentFick fick;
	private MainCanvas mc;
	private final static byte STATE_出 = 0, STATE_停 = 1, STATE_消 = 2;
	private byte viewState;
	@Override
	public void process_set(byte process) {
	}
	private Paint drawPaint;

	public Logo(MainCanvas mc, HashMap<String, String> params) {
		this.mc = mc;
		viewState = STATE_出;
		fick = new PercentFick((byte) 2);
		init();
	}
	@Override
	public void init() {
		ImageCreat.addImage("logo/selsavan.png");
	}
	@Override
	public void initData() {

	}
	@Override
	public void free() {

	}
	@Override
	public void draw(Graphics g) {
		Tools.fillScreen(g, 0xff000000);
		int alpha;
		switch (viewState) {
		case STATE_出:

			Tools.drawImage(g, "logo/selsavan.png", Bit.SCREEN_WIDTH / 2,
					Bit.SCREEN_HEIGHT / 2 - 100, 96);
			drawPaint = new Paint();
			drawPaint.setStyle(Paint.Style.FILL);
			// The colour has zero alpha, so the setAlpha call after it sets the real opacity.
			drawPaint.setColor(0x000000);
			// Overlay alpha falls from 307 toward 0 and is capped at 255, so the screen stays
			// fully black for the first part of the phase. At numerator 50 it is 154, and at 100
			// it is 0.
			alpha = 307 - fick.getNumerator() * 307 / 100;
			if (alpha > 255)
				alpha = 255;
			drawPaint.setAlpha(alpha);
			g.getCanvas().drawRect(0f, 0f, (float) Bit.SCREEN_WIDTH,
					(float) Bit.SCREEN_HEIGHT, drawPaint);
			break;

		case STATE_停:
			Tools.drawImage(g, "logo/selsavan.png", Bit.SCREEN_WIDTH / 2,
					Bit.SCREEN_HEIGHT / 2 - 100, 96);
			break;

		
		case STATE_消:
			
			drawPaint = new Paint();
			drawPaint.setStyle(Paint.Style.FILL);
			drawPaint.setColor(0xffffff);
			drawPaint.setAlpha(0xff);
			
			// Scale grows from 1 to 11 as the numerator goes from 0 to 100; x and y keep the scaled
			// image centred, 100 pixels up.
			float s = fick.getNumerator() * 10f / 100f + 1f;
			int x = (int)((Bit.SCREEN_WIDTH-ImageCreat.getWidth("logo/selsavan.png")*s)/2f);
			int y = (int)((Bit.SCREEN_HEIGHT-ImageCreat.getHeight("logo/selsavan.png")*s)/2f)-100;
			
			
			Matrix matrix = new Matrix();
			matrix.postScale(s, s);
			// Scaling is applied before translating, so the offset x and y is not itself scaled.
			matrix.postTranslate(x, y);
			
			// 抗锯齿
			drawPaint.setAntiAlias(true);
			g.getCanvas().setDrawFilter(
					new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
							| Paint.FILTER_BITMAP_FLAG));
			g.getCanvas().drawBitmap(ImageCreat.getImage("logo/selsavan.png").getBitmap(), matrix,
							drawPaint);

			
			
			// White overlay alpha rises with the numerator and is capped at 255. At 72 it is 253,
			// and from 73 on it is fully opaque.
			alpha = 352*fick.getNumerator() / 100;
			if(alpha > 255)alpha =255;
			drawPaint.setAlpha(alpha);
			g.getCanvas().drawRect(0f, 0f, (float) Bit.SCREEN_WIDTH,
					(float) Bit.SCREEN_HEIGHT, drawPaint);
			
			break;
		}
	}
	@Override
	public void run() {
		fick.run();
		// Every phase lasts until the counter reaches exactly 100. Resetting it lets the next
		// phase run its own count from the start.
		if (fick.getNumerator() == 100) {
			switch (viewState) {
			case STATE_出:
				viewState++;
				fick.reset();
				break;
			case STATE_停:
				viewState++;
				fick.reset();
				break;
			case STATE_消:
				mc.process_set((byte) -4, new HashMap<String, String>());
				break;
			}
		}
	}

	@Override
	public void keyDown(int keyCode) {

	}

	@Override
	public void keyUp(int keyCode) {

	}
	@Override
	public void goBack() {
		
	}


}
