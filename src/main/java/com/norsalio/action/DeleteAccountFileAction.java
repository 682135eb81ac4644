/*
 * Deletes the stored account file through AccountManager when run.
 */
package com.norsalio.action;

import com.norsalio.account.AccountManager;

public class DeleteAccountFileAction implements Runnable {

	@Override
	public void run() {
		AccountManager.getInstance().deleteAccountFile();
	}
}
