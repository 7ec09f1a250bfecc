/*
 * Checks the barracks screen (9): its first-visit lesson, a soldier upgrade and its save, and that
 * a passive bought in the screen-21 panel changes only the soldiers made while it is owned. It
 * uses CampTest's helpers: enter taps a town point and waits for a screen, get reads an int field
 * by reflection, and held and saved return one ';'-separated field of the save in memory or as
 * written to the preferences. Matching held and saved shows that a change has reached storage.
 */
package qmxy.view;

import static iptv.main.Game.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static qmxy.view.CampTest.enter;
import static qmxy.view.CampTest.get;
import static qmxy.view.CampTest.held;
import static qmxy.view.CampTest.saved;

import java.util.Vector;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import iptv.data.Rms;
import iptv.main.Game;
import iptv.main.GameRunner;
import qmxy.game.MainGame;
import qmxy.sprite.Teammate;

/** The barracks (兵营) and its passive skills (军机处), and what those passives do in battle. */
@RunWith(GameRunner.class)
public class BarracksTest {
	Game game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
		// x_offset is static, so the town scroll from one test would otherwise shift the next
		// test's town taps.
		MainCity.x_offset = 0;
	}

	@Test
	public void lessonThenUpgradeRaisesTheSoldierLevel() {
		game = Game.toMainCity(true);
		// Resetting the step and dropping the mission makes the lesson run again, and it must
		// re-add T_小兵升级.
		Rms.setTEACHSTEP(2, 0);
		Rms.MISSIONDATAS.removeIf(m -> m.getID() == Mission.T_小兵升级);
		Rms.setGold(6000);
		Rms.setSoldierExp(0, 0);
		enter(game, 2081, 350, 9);
		assertTrue(game.canvas.dialog.showing());
		assertTrue(game.passDialog(640, 360, 30000));
		assertTrue(game.waitFor(() -> get(game.canvas.bingYing, "viewState") == BingYing.STATE_SAYMISSION, 20000));
		assertTrue(Mission.existMission(Mission.T_小兵升级));
		assertEquals(1, Rms.getTEACHSTEP(2));
		game.tap(640, 542); // OK
		assertTrue(game.waitFor(() -> get(game.canvas.bingYing, "viewState") == BingYing.STATE_NORMAL, 20000));
		game.tap(175, 571); // 步兵's upgrade box
		assertTrue(game.waitFor(() -> get(game.canvas.bingYing, "viewState") == BingYing.STATE_ASKUPGRADE, 20000));
		game.tap(498, 542); // Y
		// The upgrade spends all 6000 gold.
		assertEquals(0, Rms.getGold());
		// 1000 exp from level 1: 200 to level 2, 600 to level 3, 200 left.
		assertTrue(game.waitFor(() -> Rms.getSoldierLevel(0) == 3 && held(6).equals(saved(game, 6)), 20000));
		assertEquals(200, Rms.getSoldierExp(0));
		assertEquals(held(5), saved(game, 5));
		assertEquals(held(0), saved(game, 0));
	}

	/**
	 * A passive bought in the 军机处 strengthens the soldiers a battle makes, and one not bought
	 * does not (Teammate.checkSkill once applied every passive of the type).
	 */
	@Test
	public void boughtPassiveRaisesTheHpOfSoldiersMadeInBattle() {
		game = Game.toMainCity(false);
		Rms.setStageClear(0); // no banners over the world map
		Rms.setEndLessClear(0);
		// Clears every passive, so only the one bought below can act.
		for (int i = 0; i < Rms.getBeiDongLength(); i++) {
			for (int j = 0; j < Rms.getBeiDongLength(i); j++) {
				Rms.setBeiDong(i, j, 0);
			}
		}
		for (int i = 0; i < Rms.getPassStageLength(); i++) {
			for (int j = 0; j < Rms.getPassStageLength(i); j++) {
				for (int k = 0; k < Rms.getPassStageLength(i, j); k++) {
					Rms.setPassStage(i, j, k, i == 0 && k < 2 ? 1 : 0); // two stars
				}
			}
		}
		enter(game, 2081, 350, 9);
		assertTrue(game.waitFor(() -> get(game.canvas.bingYing, "viewState") == BingYing.STATE_NORMAL, 20000));
		game.tap(322, 675); // 军机处
		assertTrue(game.waitScreen(21, 20000));
		Object passives = field(game.canvas, "beiDongJiNeng");
		assertTrue(game.waitFor(() -> get(passives, "viewState") == 0, 20000));
		game.tap(140, 551); // 步兵, tier 0: HP +5%
		// Buying sets the 步兵 tier-0 passive to 2.
		assertEquals(2, Rms.getBeiDong(0, 0));
		game.tap(1055, 673); // back
		assertTrue(game.waitScreen(9, 20000));
		assertEquals(held(16), saved(game, 16));
		assertTrue(game.waitFor(() -> get(game.canvas.bingYing, "viewState") == BingYing.STATE_NORMAL, 20000));
		game.tap(1082, 675); // back to the town
		assertTrue(game.waitScreen(7, 20000));
		enter(game, 274, 690, 13); // 选关1
		game.tap(640, 360); // 黑风山
		game.tap(640, 300); // 遭遇战
		assertTrue(game.waitScreen(11, 20000));
		game.tap(700, 678); // 确定
		assertTrue(game.waitScreen(17, 20000));
		game.tap(700, 678); // 出征
		assertTrue(game.waitFor(() -> game.canvas.screenIndex == 1 && game.canvas.mg != null
				&& game.canvas.mg.gameState == MainGame.GAME_WAIT, 40000));
		Vector<Teammate> row = game.canvas.mg.spriteManager.v_teammate[0];
		// Reads under the Vector's own monitor so that the empty check and lastElement see the
		// same contents, giving null while the row is empty.
		Supplier<Teammate> newest = () -> {
			synchronized (row) {
				return row.isEmpty() ? null : row.lastElement();
			}
		};
		// Taps on each poll until the first soldier exists.
		assertTrue(game.waitFor(() -> {
			game.tap(291, 651); // 步兵
			return newest.get() != null;
		}, 20000));
		Teammate bought = newest.get();
		// Clears the passive after the first soldier, so the next soldier is made without it.
		Rms.setBeiDong(0, 0, 0);
		assertTrue(game.waitFor(() -> {
			game.tap(291, 651);
			// Compared by identity, so the first soldier does not count again.
			return newest.get() != null && newest.get() != bought;
		}, 20000));
		int plain = newest.get().getTotalHP();
		// Integer division rounds down; for example plain 150 gives 150 + 7 = 157.
		assertEquals(plain + plain * 5 / 100, bought.getTotalHP());
	}
}
