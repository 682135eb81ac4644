package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.graphic.font.FontManager;
import com.norsalio.graphic.screen.HelpScreen;
import com.norsalio.graphic.screen.LevelScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelHelpTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Job 1: each tap shows the next of the five level hints; after the last the level opens with
	 * one add-unit button per open unit showing its price, the rubies and money counters, and the
	 * level number for level_screen_show_level_time.
	 */
	@Test
	public void levelHelpShowsFiveHintsThenTheLevelWithItsToolbar() {
		game = GameDriver.startAtMenu();
		game.tapText("New game");
		// Waits for the hint's text as well as the screen, since the screen can come up before its
		// text.
		assertTrue(game.waitFor(() -> game.screen() instanceof HelpScreen && !game.texts().isEmpty(), 2000));
		List<String> firstLines = new ArrayList<>();
		while (game.screen() instanceof HelpScreen) {
			List<String> shown = game.texts();
			// Hints are told apart by their first line.
			firstLines.add(shown.get(0));
			assertEquals("Tap to continue", shown.get(shown.size() - 1));
			for (String line : shown.subList(0, shown.size() - 1)) { // a hint's lines fit f_help_line_width (issue 15, find 14)
				// 0.8 of the 800-wide screen is 640 pixels.
				assertTrue(line, FontManager.getInstance().getFont("HELP_SCREEN").getStringWidth(line) <= 0.8f * 800);
			}
			// The middle of the screen in x.
			game.tap(400, 240);
			// The result is not checked; the loop ends once the screen is no longer help.
			game.waitFor(() -> !game.texts().equals(shown), 2000);
		}
		// Five hints, and all of them different.
		assertEquals(5, firstLines.size());
		assertEquals(5, firstLines.stream().distinct().count());

		assertTrue(game.screen() instanceof LevelScreen);
		List<String> toolbar = game.texts();
		assertEquals(Arrays.asList("10", "15"), toolbar.subList(0, 2)); // knight and archer; the giant is closed
		assertEquals("30", toolbar.get(2).trim()); // rubies at start
		assertEquals("0", toolbar.get(3).trim()); // money
		assertEquals("Level 1", toolbar.get(toolbar.size() - 1));
		// The level number goes away within 3 seconds.
		assertTrue(game.waitFor(() -> !game.texts().contains("Level 1"), 3000));
		assertFalse(game.texts().contains("Level 1"));
	}
}
