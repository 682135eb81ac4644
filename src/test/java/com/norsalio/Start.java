package com.norsalio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs App under Robolectric as a user starts the game here, then follows the steps of
 * the system property "play" (comma-separated: "wait MS", "tap X Y", "drag X1 Y1 X2 Y2", "tapText TEXT", "back") and
 * prints what is on screen after each step and whenever the screen changes. The step "run CLASS"
 * runs one of the game's actions (a Runnable, e.g. com.norsalio.action.ShowStrategyMapScreen) as
 * the game does. The property "save" ("MONEY UNIT=LEVEL ...") first writes the save a game played
 * before would have left.
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dplay="wait 3000"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void play() throws ReflectiveOperationException {
		if (System.getProperty("save") != null) {
			// Fields are split on single spaces after trimming. For example, "500 knight=2" gives
			// money 500 and one unit level.
			String[] save = System.getProperty("save").trim().split(" ");
			GameDriver.writeSave(Long.parseLong(save[0]), java.util.Arrays.copyOfRange(save, 1, save.length));
		}
		GameDriver game = GameDriver.start();
		System.out.println("Started: " + game.describe());
		// Steps are split on every comma, so tapText's text cannot hold one; with no property set,
		// the run is a 3 s wait.
		for (String step : System.getProperty("play", "wait 3000").split(",")) {
			// Split into the keyword and the rest only, so tapText keeps any spaces in its text.
			String[] words = step.trim().split(" ", 2);
			switch (words[0]) {
			case "wait":
				watch(game, Long.parseLong(words[1].trim()));
				break;
			case "tap":
				String[] xy = words[1].trim().split(" ");
				game.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				break;
			case "drag":
				String[] points = words[1].trim().split(" ");
				game.drag(Float.parseFloat(points[0]), Float.parseFloat(points[1]), Float.parseFloat(points[2]), Float.parseFloat(points[3]));
				break;
			case "tapText":
				game.tapText(words[1].trim());
				break;
			case "back":
				game.back();
				break;
			case "run":
				((Runnable) Class.forName(words[1].trim()).getDeclaredConstructor().newInstance()).run();
				break;
			default:
				throw new IllegalArgumentException("Unknown step: " + step);
			}
			System.out.println("After '" + step.trim() + "': " + game.describe());
		}
		game.finish();
	}

	private static void watch(GameDriver game, long ms) {
		// Prints only the changes seen at 100 ms samples; a screen that comes and goes between
		// samples is not printed.
		String shown = game.describe();
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			game.sleep(100);
			String now = game.describe();
			if (!now.equals(shown)) {
				System.out.println("Now " + now);
				shown = now;
			}
		}
	}
}
