package qmxy.view;

import static iptv.main.Game.field;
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

	/** Taps the 任务 island and waits until the mission list takes taps. */
	private static void openMissions(Game game) {
		game.tapTown(681, 144); // 75 px above its anchor, the middle of its box
		assertTrue(game.waitFor(() -> field(game.canvas.mainCity, "mission") != null, WAIT));
	}

	private static int row(byte mission) {
		return Rms.MISSIONDATAS.indexOf(Mission.getMission(mission));
	}

	/** Job 10: claim a finished mission's reward, then 前往 another mission's screen. */
	@Test
	public void missionRewardAndGo() {
		Game game = Game.toMainCity(false);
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
		Game game = Game.toMainCity(false);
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
		Game game = Game.toMainCity(false);
		try {
			boolean music = Bit.isMusic;
			game.tapTown(1804, 518); // the frog
			assertTrue(MainCity.x_offset > 0);
			assertEquals(!music, Bit.isMusic);
			game.tapTown(1804, 518);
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
		Game game = Game.toMainCity(false);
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
		Game game = Game.toMainCity(false);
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
		Game game = Game.toMainCity(false);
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
		Game game = Game.toMainCity(false);
		try {
			GameData data = game.canvas.gameData;
			data.PASS_send(987654);
			assertTrue(game.waitFor(() -> data.PASS_over2, WAIT));
			game.tapTown(874, 584); // 排行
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
