/*
 * Dialog saying a general of the same name already exists and asking the player to merge, with a
 * single button. init loads the panel image and nine-patch backgrounds and registers one touch
 * region with mg.mc. Releasing it builds a string parameter map (nextView "7" and the index from
 * mg.bossExistIndex, among others), stores the boss's data in RongHe.tmpBossData and switches
 * mg.mc to state 14 with that map. free removes the images, unregisters the region and drops mg.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.view.RongHe;

/** 询问融合武将 */
public class AskRongHe implements Father {
	private final String buttonRes = "font/zi_1.png";
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	private TouchClipListener tc_button;
	

	private MainGame mg;

	public AskRongHe(MainGame mg) {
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

		mg.mc.addTouchClipListener(tc_button);
	}

	private void initTouchClipListener() {
		// A single 212x80 button at x 534, y 498, the same size and row as the buttons in the
		// revive dialog.
		tc_button = new TouchClipListener(534, 498, 212, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("force", "fuck");
				hm.put("nextView", "7");
				// The map holds only strings, so the int index is converted to text here.
				hm.put("index", new StringBuilder().append(mg.bossExistIndex).toString());
				// The static is assigned before the state change, so the boss data is already in
				// place when state 14 starts.
				RongHe.tmpBossData = mg.spriteManager.boss.data;
				mg.mc.process_set((byte) 14, hm);
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		ImageCreat.removeImage("gui/ui_0.png");
		ImageCreat.removeImage("font/zi_1.png");
		// Unregistering before dropping the field keeps mg.mc from holding a listener for a freed
		// dialog.
		mg.mc.removeTouchClipListener(tc_button);
		tc_button = null;
		np_buttonBgLose = null;
		np_buttonBgOn = null;
		mg = null;
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, "gui/ui_0.png", 324, 142, 20);
		Tools.drawString(g, "已有同名武将，", 408, 268, 20, 40, -1);
		Tools.drawString(g, "请融合武将。", 408, 330, 20, 40, -1);

		// 按钮
		Tools.drawButton(g, tc_button, buttonRes, np_buttonBgOn, np_buttonBgLose);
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
