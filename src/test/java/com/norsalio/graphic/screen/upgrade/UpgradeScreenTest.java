/*
 * Starts from a save with 500 money and the knight at level 2, presses Continue and reads the
 * upgrade screen as its user sees it. It checks the set of entries, that they fit the 800 by 480
 * scene, and which entries are opened. It also checks the detail texts shown first and after
 * touching the knight, the closed giant and rubies_bonus.
 */
package com.norsalio.graphic.screen.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeScreenTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/** Jobs 2 and 6: Continue straight after a start shows the saved account's entries with its upgraded values. */
	@Test
	public void continueShowsTheAccountsEntriesAndTheDetailsOfATouchedOne() {
		GameDriver.writeSave(500, "knight=2");
		game = GameDriver.start();
		game.tap(400, 240);
		game.tapText("Continue");
		UpgradeScreenUser screen = new UpgradeScreenUser(game);

		assertEquals(UpgradeScreen.class, game.screen().getClass());
		assertEquals("500", screen.shownMoney(500));
		// Compared as sets, so neither the table's order nor duplicates matter, only that these
		// seven names and no others appear.
		assertEquals(new HashSet<>(Arrays.asList("stone", "rubies_bonus", "rubies_init", "unit_kill_bonus_cof", "knight", "archer", "giant")),
				new HashSet<>(Arrays.asList(screen.entries().stream().map(e -> e.getUnitInfo().getUnitName()).toArray())));
		for (VisualUnitInfo entry : screen.entries()) {
			assertTrue(entry.getSceneX() >= 0 && entry.getSceneX() + entry.getWidth() <= 800 && entry.getSceneY() + entry.getHeight() <= 480);
		}
		assertTrue(screen.entry("knight").isOpened() && screen.entry("archer").isOpened());
		// Before any touch the panel already shows a missile's details, ending with a price of 60.
		assertEquals(Arrays.asList("Missile upgrade", "Power", "(+3.6) 12.0", "Blast radius", "(+4.0) 20.0", "60"), screen.details());

		screen.touch("knight");
		assertEquals(Arrays.asList("Upgrade", "Life", "(+10.0) 50.0", "Attack pause", "1.0", "Power", "(+2.0) 10.0", "Speed", "(+3.0) 30.0", "100"),
				screen.details());

		screen.touch("giant");
		assertFalse(screen.entry("giant").isOpened());
		assertTrue(screen.button(UnlockButton.class) != null);
		assertEquals(Arrays.asList("Upgrade", "Life", "(+30.0) 120.0", "Attack pause", "1.6", "Power", "(+5.0) 20.0", "Speed", "18.0", "150"),
				screen.details());

		screen.touch("rubies_bonus");
		// Only the last two texts are compared: a gain of 1.0 giving 2.0, and the price 60.
		assertEquals(Arrays.asList("(+1.0) 2.0", "60"), screen.details().subList(screen.details().size() - 2, screen.details().size()));
	}
}
