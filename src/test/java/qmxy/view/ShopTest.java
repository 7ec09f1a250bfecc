package qmxy.view;

import static iptv.main.Game.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static qmxy.view.TownTest.WAIT;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import iptv.data.Rms;
import iptv.main.Game;
import iptv.main.MainCanvas;
import mm.qmxy.net.GameData;

import static org.robolectric.Shadows.shadowOf;

/** The merchant: its first-visit lesson, a free purchase, CD keys, and key releases. */
@RunWith(iptv.main.GameRunner.class)
public class ShopTest {
	private static Game toShop() {
		Game game = Game.toMainCity(false);
		game.tapTown(1303, 499); // 商人
		assertTrue(game.waitScreen(MainCanvas.SCREEN_SHOP, WAIT));
		return game;
	}

	private static int codesRedeemed() {
		int n = 0;
		for (int i = 0; i < Rms.getCDKEYLOGlength(); i++) {
			n += Rms.getCDKEYLOG(i);
		}
		return n;
	}

	/** Jobs 17/18: the lesson on the first visit, a peach bought (free mode), back to town. */
	@Test
	public void lessonThenBuy() {
		Game game = Game.toMainCity(true);
		try {
			Rms.setTEACHSTEP(5, 0);
			game.tapTown(1303, 499);
			assertTrue(game.passDialog(640, 300, WAIT));
			// The lesson ends on the branch mission 迷之宝箱, closed with OK.
			assertEquals(Shop.STATE_SAYMISSION, field(game.canvas.shop, "viewState"));
			assertTrue(Mission.existMission(Mission.T_迷之宝箱));
			assertEquals(1, Rms.getTEACHSTEP(5));
			game.tap(640, 540);
			int peaches = Rms.getItem(Shop.ITEM_蟠桃);
			game.tap(416, 500);
			game.tap(810, 676);
			assertEquals(peaches + 1, Rms.getItem(Shop.ITEM_蟠桃));
			game.tap(640, 540);
			game.tap(1032, 676);
			assertTrue(game.waitScreen(MainCanvas.SCREEN_MAINCITY, WAIT));
		} finally {
			game.stop();
		}
	}

	/** Issue 5: a code asked of the server is redeemed once; the same code again is refused. */
	@Test
	public void cdKeyRedeemsOnce() {
		Game game = toShop();
		try {
			int gold = Rms.getGold(), redeemed = codesRedeemed();
			game.tap(1020, 64);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			assertTrue(game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask, WAIT));
			AlertDialog got = ShadowAlertDialog.getLatestAlertDialog();
			String code = GameData.getCDKey_CDKey;
			assertTrue(shadowOf(got).getMessage().toString().endsWith(code));
			got.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The frame thread gives the gold, then shows the result.
			assertTrue(game.waitFor(() -> Rms.getGold() > gold && (Byte) field(game.canvas.shop, "viewState") == Shop.STATE_SAYRESULT, WAIT));
			assertEquals(redeemed + 1, codesRedeemed());
			int won = Rms.getGold() - gold;
			assertTrue(won == 5000 || won == 10000 || won == 15000);
			game.tap(640, 540);

			game.tap(1020, 64);
			AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(got, again);
			((EditText) shadowOf(again).getView()).setText(code);
			again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(game.waitFor(() -> (Byte) field(game.canvas.shop, "viewState") == Shop.STATE_SAYRESULT, WAIT));
			assertEquals(gold + won, Rms.getGold());
			assertEquals(redeemed + 1, codesRedeemed());
		} finally {
			game.stop();
		}
	}

	/** Issue 8 item 8: a key release reaches the current screen's keyUp. */
	@Test
	public void keyReleaseReachesScreen() {
		Game game = toShop();
		try {
			int[] released = { 0 };
			game.canvas.shop = new Shop(game.canvas, null) {
				@Override
				public void keyUp(int keyCode) {
					released[0] = keyCode;
				}
			};
			game.key(22);
			assertEquals(22, released[0]);
		} finally {
			game.stop();
		}
	}
}
