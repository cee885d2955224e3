package com.solvirix.breakersdive;

import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game on the host: mvn -q test -Dtest=GameLauncher [-Dsteps=FILE] [-Dshots=DIR].
 * Steps, one a line: wait MS | tap X Y | drag X1 Y1 X2 Y2 | down X Y | move X Y | up X Y | back |
 * shot NAME | state; a wait lasts MS of wall-clock time too. Without a steps file it waits 2 s,
 * prints the state and writes start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void run() throws Exception {
		String stepsFile = System.getProperty("steps");
		File shots = new File(System.getProperty("shots", "."));
		shots.mkdirs();
		List<String> steps = stepsFile == null ? List.of("wait 2000", "state", "shot start")
				: Files.readAllLines(new File(stepsFile).toPath());
		GameHost host = new GameHost(false);
		for (String line : steps) {
			String[] w = line.trim().split("\\s+");
			float[] n = new float[w.length];
			for (int i = 1; i < w.length; i++) {
				if (!w[0].equals("shot")) n[i] = Float.parseFloat(w[i]);
			}
			switch (w[0]) {
			case "wait":	// frames paced to the wall clock, as on a phone, so other threads' work lands
				long start = System.currentTimeMillis();
				for (int t = 0; t < n[1]; t += GameHost.FRAME_MS) {
					host.frames(1);
					Thread.sleep(Math.max(0, start + t + GameHost.FRAME_MS - System.currentTimeMillis()));
				}
				break;
			case "tap": host.tap(n[1], n[2]); break;
			case "drag": host.drag(n[1], n[2], n[3], n[4]); break;
			case "down": host.touch(MotionEvent.ACTION_DOWN, n[1], n[2]); break;
			case "move": host.touch(MotionEvent.ACTION_MOVE, n[1], n[2]); break;
			case "up": host.touch(MotionEvent.ACTION_UP, n[1], n[2]); break;
			case "back": host.back(); break;
			case "shot": host.shot(new File(shots, w[1] + ".png")); break;
			case "state": System.out.println(host.state()); break;
			default: if (!w[0].isEmpty() && !w[0].startsWith("#")) throw new IllegalArgumentException(line);
			}
		}
	}
}
