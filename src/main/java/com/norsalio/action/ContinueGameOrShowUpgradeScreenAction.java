/*
 * Routes to the upgrade screen when the current account has money above zero, and straight into
 * ContinueGameAction otherwise. The account is loaded first so that getMoney has one to read.
 */
package com.norsalio.action;

import com.norsalio.account.AccountManager;

public class ContinueGameOrShowUpgradeScreenAction implements Runnable {

	private ContinueGameAction continueGameAction = new ContinueGameAction();
	private ShowUpgradeScreenAction showUpgradeScreenAction = new ShowUpgradeScreenAction();

	@Override
	public void run() {
		if (AccountManager.getInstance().getCurrentAccount() == null) {
			AccountManager.getInstance().loadFromSystem();
		}

		if (AccountManager.getInstance().getCurrentAccount().getMoney() > 0) {
			showUpgradeScreenAction.run();
		} else {
			continueGameAction.run();
		}
	}
}
