/*
 * Checks that a tap at view point (400, 240) on the splash shows the start menu at once: the class
 * is checked right after the tap, with no waiting, since touch only idles the main looper.
 */
package com.norsalio.graphic.screen;

import static org.junit.Assert.assertEquals;

import com.norsalio.GameDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTapTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	@Test
	public void tapOnSplashShowsStartMenuAtOnce() {
		game = GameDriver.start();
		assertEquals(SplashScreen.class, game.screen().getClass());

		game.tap(400, 240);

		assertEquals(StartScreen.class, game.screen().getClass());
	}
}
