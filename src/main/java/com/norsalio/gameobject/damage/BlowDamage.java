/*
 * Describes a blow as a damage amount plus two radii, one for units and one for land, each
 * rejected by the constructor if negative. getDamageID returns BLOW_DAMAGE so code holding a plain
 * Damage can tell which kind it has before casting.
 */
package com.norsalio.gameobject.damage;

public class BlowDamage extends Damage {

    float damage;

    float damageRadius;

    float landDamageRadius;

    public BlowDamage(float damage, float damageRadius, float landDamageRadius) {

        if (damage < 0) {
            throw new IllegalArgumentException("'damage' can't be less 0.");
        }

        if (damageRadius < 0) {
            throw new IllegalArgumentException("'damageRadius' can't be less 0.");
        }

        if (landDamageRadius < 0) {
            throw new IllegalArgumentException("'landDamageRadius' can't be less 0.");
        }

        this.damage = damage;
        this.damageRadius = damageRadius;
        this.landDamageRadius = landDamageRadius;
    }

    /**
     * Assigns the value as given; the non-negative check runs only in the constructor.
     */
    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }

    public float getDamageRadius() {
        return damageRadius;
    }

    public void setDamageRadius(float damageRadius) {
        this.damageRadius = damageRadius;
    }

    public float getLandDamageRadius() {
        return landDamageRadius;
    }

    public void setLandDamageRadius(float landDamageRadius) {
        this.landDamageRadius = landDamageRadius;
    }

    @Override
    public int getDamageID() {
        return BLOW_DAMAGE;
    }
}
