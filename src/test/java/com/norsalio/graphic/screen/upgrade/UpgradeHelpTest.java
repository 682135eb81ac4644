package com.norsalio.graphic.screen.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.action.OnWinAction;
import com.norsalio.graphic.screen.HelpScreen;
import com.norsalio.graphic.screen.LevelScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeHelpTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/** Job 1: after a win at level 1 each tap shows the next of the three upgrade hints, then the upgrade screen. */
	@Test
	public void upgradeHelpShowsItsHintsOneATapThenTheUpgradeScreen() {
		game = GameDriver.start();
		game.tap(400, 240);
		game.tapText("New game");
		// Five taps go through the new game's hints before the level starts.
		for (int hint = 1; hint <= 5; hint++) {
			tapToNextHint();
		}
		assertTrue(game.waitFor(() -> game.screen() instanceof LevelScreen, 2000));

		// The win is queued on the update thread, where the game runs its actions, instead of
		// being played out.
		game.app.getEngine().runOnUpdateThread(new OnWinAction());
		assertTrue(game.waitFor(() -> game.screen() instanceof HelpScreen && game.texts().size() > 1, 2000));
		assertTrue(game.texts().get(0).startsWith("Tap an entry of the table"));
		tapToNextHint();
		assertTrue(game.texts().get(0).startsWith("Spend money to upgrade"));
		tapToNextHint();
		assertTrue(game.texts().get(0).startsWith("When you are ready"));
		game.tap(400, 240);

		assertEquals(UpgradeScreen.class, game.screen().getClass());
		// 100 is the level 1 win bonus, as LevelWinTest asserts.
		assertEquals("100", new UpgradeScreenUser(game).shownMoney(100));
	}

	/** Taps the help and waits until it shows another hint (or another screen), then a moment more. */
	private void tapToNextHint() {
		// The whole text list is compared, so any change counts; a timeout is not checked here,
		// and a hint that does not change fails the next assert instead.
		String shown = game.texts().toString();
		game.tap(400, 240);
		game.waitFor(() -> !game.texts().toString().equals(shown), 2000);
		game.sleep(100);
	}
}
