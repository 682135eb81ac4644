/*
 * Checks the strategy map: six city sprites, the one centred at (300, 300) current and the others
 * free; tapping the free one centred at (200, 200) moves the current state to it, and back returns
 * to the start menu.
 */
package com.norsalio.graphic.screen;

import static org.junit.Assert.assertEquals;

import com.norsalio.GameDriver;
import com.norsalio.action.ShowStrategyMapScreen;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrategyMapScreenTest {
	/**
	 * Tile indices that mark a city sprite free or current.
	 */
	private static final int FREE = 0;
	private static final int CURRENT = 2;

	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/** Job 7: six cities with t1 current; touching a free city makes it current; back goes to the start menu. */
	@Test
	public void touchingAFreeCityMakesItCurrent() {
		game = GameDriver.start();
		// A tap on the splash shows the start menu at once, before the map is shown.
		game.tap(400, 240);
		new ShowStrategyMapScreen().run();
		assertEquals(StrategyMapScreen.class, game.screen().getClass());
		List<AnimatedSprite> cities = new ArrayList<>();
		// Each child of the map screen is taken as a city; any other child would fail the cast.
		for (int i = 0; i < game.screen().getChildCount(); i++) {
			cities.add((AnimatedSprite) game.screen().getChild(i));
		}
		assertEquals(6, cities.size());
		AnimatedSprite t1 = cityAt(cities, 300, 300);
		AnimatedSprite t3 = cityAt(cities, 200, 200);
		assertEquals(CURRENT, t1.getCurrentTileIndex());
		assertEquals(FREE, t3.getCurrentTileIndex());

		game.tapEntity(t3);
		assertEquals(CURRENT, t3.getCurrentTileIndex());
		assertEquals(FREE, t1.getCurrentTileIndex());

		game.back();
		assertEquals(StartScreen.class, game.screen().getClass());
	}

	/** The city drawn with its centre at that point of the screen. */
	private static AnimatedSprite cityAt(List<AnimatedSprite> cities, float x, float y) {
		for (AnimatedSprite city : cities) {
			// Centres are compared exactly: a sprite 64 wide at x 268 has its centre at 300.
			if (city.getX() + city.getWidth() / 2 == x && city.getY() + city.getHeight() / 2 == y) {
				return city;
			}
		}
		throw new AssertionError("No city at " + x + ", " + y);
	}
}
