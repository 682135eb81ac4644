/*
 * Drives the level's pause flow: Back pauses the world and puts a LevelScreenMenu on the camera's
 * HUD, a second Back resumes, and the controller's pause opens the same menu. Movement of an AI
 * unit shows whether the world is actually stepping. The menu's "Main menu" button ends the level,
 * leaving the world paused, the level music stopped and the AI detached from any world.
 */
package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.gameobject.ai.config.AiConfig;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.graphic.screen.LevelScreen;
import com.norsalio.graphic.screen.LevelScreenMenu;
import com.norsalio.graphic.screen.StartScreen;
import com.norsalio.sound.AdvSoundManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelPauseMenuTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Job 8: back pauses the world and shows the pause menu, back again resumes; the activity's
	 * pause opens the same menu; its main menu button stops the level and shows the start menu.
	 */
	@Test
	public void backAndTheActivityPauseOpenThePauseMenuWhoseMainMenuLeavesTheLevel() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		// An AI unit is needed before pausing, because its x is the probe for whether the world
		// runs.
		assertTrue(game.waitFor(() -> !game.units(1).isEmpty(), 2000));
		GameUnit unit = game.units(1).get(0);

		game.back();
		assertTrue(level.getWorld().isOnPause());
		assertTrue(game.app.getEngine().getCamera().getHUD() instanceof LevelScreenMenu);
		assertEquals(Arrays.asList("Sound off", "Music off", "Main menu"), game.texts());
		float x = unit.getX();
		game.sleep(500);
		// The tolerance of zero means the unit must not move at all while the menu is up.
		assertEquals(x, unit.getX(), 0f);

		game.back();
		assertFalse(level.getWorld().isOnPause());
		// The toolbar's price buttons are back, so the menu has been replaced.
		assertTrue(game.texts().containsAll(Arrays.asList("10", "15")));
		game.sleep(500);
		assertTrue(unit.getX() > x);

		// Simulates the activity's onPause; after resume the menu stays up rather than the level
		// continuing.
		game.controller.pause();
		assertTrue(level.getWorld().isOnPause());
		game.controller.resume();
		assertEquals(Arrays.asList("Sound off", "Music off", "Main menu"), game.texts());

		game.tapText("Main menu");
		assertTrue(game.waitFor(() -> game.screen() instanceof StartScreen, 2000));
		assertTrue(level.getWorld().isOnPause());
		assertFalse(AdvSoundManager.getInstance().getMusic("LEVEL_MUSIC").isPlaying());
		// A null world means the AI was detached when the level stopped.
		assertNull(AiConfig.getInstance().getGameArtificialIntelligence().getGameWorld()); // the AI stopped
	}
}
