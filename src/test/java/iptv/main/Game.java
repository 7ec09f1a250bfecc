package iptv.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import iptv.data.Rms;
import iptv.function.TouchClipListener;

import qmxy.view.MainCity;

import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: what a phone does for the game and Robolectric does not. It
 * launches LogActivity, lets its splash run, follows its intent to MainMIDlet, hands MainCanvas a
 * 1280x720 bitmap surface so the game's own thread runs its own loop, and feeds it taps, drags
 * and keys while the main looper keeps running.
 */
public class Game {
	public final Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	public MainMIDlet midlet;
	public MainCanvas canvas;

	/** A surface whose canvas draws into {@link #screen}. */
	class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
		@Override
		public Canvas lockCanvas() {
			return new Canvas(screen);
		}
	}

	public static Game start() {
		Game game = new Game();
		try {
			// The game's server stand-in, where the wkxsj.server setting points by default.
			GameServer.start(8765);
		} catch (IOException alreadyRunning) {
		}
		// A phone's MediaPlayer plays the game's ogg and mp3 files; Robolectric's needs to be told.
		// An hour a sound: each loop of Robolectric's player queues more messages than the last.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
		ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = shadowOf(log).getNextStartedActivity();
		game.midlet = Robolectric.buildActivity(MainMIDlet.class, next).setup().get();
		game.canvas = game.midlet.game;
		game.canvas.surfaceHolder = game.new Surface();
		game.canvas.surfaceCreated(game.canvas.surfaceHolder);
		return game;
	}

	/** Lets the game thread and the main looper run for ms milliseconds. */
	public void waitMs(long ms) {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		midlet.onTouchEvent(e);
		e.recycle();
		waitMs(100);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Taps the middle of an 80 px high button whose top-left corner is (x, y). */
	public void tapButton(int x, int y, int w) {
		tap(x + w / 2, y + 40);
	}

	/**
	 * Taps the town at world point (x, y). Where x is off screen, the town is dragged first until
	 * x is mid-screen or the town ends (drags at y 400 miss the flying elf and the parrot).
	 */
	public void tapTown(int x, int y) {
		if (Math.abs(x - 640 - MainCity.x_offset) > 500) {
			for (int d; Math.abs(d = Math.max(-1000, Math.min(1000, x - 640 - MainCity.x_offset))) > 20;) {
				int before = MainCity.x_offset;
				drag(640 + d / 2, 400, 640 - d / 2, 400);
				if (MainCity.x_offset == before) {
					break; // at the end of the town
				}
			}
		}
		tap(x - MainCity.x_offset, y);
	}

	/**
	 * Waits until a dialog (iptv.module.Dialog) shows, then taps (x, y) until it has closed, each
	 * for ms at most; says whether it has.
	 */
	public boolean passDialog(int x, int y, long ms) {
		return waitFor(() -> canvas.dialog.showing(), ms) && waitFor(() -> {
			tap(x, y);
			return !canvas.dialog.showing();
		}, ms);
	}

	public void key(int code) {
		midlet.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		midlet.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(100);
	}

	/** Lets the game run until the condition holds, for ms at most; says whether it holds. */
	public boolean waitFor(java.util.function.BooleanSupplier condition, long ms) {
		for (long end = System.currentTimeMillis() + ms; !condition.getAsBoolean(); waitMs(50)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
		}
		return true;
	}

	/** Waits, up to ms, until the game shows screen index with its switch and loading bar done. */
	public boolean waitScreen(int index, long ms) {
		return waitFor(() -> canvas.screenIndex == index && !canvas.processLock && !canvas.drawLoading, ms);
	}

	/**
	 * From the start to the town as a player who has been through the intro and its battle; with
	 * teach false, every other first-visit lesson is done too.
	 */
	public static Game toMainCity(boolean teach) {
		Game game = start();
		game.waitScreen(MainCanvas.SCREEN_WELCOME, 20000);
		for (int i = 0; i < Rms.getTEACHSTEPLength(); i++) {
			if (i == 0 || !teach) {
				Rms.setTEACHSTEP(i, 1);
			}
		}
		game.waitMs(3000);
		game.tap(640, 360);
		if (!game.waitScreen(MainCanvas.SCREEN_MAINCITY, 20000)) {
			throw new IllegalStateException("the town did not open");
		}
		// The town takes taps once its first run has put in its clips; read between two frames,
		// that frame has also drawn the buildings, whose boxes a tap is tried against.
		if (!game.waitFor(() -> {
			synchronized (game.canvas.surfaceHolder) {
				MainCity town = game.canvas.mainCity;
				return town.viewState == MainCity.STATE_NORMAL
						&& game.canvas.containsTouchClipListener((TouchClipListener) field(town, "tc_bg"));
			}
		}, 20000)) {
			throw new IllegalStateException("the town takes no taps");
		}
		return game;
	}

	/** A private field of owner, or a static one of owner where owner is a Class. */
	public static Object field(Object owner, String name) {
		try {
			Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The current frame, copied between two frames. */
	public Bitmap frame() {
		synchronized (canvas.surfaceHolder) {
			return screen.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	public void shot(String name) throws Exception {
		File file = new File("target/play/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public void stop() {
		canvas.isPause = true;
		waitMs(100);
	}
}
