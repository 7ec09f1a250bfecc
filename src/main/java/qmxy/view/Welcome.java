/*
 * Plays the opening splash animation and then waits for input to leave it. run() advances one
 * frame at a time: offset counts down from 47 while a white overlay fades, then on to 0 while two
 * images slide into place. After that, two PercentFick counters drive a logo fade-in and a small
 * rise of the lower image. A full-screen touch listener, registered in init, leaves only after the
 * animation finishes, while any key press leaves at once.
 */
package qmxy.view;

import android.graphics.Paint;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.PercentFick;
import iptv.function.TouchClipAdapter;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class Welcome implements Father, TouchClipAdapter {
	private MainCanvas mc;
	private final byte allStep = 15;
	private byte offset;
	
	private static final byte VIEW_出 = -1;
	private static final byte VIEW_MOVE = 0;
	private static final byte VIEW_WAIT = 1;

	private byte viewState;
	private PercentFick fick, logoFick;

	public Welcome(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		init();
	}

	@Override
	public void init() {
		ImageCreat.addImage("welcome/f0.png");
		ImageCreat.addImage("welcome/f1.png");
		ImageCreat.addImage("welcome/f2.png");
		ImageCreat.addImage("welcome/f3.png");
		ImageCreat.addImage("welcome/f3.png");
		mc.addTouchClipListener(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, this);
		fick = new PercentFick((byte) 8);
		// Frames 47 to 15 are the fade (VIEW_出), and 15 to 0 are the slide (VIEW_MOVE).
		offset = 47;
		viewState = VIEW_出;
	}
	
	Paint paint;
	@Override
	public void initData() {
	}

	@Override
	public void free() {
		fick = null;
		logoFick = null;
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, "welcome/f3.png", 0, 0);
		switch (viewState) {
		case VIEW_出:
			paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xffffff);
			// fades out while offset runs from 47 down to allStep
			int alpha = (offset - allStep) * 255 / 32;
			// Worked values: offset 47 gives 32*255/32 = 255, offset 31 gives 16*255/32 = 127; the
			// cap keeps alpha in range.
			if(alpha>255){
				alpha = 255;
			}
			paint.setAlpha(alpha);
			g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
			break;
		case VIEW_MOVE:
			// Horizontal offset is offset/allStep of the image width: at offset 15 f0 sits one
			// full width left of the screen, at 0 it reaches x = 0, while f1 slides in from the
			// right the same way.
			Tools.drawImage(g, "welcome/f0.png", 0-offset*ImageCreat.getImage("welcome/f0.png").getWidth()/allStep, 0);
			Tools.drawImage(g, "welcome/f1.png", Bit.SCREEN_WIDTH+offset*ImageCreat.getImage("welcome/f1.png").getWidth()/allStep, Bit.SCREEN_HEIGHT, 10);
			break;
		case VIEW_WAIT:
			Tools.drawImage(g, "welcome/f0.png", 0-offset*ImageCreat.getImage("welcome/f0.png").getWidth()/allStep, 0);
			// logoFick's numerator lifts f1 by half its value during the wait state.
			Tools.drawImage(g, "welcome/f1.png", Bit.SCREEN_WIDTH+offset*ImageCreat.getImage("welcome/f1.png").getWidth()/allStep, Bit.SCREEN_HEIGHT - logoFick.getNumerator()/2, 10);
			paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			// fick's numerator is treated as a percentage and scaled to an alpha of 0 to 255 for
			// the f2 logo.
			paint.setAlpha(fick.getNumerator() * 255 / 100);
			g.getCanvas().drawBitmap(ImageCreat.getImage("welcome/f2.png").getBitmap(), Bit.SCREEN_WIDTH-ImageCreat.getWidth("welcome/f2.png"), 10, paint);
			break;
		}
	}

	@Override
	public void run() {
		switch (viewState) {
		case VIEW_出:
			offset--;
			if(offset<=allStep){
				viewState = VIEW_MOVE;
			}
			break;
		case VIEW_MOVE:
			offset--;
			if(offset<=0){
				viewState = VIEW_WAIT;
				// logoFick is created only when the wait state begins, so its animation starts
				// after the slide ends.
				logoFick = new PercentFick((byte) 5);
			}
			break;
		case VIEW_WAIT:
			fick.run();
			logoFick.run();
			break;
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// Any key skips the splash straight to screen 7, regardless of animation state.
		mc.process_set((byte) 7, null);
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public boolean onTouch(int x, int y) {
		return false;
	}

	@Override
	public boolean onReleased(int x, int y) {
		boolean retVal = true;
		switch (viewState) {
		case VIEW_WAIT:
			// A touch leaves only in the wait state: screen 7 if tutorial step 0 is done,
			// otherwise screen 20.
			if (Rms.getTEACHSTEP(0) == 1) {
				mc.process_set((byte) 7, new HashMap<String, String>());
			} else {
				mc.process_set((byte) 20, new HashMap<String, String>());
			}
			break;

		default:
			retVal = false;
			break;
		}
		return retVal;
	}

	@Override
	public boolean onDrag(int x, int y) {
		return false;
	}

	@Override
	public void process_set(byte _state) {
	}

	@Override
	public void goBack() {
	}
}
