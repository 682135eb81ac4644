/*
 * Adds an attack power stat to the unit description, scaled on read by the upgrade info's attack
 * power coefficient like the inherited stats.
 */
package com.norsalio.gameobject.unit.information;

public class MeleeUnitInformationBean extends BaseUnitInformationBean {

    private float attackPower;

    public MeleeUnitInformationBean(String name) {
        super(name);
    }


    public float getAttackPower() {
        return attackPower * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getAttackPowerCof());
    }

    /**
     * Negative power is rejected; zero is accepted and stays zero after any scaling.
     */
    public void setAttackPower(float attackPower) {
        if (attackPower < 0) {
            throw new IllegalArgumentException("'attackPower' can't be negative." + " 'attackPower' is " + attackPower);
        }
        this.attackPower = attackPower;
    }

    @Override
    public String toString() {
        return "MeleeUnitInformationBean{" +
                "attackPower=" + attackPower +
                "}" + super.toString();
    }
}
