/*
 * Holds the figures for one level of an upgrade strategy: the level number, an amount, a value and
 * a set of per-stat coefficients. UpgradeStrategy stores these and finds them by level, and
 * UnitInfo hands the matching one to a unit or missile description bean. The amount and
 * coefficient setters run ArgumentCheckUtil's negative check before storing, while level and value
 * are stored as given.
 */
package com.norsalio.upgrade;

import com.norsalio.util.ArgumentCheckUtil;

public class LevelUpgradeInfo {

	/**
	 * Acts as the key within an UpgradeStrategy. The duplicate check there runs only when the
	 * entry is added, so changing the level afterwards can leave two entries with the same level;
	 * getLevelUpgrade then returns the one added first.
	 */
	private int level;

	private long amount;

	private float value;

	/**
	 * Every coefficient starts at 1, so an entry that sets only some of them leaves the rest at 1,
	 * while level, amount and value start at 0.
	 */
	private float liveCof = 1;

	private float attackSpeedCof = 1;

	private float moveSpeedCof = 1;

	private float attackDistanceCof = 1;

	private float attackPowerCof = 1;

	private float attackRadiusCof = 1;

	private float landDamageRadiusCof = 1;

	private float speedCof = 1;

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		ArgumentCheckUtil.checkNegativeArgument("amount", amount);
		this.amount = amount;
	}

	public float getAttackRadiusCof() {
		return attackRadiusCof;
	}

	public void setAttackRadiusCof(float attackRadiusCof) {
		ArgumentCheckUtil.checkNegativeArgument("attackRadiusCof",
				attackRadiusCof);
		this.attackRadiusCof = attackRadiusCof;
	}

	public float getLandDamageRadiusCof() {
		return landDamageRadiusCof;
	}

	public void setLandDamageRadiusCof(float landDamageRadiusCof) {
		ArgumentCheckUtil.checkNegativeArgument("landDamageRadiusCof",
				landDamageRadiusCof);
		this.landDamageRadiusCof = landDamageRadiusCof;
	}

	public float getSpeedCof() {
		return speedCof;
	}

	public void setSpeedCof(float speedCof) {
		ArgumentCheckUtil.checkNegativeArgument("speedCof", speedCof);
		this.speedCof = speedCof;
	}

	public float getAttackPowerCof() {
		return attackPowerCof;
	}

	public void setAttackPowerCof(float attackPowerCof) {
		ArgumentCheckUtil.checkNegativeArgument("attackPowerCof",
				attackPowerCof);
		this.attackPowerCof = attackPowerCof;
	}

	public float getValue() {
		return value;
	}

	/**
	 * Unlike the amount and coefficient setters, this one accepts negative numbers.
	 */
	public void setValue(float value) {
		this.value = value;
	}

	public float getLiveCof() {
		return liveCof;
	}

	public void setLiveCof(float liveCof) {
		ArgumentCheckUtil.checkNegativeArgument("liveCof", liveCof);
		this.liveCof = liveCof;
	}

	public float getAttackSpeedCof() {
		return attackSpeedCof;
	}

	public void setAttackSpeedCof(float attackSpeedCof) {
		ArgumentCheckUtil.checkNegativeArgument("attackSpeedCof",
				attackSpeedCof);
		this.attackSpeedCof = attackSpeedCof;
	}

	public float getMoveSpeedCof() {
		return moveSpeedCof;
	}

	public void setMoveSpeedCof(float moveSpeedCof) {
		ArgumentCheckUtil.checkNegativeArgument("moveSpeedCof", moveSpeedCof);
		this.moveSpeedCof = moveSpeedCof;
	}

	public float getAttackDistanceCof() {
		return attackDistanceCof;
	}

	public void setAttackDistanceCof(float attackDistanceCof) {
		ArgumentCheckUtil.checkNegativeArgument("attackDistanceCof",
				attackDistanceCof);
		this.attackDistanceCof = attackDistanceCof;
	}

	@Override
	public String toString() {
		return "LevelUpgradeInfo{" + "level=" + level + ", amount=" + amount
				+ ", value=" + value + ", liveCof=" + liveCof
				+ ", attackSpeedCof=" + attackSpeedCof + ", moveSpeedCof="
				+ moveSpeedCof + ", attackDistanceCof=" + attackDistanceCof
				+ ", attackPowerCof=" + attackPowerCof + ", attackRadiusCof="
				+ attackRadiusCof + ", landDamageRadiusCof="
				+ landDamageRadiusCof + ", speedCof=" + speedCof + '}';
	}

}
