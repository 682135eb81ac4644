/*
 * A named list of per-level upgrade entries plus an unlock amount, parsed into StrategyManager and
 * queried by level from UnitInfo and ChildedUnitInfo. addLevelUpgradeInfo keeps levels unique, and
 * getLevelUpgrade scans the list in insertion order, returning null when the level is absent.
 */
package com.norsalio.upgrade;

import com.norsalio.util.ArgumentCheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpgradeStrategy {

	private String name;

	private List<LevelUpgradeInfo> levelUpgradeInfos = new ArrayList<LevelUpgradeInfo>();

	/**
	 * Read-only view handed out by getLevelUpgrades; it reflects entries added later.
	 */
	private List<LevelUpgradeInfo> unmodificableLevelUpgradeInfos = Collections
			.unmodifiableList(levelUpgradeInfos);

	/**
	 * Starts at 0, and its setter runs the negative check.
	 */
	private long unlockAmount;

	public UpgradeStrategy(String name) {
		ArgumentCheckUtil.checkNullPointerArgument("name", name);

		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getUnlockAmount() {
		return unlockAmount;
	}

	public void setUnlockAmount(long unlockAmount) {
		ArgumentCheckUtil.checkNegativeArgument("unlockAmount", unlockAmount);
		this.unlockAmount = unlockAmount;
	}

	/**
	 * Adding a second entry for a level already present, such as level 2 twice, throws
	 * IllegalStateException and leaves the list unchanged.
	 */
	public void addLevelUpgradeInfo(LevelUpgradeInfo info) {
		ArgumentCheckUtil.checkNullPointerArgument("levelUpgradeInfo", info);

		if (getLevelUpgrade(info.getLevel()) != null) {
			throw new IllegalStateException("Level info with level "
					+ info.getLevel() + " is already exist.");
		}

		levelUpgradeInfos.add(info);

	}

	public LevelUpgradeInfo getLevelUpgrade(int level) {
		for (LevelUpgradeInfo li : levelUpgradeInfos) {
			if (li.getLevel() == level) {
				return li;
			}
		}

		return null;
	}

	public List<LevelUpgradeInfo> getLevelUpgrades() {
		return unmodificableLevelUpgradeInfos;
	}

	@Override
	public String toString() {
		return "UpgradeStrategy{" + "name='" + name + '\''
				+ ", levelUpgradeInfos=" + levelUpgradeInfos
				+ ", unmodificableLevelUpgradeInfos="
				+ unmodificableLevelUpgradeInfos + '}';
	}
}
