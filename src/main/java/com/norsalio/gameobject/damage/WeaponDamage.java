/*
 * Damage dealt by a weapon, pairing the attacking GameUnit with a damage amount; the constructor
 * rejects a negative amount, and getDamageID reports WEAPON_DAMAGE.
 */
package com.norsalio.gameobject.damage;

import com.norsalio.gameobject.unit.GameUnit;

public class WeaponDamage extends Damage {

    private float damage;

    private GameUnit attacker;

    public WeaponDamage(GameUnit attacker, float damage) {

        if (damage < 0) {
            throw new IllegalArgumentException("'damage' can't be less 0.");
        }

        this.damage = damage;
        this.attacker = attacker;
        this.damage = damage;
    }

    public GameUnit getAttacker() {
        return attacker;
    }

    @Override
    public int getDamageID() {
        return WEAPON_DAMAGE;
    }

    public float getDamage() {
        return damage;
    }

    /**
     * Assigns the value as given; the non-negative check runs only in the constructor.
     */
    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public String toString() {
        return "WeaponDamage{" +
                "attacker=" + attacker +
                ", damage=" + damage +
                '}';
    }
}
