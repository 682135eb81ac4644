package com.norsalio.action;

import com.norsalio.ApplicationManager;

/**
 * Closes the game by finishing its activity.
 */
public class CloseGameAction implements Runnable {

	@Override
	public void run() {
		// Finishes the activity the manager holds; nothing else is stopped here.
		ApplicationManager.getInstance().getActivity().finish();
	}
}
