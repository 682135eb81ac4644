package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.impl.ConfiguredMeleeUnit;
import com.norsalio.graphic.screen.LevelScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelAddUnitTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Job 3: an add-unit button spawns the player's unit (team 2) near the right edge and takes its
	 * price in rubies, then rests for its timeout; with too few rubies it spawns nothing.
	 */
	@Test
	public void addUnitButtonSpawnsForItsPriceThenRestsAndNeedsTheRubies() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		AccountInfo account = AccountManager.getInstance().getCurrentAccount();
		long rubies = account.getRubies();
		// The add-unit button is found by its price text: 10 is the knight.
		game.tapText("10");
		// Team 2 is the player's.
		assertEquals(1, game.units(2).size());
		GameUnit knight = game.units(2).get(0);
		assertTrue(knight instanceof ConfiguredMeleeUnit);
		float landWidth = level.getWorld().getLand().getWidth();
		assertTrue(knight.getX() > landWidth - 30 - 10 - 1 && knight.getX() <= landWidth - 30); // melee offset, radius, a step
		assertEquals(rubies - 10, account.getRubies(), 2); // a time bonus of 2 may come between

		game.tapText("10"); // resting: timeout 1500 ms
		assertEquals(1, game.units(2).size());
		// 200 ms past the 1500 ms timeout, so the button is ready again.
		game.sleep(1700);
		game.tapText("10");
		assertEquals(2, game.units(2).size());

		// 5 is below the archer's 15.
		account.setRubies(5);
		game.sleep(100);
		game.tapText("15"); // the archer costs 15
		assertEquals(2, game.units(2).size());
		// Nothing is taken; only a time bonus of 2 may be added.
		assertEquals(5, account.getRubies(), 2);
	}
}
