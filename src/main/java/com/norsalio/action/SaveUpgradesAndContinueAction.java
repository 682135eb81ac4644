/*
 * Saves the account to storage, then starts the next round as ContinueGameAction does.
 */
package com.norsalio.action;

import com.norsalio.account.AccountManager;

public class SaveUpgradesAndContinueAction extends ContinueGameAction {

	@Override
	public void run() {
		AccountManager.getInstance().saveToSystem();
		super.run();
	}
}
