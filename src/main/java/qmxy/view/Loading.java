/*
 * Shows a loading screen: a scaled logo, a progress bar revealed by clipping, a bobbing sprite, a
 * numeric percentage and a random tip. Each draw call also calls run, so progress advances once
 * per frame. The bar fills to 90% of its background width, waits while the canvas's processLock is
 * set, then fills to full width. Callers poll finish to learn when the bar is complete.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import iptv.data.Bit;
import iptv.function.PercentFick;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class Loading implements Father {

	private Bitmap bitmap_monkey, bitmap_bar, bitmap_barBg, bitmap_percentage,
			bitmap_num, bitmap_logo;

	public String[] tip = new String[] { "鬼克仙、仙克妖、妖克鬼", "鬼克仙、仙克妖、妖克鬼" };
	public int tipIndex = 0;

	private PercentFick pFick;
	private MainCanvas mc;
	private int process;
	/**
	 * Pixels added to process per frame while the bar is moving.
	 */
	private final byte speed = 8;
	private final static byte STATE_MOVE1 = 0, STATE_WAIT = 1, STATE_MOVE2 = 2,
			STATE_FINISH = 3;
	/**
	 * Starts at STATE_MOVE1 (0) and is only increased, ending at STATE_FINISH.
	 */
	private byte state;
	@Override
	public void process_set(byte process) {
	}
	@Override
	public void init() {

		Bitmap tmp_logo = null;
		try {
			tmp_logo = Tools.creatBitmap("welcome/f1.png");
			bitmap_monkey = Tools.creatBitmap("load/loading1.png");
			bitmap_bar = Tools.creatBitmap("load/loading2.png");
			bitmap_barBg = Tools.creatBitmap("load/loading3.png");
			bitmap_percentage = Tools.creatBitmap("load/loading4.png");
			bitmap_num = Tools.creatBitmap("game/m1.png");

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The logo is redrawn into a fixed 300x200 bitmap. The canvas is scaled by target size
		// over source size on each axis, so any source size is stretched to fit.
		bitmap_logo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap_logo);
		float ws = (float) bitmap_logo.getWidth() / tmp_logo.getWidth();
		float hs = (float) bitmap_logo.getHeight() / tmp_logo.getHeight();
		c.scale(ws, hs);
		c.drawBitmap(tmp_logo, 0, 0, new Paint());
		c.save();
		// After the scaled copy is drawn, the source bitmap is no longer needed.
		tmp_logo.recycle();

		process = 0;

		pFick = new PercentFick((byte) 10);

		tipIndex = Tools.getRandom(0, tip.length);
	}
	@Override
	public void initData() {

	}
	public Loading(MainCanvas mc, HashMap<String, String> params) {
		// init does not use mc, so calling it before mc is assigned works.
		init();
		this.mc = mc;
	}
	@Override
	public void free() {

		if (bitmap_monkey != null) {
			bitmap_monkey.recycle();
			bitmap_monkey = null;
		}
		if (bitmap_bar != null) {
			bitmap_bar.recycle();
			bitmap_bar = null;
		}
		if (bitmap_barBg != null) {
			bitmap_barBg.recycle();
			bitmap_barBg = null;
		}

		if (bitmap_logo != null) {
			bitmap_logo.recycle();
			bitmap_logo = null;
		}

		if (bitmap_percentage != null) {
			bitmap_percentage.recycle();
			bitmap_percentage = null;
		}
		if (bitmap_num != null) {
			bitmap_num.recycle();
			bitmap_num = null;
		}
	}
	@Override
	public void draw(Graphics g) {
		Tools.fillScreen(g, 0xff000000);

		g.drawImage(bitmap_logo, Bit.SCREEN_WIDTH - bitmap_logo.getWidth()
				>> 1, 270 - bitmap_logo.getHeight() / 2);

		g.drawImage(bitmap_barBg, 162, 502);
		// The clip width equals process, so only the first process pixels of the bar image show
		// over the background.
		g.setClip(162, 502, process, bitmap_bar.getHeight());
		g.drawImage(bitmap_bar, 162, 502);
		g.noClip();
		// If the numerator runs from 0 to 100, the sprite's y moves from 368 to 388, and its x
		// follows the bar's leading edge.
		g.drawImage(bitmap_monkey, process + 100, 368 + 20 * pFick.getNumerator()
				/ 100);

		// Percentage shown is process as a share of the bar width. For example, with width 400 and
		// process 200 it shows 50.
		Tools.drawNum(g, bitmap_num, (process * 100 / bitmap_bar.getWidth()),
				674, 574, 2);

		g.drawImage(bitmap_percentage, 674, 577);

		g.setColor(0xffffff);
		g.setFont(Tools.FONT_SMALL);
		Tools.drawString(g, tip[tipIndex], Bit.SCREEN_WIDTH >> 1, 630,
				-1, 0x60);
		run();
	}
	@Override
	public void run() {
		switch (state) {
		case STATE_MOVE1:
			if (process < bitmap_barBg.getWidth() * 90 / 100)
				process += speed;
			else {
				// Reaching 90% moves to STATE_WAIT. If processLock is already clear, the second
				// increment skips the wait and goes straight to STATE_MOVE2.
				state++;
				if (!mc.processLock)
			state++;
			}
			break;
		case STATE_WAIT:
				if (!mc.processLock)
					state++;
			break;
		case STATE_MOVE2:
			if (process < bitmap_barBg.getWidth())
				process += speed;
			else {
				// Clamps the last step so that process never exceeds the background width.
				process = bitmap_barBg.getWidth();
				state++;
			}
			break;
		}
		pFick.run();
	}

	@Override
	public void keyDown(int keyCode) {

	}

	@Override
	public void keyUp(int keyCode) {

	}

	public boolean finish() {
		return state == STATE_FINISH ? true : false;
	}
	@Override
	public void goBack() {
		
	}


}
