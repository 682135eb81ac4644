/*
 * Checks that sound and music choices stored in shared preferences before a start set the engine's
 * master volumes, and that the start menu's two toggle buttons change both the volumes and the
 * stored booleans, then swap their labels back.
 */
package com.norsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoredChoicesTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	@Test
	public void startAppliesTheStoredChoiceAndTheButtonsFlipIt() {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences(ApplicationManager.SHARED_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Written with commit, which stores synchronously, before the activity exists, so the
		// start reads false for both.
		preferences.edit().putBoolean("sound", false).putBoolean("music", false).commit();

		game = GameDriver.startAtMenu();
		assertEquals(0, game.app.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(0, game.app.getEngine().getMusicManager().getMasterVolume(), 0);

		// With a choice off, its button reads 'on', and tapping it sets the volume to 1 and stores
		// true.
		game.tapText("Sound on");
		game.tapText("Music on");
		assertEquals(1, game.app.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(1, game.app.getEngine().getMusicManager().getMasterVolume(), 0);
		assertTrue(preferences.getBoolean("sound", false));
		assertTrue(preferences.getBoolean("music", false));

		game.tapText("Sound off");
		game.tapText("Music off");
		assertEquals(0, game.app.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(0, game.app.getEngine().getMusicManager().getMasterVolume(), 0);
		assertFalse(preferences.getBoolean("sound", true));
		assertFalse(preferences.getBoolean("music", true));
		// After turning both off, the 'on' labels can be found again.
		assertNotNull(game.find("Sound on"));
		assertNotNull(game.find("Music on"));
	}
}
