/*
 * Describes a missile type: its kind, which selects the concrete missile class in the factory, its
 * damage figures, speed, friendly-fire flag and amount. Speed, attack power, attack radius and
 * land damage radius are stored raw and multiplied on read by the matching coefficient of the
 * inherited upgrade info, or by 1 when none is set. Only the three damage setters reject negative
 * input. Model data is fetched from the shared ModelManager as missile model information.
 */
package com.norsalio.gameobject.unit.information;

import com.norsalio.graphic.model.ModelManager;
import com.norsalio.graphic.model.information.MissileModelInformationBean;

public class MissileInformationBean extends BaseInformationBean {

    /**
     * Read by the factory's switch; it stays null until setType is called.
     */
    private MissileType type;
    private float attackPower;
    private float attackRadius;
    /**
     * Radius of land removed where the missile lands; the missile code removes land only when this
     * scaled value is above 0, so 0 leaves the land untouched.
     */
    private float landDamageRadius;
    private boolean friendlyFire;
    private float speed;
    private long amount;

    public MissileInformationBean(String name) {
        super(name);
    }

    public MissileModelInformationBean getAnimatedModelInformation() {
        return ModelManager.getInstance().getMissileModelInformation(getModel());
    }

    public float getSpeed() {
        // Example: a raw speed of 20 with a speed coefficient of 0.5 gives 10; the missile copies
        // this value once when it is reinitialized.
        return speed * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getSpeedCof());
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isFriendlyFire() {
        return friendlyFire;
    }

    public MissileType getType() {
        return type;
    }

    public void setType(MissileType type) {
        this.type = type;
    }

    public void setFriendlyFire(boolean friendlyFire) {
        this.friendlyFire = friendlyFire;
    }

    public float getAttackRadius() {
        return attackRadius * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getAttackRadiusCof());
    }

    public void setAttackRadius(float attackRadius) {
        if (attackRadius < 0) {
            throw new IllegalArgumentException("'attackRadius' can't be negative." +
                    " 'attackRadius' is " + attackRadius);
        }
        this.attackRadius = attackRadius;
    }

    public float getLandDamageRadius() {
        return landDamageRadius * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getLandDamageRadiusCof());
    }

    public void setLandDamageRadius(float landDamageRadius) {
        if (landDamageRadius < 0) {
            throw new IllegalArgumentException("'landDamageRadius' can't be negative." +
                    " 'landDamageRadius' is " + landDamageRadius);
        }

        this.landDamageRadius = landDamageRadius;
    }


    public float getAttackPower() {
        return attackPower * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getAttackPowerCof());
    }

    public void setAttackPower(float attackPower) {
        if (attackPower < 0) {
            throw new IllegalArgumentException("'attackPower' can't be negative." +
                    " 'attackPower' is " + attackPower);
        }
        this.attackPower = attackPower;
    }


    /**
     * Lists the raw values only and leaves out the name, model and amount.
     */
    @Override
    public String toString() {
        return "MissileInformationBean{" +
                "type=" + type +
                ", attackPower=" + attackPower +
                ", attackRadius=" + attackRadius +
                ", landDamageRadius=" + landDamageRadius +
                ", friendlyFire=" + friendlyFire +
                ", speed=" + speed +
                "}";
    }

    public enum MissileType {
        PHYSIC,
        BULLET
    }
}
