/*
 * Upgrades a ranged unit and the missile it fires in one call. applyUpgrade first lets UnitInfo
 * attach the unit's own level entry. It then looks up the unit's missile description and attaches
 * to it a level entry from a second strategy. Both strategies are resolved by name through the
 * StrategyManager singleton, so they must be loaded before applyUpgrade runs.
 */
package com.norsalio.upgrade;

import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.unit.information.BaseInformationBean;
import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.gameobject.unit.information.RangeUnitInformationBean;
import com.norsalio.util.ArgumentCheckUtil;

public class ChildedUnitInfo extends UnitInfo {

	/**
	 * Name of the strategy whose level entry goes to the missile rather than to the unit itself.
	 */
	private String childStrategy;

	private int childLevel;

	public ChildedUnitInfo(String unitName, String strategy, int level,
			String childStrategy, int childLevel) {
		super(unitName, strategy, level);
		ArgumentCheckUtil.checkNullPointerArgument("childStrategy",
				childStrategy);
		ArgumentCheckUtil.checkNegativeArgument("childLevel", childLevel);

		this.childStrategy = childStrategy;
		this.childLevel = childLevel;
	}

	@Override
	public void applyUpgrade() {
		super.applyUpgrade();
		BaseInformationBean iBean = UnitManager.getInstance()
				.getInformationBean(getUnitName());
		if (!(iBean instanceof RangeUnitInformationBean)) {
			throw new IllegalStateException(
					"Can upgrade only Range unit. " + getUnitName()
							+ " isn't range.");
		}

		MissileInformationBean mBean = UnitManager.getInstance()
				.getMissileInformation(
						((RangeUnitInformationBean) iBean).getMissile());
		// получить информацию о апгрейде снаряда.
		LevelUpgradeInfo missileUpgradeInfo = StrategyManager.getInstance()
				.getUpgradeStrategy(childStrategy).getLevelUpgrade(childLevel);
		mBean.setLevelUpgradeInfo(missileUpgradeInfo);

	}

	public String getChildStrategy() {
		return childStrategy;
	}

	public int getChildLevel() {
		return childLevel;
	}

	public void setChildLevel(int childLevel) {
		ArgumentCheckUtil.checkNegativeArgument("childLevel", childLevel);
		this.childLevel = childLevel;
	}

	@Override
	public String toString() {
		return "ChildedUnitInfo{" +
				"childStrategy='" + childStrategy + '\'' +
				", childLevel=" + childLevel +
				"} " + super.toString();
	}
}
