/*
 * Switches the scene manager to the start scene.
 */
package com.norsalio.action;

import com.norsalio.graphic.screen.SceneManager;
import com.norsalio.graphic.screen.factory.TypeScene;

public class ShowStartScreenAction implements Runnable {

	@Override
	public void run() {
		SceneManager.getInstance().showScreen(
				SceneManager.getInstance().getScene(TypeScene.START_SCENE));
	}
}
