/*
 * Opens the upgrade screen for a saved account with 300 money, goes back, and starts a New game.
 * It taps through the level hints, forces a win with OnWinAction and taps through the three
 * upgrade hints. It then checks that the screen belongs to the new account: an upgrade bought
 * there takes the new account's money and leaves the first account as it was.
 */
package com.norsalio.graphic.screen.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.action.OnWinAction;
import com.norsalio.graphic.screen.LevelScreen;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeNewGameTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/** Job 5: after a New game in the same process the upgrade screen shows and changes the new account. */
	@Test
	public void upgradeScreenAfterANewGameChangesTheNewAccount() {
		GameDriver.writeSave(300);
		game = GameDriver.start();
		game.tap(400, 240);
		game.tapText("Continue");
		new UpgradeScreenUser(game);
		AccountInfo first = AccountManager.getInstance().getCurrentAccount();
		game.back();

		game.tapText("New game");
		game.tapText("Yes");
		// Five taps, one per level hint, as UpgradeHelpTest counts them.
		for (int hint = 1; hint <= 5; hint++) {
			game.tap(400, 240);
			game.sleep(100);
		}
		assertTrue(game.waitFor(() -> game.screen() instanceof LevelScreen, 2000));
		// Queued on the update thread, so the win runs inside an engine tick.
		game.app.getEngine().runOnUpdateThread(new OnWinAction());
		game.sleep(300);
		for (int hint = 1; hint <= 3; hint++) {
			game.tap(400, 240);
			game.sleep(100);
		}
		UpgradeScreenUser screen = new UpgradeScreenUser(game);
		AccountInfo second = AccountManager.getInstance().getCurrentAccount();
		assertNotSame(first, second);
		assertEquals("100", screen.shownMoney(100));
		// the first showing's knight entry, which the new account's lists no longer hold, takes no
		// touches where it would stand detached from the table (issue 16, find 13)
		VisualUnitInfo knight = screen.entry("knight");
		List<String> details = screen.details();
		game.tap(knight.getX() + knight.getWidth() / 2, knight.getY() + knight.getHeight() / 2);
		game.sleep(200);
		assertEquals(details, screen.details());

		screen.touch("rubies_init");
		// The last two detail texts: the gain with its resulting value, then the price, 50.
		assertEquals(Arrays.asList("(+15.0) 30.0", "50"), screen.details().subList(screen.details().size() - 2, screen.details().size()));
		screen.press(screen.button(UpgradeButton.class));

		// 100 - 50 = 50 left on the new account.
		assertEquals(50, second.getMoney());
		assertEquals(2, second.getInitRubyUnitInfo().getLevel());
		assertEquals(300, first.getMoney());
		assertEquals(1, first.getInitRubyUnitInfo().getLevel());
		// 30.0 + 15.0 = 45.0 after the purchase.
		assertTrue(screen.details().contains("(+15.0) 45.0"));
	}
}
