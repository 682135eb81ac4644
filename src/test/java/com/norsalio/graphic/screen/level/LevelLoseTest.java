/*
 * Plays into level 1 and destroys the right tower with LevelWinTest's helper. It checks that the
 * defeat text, the losing sound and the paused world appear, then that the upgrade screen follows.
 */
package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.world.GameWorld.Side;
import com.norsalio.graphic.screen.LevelScreen;
import com.norsalio.graphic.screen.upgrade.UpgradeScreen;
import com.norsalio.sound.AdvSoundManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelLoseTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/** Job 7, lost: the right tower destroyed shows the lose text with the losing sound, then the upgrade screen. */
	@Test
	public void destroyingTheRightTowerLosesTheLevel() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		AccountInfo account = AccountManager.getInstance().getCurrentAccount();
		// The right tower is the player's side, since the player's units spawn near the right
		// edge.
		LevelWinTest.destroy(level, Side.RIGHT);
		assertTrue(game.waitFor(() -> game.texts().contains("Defeat! Your tower fell."), 1000));
		assertTrue(AdvSoundManager.getInstance().getSound("LOSING_SOUND").isPlaying());
		assertTrue(level.getWorld().isOnPause());

		assertTrue(game.waitFor(() -> game.screen() instanceof UpgradeScreen, 5000));
		// A lost level leaves the account at level 1 and pays no money.
		assertEquals(1, account.getLevel());
		assertEquals(0, account.getMoney());
	}
}
