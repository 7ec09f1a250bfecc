package qmxy.view;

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

import iptv.animat.DCharacter;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.function.Collision;
import iptv.main.Game;
import j2ab.android.music.Sound;

/** The tavern (JiuGuan, screen 12) and its points shop (JiFenShop, screen 18). */
@RunWith(iptv.main.GameRunner.class)
public class TavernTest {
	private Game game;

	@Before
	public void clearOffer() throws Exception {
		field(JiuGuan.class, "bossDatas").set(null, null); // a static left by an earlier test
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
		tapThroughDialog();
		tap(818, 448, 394); // 猴儿酒: free in the lesson, the offer is fixed
		tapThroughDialog();
		BossData offered = offer()[0];
		tap(245, 639, 212); // 招募, the only live button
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
		tap(818, 448, 394); // 猴儿酒 with none: offers the shop
		assertEquals(6, state());
		tap(670, 502, 220); // N
		assertEquals(0, state());
		assertNull(offer());

		Rms.setItem(4, 10);
		tap(818, 448, 394);
		assertEquals(9, Rms.getItem(4));
		assertEquals(5, Rms.getScore());
		for (BossData b : offer()) {
			assertTrue(b.getID() > 0 && b.get星阶() <= 3);
		}
		tap(515, 639, 242); // 放弃
		assertNull(offer());
		assertEquals(0, state());

		tap(818, 544, 394); // 琼浆玉液: blue or better
		assertEquals(0, Rms.getItem(5));
		assertEquals(15, Rms.getScore());
		for (BossData b : offer()) {
			assertTrue(b.get星阶() >= 2);
		}
		while (offer()[0].getID() == offer()[1].getID()) {
			tap(515, 639, 242);
			tap(818, 448, 394);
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

		tap(813, 639, 212); // 招募 right
		assertEquals(size + 1, Rms.getExistHeroSize());
		assertTrue(owned(fresh.getID()) >= 0);

		tap(245, 639, 212); // 招募 left: already owned
		assertEquals(8, state());
		tap(530, 502, 220); // OK → forced fusion
		assertTrue(game.waitScreen(14, 30000));
		tap(192, 639, 210); // 融合
		long before = System.currentTimeMillis();
		tap(530, 502, 220); // OK → back to the tavern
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
		tap(90, 563, 292); // 积分兑换
		assertTrue(game.waitScreen(18, 30000));
		Field page = field(game.canvas.jiFenShop, "heroIndex");
		for (int i = 0; i < 20 && !page.get(game.canvas.jiFenShop).equals((byte) 3); i++) {
			game.tap(780, 690); // right arrow (its clip follows the arrow's animation)
		}
		tap(918, 294, 220); // 招募 gold, 200 points
		tap(388, 502, 220); // Y
		assertEquals(150, Rms.getScore());
		assertEquals(4, Rms.getExistHeroSize());
		assertEquals(4, Rms.HERO[3].getID());
		assertEquals(4, Rms.HERO[3].get星阶());

		tap(360, 294, 220); // 招募 purple, 100 points: already owned
		tap(388, 502, 220);
		assertEquals(50, Rms.getScore());
		tap(530, 502, 220); // OK → forced fusion
		assertTrue(game.waitScreen(14, 30000));
		tap(192, 639, 210);
		tap(530, 502, 220);
		assertTrue(game.waitScreen(12, 30000));
		assertEquals(4, Rms.getExistHeroSize());

		tap(90, 563, 292);
		assertTrue(game.waitScreen(18, 30000));
		tap(360, 294, 220); // 100 points with 50
		tap(388, 502, 220);
		game.waitMs(200);
		assertEquals("您的积分不足,请继续努力!", ShadowToast.getTextOfLatestToast());
		assertEquals(50, Rms.getScore());
		assertEquals(4, Rms.getExistHeroSize());
	}

	private void enterTavern() throws Exception {
		MainCity.x_offset = 0; // the town's scroll, a static
		DCharacter tavern = ((DCharacter[]) field(MainCity.class, "dc_builds").get(game.canvas.mainCity))[6];
		assertTrue(game.waitFor(() -> Collision.inRect(tavern, 255, 420), 30000)); // drawn there
		game.tap(255, 420); // 酒馆
		assertTrue(game.waitScreen(12, 30000));
	}

	/** Taps the middle of an 80 px high button whose top-left corner is (x, y). */
	private void tap(int x, int y, int w) {
		game.tap(x + w / 2, y + 40);
	}

	private void tapThroughDialog() {
		assertTrue(game.waitFor(() -> game.canvas.dialog.showing(), 30000));
		for (int i = 0; i < 100 && game.canvas.dialog.showing(); i++) {
			game.tap(640, 120);
			game.waitMs(200);
		}
		assertFalse(game.canvas.dialog.showing());
	}

	private BossData[] offer() throws Exception {
		return (BossData[]) field(JiuGuan.class, "bossDatas").get(null);
	}

	private byte state() throws Exception {
		return (byte) field(game.canvas.jiuGuan, "viewState").get(game.canvas.jiuGuan);
	}

	/** When the button click (sound 8) last played. */
	private static long clicked() throws Exception {
		return ((long[]) field(Sound.class, "_最后播放时间").get(null))[Sound.SOUND_按钮];
	}

	private static int owned(int id) {
		for (int i = 0; i < Rms.HERO.length; i++) {
			if (Rms.HERO[i] != null && Rms.HERO[i].getID() == id) {
				return i;
			}
		}
		return -1;
	}

	private static Field field(Object owner, String name) throws Exception {
		Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
