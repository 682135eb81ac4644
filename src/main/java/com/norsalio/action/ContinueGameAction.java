/*
 * Starts a round on the level screen. It makes sure an account is loaded, resets the world and
 * warns about pooled objects still active. It then restores the account's upgrades and starting
 * rubies, starts the default AI on the world and rebuilds the user menu. Finally it wires the
 * money listeners, unpauses the screen and shows it.
 */
package com.norsalio.action;

import com.norsalio.ApplicationManager;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.ai.config.AiConfig;
import com.norsalio.graphic.menu.MenuFactory;
import com.norsalio.graphic.screen.LevelScreen;
import com.norsalio.graphic.screen.SceneManager;
import com.norsalio.graphic.screen.factory.TypeScene;
import com.norsalio.graphic.util.VisualUtils;
import com.norsalio.pool.ObjectPool;
import com.norsalio.util.ApplicationProperties;

import org.apache.log4j.Logger;

public class ContinueGameAction implements Runnable {

	private static final Logger LOGGER = Logger
			.getLogger(ContinueGameAction.class);

	@Override
	public void run() {
		LevelScreen levelScreen = (LevelScreen) SceneManager.getInstance()
				.getScene(TypeScene.LEVEL_SCENE);
		ApplicationProperties properties = ApplicationManager.getInstance()
				.getProperties();

		// The account is loaded here because every later step reads the current account.
		if (AccountManager.getInstance().getCurrentAccount() == null) {
			AccountManager.getInstance().loadFromSystem();
		}

		// The pool checks follow the reset, so a positive active count means objects still checked
		// out after the world was reused; they are only logged.
		levelScreen.getWorld().reuse();
		if (ObjectPool.getInstance().getAnimatedMissileModelKeyedPoolActive() > 0) {
			LOGGER.warn("Memory leak: AnimatedMissileModel alive "
					+ ObjectPool.getInstance()
							.getAnimatedMissileModelKeyedPoolActive());
		}
		if (ObjectPool.getInstance().getAnimatedUnitModelKeyedPoolActive() > 0) {
			LOGGER.warn("Memory leak: AnimatedUnitModel alive "
					+ ObjectPool.getInstance()
							.getAnimatedUnitModelKeyedPoolActive());
		}
		if (ObjectPool.getInstance().getConfiguredMeleeUnitPoolActive() > 0) {
			LOGGER.warn("Memory leak: ConfiguredMeleeUnit alive "
					+ ObjectPool.getInstance().getConfiguredMeleeUnitPoolActive());
		}
		if (ObjectPool.getInstance().getConfiguredRangeUnitPoolActive() > 0) {
			LOGGER.warn("Memory leak: ConfiguredRangeUnit alive "
					+ ObjectPool.getInstance().getConfiguredRangeUnitPoolActive());
		}
		if (ObjectPool.getInstance().getBulletMissilePoolActive() > 0) {
			LOGGER.warn("Memory leak: BulletMissile alive "
					+ ObjectPool.getInstance().getBulletMissilePoolActive());
		}
		if (ObjectPool.getInstance().getPhysicMissilePoolActive() > 0) {
			LOGGER.warn("Memory leak: PhysicMissilePool alive "
					+ ObjectPool.getInstance().getPhysicMissilePoolActive());
		}
		if (VisualUtils.getInstance().getTextHintsPoolActive() > 0) {
			LOGGER.warn("Memory leak: TextHintsPool "
					+ VisualUtils.getInstance().getTextHintsPoolActive());
		}

		// Rubies restart from the account's initial value each round rather than carrying over
		// from the last one.
		AccountManager.getInstance().getCurrentAccount().applyAllUpgrades();
		AccountManager
				.getInstance()
				.getCurrentAccount()
				.setRubies(
						AccountManager.getInstance().getCurrentAccount()
								.getInitRubies());
		// The AI is configured, given the land's base height and then started on the world, before
		// its money listener is attached.
		AiConfig.getInstance().configDefaultAi("default_ai");
		AiConfig.getInstance().getGameArtificialIntelligence()
				.setHeight(levelScreen.getWorld().getLand().getBaseHeight());
		AiConfig.getInstance().getGameArtificialIntelligence()
				.start(levelScreen.getWorld());
		// Button size is a fraction of the camera height, for example 0.1 × 480 = 48, and is used
		// for both button width and height; the border width is converted by screen density.
		float toolBarButtonSize = properties.getFloat("tool_bar_button_size")
				* ApplicationManager.getInstance().getCamera().getHeight();
		levelScreen.setMenu(MenuFactory.createMenuForUser(
				AccountManager.getInstance().getCurrentAccount(),
				levelScreen.getWorld(),
				toolBarButtonSize,
				toolBarButtonSize,
				ApplicationManager.getInstance()
						.convertAccordingDensity(
								properties.getFloat("tool_bar_border_width"))));
		AiConfig.getInstance().getGameArtificialIntelligence()
				.setMoneyListener(levelScreen);
		// Both the AI and the account report money changes to the level screen, and the account's
		// money updater is registered as a world listener.
		AccountManager.getInstance().setMoneyListener(levelScreen);
		levelScreen.getWorld().addListener(
				AccountManager.getInstance().getMoneyUpdater());
		levelScreen.setOnPause(false);
		SceneManager.getInstance().showScreen(levelScreen);
	}
}
