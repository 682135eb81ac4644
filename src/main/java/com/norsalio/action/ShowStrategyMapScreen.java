/*
 * Switches the scene manager to the strategy map scene.
 */
package com.norsalio.action;

import com.norsalio.graphic.screen.SceneManager;
import com.norsalio.graphic.screen.factory.TypeScene;

public class ShowStrategyMapScreen implements Runnable {

	@Override
	public void run() {
		SceneManager.getInstance().showScreen(
				SceneManager.getInstance().getScene(
						TypeScene.STRATEGY_MAP_SCENE));
	}
}
