package com.selbelio.start;

import com.talrotor.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The game's start: launches GameActivity under Robolectric and prints the screen after the
 * splash and after the menu appears, then plays the lines of the file named by -Dinput (tap X Y,
 * drag X1 Y1 X2 Y2, back, wait S, pause, resume), printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		final String input = System.getProperty("input");
		final List<String> lines = input == null ? List.of() : Files.readAllLines(Paths.get(input));
		final GameDriver driver = new GameDriver(pDriver -> System.out.print("> launch\n" + pDriver.screen()));
		driver.waitUntil(() -> driver.engine.getScene() instanceof MainMenuScene, 10);
		driver.waitSeconds(0.5);
		System.out.print("> menu\n" + driver.screen());
		try {
			for (final String line : lines) {
				final String[] words = line.trim().split("\\s+");
				if (words[0].isEmpty() || words[0].startsWith("#")) {
					continue;
				}
				switch (words[0]) {
					case "tap":
						driver.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
						break;
					case "drag":
						driver.drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
								Float.parseFloat(words[3]), Float.parseFloat(words[4]));
						break;
					case "back":
						driver.back();
						break;
					case "wait":
						driver.waitSeconds(Double.parseDouble(words[1]));
						break;
					case "pause":
						driver.pause();
						break;
					case "resume":
						driver.resume();
						break;
					default:
						throw new IllegalArgumentException("Unknown line: " + line);
				}
				driver.waitSeconds(0.3);
				System.out.print("> " + line.trim() + "\n" + driver.screen());
			}
		} catch (final GameDriver.ProcessEnded e) {
			System.out.println(e.getMessage());
		}
	}
}
