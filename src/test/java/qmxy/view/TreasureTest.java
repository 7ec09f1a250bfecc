package qmxy.view;

import static iptv.main.Game.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import iptv.data.BuffData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.main.Game;
import mygame.tool.AlUtilChoujiang;

/** The treasure pavilion (DuoBaoGe, screen 8) and treasure devour (FaBaoTunShi, screen 19). */
@RunWith(iptv.main.GameRunner.class)
public class TreasureTest {
	private Game game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	@Test
	public void huntLesson() throws Exception {
		game = Game.toMainCity(true);
		Rms.setTEACHSTEP(4, 0);
		Mission.removeMission((byte) 16); // the mission list is a static too
		enterPavilion();
		assertTrue(game.passDialog(640, 120, 30000));
		assertEquals(DuoBaoGe.STATE_SAYMISSION, state()); // the dialog's last tap sets it
		assertTrue(Mission.existMission((byte) 16)); // branch mission 寻宝
		game.tapButton(530, 502, 220); // OK
		assertEquals(DuoBaoGe.STATE_寻宝前, state());
		assertEquals(1, Rms.getTEACHSTEP(4));
	}

	@Test
	public void treasureHunt() throws Exception {
		game = Game.toMainCity(false);
		emptyBag();
		AlUtilChoujiang.set(System.currentTimeMillis(), 0);
		Rms.setGold(10000);
		enterPavilion();
		hunt();
		assertEquals(5000, Rms.getGold());
		assertEquals(1, AlUtilChoujiang.getTimes());
		assertTrue(game.waitFor(() -> state() == DuoBaoGe.STATE_寻宝后, 30000));
		BuffData found = found();
		assertEquals(1, Rms.getBuffData(found.getID() - 1, 0));
		assertEquals(found.get力量(), Rms.getBuffData(found.getID() - 1, 1));
		assertEquals(1, bagSize());

		// A second hunt draws from the same rows; the player owns them all now, so it merges.
		int[] before = new int[30];
		for (int i = 12; i < 30; i++) {
			Rms.setBuffData(i, 0, 1);
			before[i] = Rms.getBuffData(i, 3);
		}
		hunt();
		assertTrue(game.waitFor(() -> state() == DuoBaoGe.STATE_ask融合, 30000));
		game.tapButton(388, 502, 220); // Y: merge
		found = found();
		assertEquals(before[found.getID() - 1] + found.get机敏() / 10, Rms.getBuffData(found.getID() - 1, 3));
		assertEquals(CampTest.held(11), CampTest.saved(game, 11));
		assertEquals(0, Rms.getGold());
		assertEquals(2, AlUtilChoujiang.getTimes());
	}

	@Test
	public void huntRefusals() throws Exception {
		game = Game.toMainCity(false);
		emptyBag();
		AlUtilChoujiang.set(System.currentTimeMillis(), 0);
		Rms.setGold(4999);
		enterPavilion();
		hunt(); // not enough gold: refused, and no try of the day is used
		assertEquals(DuoBaoGe.STATE_askSHOP, state());
		assertEquals(0, AlUtilChoujiang.getTimes());
		assertEquals(4999, Rms.getGold());
		game.tapButton(670, 502, 220); // N

		Rms.setGold(20000);
		AlUtilChoujiang.set(System.currentTimeMillis(), 9);
		hunt(); // the 10th of the day
		assertEquals(DuoBaoGe.STATE_寻宝中, state());
		assertTrue(game.waitFor(() -> state() == DuoBaoGe.STATE_寻宝后, 30000));
		hunt(); // the 11th
		assertEquals(DuoBaoGe.STATE_askSHOP, state());
		assertEquals(15000, Rms.getGold());
		assertEquals(1, bagSize());
	}

	@Test
	public void devourFromThePavilion() throws Exception {
		game = Game.toMainCity(false);
		emptyBag();
		// Two treasures from the hunt's rows, with their own stats, the first two in the bag.
		XmlData.readBuffData();
		for (int row = 12; row <= 13; row++) {
			BuffData b = XmlData.buffData.elementAt(row);
			int[] v = { 1, b.get力量(), b.get根骨(), b.get机敏(), b.get道行(), b.get统帅() };
			for (int k = 0; k < v.length; k++) {
				Rms.setBuffData(row, k, v[k]);
			}
		}
		XmlData.clearBuffData();
		int before = stats(12);
		enterPavilion();
		game.tapButton(572, 634, 288); // 吞噬
		assertTrue(game.waitScreen(19, 30000));
		game.drag(630, 170, 196, 226); // first bag icon → main slot
		game.drag(763, 170, 412, 226); // second → the slot of the one eaten
		game.tapButton(189, 289, 232); // 吞噬
		assertTrue(game.waitFor(() -> Rms.getBuffData(13, 0) == 0, 30000));
		assertEquals(0, stats(13));
		assertEquals(1, Rms.getBuffData(12, 0));
		assertTrue(stats(12) > before);
		assertEquals(1, bagSize());
	}

	private void enterPavilion() {
		game.tapTown(1032, 440); // 多宝阁
		assertTrue(game.waitScreen(8, 30000));
	}

	/** 寻宝, then Y to the price. */
	private void hunt() {
		game.tapButton(216, 634, 288);
		game.tapButton(388, 502, 220);
	}

	private byte state() {
		return (Byte) field(game.canvas.duoBaoGe, "viewState");
	}

	private BuffData found() {
		return (BuffData) field(game.canvas.duoBaoGe, "faBao");
	}

	/** The treasures save state is a static: a fresh save starts with whatever was left. */
	private static void emptyBag() {
		for (int i = 0; i < Rms.getBuffDataLength(); i++) {
			for (int k = 0; k < Rms.getBuffDataLength(i); k++) {
				Rms.setBuffData(i, k, 0);
			}
		}
	}

	private static int bagSize() {
		int n = 0;
		for (int i = 0; i < Rms.getBuffDataLength(); i++) {
			n += Rms.getBuffData(i, 0) != 0 ? 1 : 0;
		}
		return n;
	}

	private static int stats(int row) {
		int sum = 0;
		for (int k = 1; k <= 5; k++) {
			sum += Rms.getBuffData(row, k);
		}
		return sum;
	}
}
