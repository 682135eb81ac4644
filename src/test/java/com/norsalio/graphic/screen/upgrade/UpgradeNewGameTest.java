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
		for (int hint = 1; hint <= 5; hint++) {
			game.tap(400, 240);
			game.sleep(100);
		}
		assertTrue(game.waitFor(() -> game.screen() instanceof LevelScreen, 2000));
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

		screen.touch("rubies_init");
		assertEquals(Arrays.asList("(+15.0) 30.0", "50"), screen.details().subList(screen.details().size() - 2, screen.details().size()));
		screen.press(screen.button(UpgradeButton.class));

		assertEquals(50, second.getMoney());
		assertEquals(2, second.getInitRubyUnitInfo().getLevel());
		assertEquals(300, first.getMoney());
		assertEquals(1, first.getInitRubyUnitInfo().getLevel());
		assertTrue(screen.details().contains("(+15.0) 45.0"));
	}
}
