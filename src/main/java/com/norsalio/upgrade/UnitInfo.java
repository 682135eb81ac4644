/*
 * Names a unit, an upgrade strategy and a level; applyUpgrade attaches that strategy's entry for
 * the level to the unit's description bean held by UnitManager. The unit name and strategy are
 * fixed at construction and only the level can change, so calling applyUpgrade again after
 * setLevel attaches the new level's entry.
 */
package com.norsalio.upgrade;

import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.unit.information.BaseInformationBean;
import com.norsalio.util.ArgumentCheckUtil;

public class UnitInfo {

	private String unitName;

	private int level;

	private String strategy;

	public UnitInfo(String unitName, String strategy, int level) {
		ArgumentCheckUtil.checkNullPointerArgument("unitName", unitName);
		ArgumentCheckUtil.checkNullPointerArgument("strategy", strategy);
		ArgumentCheckUtil.checkNegativeArgument("level", level);

		this.unitName = unitName;
		this.level = level;
		this.strategy = strategy;

	}

	public BaseInformationBean getInformationBean() {
		return UnitManager.getInstance().getInformationBean(getUnitName());
	}

	public String getUnitName() {
		return unitName;
	}

	/**
	 * Each lookup that finds nothing throws IllegalStateException before the bean is touched; for
	 * example, level 3 on a strategy holding only levels 1 and 2 fails at the second check.
	 */
	public void applyUpgrade() {
		UpgradeStrategy strategy = StrategyManager.getInstance().getUpgradeStrategy(this.strategy);
		if(strategy == null) {
			throw new IllegalStateException("Strategy " + this.strategy + " isn't exist.");
		}
		LevelUpgradeInfo lui = strategy.getLevelUpgrade(this.level);
		if(lui == null) {
			throw new IllegalStateException("Strategy " + this.strategy + " level " + this.level
					+ " isn't exist.");
		}
		BaseInformationBean bean = UnitManager.getInstance().getInformationBean(unitName);
		if(bean == null) {
			throw new IllegalStateException("Unit " + this.unitName + " isn't exist");
		}
		bean.setLevelUpgradeInfo(lui);
	}

	public String getStrategy() {
		return strategy;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		ArgumentCheckUtil.checkNegativeArgument("level", level);
		this.level = level;
	}

	@Override
	public String toString() {
		return "UnitInfo{" +
				"unitName='" + unitName + '\'' +
				", strategy='" + strategy + '\'' +
				", level=" + level +
				'}';
	}
}
