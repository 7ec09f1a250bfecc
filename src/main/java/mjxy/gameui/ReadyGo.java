/*
 * Plays a one-shot banner animation that advances one step per draw() call: the image shrinks from
 * 9× toward 1× while fading in, holds at the center, then fades out. state moves through 缩小, 停留
 * and 消失 to 完毕, and count is the frame counter for each phase. After isFinished() reports 完毕,
 * draw() draws nothing. free() recycles the bitmap, so draw() must not be called afterwards.
 */
package mjxy.gameui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import iptv.data.Bit;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class ReadyGo implements Father {
	private Bitmap bitmap_win;
	private byte count;
	private Paint paint;

	private static final byte STATE_缩小 = 0;
	private static final byte STATE_停留 = 1;
	private static final byte STATE_消失 = 2;
	private static final byte STATE_完毕 = 3;

	private byte state;

	private final int centerX = Bit.SCREEN_WIDTH / 2;
	private final int centerY = Bit.SCREEN_HEIGHT / 2;

	public ReadyGo() {
		init();
	}

	@Override
	public void process_set(byte _state) {

	}

	@Override
	public void init() {
		bitmap_win = Tools.creatBitmap("gui/ui_32.png");
		paint = new Paint();
		state = STATE_缩小;
		// A count of 90 gives a starting scale of 9.0.
		count = 90;
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		if (bitmap_win != null) {
			bitmap_win.recycle();
			bitmap_win = null;
		}
		paint = null;
	}

	@Override
	public void draw(Graphics g) {
		switch (state) {
		case STATE_缩小:
			drawScales(g);
			// Steps of 4 from 90 reach 10 after 20 frames, which draw scales 9.0 down to 1.4.
			count -= 4;
			if (count <= 10) {
				state = STATE_停留;
			}
			break;

		case STATE_停留:
			Tools.drawImage(g, bitmap_win, centerX - bitmap_win.getWidth() / 2,
					centerY - bitmap_win.getHeight() / 2);
			count--;
			// The hold draws counts 10 down to 0, 11 frames, and then the fade gets 20.
			if (count < 0) {
				state = STATE_消失;
				count = 20;
			}
			break;

		case STATE_消失:
			drawAlphas(g);
			count--;
			if (count <= 0) {
				state = STATE_完毕;
			}
			break;
		}

	}

	private void drawScales(Graphics g) {
		// Alpha rises from 0 at count 90 to 255 at count 10; at count 50 it is 255 - 40*255/80 =
		// 128.
		paint.setAlpha(255 - (count - 10) * 255 / 80);
		float scale = count / 10.0f;
		// x and y are offset by the scaled half-size so the image stays centered; the scale is
		// applied before the translate.
		int x = (int) (centerX - bitmap_win.getWidth() * scale / 2);
		int y = (int) (centerY - bitmap_win.getHeight() * scale / 2);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(x, y);

		g.getCanvas().drawBitmap(bitmap_win, matrix, paint);
	}

	private void drawAlphas(Graphics g) {
		// Alpha falls from 255 at count 20 to 12 at count 1.
		paint.setAlpha(count * 255 / 20);
		g.getCanvas().drawBitmap(bitmap_win,
				centerX - bitmap_win.getWidth() / 2,
				centerY - bitmap_win.getHeight() / 2, paint);
	}

	@Override
	public void run() {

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

	public boolean isFinished() {
		return state == STATE_完毕;
	}
}
