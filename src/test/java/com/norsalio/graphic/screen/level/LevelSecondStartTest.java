package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.graphic.font.FontManager;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.screen.LevelScreenMenu;
import com.norsalio.graphic.screen.StartScreen;

import java.lang.reflect.Field;
import java.util.Set;

import org.anddev.andengine.opengl.texture.TextureManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSecondStartTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Issue 9: after Back on the start menu closes the game, a second start in the same process
	 * (App's recreate branch) shows the level's HUD: its add-unit button spawns a unit and Back
	 * shows the pause menu.
	 */
	@Test
	public void aSecondStartInTheSameProcessShowsTheLevelToolbarAndPauseMenu() throws ReflectiveOperationException {
		game = GameDriver.startAtMenu();
		game.playToLevel();
		game.back();
		game.tapText("Main menu");
		assertTrue(game.waitFor(() -> game.screen() instanceof StartScreen, 2000));
		game.back();
		// Back on the start menu finishes the activity.
		assertTrue(game.app.isFinishing());
		// The first game is closed before the second start.
		game.finish();

		// The second start runs in the same process, so the same getInstance managers are used.
		game = GameDriver.start();
		assertTrue(game.screen() instanceof StartScreen);
		// the new engine holds the images' and the fonts' textures (issue 14, find 1)
		Field loaded = TextureManager.class.getDeclaredField("mTexturesLoaded");
		loaded.setAccessible(true);
		Set<?> textures = (Set<?>) loaded.get(game.app.getEngine().getTextureManager());
		assertTrue(textures.contains(AdvImageManager.getInstance().getTextureRegion("ATTACK_ARROW").getTexture()));
		assertTrue(textures.contains(FontManager.getInstance().getTextureAtlas("HELP_SCREEN")));
		game.playToLevel();
		// The toolbar works after the second start.
		game.tapText("10");
		assertEquals(1, game.units(2).size());
		game.back();
		// Back still reaches the pause menu after the second start.
		assertTrue(game.app.getEngine().getCamera().getHUD() instanceof LevelScreenMenu);
		assertTrue(game.texts().contains("Main menu"));
	}
}
