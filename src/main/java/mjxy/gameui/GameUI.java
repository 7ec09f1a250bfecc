/*
 * Draws the in-battle HUD and turns touches on its buttons into game actions. The constructor
 * builds 16 button image paths, loads the hero and boss portraits from the "heroIndex" and
 * "bossIndex" bundle entries, and then init() registers eight button listeners plus a sound toggle
 * on the MainCanvas. Each button's release handler checks CastSkill.isCastingSkill and
 * mc.mg.gameState before acting, and reads cooldown timers and item counts from spriteManager and
 * Rms. The hero skill is not cast inside the touch handler: the handler sets isCastSkill, and
 * run() calls skill1() on the next update. draw() reads live HP, MP, population and cooldown
 * values every frame, so spriteManager and its hero must exist while the HUD is drawn.
 */
package mjxy.gameui;

import android.view.KeyEvent;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Fraction;
import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.UMeng;

import qmxy.skill.CastSkill;
import qmxy.sprite.Sprite;
import qmxy.view.Mission;

public class GameUI implements Father {
	/**
	 * fraction_hp is also reused for the population and enemy-count readouts.
	 */
	private Fraction fraction_hp, fraction_mp;
	/**
	 * Paths come in pairs: index 2k holds "game/i(k+1).png" and 2k+1 the "_2" variant. Pair 0 is
	 * the hero skill, pairs 1 to 5 are the five soldier buttons, and pairs 6 and 7 are the two
	 * item skills.
	 */
	private String[] res;
	private String[] name = { "步", "弓", "骑", "术", "投" };
	private MainCanvas mc;
	private DCharacter dc_heroFace, dc_bossFace, dc_effect;
	private Num number_yel, number_blu;
	/**
	 * Focus position 0..4, moved by the D-pad in keyDown and read through getFocus.
	 */
	private byte index;
	private TouchClipListener[] touchClips;
	/**
	 * Set by the hero-skill button and consumed in run(), which defers skill1() to the update
	 * pass.
	 */
	private boolean isCastSkill;

	/**
	 * Records which item button led to state 20: 0 for item 0, 1 for item 1.
	 */
	public byte payIndex;

	private TouchClipListener tc_sound;

	public GameUI(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		res = new String[16];
		int i;
		for (i = 0; i < res.length; i++) {
			if (i % 2 == 0) {
				res[i] = "game/i" + (i / 2 + 1) + ".png";
			} else {
				res[i] = "game/i" + (i / 2 + 1) + "_2.png";
			}
		}
		// Portrait path is built from the bundle value, so heroIndex "3" gives "face/pt3.role".
		dc_heroFace = new DCharacter("face/pt" + bundle.get("heroIndex")
				+ ".role", 12);
		dc_bossFace = new DCharacter("face/pt" + bundle.get("bossIndex")
				+ ".role", 12);
		dc_effect = new DCharacter("skill/j1_2.role", 4);
		dc_heroFace.setDire(0);
		dc_bossFace.setDire(1);
		// blood1 to blood4 are the bar frames and fills used by drawBar; free() removes them
		// again.
		for (i = 0; i < 4; i++) {
			ImageCreat.addImage("game/blood" + (i + 1) + ".png");
		}
		ImageCreat.addImage("game/i10.png");
		ImageCreat.addImage("game/shengyin_0.png");
		ImageCreat.addImage("game/shengyin_1.png");
		init();
	}

	@Override
	public void init() {
		fraction_hp = new Fraction("game/num3.png", "game/g1.png", 0, 0);
		fraction_mp = new Fraction("game/num2.png", "game/g1.png", 0, 0);
		for (int i = 0; i < res.length; i++) {
			ImageCreat.addImage(res[i]);
		}
		number_yel = new Num("game/num1.png");
		number_blu = new Num("game/num2.png");
		index = 0;
		initTouchClip();
		// Runs on every init(), so the stored step is checked again each time a HUD is built.
		if (Rms.getTEACHSTEP(0) == 0) {
			mc.dialog.showDialogWithStep(2);
		}
	}

	private void initTouchClip() {
		touchClips = new TouchClipListener[8];
		// Hero-skill button, sized from its image; z reports whether the press was acted on.
		touchClips[0] = new TouchClipListener(20, 585, ImageCreat.getWidth(res[0]),
				ImageCreat.getHeight(res[0]), new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean z = false;
						// In state 2 a cast needs the hero-skill cooldown to be ready, otherwise
						// sound 16 plays. In state 8 the handler switches to state 2 and casts
						// without checking the cooldown.
						if (!CastSkill.isCastingSkill) {
							if (mc.mg.gameState == 2) {
								if (mc.mg.spriteManager.timer_heroSkillCD
										.isCD()) {//能放
									isCastSkill = true;
									z = true;
								} else {
									MainCanvas.mc.sound.play(16);
								}
							} else if (mc.mg.gameState == 8) {
								isCastSkill = true;
								UMeng.event("t3");
								mc.mg.process_set((byte) 2);
								z = true;
							}
						}
						return z;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		// Soldier buttons sit 133 px apart starting at x=225, so button i=4 is at 757. buttonIndex
		// is copied to a final local so the anonymous class can use it.
		for (byte i = 0; i < 5; i++) {
			final byte buttonIndex = i;
			touchClips[i + 1] = new TouchClipListener(225 + 133 * i, 585,
					ImageCreat.getWidth(res[(buttonIndex + 1) << 1]),
					ImageCreat.getHeight(res[(buttonIndex + 1) << 1]),
					new TouchClipAdapter() {
						@Override
						public boolean onTouch(int x, int y) {
							return false;
						}

						@Override
						public boolean onReleased(int x, int y) {
							if (!CastSkill.isCastingSkill) {
								// Presses for level 0 are ignored. In state 14 the game first
								// returns to state 2 and then adds the soldier. The handler
								// returns false in every case.
								if (Rms.getSoldierLevel(buttonIndex) > 0) {//拥有该兵种
									switch (mc.mg.gameState) {
									case 2:
										mc.mg.do_addSoldier(buttonIndex);
										break;
									case 14:
										mc.mg.process_set((byte) 2);
										mc.mg.do_addSoldier(buttonIndex);
										break;
									}
								}
							}
							return false;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return false;
						}
					});
		touchClips[6] = new TouchClipListener(978, 585, ImageCreat.getWidth(res[12]),
				ImageCreat.getHeight(res[12]), new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean z = false;
						if (!CastSkill.isCastingSkill) {
							// Acts only in state 2 with the cooldown ready. If an item is held,
							// one is spent, the timer's ready() is called and skill2 fires. If
							// none is held, payIndex 0 is recorded and state 20 entered. Either
							// way z becomes true; any other case plays sound 16.
							if (mc.mg.gameState == 2
									&& mc.mg.spriteManager.timer_skill2CD
											.isCD()) {
								if (Rms.getItem(0) > 0) {
									Rms.changeItem(0, -1);
									UMeng.use(0);
									mc.mg.spriteManager.timer_skill2CD
											.ready();
									mc.mg.spriteManager.skill2();
								} else {
									payIndex = 0;
									mc.mg.process_set((byte) 20);
								}
								z = true;
							} else {
								MainCanvas.mc.sound.play(16);
							}
						}
						return z;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		touchClips[7] = new TouchClipListener(1128, 585, ImageCreat.getWidth(res[14]),
				ImageCreat.getHeight(res[14]), new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean z = false;
						// Works like the item-0 button but uses item 1 and skill3, and also raises
						// Mission event 17 on use. State 18 fires skill3 with no cooldown or item
						// check, then returns to state 2. Any non-casting press that does not
						// return true plays sound 16.
						if (!CastSkill.isCastingSkill) {
							if (mc.mg.gameState == 2) {
								if (mc.mg.spriteManager.timer_skill3CD
										.isCD()) {
									if (Rms.getItem(1) > 0) {
										Rms.changeItem(1, -1);
										UMeng.use(1);
										mc.mg.spriteManager.timer_skill3CD
												.ready();
										Mission.MissionEvent((byte) 17);
										mc.mg.spriteManager.skill3();
									} else {
										payIndex = 1;
										mc.mg.process_set((byte) 20);
									}
									return true;
								}
							} else if (mc.mg.gameState == 18) {
								mc.mg.spriteManager.timer_skill3CD.ready();
								mc.mg.spriteManager.skill3();
								UMeng.event("t4");
								mc.mg.process_set((byte) 2);
								return true;
							}
							MainCanvas.mc.sound.play(16);
						}
						return z;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		}
		// Sound toggle at (450, 20), 93x85; drawIcon also uses its x and y to place the icon.
		// Flipping Bit.isMusic starts the player, or pauses it only if it is currently playing.
		tc_sound = new TouchClipListener(450, 20, 93, 85, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return false;
			}

			@Override
			public boolean onReleased(int x, int y) {
				Bit.isMusic = !Bit.isMusic;
				if (Bit.isMusic) {
					MainCanvas.getInstance().music.player.start();
				} else {
					if (MainCanvas.getInstance().music.player.isPlaying()) {
						MainCanvas.getInstance().music.player.pause();
					}
				}
				return true;
			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		addAllTouchClipListener();
	}

	/**
	 * Called at the end of initTouchClip; registers the eight-button array and the sound toggle.
	 */
	public void addAllTouchClipListener() {
		mc.addTouchClipListener(touchClips);
		mc.addTouchClipListener(tc_sound);
	}

	/**
	 * Unregisters only the eight-button array; tc_sound is not part of it.
	 */
	public void removeAllTouchClipListener() {
		mc.removeTouchClipListener(touchClips);
	}

	@Override
	public void initData() {
	}

	@Override
	public void free() {
		for (int i = 0; i < 4; i++) {
			ImageCreat.removeImage("game/blood" + (i + 1) + ".png");
		}
		for (int i = 0; i < res.length; i++) {
			ImageCreat.removeImage(res[i]);
		}
		fraction_hp.free();
		fraction_mp.free();
		fraction_hp = null;
		fraction_mp = null;
		number_yel.free();
		number_yel = null;
		number_blu.free();
		number_blu = null;
		ImageCreat.removeImage("game/i10.png");
		ImageCreat.removeImage("game/shengyin_0.png");
		ImageCreat.removeImage("game/shengyin_1.png");
		dc_heroFace = null;
		dc_bossFace = null;
		for (int i = 0; i < res.length; i++) {
			res[i] = null;
		}
		res = null;
		mc = null;
	}

	@Override
	public void draw(Graphics g) {
		drawBar(g);
		drawIcon(g);
	}

	private void drawBar(Graphics g) {
		dc_heroFace.paint(g, 64, 120);
		Tools.drawImage(g, "game/blood1.png", 124, 38);
		Tools.drawImage(g, "game/blood3.png", 124, 98);
		// The HP fill is revealed by clipping blood2 to width × HP / totalHP. For example, a
		// 200-px bar at 30 of 120 HP shows 200*30/120 = 50 px; multiplying before dividing keeps
		// the integer result exact.
		g.setClip(
				124,
				38,
				ImageCreat.getWidth("game/blood2.png")
						* mc.mg.spriteManager.hero.getHP()
						/ mc.mg.spriteManager.hero.getTotalHP(), ImageCreat
						.getHeight("game/blood2.png"));
		Tools.drawImage(g, "game/blood2.png", 124, 38);
		g.setClip(
				124,
				98,
				ImageCreat.getWidth("game/blood4.png")
						* mc.mg.spriteManager.hero.getMP()
						/ mc.mg.spriteManager.hero.getTotalMP(), ImageCreat
						.getHeight("game/blood4.png"));
		Tools.drawImage(g, "game/blood4.png", 124, 98);
		g.noClip();
		fraction_hp.draw(g, 274, 2, mc.mg.spriteManager.hero.getHP(),
				mc.mg.spriteManager.hero.getTotalHP(), 80);
		fraction_mp.draw(g, 274, 64, mc.mg.spriteManager.hero.getMP(),
				mc.mg.spriteManager.hero.getTotalMP(), 80);
		Tools.drawImage(g, "game/i10.png", 217, 140, 96);
		// Remaining population room, maxPOPU minus population, shown over maxPOPU.
		fraction_hp.draw(g, 388, 142, mc.mg.spriteManager.getMaxPOPU()
				- mc.mg.spriteManager.getPopulation(),
				mc.mg.spriteManager.getMaxPOPU(), 96);
		Tools.drawImage(g, "game/i10.png", 917, 140, 96);
		// Current enemy count over the total enemy count.
		fraction_hp.draw(g, 1088, 142, mc.mg.spriteManager.enemyCount_cur,
				mc.mg.spriteManager.enemyCount, 96);
		// The boss portrait and bars appear only when _战役类型 is nonzero.
		if (mc.mg._战役类型 != 0) {
			dc_bossFace.paint(g, Bit.SCREEN_WIDTH - 64, 120);
			Tools.drawImage(g, "game/blood1.png", 824, 38);
			Tools.drawImage(g, "game/blood3.png", 824, 98);
			// Boss bars shrink toward the right edge: the clip starts at 824 plus width × missing
			// / total. At 30 of 120 HP on a 200-px bar, the clip starts at 824 + 150 = 974 and is
			// 50 px wide.
			g.setClip(
					ImageCreat.getWidth("game/blood2.png")
							* (mc.mg.spriteManager.boss.getTotalHP() - mc.mg.spriteManager.boss
									.getHP())
							/ mc.mg.spriteManager.boss.getTotalHP() + 824,
					38,
					ImageCreat.getWidth("game/blood2.png")
							* mc.mg.spriteManager.boss.getHP()
							/ mc.mg.spriteManager.boss.getTotalHP(),
					ImageCreat.getHeight("game/blood2.png"));
			Tools.drawImage(g, "game/blood2.png", 824, 38);
			g.setClip(
					ImageCreat.getWidth("game/blood4.png")
							* (mc.mg.spriteManager.boss.getTotalMP() - mc.mg.spriteManager.boss
									.getMP())
							/ mc.mg.spriteManager.boss.getTotalMP() + 824,
					98,
					ImageCreat.getWidth("game/blood4.png")
							* mc.mg.spriteManager.boss.getMP()
							/ mc.mg.spriteManager.boss.getTotalMP(),
					ImageCreat.getHeight("game/blood4.png"));
			Tools.drawImage(g, "game/blood4.png", 824, 98);
			fraction_hp.draw(g, 980, 2, mc.mg.spriteManager.boss.getHP(),
					mc.mg.spriteManager.boss.getTotalHP(), 80);
			fraction_mp.draw(g, 980, 64, mc.mg.spriteManager.boss.getMP(),
					mc.mg.spriteManager.boss.getTotalMP(), 80);
			g.noClip();
		}
	}

	private void drawIcon(Graphics g) {
		Tools.drawImage(g, res[1], 20, 585);
		// The overlay appears only with MP of at least 50. The clip's top moves down by percentage
		// × 133 / 100, so at 40% the top 53 px are hidden and 80 px show.
		if (mc.mg.spriteManager.hero.getMP() >= 50) {
			g.setClip(
					20,
					585 + mc.mg.spriteManager.timer_heroSkillCD
							.getPercentage() * 133 / 100,
					133,
					133 - mc.mg.spriteManager.timer_heroSkillCD
							.getPercentage() * 133 / 100);
			Tools.drawImage(g, res[0], 20, 585);
			g.noClip();
		}

		Tools.drawImage(g, res[13], 978, 585);
		g.setClip(
				978,
				585 + mc.mg.spriteManager.timer_skill2CD.getPercentage() * 133
						/ 100, 133, 133
						- mc.mg.spriteManager.timer_skill2CD.getPercentage()
						* 133 / 100);
		Tools.drawImage(g, res[12], 978, 585);
		g.noClip();
		if (Rms.getItem(0) > 0) {
			Tools.drawImage(g, "font/zi_56.png", 988, 694);
			number_yel.draw(g, 1016, 690, Rms.getItem(0));
		}
		Tools.drawImage(g, res[15], 1128, 585);
		g.setClip(
				1128,
				585 + mc.mg.spriteManager.timer_skill3CD.getPercentage() * 133
						/ 100, 133, 133
						- mc.mg.spriteManager.timer_skill3CD.getPercentage()
						* 133 / 100);
		Tools.drawImage(g, res[14], 1128, 585);
		g.noClip();
		if (Rms.getItem(1) > 0) {
			Tools.drawImage(g, "font/zi_56.png", 1138, 694);
			number_yel.draw(g, 1166, 690, Rms.getItem(1));
		}
		// First pass draws the even-indexed image of each owned soldier button at full size.
		for (int i = 0; i < 10; i += 2) {
			if (Rms.getSoldierLevel(i / 2) > 0) {
				Tools.drawImage(g, res[i + 2], 225 + i / 2 * 133, 585, 20);
			}
		}
		// Second pass draws the odd-indexed image on top. When population is at least Sprite.SIZE
		// for that type, the image is clipped to a height of res[2]'s width × CD percentage / 100;
		// otherwise it is drawn whole.
		for (int i = 1; i <= 10; i += 2) {
			if (Rms.getSoldierLevel(i / 2) > 0) {
				if (mc.mg.spriteManager.getPopulation() >= Sprite.SIZE[i / 2]) {
					g.setClip(
							225 + i / 2 * 133,
							585,
							133,
							ImageCreat.getWidth(res[2])
									* mc.mg.spriteManager.getCDPercentage(i / 2)
									/ 100);
				} else {
					Tools.noClip(g);
				}
				Tools.drawImage(g, res[i + 2], 225 + i / 2 * 133, 585, 20);
			}
		}
		Tools.noClip(g);
		// The fixed value 50 is drawn under the hero-skill button, the same number as the MP
		// threshold above.
		number_blu.draw(g, 48, 690, 50);
		// The low-HP effect plays while HP is below 20% and still above 0.
		if (mc.mg.spriteManager.hero.getHPPercent() < 20
				&& mc.mg.spriteManager.hero.getHP() > 0) {
			dc_effect.paint(g, 1008 + 22, 616 + 22);
		}
		Tools.drawImage(g,
				Bit.isMusic ? "game/shengyin_0.png" : "game/shengyin_1.png",
				tc_sound.x, tc_sound.y);
		// When D.SHOW is on, the labels in name are drawn over the five soldier buttons.
		if (D.SHOW) {
			for (int i = 0; i < name.length; i++) {
				Tools.drawString(g, name[i], 225 + i * 133, 585, 20, 36,
						65280);
			}
		}
	}

	@Override
	public void run() {
		// Runs the hero skill requested by the button and clears the flag, so each press fires
		// once.
		if (isCastSkill) {
			mc.mg.spriteManager.skill1();
			isCastSkill = false;
		}
	}

	@Override
	public void process_set(byte _state) {

	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Clamped to the range 0..4 with no wrap-around.
			index = (byte) (index > 0 ? index - 1 : index);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			index = (byte) (index < 4 ? index + 1 : index);
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void goBack() {

	}

	public byte getFocus() {
		return index;
	}
}
