package qmxy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowProcess;

import iptv.data.Bit;
import iptv.data.MissionData;
import iptv.data.Rms;
import iptv.function.TouchClipListener;
import iptv.main.Game;
import iptv.main.MainCanvas;
import iptv.time.Timer;
import mm.qmxy.net.GameData;

/** The town's own jobs: missions, help, sound, the flying elf, quitting and the rank list. */
@RunWith(iptv.main.GameRunner.class)
public class TownTest {
	static final int WAIT = 30000;

	/** A private field of a game object. */
	static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The town, once its first frame has put its touch clips in (waitScreen comes before). */
	static Game town(boolean teach) {
		Game game = Game.toMainCity(teach);
		assertTrue(game.waitFor(() -> game.canvas.mainCity.viewState == MainCity.STATE_NORMAL, WAIT));
		return game;
	}

	/**
	 * Taps the town building anchored at world (ax, ay) (its box spans 150 px up from the
	 * anchor), dragging the town first if it is off screen.
	 */
	static void tapBuilding(Game game, int ax, int ay) {
		int shift = ax - 640 - MainCity.x_offset;
		if (Math.abs(shift) > 500) {
			game.drag(640 + shift / 2, 620, 640 - shift / 2, 620);
		}
		game.tap(ax - MainCity.x_offset, ay - 75);
	}

	/** Taps the 任务 island and waits until the mission list takes taps. */
	private static void openMissions(Game game) {
		tapBuilding(game, 681, 219);
		assertTrue(game.waitFor(() -> field(game.canvas.mainCity, "mission") != null, WAIT));
	}

	private static int row(byte mission) {
		return Rms.MISSIONDATAS.indexOf(Mission.getMission(mission));
	}

	/** Job 10: claim a finished mission's reward, then 前往 another mission's screen. */
	@Test
	public void missionRewardAndGo() {
		Game game = town(false);
		try {
			Mission.getMission(Mission.T_黑风山).set已完成数量(1);
			int gold = Rms.getGold();
			openMissions(game);
			int row = row(Mission.T_黑风山);
			assertTrue(row >= 0 && row < 4);
			game.tap(1050, 175 + 132 * row);
			assertEquals(gold + 500, Rms.getGold());
			assertFalse(Mission.existMission(Mission.T_黑风山));
			// Under the reward box the list's back button is gone (Mission.process_set mend).
			game.tap(1080, 675);
			game.waitMs(300);
			assertEquals(MainCity.STATE_MISSION, game.canvas.mainCity.viewState);
			game.tap(640, 540);
			MissionData go = null;
			for (MissionData m : Rms.MISSIONDATAS) {
				if (m._满足前往条件()) {
					go = m;
					break;
				}
			}
			game.tap(863, 197 + 132 * Rms.MISSIONDATAS.indexOf(go));
			assertTrue(game.waitScreen(go.getGoWhere(), WAIT));
		} finally {
			game.stop();
		}
	}

	/** The devour question's buttons light up under the finger (Mission.setButtonFocus mend). */
	@Test
	public void missionDevourButtonsTakeFocus() {
		Game game = town(false);
		int[] owned = new int[Rms.getBuffDataLength()];
		try {
			Mission.addMission(Mission.T_寻宝);
			Mission.getMission(Mission.T_寻宝).set已完成数量(1);
			for (int i = 0; i < owned.length; i++) {
				owned[i] = Rms.getBuffData(i, 0);
				Rms.setBuffData(i, 0, 1);
			}
			openMissions(game);
			game.tap(1050, 175 + 132 * row(Mission.T_寻宝));
			game.waitMs(1000);
			int idle = game.frame().getPixel(400, 515);
			game.midlet.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 498, 542, 0));
			assertTrue(game.waitFor(() -> game.frame().getPixel(400, 515) != idle, 5000));
			game.midlet.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 498, 542, 0));
			assertEquals((byte) 1, field(field(game.canvas.mainCity, "mission"), "viewStatus"));
		} finally {
			game.stop();
			Mission.removeMission(Mission.T_寻宝);
			for (int i = 0; i < owned.length; i++) {
				Rms.setBuffData(i, 0, owned[i]);
			}
		}
	}

	/** Job 27: the frog, scrolled into view, turns music off and on. */
	@Test
	public void frogTogglesMusic() {
		Game game = town(false);
		try {
			boolean music = Bit.isMusic;
			tapBuilding(game, 1804, 593);
			assertTrue(MainCity.x_offset > 0);
			assertEquals(!music, Bit.isMusic);
			tapBuilding(game, 1804, 593);
			assertEquals(music, Bit.isMusic);
		} finally {
			game.stop();
			Bit.isMusic = true;
			MainCity.x_offset = 0;
		}
	}

	/** Job 31: help, its page arrows, back to the town. */
	@Test
	public void helpPages() {
		Game game = town(false);
		try {
			game.tap(200, 60);
			assertTrue(game.waitScreen(MainCanvas.SCREEN_HELP, WAIT));
			Object help = field(game.canvas, "help");
			game.tap(526, 678);
			game.tap(526, 678);
			game.tap(264, 678);
			assertEquals(1, field(help, "page"));
			game.tap(1080, 675);
			assertTrue(game.waitScreen(MainCanvas.SCREEN_MAINCITY, WAIT));
		} finally {
			game.stop();
		}
	}

	/** Job 32: the flying elf, tapped as it crosses, drops a coin worth 50 gold. */
	@Test
	public void flyingElfGivesGold() {
		Game game = town(false);
		try {
			Object elf = field(game.canvas.mainCity, "flyElf");
			Timer timer = (Timer) field(elf, "timer");
			TouchClipListener tc = (TouchClipListener) field(elf, "tc");
			// Its wait timer is run out, so each frame rolls the game's 50% chance to fly.
			assertTrue(game.waitFor(() -> {
				timer.isCD = true;
				return (Byte) field(elf, "state") == 1 && tc.x > 200 && tc.x < 800;
			}, WAIT));
			int gold = Rms.getGold();
			game.tap(tc.x + tc.w / 2, tc.y + tc.h / 2);
			assertTrue(game.waitFor(() -> Rms.getGold() == gold + 50, WAIT));
		} finally {
			game.stop();
		}
	}

	/** Job 33: the exit button and the back key ask before quitting; yes ends the process. */
	@Test
	public void quitAsksFirst() {
		Game game = town(false);
		try {
			// The question is up once its buttons are in.
			java.util.function.BooleanSupplier asking = () -> game.canvas.mainCity.viewState == MainCity.STATE_askQUIT
					&& game.canvas.containsTouchClipListener((TouchClipListener) field(game.canvas.mainCity, "tc_msgN"));
			game.tap(75, 60);
			assertTrue(game.waitFor(asking, WAIT));
			game.tap(1120, 680);
			assertEquals(MainCity.STATE_NORMAL, game.canvas.mainCity.viewState);
			game.key(4);
			assertTrue(game.waitFor(asking, WAIT));
			assertFalse(ShadowProcess.wasKilled(Process.myPid()));
			game.tap(880, 680);
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			game.stop();
		}
	}

	/** Issue 5: the 排行 building opens the rank list with the player's posted score. */
	@Test
	public void rankListShowsPostedScore() {
		Game game = town(false);
		try {
			GameData data = game.canvas.gameData;
			data.PASS_send(987654);
			assertTrue(game.waitFor(() -> data.PASS_over2, WAIT));
			tapBuilding(game, 874, 659);
			assertTrue(game.waitScreen(MainCanvas.SCREEN_RANKLIST, WAIT));
			RankList rank = (RankList) field(game.canvas, "rank");
			assertTrue(game.waitFor(() -> rank.page >= 0, WAIT));
			boolean mine = false;
			for (String[] r : data.PASS_RankList) {
				mine |= r[1].equals(GameData.userid) && r[3].equals("987654");
			}
			assertTrue(mine);
			assertNotEquals("0", data.PASS_MyRankNo);
			game.tap(1080, 675);
			assertTrue(game.waitScreen(MainCanvas.SCREEN_MAINCITY, WAIT));
		} finally {
			game.stop();
		}
	}
}
