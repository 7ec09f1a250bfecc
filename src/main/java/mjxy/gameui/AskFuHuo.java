/*
 * Dialog asking whether to buy a revive: it draws a panel, two lines of text and two buttons whose
 * images come from buttonRes. init loads the panel image and both nine-patch backgrounds, builds
 * one touch region per button and registers them with mg.mc. Releasing the first button sets
 * payIndex to 2, calls onPaySuccess(2) and moves MainGame to state 2; releasing the second moves
 * it to state 7. free removes the images, unregisters the regions and drops mg, so the object
 * cannot be used after free.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

/** 询问复活 */
public class AskFuHuo implements Father {
	private final String[] buttonRes = { "font/zi_64.png", "font/zi_0.png" };
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	private TouchClipListener[] tc_buttons;

	private MainGame mg;

	public AskFuHuo(MainGame mg) {
		this.mg = mg;
		init();
	}

	@Override
	public void process_set(byte _state) {
	}

	@Override
	public void init() {
		ImageCreat.addImage("gui/ui_0.png");
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		initTouchClipListener();

		mg.mc.addTouchClipListener(tc_buttons);
	}
private void initTouchClipListener() {
	// One region per entry in buttonRes, so adding a resource adds a button that also needs a case
	// in onReleased.
	tc_buttons = new TouchClipListener[buttonRes.length];
	for (int i = 0; i < tc_buttons.length; i++) {
		final int buttonIndex = i;
		// Buttons are 212x80 at y 498, spaced 283 apart: button 0 starts at x 393, button 1 at x
		// 676.
		tc_buttons[i] = new TouchClipListener(393 + i * 283, 498, 212, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// Stays true for handled buttons; an index with no case reports false.
				boolean rb = true;
				switch (buttonIndex) {
				case 0:// 购买
					mg.gameUI.payIndex = 2;
					mg.onPaySuccess(2);
					mg.process_set((byte) 2);
					break;
				case 1:// 放弃
					mg.process_set((byte) 7);
					break;
				default:
					rb = false;
					break;
				}
				return rb;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
	}
}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		ImageCreat.removeImage("gui/ui_0.png");
		// Also releases the title image that draw uses but init does not add.
		ImageCreat.removeImage("font/zi_80.png");
		for (int i = 0; i < buttonRes.length; i++) {
			ImageCreat.removeImage(buttonRes[i]);
		}
		// The regions must be unregistered before the array is dropped, or mg.mc would keep them
		// after the dialog is gone.
		mg.mc.removeTouchClipListener(tc_buttons);
		tc_buttons = null;
		np_buttonBgLose = null;
		np_buttonBgOn = null;
		mg = null;
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, "gui/ui_0.png", 324, 142, 20);
		Tools.drawImage(g, "font/zi_80.png", 519, 159, 20);
		Tools.drawString(g, "购买千年何首乌，可以原地", 408, 268, 20, 40, -1);
		Tools.drawString(g, "满血复活，是否购买？", 408, 330, 20, 40, -1);

		// 按钮
		Tools.drawButtons(g, tc_buttons, buttonRes, np_buttonBgOn, np_buttonBgLose);
	}

	@Override
	public void keyDown(int keyIndex) {
	}

	@Override
	public void keyUp(int keyIndex) {
	}

	@Override
	public void run() {
	}

	@Override
	public void goBack() {
	}

}
