/*
 * Drives a freshly started game through its opening screens and into the tutorial battle with
 * simulated taps and keys, checking screen indices, battle states and the progress kept in Rms.
 * JUnit makes a new instance for each test, and each test starts its own Game, which the @After
 * hook stops. toTutorialBattle is the shared way in for the battle tests: it returns the gold held
 * before the battle and leaves the battle in GAME_WAIT. Tests that read a frame or edit sprites
 * hold the canvas's surfaceHolder monitor, so their steps run as one block against other code
 * locked on it.
 */
package qmxy.game;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import iptv.data.Rms;
import iptv.main.Game;
import iptv.main.GameRunner;
import qmxy.skill.CastSkill;
import qmxy.sprite.Bullet;
import qmxy.sprite.Enemy;
import qmxy.sprite.Sprite;
import qmxy.sprite.SpriteManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A new player's first minutes: logo, title, story, the town's intro and the tutorial battle. */
@RunWith(GameRunner.class)
public class FirstPlayTest {
	/**
	 * Null until Game.start returns, and stop() skips it in that case.
	 */
	private Game game;

	@After
	public void stop() {
		// The casting flag is static, so a cast left running by one test would otherwise carry
		// into the next; lightningWithNoEnemyLeavesTheButtonsLive asserts it is false.
		CastSkill.isCastingSkill = false;
		if (game != null) {
			game.stop();
		}
	}

	@Test
	public void logoIsDrawnBeforeTheTitle() {
		game = Game.start();
		assertTrue(game.waitScreen(-5, 20000));
		int lit = 0;
		// Samples until screen -5 is left or a lit pixel has been found.
		while (game.canvas.screenIndex == -5 && lit == 0) {
			synchronized (game.canvas.surfaceHolder) {
				// Checked again under the lock because the screen may change between the loop test
				// and getting the monitor.
				if (game.canvas.screenIndex == -5 && !game.canvas.processLock) {
					Bitmap f = game.frame();
					// Every 8th pixel of the 1280x720 frame gives 160 x 90 = 14400 samples;
					// masking with 0xffffff drops alpha, so any non-black colour counts.
					for (int x = 0; x < 1280; x += 8)
						for (int y = 0; y < 720; y += 8)
							if ((f.getPixel(x, y) & 0xffffff) != 0)
								lit++;
				}
			}
			game.waitMs(100);
		}
		assertTrue("the logo screen drew nothing", lit > 0);
		assertTrue(game.waitScreen(-4, 20000));
	}

	@Test
	public void storyLeadsToTheTownAndItsIntroDialog() {
		game = Game.start();
		assertTrue(game.waitScreen(-4, 30000));
		// The title takes a tap only once its images have slid in.
		assertTrue(game.waitFor(() -> {
			game.tap(640, 360);
			return game.canvas.screenIndex == 20;
		}, 20000));
		assertTrue(game.waitScreen(20, 20000));
		game.tap(640, 360);
		game.tap(640, 360);
		assertTrue(game.waitScreen(7, 20000));
		assertTrue(game.canvas.dialog.showing());
		// The teach step stays 0 until the tutorial battle is won, and then it becomes 1.
		assertEquals(0, Rms.getTEACHSTEP(0));
	}

	@Test
	public void tutorialBattleIsWonAndTheTownMarksTheIntroDone() {
		int gold = toTutorialBattle();
		// Indexed by the raw gameState byte, so a state outside 0..31 would throw.
		boolean[] seen = new boolean[32];
		assertTrue("no victory", game.waitFor(() -> {
			byte state = game.canvas.mg.gameState;
			seen[state] = true;
			if (state == MainGame.GAME_WAIT || state == MainGame.GAME_RUN) {
				// Each poll taps the five soldier buttons along y 620, at x 250, 383, 516, 649 and
				// 782.
				for (int k = 0; k < 5; k++)
					game.tap(250 + 133 * k, 620);
			} else if (state == MainGame.GAME_TEACHSKILL1) {
				game.tap(60, 620);
			} else if (state == MainGame.GAME_TEACHSKILL3) {
				game.tap(1160, 620);
			}
			return state == MainGame.GAME_VICTORY;
		}, 120000));
		assertTrue("hero-skill lesson", seen[MainGame.GAME_TEACHSKILL1]);
		assertTrue("lightning lesson", seen[MainGame.GAME_TEACHSKILL3]);
		assertEquals(1, Rms.getPassStage(0, 0, 0));
		assertTrue(Rms.getGold() > gold);
		// Banner, result (its continue button), exp, items: then the town.
		assertTrue(game.waitFor(() -> {
			MainGame mg = game.canvas.mg;
			if (game.canvas.screenIndex == 1 && mg != null)
				game.tap(mg.gameState == MainGame.GAME_V战后统计 ? 940 : 640, 610);
			return game.canvas.screenIndex == 7;
		}, 60000));
		assertTrue(game.waitScreen(7, 20000));
		assertTrue(game.canvas.dialog.showing());
		assertEquals(1, Rms.getTEACHSTEP(0));
		assertTrue(game.passDialog(640, 360, 60000));
	}

	@Test
	public void pauseHoldsTheSkillLessonCountdown() {
		toTutorialBattle();
		MainGame mg = game.canvas.mg;
		game.tap(250, 620);
		// The key pauses the battle, and while paused the lesson countdown must not move for 2000
		// ms.
		game.key(4);
		assertEquals(MainGame.GAME_PAUSE, mg.gameState);
		int left = mg.wait5s;
		assertTrue(left > 0);
		game.waitMs(2000);
		assertEquals(MainGame.GAME_PAUSE, mg.gameState);
		assertEquals(left, mg.wait5s);
		game.tap(640, 275); // 继续
		// After resuming, the countdown must drop below the paused value within 5 s.
		assertTrue(game.waitFor(() -> mg.wait5s < left, 5000));
	}

	@Test
	public void lightningWithNoEnemyLeavesTheButtonsLive() {
		toTutorialBattle();
		SpriteManager sm = game.canvas.mg.spriteManager;
		Rms.changeItem(1, 1);
		// Waits for the lightning's cooldown timer before the cast is tried.
		assertTrue(game.waitFor(() -> sm.timer_skill3CD.isCD(), 30000));
		game.tap(250, 620);
		assertEquals(MainGame.GAME_RUN, game.canvas.mg.gameState);
		int population = sm.getPopulation();
		synchronized (game.canvas.surfaceHolder) {
			// The field is clear of enemies when the player calls the lightning.
			sm.removeAllEnemy();
			game.tap(1160, 620);
		}
		// The cast finds no target, so no skill is left casting.
		assertFalse(CastSkill.isCastingSkill);
		assertTrue(game.waitFor(() -> sm.isCoolDown(0), 20000));
		game.tap(250, 620);
		// A soldier tap after the failed cast must still take exactly 5 from the population read
		// before it.
		assertEquals(population - 5, sm.getPopulation());
	}

	@Test
	public void bulletOnItsTargetIsDropped() {
		toTutorialBattle();
		SpriteManager sm = game.canvas.mg.spriteManager;
		game.tap(250 + 133, 620);
		Bullet bullet;
		synchronized (game.canvas.surfaceHolder) {
			// An archer shoots an enemy that has walked onto its spot.
			Sprite archer = sm.v_teammate[1].firstElement();
			Enemy enemy = sm.v_enemy[1].firstElement();
			// Putting the enemy on the archer's own coordinates starts the bullet already on its
			// target.
			enemy.setX(archer.getX());
			enemy.setY(archer.getY());
			sm.addBullet(archer, enemy);
			// Read under the lock so that it is the bullet addBullet just added.
			bullet = sm.v_Bullet.lastElement();
		}
		assertTrue(game.waitFor(() -> !sm.v_Bullet.contains(bullet), 10000));
	}

	/**
	 * From a new game through the title (a key skips the story) and the town's intro dialog into
	 * the tutorial battle, up to its wait for the first soldier; returns the gold before it.
	 */
	private int toTutorialBattle() {
		game = Game.start();
		assertTrue(game.waitScreen(-4, 30000));
		int gold = Rms.getGold();
		game.key(23);
		assertTrue(game.waitScreen(7, 20000));
		assertTrue("no tutorial battle", game.waitFor(() -> {
			// Each poll closes any dialog showing, such as the town's intro.
			if (game.canvas.dialog.showing())
				game.tap(640, 360);
			// Waits until loading and processing have finished and the battle sits in GAME_WAIT.
			return game.canvas.screenIndex == 1 && !game.canvas.processLock && !game.canvas.drawLoading
					&& game.canvas.mg.gameState == MainGame.GAME_WAIT;
		}, 90000));
		MainGame mg = game.canvas.mg;
		// All three zero marks the tutorial battle.
		assertEquals(0, mg.BUILD);
		assertEquals(0, mg.STAGE_2);
		assertEquals(0, mg._战役类型);
		return gold;
	}
}
