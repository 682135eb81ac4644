/*
 * Rewards a won level: raises the account's level by one, adds the AI's win bonus to its money,
 * then saves and prints the account. It shows the upgrade screen once the new level exceeds 2, and
 * before that the upgrade help screen from its first frame.
 */
package com.norsalio.action;

import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.ai.config.AiConfig;
import com.norsalio.graphic.screen.HelpScreen;
import com.norsalio.graphic.screen.SceneManager;
import com.norsalio.graphic.screen.factory.TypeScene;

public class OnWinAction implements Runnable {

	private ShowUpgradeScreenAction showUpgradeScreenAction = new ShowUpgradeScreenAction();

	@Override
	public void run() {
		int currentLevelOfUser = AccountManager.getInstance()
				.getCurrentAccount().getLevel();

		AccountManager.getInstance().getCurrentAccount()
				.setLevel(++currentLevelOfUser);
		AccountManager
				.getInstance()
				.getCurrentAccount()
				.addMoney(
						AiConfig.getInstance().getGameArtificialIntelligence()
								.getWinBonus());
		AccountManager.getInstance().saveToSystem();
		AccountManager.getInstance().printAccountFile();

		// For example, level 2 becomes 3 and opens the upgrade screen, while level 1 becomes 2 and
		// shows the help screen.
		if (AccountManager.getInstance().getCurrentAccount().getLevel() > 2) {
			showUpgradeScreenAction.run();
		} else {
			HelpScreen helpScreen = (HelpScreen) SceneManager.getInstance()
					.getScene(TypeScene.HELP_UPGRADE);
			helpScreen.setFrame(0);
			SceneManager.getInstance().showScreen(helpScreen);
		}
	}
}
