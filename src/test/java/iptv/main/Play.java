package iptv.main;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/**
 * Starts the game and plays a script, one step a line: wait MS, tap X Y, drag X1 Y1 X2 Y2,
 * key CODE, shot NAME (the frame to target/play/NAME.png), screen INDEX (waits for that screen).
 * The script is -Dplay.script=FILE, else play/sample.play.
 */
@RunWith(GameRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		Game game = Game.start();
		String script = System.getProperty("play.script", "play/sample.play");
		for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
			String[] w = line.trim().split("\\s+");
			int[] n = new int[w.length];
			for (int i = 1; i < w.length && !w[0].equals("shot"); i++) {
				n[i] = Integer.parseInt(w[i]);
			}
			switch (w[0]) {
			case "wait": game.waitMs(n[1]); break;
			case "tap": game.tap(n[1], n[2]); break;
			case "drag": game.drag(n[1], n[2], n[3], n[4]); break;
			case "key": game.key(n[1]); break;
			case "shot": game.shot(w[1]); break;
			case "screen": assertEquals(line, true, game.waitScreen(n[1], 20000)); break;
			default: break;
			}
		}
		game.stop();
	}
}
