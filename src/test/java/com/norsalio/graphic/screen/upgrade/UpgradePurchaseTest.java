/*
 * Starts from a save with 120 money and the knight at level 3, then tries each kind of purchase on
 * the upgrade screen in turn. A giant unlock that costs more than the money and an upgrade of the
 * knight's last level change nothing. An archer upgrade and then its missile upgrade are paid, and
 * a third purchase with 10 left is refused.
 */
package com.norsalio.graphic.screen.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.sound.AdvSoundManager;
import com.norsalio.upgrade.ChildedUnitInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradePurchaseTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/** Job 3 with its error paths: too little money changes nothing, a strategy's last level offers no upgrade. */
	@Test
	public void upgradesBuyTheNextLevelWhileMoneySuffices() {
		GameDriver.writeSave(120, "knight=3");
		game = GameDriver.start();
		game.tap(400, 240);
		game.tapText("Continue");
		UpgradeScreenUser screen = new UpgradeScreenUser(game);
		AccountInfo account = AccountManager.getInstance().getCurrentAccount();
		ChildedUnitInfo archer = (ChildedUnitInfo) account.getOpenUnitInfo("archer");

		screen.touch("giant");
		screen.press(screen.button(UnlockButton.class));
		// The giant's price is 150 in UpgradeScreenTest's details, more than the 120 held.
		assertEquals(120, account.getMoney());
		assertFalse(screen.entry("giant").isOpened());
		assertTrue(account.getCloseUnitInfo("giant") != null);
		assertFalse(AdvSoundManager.getInstance().getSound("UPGRADE_UNLOCK").isPlaying());

		screen.touch("knight");
		// At the last level the stats carry no (+gain) and no price text follows.
		assertEquals(Arrays.asList("Upgrade", "Life", "60.0", "Attack pause", "1.0", "Power", "12.0", "Speed", "33.0"), screen.details());
		assertNull(screen.button(UpgradeButton.class));
		game.tap(176, 434);
		assertEquals(3, account.getOpenUnitInfo("knight").getLevel());
		assertEquals(120, account.getMoney());

		screen.touch("archer");
		screen.press(screen.button(UpgradeButton.class));
		// 120 - 60 = 60.
		assertEquals(60, account.getMoney());
		assertEquals(2, archer.getLevel());
		assertTrue(AdvSoundManager.getInstance().getSound("UPGRADE_BUTTON").isPlaying());
		assertEquals("60", screen.shownMoney(60));
		assertEquals(30.0f, UnitManager.getInstance().getRangeUnitInformation("archer").getLive(), 0.001f);
		assertTrue(screen.details().contains("(+7.5) 30.0"));

		screen.press(screen.button(UpgradeMissileButton.class));
		// 60 - 50 = 10.
		assertEquals(10, account.getMoney());
		assertEquals(2, archer.getChildLevel());
		assertEquals(7.8f, UnitManager.getInstance().getMissileInformation("arrow").getAttackPower(), 0.001f);

		screen.press(screen.button(UpgradeButton.class));
		// With only 10 left the archer upgrade is refused, so level and money stay.
		assertEquals(10, account.getMoney());
		assertEquals(2, archer.getLevel());
		assertEquals("10", screen.shownMoney(10));
	}
}
