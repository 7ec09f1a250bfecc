package qmxy.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import iptv.data.BossData;
import iptv.data.Rms;
import iptv.main.Game;
import iptv.main.GameRunner;
import iptv.utils.Tools;

/** The generals' camp (武将营) and the screens it opens: reroll, fusion, treasures, shop. */
@RunWith(GameRunner.class)
public class CampTest {
	Game game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
		MainCity.x_offset = 0;
	}

	/**
	 * Taps the town at world (x, y) and waits for the screen. Buildings are tapped above or below
	 * y 180..330, where the flying elf may cross.
	 */
	static void enter(Game game, int x, int y, int screen) {
		game.tapTown(x, y);
		assertTrue(game.waitScreen(screen, 20000));
	}

	/** Field i of the save as written to the preferences. */
	static String saved(Game game, int i) {
		return Tools.unZip(game.midlet.getSharedPreferences("mjxyrms", 0).getString("mjxy", "")).split(";")[i];
	}

	/** Field i of the save as the game holds it now. */
	static String held(int i) {
		return Rms.getAllDataToString().split(";")[i];
	}

	/** The hero's five stats: 力量, 根骨, 机敏, 道行, 统帅. */
	static int[] stats(BossData hero) {
		return new int[] { hero.getFinal力量(), hero.getFinal根骨(), hero.getFinal机敏(), hero.getFinal道行(), hero.getFinal统帅() };
	}

	static int get(Object o, String name) {
		return ((Number) Game.field(o, name)).intValue();
	}

	@Test
	public void lessonOnFirstVisitAddsTheUpgradeMission() {
		game = Game.toMainCity(true);
		Rms.setTEACHSTEP(1, 0);
		Rms.MISSIONDATAS.removeIf(m -> m.getID() == Mission.T_武将升级);
		enter(game, 1597, 130, 10);
		assertTrue(game.canvas.dialog.showing());
		assertTrue(game.passDialog(640, 360, 30000));
		assertTrue(game.waitFor(() -> get(game.canvas.wuJiangYing, "viewState") == WuJiangYing.STATE_SAYMISSION, 20000));
		game.tap(640, 542); // OK
		assertEquals(WuJiangYing.STATE_NORMAL, get(game.canvas.wuJiangYing, "viewState"));
		assertTrue(Mission.existMission(Mission.T_武将升级));
		assertEquals(1, Rms.getTEACHSTEP(1));
		assertEquals(held(10), saved(game, 10));
		assertEquals(held(8), saved(game, 8));
	}

	@Test
	public void upgradeSpendsGoldAndRaisesTheChosenHero() {
		game = Game.toMainCity(false);
		Rms.setGold(10000);
		enter(game, 1597, 130, 10);
		game.tap(763, 170); // face 1
		game.tap(315, 678); // 升级
		game.tap(498, 542); // Y
		assertEquals(4000, Rms.getGold());
		// 1000 exp from level 1: 200 to level 2, 600 to level 3, 200 left.
		assertTrue(game.waitFor(() -> Rms.HERO[1].get等级() == 3 && held(13).equals(saved(game, 13)), 20000));
		assertEquals(200, Rms.HERO[1].get当前经验());
		assertEquals(1, Rms.HERO[0].get等级());
		assertEquals(held(0), saved(game, 0));
	}

	@Test
	public void eatingAPeachUsesOneAndRaisesEveryStat() {
		game = Game.toMainCity(false);
		Rms.setItem(3, 2);
		int power = Rms.HERO[0].getFinal力量();
		int bone = Rms.HERO[0].getFinal根骨();
		enter(game, 1597, 130, 10);
		game.tap(937, 678); // 吃蟠桃
		game.tap(498, 542); // Y
		assertEquals(1, Rms.getItem(3));
		// The save holds the peach eaten, and the hero's peach with it.
		assertTrue(game.waitFor(() -> Rms.HERO[0].get蟠桃() == 1 && held(13).equals(saved(game, 13)), 20000));
		assertEquals(held(7), saved(game, 7));
		assertEquals(power + 1, Rms.HERO[0].getFinal力量());
		assertEquals(bone + 1, Rms.HERO[0].getFinal根骨());
	}

	@Test
	public void rerollChangesTheStatsOnlyWhenSaved() {
		game = Game.toMainCity(false);
		Rms.setGold(12000);
		BossData hero = Rms.HERO[0];
		hero.setExtra力量(500);
		hero.setExtra根骨(500);
		hero.setExtra机敏(500);
		hero.setExtra道行(500);
		hero.setExtra统帅(500);
		enter(game, 1597, 130, 10);
		game.tap(523, 678); // 洗属性
		assertTrue(game.waitScreen(15, 20000));
		game.tap(620, 678); // 洗属性
		game.tap(498, 542); // Y
		assertEquals(6000, Rms.getGold());
		game.tap(1018, 678); // 取消
		assertEquals(500, hero.getExtra力量());
		game.tap(620, 678);
		game.tap(498, 542);
		assertEquals(0, Rms.getGold());
		assertEquals(500, hero.getExtra统帅());
		game.tap(620, 678); // 保存
		// A roll is 0..99 a stat.
		for (int v : new int[] { hero.getExtra力量(), hero.getExtra根骨(), hero.getExtra机敏(), hero.getExtra道行(), hero.getExtra统帅() }) {
			assertTrue(v + "", v >= 0 && v < 100);
		}
		assertEquals(held(13), saved(game, 13));
	}

	@Test
	public void fusionRemovesTheSacrificeAndRaisesTheMainHero() {
		game = Game.toMainCity(false);
		// Two 哪吒 at quality 4: sacrificing a quality-4 hero always raises the main hero's quality.
		for (int i = 0; i < 2; i++) {
			BossData gold = new BossData();
			gold.readRms("4#1#4#0#0#0#0#0#0#0#" + Integer.MIN_VALUE + "#" + Integer.MIN_VALUE, "#");
			Rms.addHero(gold);
		}
		enter(game, 1597, 130, 10);
		game.tap(730, 678); // 融合, main hero 0
		assertTrue(game.waitScreen(14, 20000));
		game.tap(1029, 170); // face 3
		game.tap(297, 679); // 融合
		assertEquals(4, Rms.getExistHeroSize());
		assertEquals(1, Rms.HERO[0].getID());
		assertEquals(1, Rms.HERO[0].get星阶());
		assertEquals(held(13), saved(game, 13));
		game.tap(640, 542); // OK
		assertEquals(0, get(game.canvas.ronghe, "viewState"));
		// At the top quality a fusion raises each of the five stats by one instead.
		BossData main = Rms.HERO[0];
		main.set星阶(4);
		int[] raised = stats(main);
		for (int i = 0; i < raised.length; i++) {
			raised[i]++;
		}
		game.tap(1029, 170); // face 3, the second 哪吒
		game.tap(297, 679); // 融合
		assertEquals(3, Rms.getExistHeroSize());
		assertEquals(4, main.get星阶());
		assertArrayEquals(raised, stats(main));
		assertEquals(held(13), saved(game, 13));
	}

	/** Also the way to the devour screen and back, which must bring back the same hero. */
	@Test
	public void treasureDraggedOntoASlotIsEquippedAndSaved() {
		game = Game.toMainCity(false);
		for (int i = 0; i < Rms.getBuffDataLength(); i++) {
			Rms.setBuffData(i, 0, 0);
		}
		int[] owned = { 1, 4, 5, 6, 4, 6, 0 }; // 缚妖索 and 定海珠, any hero, in the bag
		for (int j = 0; j < owned.length; j++) {
			Rms.setBuffData(4, j, owned[j]);
			Rms.setBuffData(5, j, owned[j]);
		}
		enter(game, 1597, 130, 10);
		game.tap(763, 170); // face 1
		game.tap(133, 678); // 法宝
		assertTrue(game.waitScreen(16, 20000));
		game.tap(308, 678); // 吞噬
		assertTrue(game.waitScreen(19, 20000));
		game.tap(1117, 678); // 返回
		assertTrue(game.waitScreen(16, 20000));
		game.drag(630, 170, 320, 280); // bag cell 0 onto slot 1
		assertEquals(4, Rms.HERO[1].getBuff1index());
		assertEquals(1, Rms.getBuffData(4, 6));
		assertEquals(Rms.HERO[1].getFinal力量() + 4, Rms.HERO[1].getFinal力量IncludeBuff());
		assertEquals(held(13), saved(game, 13));
		assertEquals(held(11), saved(game, 11));
		game.drag(763, 170, 464, 280); // bag cell 1 onto slot 2
		assertEquals(5, Rms.HERO[1].getBuff2index());
		assertEquals(1, Rms.getBuffData(5, 6));
		assertEquals(held(11), saved(game, 11));
	}

	@Test
	public void shouldersOpenTheShopOnPeachAndOnTheBox() {
		game = Game.toMainCity(false);
		enter(game, 1597, 130, 10);
		game.tap(200, 50);
		assertTrue(game.waitScreen(3, 20000));
		assertEquals(Shop.ITEM_蟠桃, get(game.canvas.shop, "itemFocusIndex"));
		game.key(4);
		assertTrue(game.waitScreen(10, 20000));
		game.tap(1080, 50);
		assertTrue(game.waitScreen(3, 20000));
		assertEquals(Shop.ITEM_谜之宝箱, get(game.canvas.shop, "itemFocusIndex"));
	}
}
