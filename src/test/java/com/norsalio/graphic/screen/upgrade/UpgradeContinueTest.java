/*
 * Starts from a save with 310 money and buys a knight upgrade, a stone upgrade and the giant
 * unlock on the upgrade screen. It checks that Back leaves for the start menu, then re-enters and
 * presses Continue. It then checks the bought values in a spawned knight and in the stone's
 * missile data, and reloads the account from storage to see that Continue wrote them.
 */
package com.norsalio.graphic.screen.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.impl.ConfiguredMeleeUnit;
import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.graphic.screen.LevelScreen;
import com.norsalio.graphic.screen.StartScreen;
import com.norsalio.sound.AdvSoundManager;

import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeContinueTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/** Job 4: Back goes to the start menu; Continue saves and starts the level with the bought upgrades in force. */
	@Test
	public void continueSavesAndStartsTheLevelWithTheBoughtUpgrades() {
		GameDriver.writeSave(310);
		game = GameDriver.start();
		game.tap(400, 240);
		game.tapText("Continue");
		UpgradeScreenUser screen = new UpgradeScreenUser(game);
		screen.touch("knight");
		screen.press(screen.button(UpgradeButton.class));
		screen.touch("stone");
		screen.press(screen.button(UpgradeButton.class));
		screen.touch("giant");
		screen.press(screen.button(UnlockButton.class));
		assertTrue(screen.entry("giant").isOpened());
		// 310 - 50 = 260 money went on the three purchases.
		assertEquals(50, AccountManager.getInstance().getCurrentAccount().getMoney());
		assertTrue(AdvSoundManager.getInstance().getSound("UPGRADE_UNLOCK").isPlaying());

		game.back();
		assertEquals(StartScreen.class, game.screen().getClass());
		game.tapText("Continue");
		screen = new UpgradeScreenUser(game);
		for (VisualUnitInfo entry : screen.entries()) {
			// Only the left, right and bottom edges are checked against the 800 by 480 scene; the
			// top is not.
			assertTrue(entry.getSceneX() >= 0 && entry.getSceneX() + entry.getWidth() <= 800 && entry.getSceneY() + entry.getHeight() <= 480);
		}
		screen.press(screen.continueButton());

		assertEquals(LevelScreen.class, game.screen().getClass());
		assertTrue(game.texts().containsAll(Arrays.asList("10", "15", "30")));
		game.tapText("10");
		// Re-reads the current screen on each call and gives the first melee unit of team 2, or
		// null until one exists.
		Supplier<ConfiguredMeleeUnit> knight = () -> {
			for (GameUnit unit : ((LevelScreen) game.screen()).getWorld().getAllUnits()) {
				if (unit instanceof ConfiguredMeleeUnit && unit.getTeam() == 2) {
					return (ConfiguredMeleeUnit) unit;
				}
			}
			return null;
		};
		assertTrue(game.waitFor(() -> knight.get() != null, 2000));
		assertEquals(50f, knight.get().getMaxLive(), 0.001f);
		assertEquals(10f, knight.get().getAttackPower(), 0.001f);
		// 12.0 + 3.6 = 15.6, the gain UpgradeScreenTest's details panel shows for a stone not yet
		// upgraded.
		assertEquals(15.6f, ((MissileInformationBean) AccountManager.getInstance().getCurrentAccount().getUserMissileUnitInfo()
				.getInformationBean()).getAttackPower(), 0.001f);

		// After the reload the current account is read again, so the checks below see the stored
		// data rather than the objects changed in memory.
		AccountManager.getInstance().loadFromSystem();
		AccountInfo saved = AccountManager.getInstance().getCurrentAccount();
		assertEquals(50, saved.getMoney());
		assertEquals(2, saved.getOpenUnitInfo("knight").getLevel());
		assertEquals(2, saved.getUserMissileUnitInfo().getLevel());
		assertTrue(saved.getOpenUnitInfo("giant") != null);
	}
}
