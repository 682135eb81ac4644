/*
 * Drives the start menu through GameDriver: New game with and without a save, the question before
 * replacing one, Continue choosing its screen by money, the hidden Continue, menu music, back and
 * a second start, and a save read back and deleted.
 */
package com.norsalio.graphic.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.norsalio.ApplicationManager;
import com.norsalio.GameDriver;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.action.DeleteAccountFileAction;
import com.norsalio.action.ShowStartScreenAction;
import com.norsalio.graphic.screen.upgrade.UpgradeScreen;
import com.norsalio.sound.AdvSoundManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Taps New game and fails unless the level help shows within three seconds.
	 */
	private void newGame() {
		game.tapText("New game");
		assertTrue(game.waitFor(() -> game.screen() instanceof HelpScreen, 3000));
	}

	/**
	 * Shows the menu again from the update thread and waits for that to run, the way startAtMenu
	 * does on a recreated start.
	 */
	private void toMenu() {
		game.onUpdateThread(new ShowStartScreenAction());
	}

	@Test
	public void newGameWithoutSaveStartsFromTheTemplateAtTheLevelHelp() {
		game = GameDriver.startAtMenu();
		// No save file exists on a fresh start; the template becomes the account only when New
		// game is tapped.
		assertFalse(AccountManager.getInstance().isAccountFileExists());

		newGame();

		assertTrue(AccountManager.getInstance().isAccountFileExists());
		AccountInfo account = AccountManager.getInstance().getCurrentAccount();
		assertEquals(1, account.getLevel());
		assertEquals(0, account.getMoney());
		assertEquals(0, ((HelpScreen) game.screen()).getCurrentFrame());
		assertTrue(game.waitFor(() -> game.texts().contains(game.app.getString(com.mitevel.R.string.tap_for_continue_hit)), 3000));
	}

	@Test
	public void newGameOverASaveAsksFirstAndOnlyYesReplacesIt() {
		game = GameDriver.startAtMenu();
		newGame();
		AccountManager.getInstance().getCurrentAccount().setMoney(50);
		// Stored so the file holds 50 and the menu, shown again, offers Continue.
		AccountManager.getInstance().saveToSystem();
		toMenu();
		assertTrue(game.texts().contains("Continue"));

		game.tapText("New game");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.app.getString(com.mitevel.R.string.start_new_game_question), shadowOf(dialog).getMessage().toString());
		// The negative answer keeps the menu and the save; reloading from the file proves 50 is
		// still stored.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(StartScreen.class, game.screen().getClass());
		AccountManager.getInstance().loadFromSystem();
		assertEquals(50, AccountManager.getInstance().getCurrentAccount().getMoney());

		game.tapText("New game");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.waitFor(() -> game.screen() instanceof HelpScreen, 3000));
		AccountManager.getInstance().loadFromSystem();
		// After the positive answer the stored account is the template's again, with 0 money.
		assertEquals(0, AccountManager.getInstance().getCurrentAccount().getMoney());
	}

	@Test
	public void continueOpensTheUpgradeScreenWithMoneyAndTheLevelWithout() {
		game = GameDriver.startAtMenu();
		newGame();
		AccountManager.getInstance().getCurrentAccount().setMoney(10);
		AccountManager.getInstance().saveToSystem();
		toMenu();
		game.tapText("Continue");
		assertTrue(game.waitFor(() -> game.screen() instanceof UpgradeScreen, 3000));

		// This 0 is not saved, so the file still holds 10; reaching the level shows that Continue
		// goes by the account held in memory.
		AccountManager.getInstance().getCurrentAccount().setMoney(0);
		toMenu();
		game.tapText("Continue");
		assertTrue(game.waitFor(() -> game.screen() instanceof LevelScreen, 3000));
		toMenu();
	}

	@Test
	public void hiddenContinueTakesNoTouches() {
		game = GameDriver.startAtMenu();
		assertFalse(game.texts().contains("Continue"));

		// The hidden Continue button keeps its first position, the top left corner.
		game.tap(5, 5);

		assertEquals(StartScreen.class, game.screen().getClass());
		assertFalse(AccountManager.getInstance().isAccountFileExists());
	}

	@Test
	public void startMenuPlaysItsMusicWhileShown() {
		game = GameDriver.startAtMenu();
		assertTrue(AdvSoundManager.getInstance().getMusic("MAIN_MUSIC").isPlaying());

		newGame();

		assertFalse(AdvSoundManager.getInstance().getMusic("MAIN_MUSIC").isPlaying());
	}

	@Test
	public void backClosesTheGameAndTheNextStartShowsAWorkingMenu() {
		game = GameDriver.startAtMenu();
		game.back();
		// Back only asks the activity to finish; game.finish then destroys it, so the next start
		// runs in the same process.
		assertTrue(game.app.isFinishing());
		game.finish();

		game = GameDriver.start();

		// The second start in the process skips the splash: the engine's scene is at once the
		// SceneManager with the start menu active, and New game from it must still reach the help.
		assertTrue(game.app.getEngine().getScene() instanceof SceneManager);
		assertEquals(StartScreen.class, game.screen().getClass());
		newGame();
	}

	@Test
	public void savedAccountReadsBackWholeAndDeletingItHidesContinue() {
		game = GameDriver.startAtMenu();
		newGame();
		AccountInfo account = AccountManager.getInstance().getCurrentAccount();
		account.setLevel(3);
		account.setMoney(77);
		// Opening giant moves it out of the closed units, so the read-back finds no closed giant.
		account.moveToOpened("giant");
		account.getOpenUnitInfo("knight").setLevel(2);
		AccountManager.getInstance().saveToSystem();

		AccountManager.getInstance().loadFromSystem();

		account = AccountManager.getInstance().getCurrentAccount();
		assertEquals(3, account.getLevel());
		assertEquals(77, account.getMoney());
		assertEquals(2, account.getOpenUnitInfo("knight").getLevel());
		assertNull(account.getCloseUnitInfo("giant"));
		// Values the test never set must also survive the round trip.
		assertEquals("stone", account.getUserMissileUnitInfo().getUnitName());
		assertEquals("arrow_strategy", ((com.norsalio.upgrade.ChildedUnitInfo) account.getOpenUnitInfo("archer")).getChildStrategy());

		// The menu is shown again after the file is deleted, and it then lacks Continue.
		new DeleteAccountFileAction().run();
		toMenu();
		assertFalse(AccountManager.getInstance().isAccountFileExists());
		assertFalse(game.texts().contains("Continue"));
	}
}
