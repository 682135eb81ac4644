/*
 * Player account state: name, level, money and rubies, two lists of unit upgrade records (opened
 * and closed), and four separate records used for derived bonuses. A unit name appears at most
 * once across both lists, because each add checks both lists and moveToOpened only shifts a record
 * from closed to opened. getInitRubies, getRubiesTimeBonus and getKillCof return 0 until
 * applyAllUpgrades computes them from the current record levels.
 */
package com.norsalio.account;

import com.norsalio.upgrade.StrategyManager;
import com.norsalio.upgrade.UnitInfo;
import com.norsalio.util.ArgumentCheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountInfo {
	private List<UnitInfo> openedUnits = new ArrayList<UnitInfo>();
	/**
	 * The read-only views wrap the live lists, so callers see later adds and moves but cannot
	 * change the lists; the same view object is returned on every call.
	 */
	private List<UnitInfo> unmodifiableOpenedUnitsList = Collections.unmodifiableList(openedUnits);
	private List<UnitInfo> closedUnits = new ArrayList<UnitInfo>();
	private List<UnitInfo> unmodifiableClosedUnitsList = Collections.unmodifiableList(closedUnits);
	private String name;
	private int level;
	private long money;
	private long rubies;
	private UnitInfo rubyTimeBonusUnitInfo;
	private UnitInfo initRubyUnitInfo;
	private UnitInfo killCofUnitInfo;
	private UnitInfo userMissileUnitInfo;
	private long initRubies;
	private long rubiesTimeBonus;
	private float killCof;

	public AccountInfo(String name, UnitInfo rubyTimeBonusUnitInfo, UnitInfo initRubyUnitInfo, UnitInfo killCofUnitInfo, UnitInfo userMissileUnitInfo) {
		ArgumentCheckUtil.checkNullPointerArgument("name", name);
		ArgumentCheckUtil.checkNullPointerArgument("initRubyUnitInfo", initRubyUnitInfo);
		ArgumentCheckUtil.checkNullPointerArgument("killCofUnitInfo", killCofUnitInfo);
		ArgumentCheckUtil.checkNullPointerArgument("userMissileUnitInfo", userMissileUnitInfo);
		this.name = name;
		// Records are stored by reference, so level changes made to them elsewhere are seen by
		// applyAllUpgrades.
		this.rubyTimeBonusUnitInfo = rubyTimeBonusUnitInfo;
		this.initRubyUnitInfo = initRubyUnitInfo;
		this.killCofUnitInfo = killCofUnitInfo;
		this.userMissileUnitInfo = userMissileUnitInfo;
	}

	public float getKillCof() {
		return killCof;
	}

	public long getInitRubies() {
		return initRubies;
	}

	public long getRubiesTimeBonus() {
		return rubiesTimeBonus;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMoney(long money) {
		this.money = money;
	}
	
	/**
	 * A negative amount subtracts, and nothing keeps the total at or above zero.
	 */
	public void addMoney(long money){
		this.money += money;
	}

	public void setRubies(long rubies) {
		this.rubies = rubies;
	}
	public void addRubies(long rubies) {
		this.rubies += rubies;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public long getMoney() {
		return money;
	}

	public long getRubies() {
		return rubies;
	}

	public UnitInfo getRubyTimeBonusUnitInfo() {
		return rubyTimeBonusUnitInfo;
	}

	public UnitInfo getInitRubyUnitInfo() {
		return initRubyUnitInfo;
	}

	public UnitInfo getKillCofUnitInfo() {
		return killCofUnitInfo;
	}

	public UnitInfo getUserMissileUnitInfo() {
		return userMissileUnitInfo;
	}

	public void addOpenUnitInfo(UnitInfo unitInfo) {
		ArgumentCheckUtil.checkNullPointerArgument("unitInfo", unitInfo);
		// Checks both lists; for example, adding a record named "archer" while an "archer" is
		// closed throws IllegalStateException.
		if (getOpenUnitInfo(unitInfo.getUnitName()) != null || getCloseUnitInfo(unitInfo.getUnitName()) != null) {
			throw new IllegalStateException("Unit with name " + unitInfo.getUnitName() + " is already added.");
		}
		openedUnits.add(unitInfo);
	}

	/**
	 * Throws if the name is not in the closed list, including when it is already opened. The
	 * record is appended, so the opened list is in the order units were opened.
	 */
	public void moveToOpened(String unitName) {
		UnitInfo unitInfo = getCloseUnitInfo(unitName);
		if (unitInfo == null) {
			throw new IllegalArgumentException(unitName + " isn't present in closed units list.");
		}
		closedUnits.remove(unitInfo);
		openedUnits.add(unitInfo);
	}

	/**
	 * Linear search by exact name that returns the first match or null; a null name is rejected.
	 */
	public UnitInfo getOpenUnitInfo(String unitName) {
		ArgumentCheckUtil.checkNullPointerArgument("unitName", unitName);
		for (UnitInfo unitInfo : openedUnits) {
			if (unitName.equals(unitInfo.getUnitName())) {
				return unitInfo;
			}
		}
		return null;
	}

	public List<UnitInfo> getOpenUnitInfos() {
		return unmodifiableOpenedUnitsList;
	}

	public void addCloseUnitInfo(UnitInfo unitInfo) {
		ArgumentCheckUtil.checkNullPointerArgument("unitInfo", unitInfo);
		if (getOpenUnitInfo(unitInfo.getUnitName()) != null || getCloseUnitInfo(unitInfo.getUnitName()) != null) {
			throw new IllegalStateException("Unit with name " + unitInfo.getUnitName() + " is already added.");
		}
		closedUnits.add(unitInfo);
	}

	public UnitInfo getCloseUnitInfo(String unitName) {
		ArgumentCheckUtil.checkNullPointerArgument("unitName", unitName);
		for (UnitInfo unitInfo : closedUnits) {
			if (unitName.equals(unitInfo.getUnitName())) {
				return unitInfo;
			}
		}
		return null;
	}

	public List<UnitInfo> getCloseUnitInfos() {
		return unmodifiableClosedUnitsList;
	}

	/**
	 * Each record in both lists, plus the missile record, applies its own upgrade. Then each bonus
	 * looks up the strategy named by its record, takes the entry for the record's current level,
	 * and reads its value. The two ruby values are cast to long, which truncates: 12.7 becomes 12.
	 * killCof stays a float.
	 */
	public void applyAllUpgrades() {
		for (UnitInfo unitInfo : openedUnits) {
			unitInfo.applyUpgrade();
		}
		for (UnitInfo unitInfo : closedUnits) {
			unitInfo.applyUpgrade();
		}
		userMissileUnitInfo.applyUpgrade();
		initRubies = (long) StrategyManager.getInstance().getUpgradeStrategy(initRubyUnitInfo.getStrategy()).getLevelUpgrade(initRubyUnitInfo.getLevel()).getValue();
		rubiesTimeBonus = (long) StrategyManager.getInstance().getUpgradeStrategy(rubyTimeBonusUnitInfo.getStrategy()).getLevelUpgrade(rubyTimeBonusUnitInfo.getLevel()).getValue();
		killCof = StrategyManager.getInstance().getUpgradeStrategy(killCofUnitInfo.getStrategy()).getLevelUpgrade(killCofUnitInfo.getLevel()).getValue();
	}
}
