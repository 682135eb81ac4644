/*
 * Resets a world by posting its reuse call to the engine's update thread, so the reset runs there
 * rather than on the caller's thread.
 */
package com.norsalio.action;

import com.norsalio.ApplicationManager;
import com.norsalio.gameobject.world.GameWorld;

public class ReuseWorldAction implements Runnable {

	private GameWorld gameWorld;

	public ReuseWorldAction(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
	}

	@Override
	public void run() {
		ApplicationManager.getInstance().getEngine()
				.runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						gameWorld.reuse();
					}
				});
	}
}
