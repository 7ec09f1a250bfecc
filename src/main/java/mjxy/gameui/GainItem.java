/*
 * Shows the post-battle reward screen: a background, a grid of item icons chosen by the ids in
 * mg.v_itemID, and a button image, all drawn by draw() each frame. The constructor calls init(),
 * which loads these resources and registers one touch listener on mg.mc. Releasing a touch
 * anywhere on screen, or pressing any key, calls nextView(), which switches MainGame to state 15.
 * free() unregisters that listener through mg.mc and then clears mg, so no method that uses mg may
 * run after it.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.module.BackView;
import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class GainItem implements Father {
	private Clip clip;
	private BackView backView;
	private Num num;
	private NinePatch np_buttonLose;
	private String str_buttonRes = "font/zi_76.png";
	/**
	 * Indexed directly by the ids in mg.v_itemID, so each id must lie in 0..5.
	 */
	private String[] str_itemRes = new String[] { "gui/ui_13.png",
			"gui/ui_14.png", "gui/ui_15.png", "gui/ui_16.png",
			"gui/ui_17.png", "gui/ui_18.png" };
	private TouchClipListener tc_button;
	/**
	 * Grid layout for drawList: top-left origin (sx, sy), column step sw, row step sh, and len
	 * entries per row.
	 */
	int sx = 580;
	int sy = 240;
	int sw = 200;
	int sh = 150;
	int len = 2;

	private MainGame mg;

	public GainItem(MainGame mg) {
		this.mg = mg;
		init();
	}

	protected void nextView() {
		mg.process_set((byte) 15);
	}

	@Override
	public void process_set(byte _state) {

	}

	@Override
	public void init() {
		backView = new BackView("title/biaoti_21.png");
		backView.setSize(1040, 582);
		num = Num.makeDefault();
		clip = new Clip(740, 520, 200, 80);
		np_buttonLose = Tools.make9Patch("gui/an_0.9.png");
		// The listener spans the whole screen, not just clip, so a release anywhere advances;
		// onTouch returns true to claim the press.
		tc_button = new TouchClipListener(Clip.getFullScreenClip(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						nextView();
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		mg.mc.addTouchClipListener(tc_button);
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		if (backView != null) {
			backView.free();
			backView = null;
		}
		if (num != null) {
			num.free();
			num = null;
		}
		mg.mc.removeTouchClipListener(tc_button);
		np_buttonLose = null;
		str_buttonRes = null;
		tc_button = null;
		clip = null;
		mg = null;
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		drawList(g);
		drawButton(g);
	}

	private void drawList(Graphics g) {
		Tools.drawString(g, "此次战斗获得了:", sx, sy, 24, 36, -1);
		// Entry i goes to column i % len and row i / len; with len 2, entry 3 lands at (sx + 200,
		// sy + 150), that is (780, 390).
		for (int i = 0; i < mg.v_itemID.size(); i++) {
			Tools.drawImage(g, str_itemRes[mg.v_itemID.elementAt(i)], sx + i
					% len * sw, sy + i / len * sh);
			Tools.drawImage(g, "font/zi_56.png", sx + 142 + i % len * sw, sy
					+ 64 + i / len * sh);
			num.draw(g, sx + 170 + i % len * sw, sy + 50 + i / len * sh, 1);
		}
	}

	private void drawButton(Graphics g) {
		Tools.draw9Patch(g, np_buttonLose, clip.x, clip.y, clip.w, clip.h);
		Tools.drawImage(g, str_buttonRes, clip.getCenterX(), clip.getCenterY(),
				96);
	}

	@Override
	public void run() {

	}

	@Override
	public void keyDown(int keyCode) {
		nextView();

	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void goBack() {

	}

}
