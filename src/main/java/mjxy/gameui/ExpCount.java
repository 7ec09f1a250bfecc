/*
 * Battle results screen listing the experience each unit earned and the copper gained. Row 0 is
 * the hero, then one row per soldier type unlocked in order, each with an animated figure, its
 * value from mg.countExp and a level-up note when the level now exceeds mg.initalLevel. Entries
 * fill a grid of len columns. The touch region covers the whole screen, so a release anywhere, or
 * any key press, calls nextView and moves MainGame to state 11.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.module.BackView;
import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

/**
 * 经验统计
 */
public class ExpCount implements Father {
	private NinePatch np_buttonLose;
	private String str_buttonRes = "font/zi_76.png";
	private TouchClipListener tc_button;
	private Num num;
	private DCharacter[] dc_role;
	private BackView backView;
	/**
	 * Grid origin, cell width and height, and column count used by drawList.
	 */
	int sx = 200;
	int sy = 300;
	int sw = 540;
	int sh = 140;
	int len = 2;
	/** 按钮区域 */
	private Clip clip;
	private MainGame mg;

	public ExpCount(MainGame mg) {
		this.mg = mg;
		init();
	}

	// 调到下个界面
	protected void nextView() {
		mg.process_set((byte) 11);
	}

	@Override
	public void process_set(byte _state) {
	}

	@Override
	public void init() {
		backView = new BackView("title/biaoti_20.png");
		num = Num.makeDefault((byte) 7);
		clip = new Clip(940, 620, 200, 80);
		np_buttonLose = Tools.make9Patch("gui/an_0.9.png");
		tc_button = new TouchClipListener(Clip.getFullScreenClip(), new TouchClipAdapter() {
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
		// This local len shadows the column count; it counts the hero plus soldier types up to the
		// first with level 0, so levels 3,1,0,2 give 3 entries.
		int len = 1;
		for (int i = 0; i < Rms.getSoldierLevelLength(); i++) {
			if (Rms.getSoldierLevel(i) > 0) {
				len++;
			} else {
				break;
			}
		}
		dc_role = new DCharacter[len];
		for (int i = 0; i < dc_role.length; i++) {
			if (i == 0) {
				// Entry 0 uses the hero's own role file; entry i uses the enemy role file numbered
				// i.
				dc_role[i] = new DCharacter("role/player_" + mg.spriteManager.hero.data.getID() + ".role", 1);
			} else {
				dc_role[i] = new DCharacter("role/enemy_1_" + i + ".role", 1);
			}
		}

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
		for (int i = 0; i < dc_role.length; i++) {
			// Entry i sits at column i % len and row i / len; with len 2, entry 3 is at x 740, y
			// 440.
			dc_role[i].paint(g, sx + i % len * sw, sy + i / len * sh);
			// mg.countExp and mg.initalLevel are read with the same index, so both need at least
			// as many entries as dc_role.
			num.draw(g, sx + 250 + i % len * sw, sy - 92 + i / len * sh, mg.countExp[i]);
			Tools.drawString(g, "获得经验", sx + 90 + i % len * sw, sy - 100 + i / len * sh, 20, 40, -1);
			if (i == 0) {
				if (mg.initalLevel[0] < mg.spriteManager.hero.data.get等级())
					Tools.drawString(g, mg.spriteManager.hero.data.get角色名() + "升级了!", sx + 90 + i % len * sw, sy - 50 + i / len * sh, 20, 24, -1);
			} else {
				// 第i个角色对应第i-1种士兵
				if (mg.initalLevel[i] < Rms.getSoldierLevel(i - 1))
					Tools.drawString(g, getName(i - 1) + "升级了!", sx + 90 + i % len * sw, sy - 50 + i / len * sh, 20, 40, -1);
			}
		}
		Tools.drawString(g, "本次战斗获得" + mg.countGold + "铜钱。", 200, 590, 20, 40, -1);
	}

	/**
	 * Only 0 to 4 have names; any other index yields an empty string.
	 */
	private String getName(int i) {
		String s = "";
		switch (i) {
		case 0:
			s = "步兵";
			break;
		case 1:
			s = "弓兵";
			break;
		case 2:
			s = "骑兵";
			break;
		case 3:
			s = "术士";
			break;
		case 4:
			s = "巨猿";
			break;
		}
		return s;
	}

	private void drawButton(Graphics g) {
		Tools.draw9Patch(g, np_buttonLose, clip.x, clip.y, clip.w, clip.h);
		Tools.drawImage(g, str_buttonRes, clip.getCenterX(), clip.getCenterY(), 96);
	}

	@Override
	public void keyDown(int keyIndex) {
		// Any key at all leaves the screen.
		nextView();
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
