/*
 * Starts a fresh account. When an account file already exists the user must first confirm in a
 * dialog; otherwise the reset runs at once. The reset creates the account from the
 * cfg/default_account.xml asset, loads and prints it, and opens the level help screen from its
 * first frame.
 */
package com.norsalio.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.norsalio.ApplicationManager;
import com.norsalio.account.AccountManager;
import com.norsalio.graphic.screen.HelpScreen;
import com.norsalio.graphic.screen.SceneManager;
import com.norsalio.graphic.screen.factory.TypeScene;
import com.mitevel.R;

public class StartNewGameAction implements Runnable {

	/**
	 * Ignores its arguments, so run can call it directly with a null dialog and 0.
	 */
	private DialogInterface.OnClickListener startGameOnClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			AccountManager.getInstance().createAccountByTemplateFromAsset(
					"cfg/default_account.xml");
			AccountManager.getInstance().loadFromSystem();
			AccountManager.getInstance().printAccountFile();
			HelpScreen helpScreen = (HelpScreen) SceneManager.getInstance()
					.getScene(TypeScene.HELP_LEVEL_SCENE);
			helpScreen.setFrame(0);
			SceneManager.getInstance().showScreen(helpScreen);
		}
	};

	@Override
	public void run() {
		if (AccountManager.getInstance().isAccountFileExists()) {
			Resources res = ApplicationManager.getInstance().getActivity()
					.getResources();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					ApplicationManager.getInstance().getActivity());
			// A null negative listener makes No simply close the dialog and keep the existing
			// account.
			builder.setTitle(res.getString(R.string.start_new_game_question_title))
				   .setMessage(res.getString(R.string.start_new_game_question))
					.setPositiveButton(R.string.yes, startGameOnClickListener)
					.setNegativeButton(R.string.no, null);
			builder.show();
		} else {
			startGameOnClickListener.onClick(null, 0);
		}
	}
}
