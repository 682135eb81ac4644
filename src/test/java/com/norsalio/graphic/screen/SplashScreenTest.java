/*
 * Checks that a start shows the splash, which gives way to the start menu only once the duration
 * from the game's properties has passed, and that the menu then shows three visible texts, one
 * being New game.
 */
package com.norsalio.graphic.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalio.ApplicationManager;
import com.norsalio.GameDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	@Test
	public void startShowsSplashThenStartMenuAfterItsDuration() {
		// Taken before the start, so the measured time spans the whole splash.
		long started = System.currentTimeMillis();
		game = GameDriver.start();
		assertEquals(SplashScreen.class, game.screen().getClass());

		// The splash's timer thread pushes the menu before its onShow, and attaches it last.
		assertTrue(game.waitFor(() -> game.screen() instanceof StartScreen && game.screen().hasParent(), 10000));
		long duration = ApplicationManager.getInstance().getProperties().getLong("splash_screen_duration");
		assertTrue(System.currentTimeMillis() - started >= duration);
		assertEquals(3, game.texts().size());
		assertTrue(game.texts().contains("New game"));
	}
}
