package qmxy.game;

import android.graphics.Bitmap;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.main.Game;
import iptv.main.GameRunner;
import iptv.main.MainCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The battle jobs from the town: a campaign siege won, saved and its general recruited, the
 * main-line boss stage with its story, the tower floor and the choices after a defeat, pause and
 * the music button. Battles run in real time; the hero is made strong (peaches) to win, or left at
 * 1 HP to lose.
 */
@RunWith(GameRunner.class)
public class CampaignTest {
	private Game game;

	@After
	public void tearDown() {
		if (game != null) {
			game.stop();
		}
		// The save lives in statics that the next test's fresh save does not reset.
		for (int b = 0; b < Rms.getPassStageLength(); b++) {
			for (int s = 0; s < Rms.getPassStageLength(b); s++) {
				for (int t = 0; t < 3; t++) {
					Rms.setPassStage(b, s, t, 0);
				}
			}
		}
		for (int b = 0; b < Rms.getOpenStageLength(); b++) {
			for (int s = 0; s < Rms.getOpenStageLength(b); s++) {
				Rms.setOpenStage(b, s, b + s == 0 ? 1 : 0);
			}
		}
		for (int i = 0; i < Rms.getSoldierExpLength(); i++) {
			Rms.setSoldierExp(i, 0);
		}
		for (int i = 0; i < Rms.getItemLength(); i++) {
			Rms.setItem(i, 0);
		}
		Rms.setGold(0);
		Rms.setEndLessLevel(0);
		Rms.setMAINLINESTEP(0);
		Rms.MISSIONDATAS = null;
		Bit.isMusic = true;
	}

	private byte state() {
		return game.canvas.mg.gameState;
	}

	/** Taps (x, y) until done holds, for ms at most. */
	private void tapUntil(int x, int y, BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!game.waitFor(done, 400)) {
			assertTrue("still waiting after tapping " + x + "," + y, System.currentTimeMillis() < end);
			game.tap(x, y);
		}
	}

	/** From the town: portal, campaign icon, a slot of the stage panel, ZhanQian 确定, 出征. */
	private void toBattle(int iconX, int iconY, int slotY) {
		tapUntil(274, 690, () -> game.canvas.screenIndex == MainCanvas.SCREEN_WORLDMAP, 10000);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_WORLDMAP, 20000));
		game.tap(iconX, iconY);
		game.waitMs(300);
		tapUntil(640, slotY, () -> game.canvas.screenIndex == MainCanvas.SCREEN_ZHANQIAN, 20000);
		toBattleFromZhanQian();
	}

	private void toBattleFromZhanQian() {
		assertTrue(game.waitScreen(MainCanvas.SCREEN_ZHANQIAN, 20000));
		game.tap(700, 678);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_WUJIANGXUNAZE, 20000));
		game.tap(700, 678);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_GAME, 30000));
	}

	/** Waits out the hero's entry, sends the first soldiers (步兵) and so starts the fight. */
	private void startFight() {
		assertTrue(game.waitFor(() -> state() == MainGame.GAME_WAIT, 60000));
		tapUntil(290, 625, () -> state() != MainGame.GAME_WAIT, 5000);
	}

	/** The hero at 1 HP in the running battle: the enemy kills him, and he gives up the revive. */
	private void loseTheBattle() {
		startFight();
		game.canvas.mg.spriteManager.hero.setHP(1);
		assertTrue(game.waitFor(() -> state() == MainGame.GAME_REVIVE, 60000));
		tapUntil(782, 538, () -> state() == MainGame.GAME_DEFEAT, 5000);
	}

	/** Victory banner, then the result screen's 继续. */
	private void passBannerAndResult() {
		tapUntil(640, 360, () -> state() != MainGame.GAME_VICTORY, 10000);
		tapUntil(940, 610, () -> state() != MainGame.GAME_V战后统计, 10000);
	}

	/** White pixels in a rectangle of the frame. */
	private static int white(Bitmap frame, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				if (frame.getPixel(x, y) == 0xFFFFFFFF) {
					n++;
				}
			}
		}
		return n;
	}

	/**
	 * Jobs 5 and 7 (siege won), the mended ExpCount and the enemy general's landing skill part:
	 * 黑风山's 攻城战 is won while 黑熊怪 casts his skill to its end; the save holds the star, the gold
	 * and 步兵's exp, the exp screen says 步兵 went up a level, and the captured general is
	 * recruited for (星阶+1)×10000 gold.
	 */
	@Test
	public void siegeWonIsSavedAndItsGeneralRecruited() throws Exception {
		game = Game.toMainCity(false);
		Rms.HERO[0].add蟠桃(1000);
		Rms.setGold(50000);
		// One kill (5 exp) short of 步兵 level 2.
		Rms.setSoldierExp(0, Rms.getNeedExp(0) - 1);
		toBattle(640, 360, 501);
		MainGame mg = game.canvas.mg;
		assertEquals(0, mg.BUILD);
		assertEquals(2, mg._战役类型);
		startFight();
		// skill/j6_2.role needs the enemy's landing action (actions.length/2 + 1), else the cast
		// never ends and the battle stands still. He tries a cast every 160 frames, only at a
		// soldier of ours: he cannot fall and more soldiers go out until he casts.
		qmxy.sprite.Sprite boss = mg.spriteManager.boss;
		boss.setHP(1000000);
		boolean cast = false;
		for (int i = 0; i < 60 && !(cast = game.waitFor(() -> mg.cs_enemy != null, 2000)); i++) {
			game.tap(290, 625);
		}
		assertTrue("no cast; state " + state() + ", soldier " + mg.spriteManager.getRightTeammate(), cast);
		boss.setHP(boss.getTotalHP());
		assertTrue(game.waitFor(() -> mg.cs_enemy == null, 30000));
		assertTrue(game.waitFor(() -> state() == MainGame.GAME_VICTORY, 90000));
		passBannerAndResult();
		assertTrue(game.waitFor(() -> state() == MainGame.GAME_V经验统计, 5000));
		assertEquals(1, Rms.getPassStage(0, 0, 2));
		assertEquals(2, Rms.getSoldierLevel(0));
		assertTrue(mg.countGold > 0);
		assertEquals(50000 + mg.countGold, Rms.getGold());
		String saved = game.midlet.getSharedPreferences("mjxyrms", 0).getString("mjxy", "");
		assertEquals(Rms.getAllDataToString(), iptv.utils.Tools.unZip(saved));
		game.waitMs(300);
		// "步兵升级了!" sits under 步兵's "获得经验" at (830, 250).
		assertTrue(white(game.frame(), 830, 250, 1070, 295) > 100);

		tapUntil(640, 360, () -> state() == MainGame.GAME_V擒获武将, 20000);
		iptv.data.BossData general = mg.spriteManager.boss.data;
		int gold = Rms.getGold();
		tapUntil(440, 600, () -> game.canvas.screenIndex == MainCanvas.SCREEN_WUJIANGYING, 10000);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_WUJIANGYING, 20000));
		assertEquals(Bit.STAGE.BOSSID[0][0], Rms.HERO[3].getID());
		assertEquals(gold - (general.get星阶() + 1) * 10000, Rms.getGold());
	}

	/**
	 * Job 6: 黑风山's only stage is the main line's last; its 武将战 slot plays the story first,
	 * then the battle; the boss's fall completes the 黑风山 mission, opens the next and goes back
	 * to the map.
	 */
	@Test
	public void bossStageStoryLeadsToTheBattleAndCompletesTheMainLine() throws Exception {
		game = Game.toMainCity(false);
		Rms.HERO[0].add蟠桃(1000);
		tapUntil(274, 690, () -> game.canvas.screenIndex == MainCanvas.SCREEN_WORLDMAP, 10000);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_WORLDMAP, 20000));
		game.tap(640, 360);
		game.waitMs(300);
		game.tap(640, 403);
		assertTrue(game.canvas.dialog.showing());
		assertEquals(MainCanvas.SCREEN_WORLDMAP, game.canvas.screenIndex);
		tapUntil(640, 360, () -> game.canvas.screenIndex == MainCanvas.SCREEN_ZHANQIAN, 30000);
		toBattleFromZhanQian();
		assertEquals(1, game.canvas.mg._战役类型);
		startFight();
		assertTrue(game.waitFor(() -> state() == MainGame.GAME_SHOWBOSS, 60000));
		assertTrue(game.waitFor(() -> state() == MainGame.GAME_VICTORY, 90000));
		passBannerAndResult();
		tapUntil(640, 360, () -> game.canvas.screenIndex == MainCanvas.SCREEN_WORLDMAP, 40000);
		assertEquals(1, Rms.getPassStage(0, 0, 1));
		assertEquals(1, Rms.getMAINLINESTEP());
		assertFalse(qmxy.view.Mission.existMission(qmxy.view.Mission.T_黑风山));
		assertTrue(qmxy.view.Mission.existMission(qmxy.view.Mission.T_白骨岭));
	}

	/**
	 * Job 34 and the mended SayDefeat retry: with every siege passed the tower opens its floor
	 * (build 12 + level); a lost floor retried goes back through ZhanQian to the same floor and
	 * boss, the injured hero healed on the way.
	 */
	@Test
	public void towerFloorLostAndRetried() throws Exception {
		game = Game.toMainCity(false);
		for (int b = 0; b < Rms.getPassStageLength(); b++) {
			for (int s = 0; s < Rms.getPassStageLength(b); s++) {
				Rms.setPassStage(b, s, 2, 1);
			}
		}
		Rms.setEndLessLevel(4);
		tapUntil(274, 690, () -> game.canvas.screenIndex == MainCanvas.SCREEN_WORLDMAP, 10000);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_WORLDMAP, 20000));
		game.tap(100, 130);
		game.waitMs(300);
		tapUntil(498, 542, () -> game.canvas.screenIndex == MainCanvas.SCREEN_ZHANQIAN, 20000);
		toBattleFromZhanQian();
		MainGame mg = game.canvas.mg;
		assertEquals(16, mg.BUILD);
		assertEquals(1, mg._战役类型);
		byte boss = mg.wuJinBossIndex;
		assertEquals(boss, mg.spriteManager.boss.data.getID());
		loseTheBattle();
		tapUntil(490, 498, () -> game.canvas.screenIndex == MainCanvas.SCREEN_ZHANQIAN, 5000);
		// Before the mend the retry's bundle had no wujinbossindex and the switch to ZhanQian died.
		assertTrue(game.waitScreen(MainCanvas.SCREEN_ZHANQIAN, 20000));
		game.tap(700, 678);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_WUJIANGXUNAZE, 20000));
		game.tap(700, 678);
		// The lost battle left the hero injured: 确定 heals him (free) and starts the battle.
		tapUntil(498, 542, () -> game.canvas.screenIndex == MainCanvas.SCREEN_GAME, 10000);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_GAME, 30000));
		assertNotEquals(mg, game.canvas.mg);
		assertEquals(16, game.canvas.mg.BUILD);
		assertEquals(boss, game.canvas.mg.wuJinBossIndex);
	}

	/** Job 7, defeat: the hero is injured for ten minutes and 洗属性 opens his reroll screen. */
	@Test
	public void defeatLeadsToTheHerosReroll() throws Exception {
		game = Game.toMainCity(false);
		toBattle(640, 360, 305);
		loseTheBattle();
		assertTrue(Rms.HERO[0].getRecoveryTime() > System.currentTimeMillis() + 500000);
		tapUntil(640, 408, () -> game.canvas.screenIndex == MainCanvas.SCREEN_XISHUXING, 5000);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_XISHUXING, 20000));
	}

	/**
	 * Job 7, defeat: 返回主城 goes back to the town with no star, and the town's music, the same
	 * track as before the battle, plays again.
	 */
	@Test
	public void defeatLeadsBackToTown() throws Exception {
		game = Game.toMainCity(false);
		toBattle(640, 360, 305);
		loseTheBattle();
		tapUntil(790, 498, () -> game.canvas.screenIndex == MainCanvas.SCREEN_MAINCITY, 5000);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_MAINCITY, 20000));
		assertEquals(0, Rms.getPassStage(0, 0, 0));
		assertTrue(game.canvas.music.player.isPlaying());
	}

	/**
	 * Jobs 8 and 9: the sound button flips the music flag and its icon; the back key pauses the
	 * battle, 继续 resumes it, and 返回主城 abandons it for the town with no star. A battle left
	 * during a cast does not leave the next one's buttons dead.
	 */
	@Test
	public void battleMusicButtonPauseResumeAndAbandon() throws Exception {
		game = Game.toMainCity(false);
		qmxy.skill.CastSkill.isCastingSkill = true;
		toBattle(640, 360, 305);
		startFight();
		int[] icon = new int[93 * 85];
		game.frame().getPixels(icon, 0, 93, 450, 20, 93, 85);
		game.tap(496, 62);
		assertFalse(Bit.isMusic);
		game.waitMs(300);
		int[] off = new int[93 * 85];
		game.frame().getPixels(off, 0, 93, 450, 20, 93, 85);
		assertFalse(java.util.Arrays.equals(icon, off));
		game.tap(496, 62);
		assertTrue(Bit.isMusic);

		game.key(4);
		assertEquals(MainGame.GAME_PAUSE, state());
		int x = game.canvas.mg.spriteManager.hero.getX();
		game.waitMs(1000);
		assertEquals(x, game.canvas.mg.spriteManager.hero.getX());
		game.tap(640, 275);
		assertTrue(game.waitFor(() -> state() == MainGame.GAME_RUN, 5000));
		game.key(4);
		assertEquals(MainGame.GAME_PAUSE, state());
		game.tap(640, 410);
		assertTrue(game.waitScreen(MainCanvas.SCREEN_MAINCITY, 20000));
		assertEquals(0, Rms.getPassStage(0, 0, 0));
	}
}
