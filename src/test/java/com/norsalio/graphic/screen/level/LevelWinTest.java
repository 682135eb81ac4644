package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.damage.WeaponDamage;
import com.norsalio.gameobject.world.GameWorld.Side;
import com.norsalio.graphic.screen.HelpScreen;
import com.norsalio.graphic.screen.LevelScreen;
import com.norsalio.graphic.screen.upgrade.UpgradeScreen;
import com.norsalio.graphic.screen.upgrade.UpgradeScreenUser;
import com.norsalio.sound.AdvSoundManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelWinTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Job 7, won: the left tower destroyed shows the win text with the victory sound; after
	 * level_screen_show_winner_time the level goes up, the AI's win bonus is added to money and the
	 * account saved; the upgrade help follows at level 2, the upgrade screen from level 3 on.
	 */
	@Test
	public void destroyingTheLeftTowerWinsTheLevel() throws IOException {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		AccountInfo account = AccountManager.getInstance().getCurrentAccount();
		destroy(level, Side.LEFT);
		assertTrue(game.waitFor(() -> game.texts().contains("Victory! The enemy tower fell."), 1000));
		assertTrue(AdvSoundManager.getInstance().getSound("VICTORY_SOUND").isPlaying());
		// This is 2 s into the 3 s the win text stays, so the screen must not have changed yet.
		game.sleep(2000);
		assertTrue(game.screen() instanceof LevelScreen); // the win text stays 3000 ms

		// After the level 1 win the account is at level 2, which brings the upgrade help first.
		assertTrue(game.waitFor(() -> game.screen() instanceof HelpScreen, 2000));
		assertEquals(2, account.getLevel());
		assertEquals(100, account.getMoney()); // win_bonus of the level 1 unit list
		// The save is read from disk to prove the account was written, not only changed in memory.
		String saved = new String(Files.readAllBytes(new File(game.app.getFilesDir(), AccountManager.FILE_NAME).toPath()));
		assertTrue(saved.contains("level=\"2\" money=\"100\""));

		// Tapping goes on until the help is left, however many hints it holds.
		while (game.screen() instanceof HelpScreen) {
			game.tap(400, 240);
			game.sleep(200);
		}
		UpgradeScreenUser upgrades = new UpgradeScreenUser(game);
		upgrades.press(upgrades.continueButton());
		level = (LevelScreen) game.screen();
		// This win takes the level from 2 to 3, so the upgrade screen comes without help.
		destroy(level, Side.LEFT);
		assertTrue(game.waitFor(() -> game.screen() instanceof UpgradeScreen, 5000));
		assertEquals(3, account.getLevel());
		assertEquals(100 + 150, account.getMoney()); // win_bonus of the unit list for later levels
	}

	/** The world destroys a tower whose life a hit takes to 0. */
	static void destroy(LevelScreen level, Side side) {
		// A hit of 150 equals the left tower's full life, so one hit takes it to 0.
		level.getWorld().damageTower(level.getWorld().getTower(side), new WeaponDamage(null, 150));
	}
}
