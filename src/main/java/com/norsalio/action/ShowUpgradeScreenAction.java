/*
 * Fills the upgrade screen from the current account and shows it. The user missile, ruby time
 * bonus, init ruby and KillCof unit infos, plus the open and closed unit infos, are passed to
 * place before showScreen. A current account must already be loaded, since nothing here loads one.
 */
package com.norsalio.action;

import com.norsalio.account.AccountManager;
import com.norsalio.graphic.screen.SceneManager;
import com.norsalio.graphic.screen.factory.TypeScene;
import com.norsalio.graphic.screen.upgrade.UpgradeScreen;

public class ShowUpgradeScreenAction implements Runnable {

	@Override
	public void run() {
		UpgradeScreen upgradeScreen = (UpgradeScreen) SceneManager
				.getInstance().getScene(TypeScene.UPGRADE_SCENE);
		// The entries read the unit beans, so they get the account's upgrades first.
		AccountManager.getInstance().getCurrentAccount().applyAllUpgrades();
		upgradeScreen.place(AccountManager.getInstance().getCurrentAccount()
				.getUserMissileUnitInfo(), AccountManager.getInstance()
				.getCurrentAccount().getRubyTimeBonusUnitInfo(), AccountManager
				.getInstance().getCurrentAccount().getInitRubyUnitInfo(),
				AccountManager.getInstance().getCurrentAccount()
						.getKillCofUnitInfo(), AccountManager.getInstance()
						.getCurrentAccount().getOpenUnitInfos(), AccountManager
						.getInstance().getCurrentAccount().getCloseUnitInfos());

		SceneManager.getInstance().showScreen(
				SceneManager.getInstance().getScene(TypeScene.UPGRADE_SCENE));
	}
}
