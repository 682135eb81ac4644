/*
 * Describes a unit type. Base stats are stored as set, and the getters for live, attack speed,
 * move speed and attack distance scale them by the matching coefficient of the inherited upgrade
 * info, or by 1 when none is set. Setters for the scaled stats, the time-out and the amount reject
 * negative values, so those stored bases stay at zero or above. Model data is fetched through the
 * shared ModelManager on every call rather than kept here.
 */
package com.norsalio.gameobject.unit.information;

import com.norsalio.graphic.model.ModelManager;
import com.norsalio.graphic.model.information.AnimatedModelInformationBean;

public class BaseUnitInformationBean extends BaseInformationBean {
    private float live;
    private float attackSpeed;
    private float moveSpeed;
    private float attackDistance;
    /**
     * Both limits start at -1, and their setters accept any value, including negatives.
     */
    private float upLimit = -1;
    private float downLimit = -1;
    private long timeOut;
    private long amount;
    private boolean isFly = false;

    public BaseUnitInformationBean(String name) {
        super(name);
    }

    /**
     * Looks the model up by the inherited model name each time, so a later setModel changes what
     * is returned.
     */
    public AnimatedModelInformationBean getAnimatedModelInformation() {
        return ModelManager.getInstance().getAnimatedModelInformation(getModel());
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        if (timeOut < 0) {
            throw new IllegalArgumentException("'timeOut' can't be negative." + " 'timeOut' is " + timeOut);
        }
        this.timeOut = timeOut;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("'amount' can't be negative." + " 'amount' is " + amount);
        }
        this.amount = amount;
    }

    public boolean isFly() {
        return isFly;
    }

    public void setFly(boolean fly) {
        isFly = fly;
    }

    /**
     * Example: a base of 100 with a live coefficient of 1.5 returns 150, and with no upgrade info
     * it returns 100. Attack speed, move speed and attack distance follow the same pattern.
     */
    public float getLive() {
        return live * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getLiveCof());
    }

    /**
     * Stores the unscaled base; the coefficient is applied only when the value is read.
     */
    public void setLive(float live) {
        if (live < 0) {
            throw new IllegalArgumentException("'live' can't be negative." + " 'live' is " + live);
        }
        this.live = live;
    }

    public float getAttackSpeed() {
        return attackSpeed * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getAttackSpeedCof());
    }

    public void setAttackSpeed(float attackSpeed) {
        if (attackSpeed < 0) {
            throw new IllegalArgumentException("'attackSpeed' can't be negative." + " 'attackSpeed' is " + attackSpeed);
        }
        this.attackSpeed = attackSpeed;
    }

    public float getMoveSpeed() {
        return moveSpeed * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getMoveSpeedCof());
    }

    public void setMoveSpeed(float moveSpeed) {
        if (moveSpeed < 0) {
            throw new IllegalArgumentException("'moveSpeed' can't be negative." + " 'moveSpeed' is " + moveSpeed);
        }
        this.moveSpeed = moveSpeed;
    }

    public float getAttackDistance() {
        return attackDistance * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getAttackDistanceCof());
    }

    public void setAttackDistance(float attackDistance) {
        if (attackDistance < 0) {
            throw new IllegalArgumentException("'attackDistance' can't be negative." + " 'attackDistance' is "
                    + attackDistance);
        }
        this.attackDistance = attackDistance;
    }

    public float getUpLimit() {
        return upLimit;
    }

    public void setUpLimit(float upLimit) {
        this.upLimit = upLimit;
    }

    public float getDownLimit() {
        return downLimit;
    }

    public void setDownLimit(float downLimit) {
        this.downLimit = downLimit;
    }

    /**
     * Prints the raw stored values, not the upgrade-scaled ones the getters return.
     */
    @Override
    public String toString() {
        return "BaseUnitInformationBean{" + "live=" + live + ", attackSpeed=" + attackSpeed + ", moveSpeed="
                + moveSpeed + ", attackDistance=" + attackDistance + ", upLimit=" + upLimit + ", downLimit="
                + downLimit + ", timeOut=" + timeOut + ", amount=" + amount + ", isFly=" + isFly + "} "
                + super.toString();
    }
}
