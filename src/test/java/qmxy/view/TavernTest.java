package qmxy.view;

import static iptv.main.Game.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import iptv.data.BossData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.main.Game;
import j2ab.android.music.Sound;

/** The tavern (JiuGuan, screen 12) and its points shop (JiFenShop, screen 18). */
@RunWith(iptv.main.GameRunner.class)
public class TavernTest {
	private Game game;

	@Before
	public void clearOffer() throws Exception {
		Field offer = JiuGuan.class.getDeclaredField("bossDatas"); // a static left by an earlier test
		offer.setAccessible(true);
		offer.set(null, null);
		RongHe.tmpBossData = null;
	}

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	@Test
	public void tutorialRecruit() throws Exception {
		game = Game.toMainCity(true);
		Rms.setTEACHSTEP(3, 0);
		enterTavern();
		assertTrue(game.passDialog(640, 120, 30000));
		game.tapButton(818, 448, 394); // 猴儿酒: free in the lesson, the offer is fixed
		assertTrue(game.passDialog(640, 120, 30000));
		BossData offered = offer()[0];
		game.tapButton(245, 639, 212); // 招募, the only live button
		assertEquals(4, Rms.getExistHeroSize());
		assertEquals(offered.getID(), Rms.HERO[3].getID());
		assertEquals(1, Rms.getTEACHSTEP(3));
	}

	@Test
	public void refreshDiscardRecruitAndFuseADuplicate() throws Exception {
		game = Game.toMainCity(false);
		Rms.setItem(4, 0);
		Rms.setItem(5, 1);
		Rms.setScore(0);
		enterTavern();
		game.tapButton(818, 448, 394); // 猴儿酒 with none: offers the shop
		assertEquals(6, state());
		game.tapButton(670, 502, 220); // N
		assertEquals(0, state());
		assertNull(offer());
		assertFalse(game.canvas.touchClips.contains(field(game.canvas.jiuGuan, "tc_msgN")));

		Rms.setItem(4, 10);
		game.tapButton(818, 448, 394);
		assertEquals(9, Rms.getItem(4));
		assertEquals(5, Rms.getScore());
		for (BossData b : offer()) {
			assertTrue(b.getID() > 0 && b.get星阶() <= 3);
		}
		game.tapButton(515, 639, 242); // 放弃
		assertNull(offer());
		assertEquals(0, state());

		game.tapButton(818, 544, 394); // 琼浆玉液: blue or better
		assertEquals(0, Rms.getItem(5));
		assertEquals(15, Rms.getScore());
		for (BossData b : offer()) {
			assertTrue(b.get星阶() >= 2);
		}
		while (offer()[0].getID() == offer()[1].getID()) {
			game.tapButton(515, 639, 242);
			game.tapButton(818, 448, 394);
		}
		// The player owns the left hero and not the right one.
		BossData dup = offer()[0], fresh = offer()[1];
		int offeredStar = dup.get星阶();
		if (owned(dup.getID()) < 0) {
			XmlData.readBossData();
			Rms.addHero(XmlData.bossData.elementAt(dup.getID() - 1));
			XmlData.clearBossData();
		}
		if (owned(fresh.getID()) >= 0) {
			Rms.HERO[owned(fresh.getID())] = null;
			Rms.refreshHeroData();
		}
		int size = Rms.getExistHeroSize();

		game.tapButton(813, 639, 212); // 招募 right
		assertEquals(size + 1, Rms.getExistHeroSize());
		assertTrue(owned(fresh.getID()) >= 0);

		game.tapButton(245, 639, 212); // 招募 left: already owned
		assertEquals(8, state());
		game.tapButton(530, 502, 220); // OK → forced fusion
		assertTrue(game.waitScreen(14, 30000));
		assertEquals((byte) -1, field(game.canvas.ronghe, "faceFocus")); // no hero framed
		game.tapButton(192, 639, 210); // 融合
		long before = System.currentTimeMillis();
		game.tapButton(530, 502, 220); // OK → back to the tavern
		// The OK takes the tap (its click sounds): the scan of clips, which the switch empties on
		// another thread, stops there.
		assertTrue(clicked() >= before);
		assertTrue(game.waitScreen(12, 30000));
		assertEquals(size + 1, Rms.getExistHeroSize());
		assertTrue(Rms.HERO[owned(dup.getID())].get星阶() >= offeredStar); // the better quality stays
		assertNull(RongHe.tmpBossData);
		assertEquals(0, state());
	}

	@Test
	public void pointsShopRecruit() throws Exception {
		game = Game.toMainCity(false);
		Rms.setScore(350);
		enterTavern();
		game.tapButton(90, 563, 292); // 积分兑换
		assertTrue(game.waitScreen(18, 30000));
		for (int i = 0; i < 20 && !field(game.canvas.jiFenShop, "heroIndex").equals((byte) 3); i++) {
			game.tap(780, 690); // right arrow (its clip follows the arrow's animation)
		}
		game.tapButton(918, 294, 220); // 招募 gold, 200 points
		game.tapButton(388, 502, 220); // Y
		assertEquals(150, Rms.getScore());
		assertEquals(4, Rms.getExistHeroSize());
		assertEquals(4, Rms.HERO[3].getID());
		assertEquals(4, Rms.HERO[3].get星阶());

		game.tapButton(360, 294, 220); // 招募 purple, 100 points: already owned
		game.tapButton(388, 502, 220);
		assertEquals(50, Rms.getScore());
		game.tapButton(530, 502, 220); // OK → forced fusion
		assertTrue(game.waitScreen(14, 30000));
		game.tapButton(192, 639, 210);
		game.tapButton(530, 502, 220);
		assertTrue(game.waitScreen(12, 30000));
		assertEquals(4, Rms.getExistHeroSize());

		game.tapButton(90, 563, 292);
		assertTrue(game.waitScreen(18, 30000));
		game.tapButton(360, 294, 220); // 100 points with 50
		game.tapButton(388, 502, 220);
		game.waitMs(200);
		assertEquals("您的积分不足,请继续努力!", ShadowToast.getTextOfLatestToast());
		assertEquals(50, Rms.getScore());
		assertEquals(4, Rms.getExistHeroSize());
	}

	private void enterTavern() {
		game.tapTown(255, 420); // 酒馆
		assertTrue(game.waitScreen(12, 30000));
	}

	private BossData[] offer() {
		return (BossData[]) field(JiuGuan.class, "bossDatas");
	}

	private byte state() {
		return (byte) field(game.canvas.jiuGuan, "viewState");
	}

	/** When the button click (sound 8) last played. */
	private static long clicked() {
		return ((long[]) field(Sound.class, "_最后播放时间"))[Sound.SOUND_按钮];
	}

	private static int owned(int id) {
		for (int i = 0; i < Rms.HERO.length; i++) {
			if (Rms.HERO[i] != null && Rms.HERO[i].getID() == id) {
				return i;
			}
		}
		return -1;
	}
}
