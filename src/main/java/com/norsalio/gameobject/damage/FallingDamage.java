/*
 * Damage from a fall, holding the fall height, which the constructor rejects when negative; the
 * height has no setter, so it stays as constructed.
 */
package com.norsalio.gameobject.damage;

public class FallingDamage extends Damage {

    private float height;

    public FallingDamage(float height) {
        if (height < 0) {
            throw new IllegalArgumentException("'height' can't be less than 0.");
        }
        this.height = height;
    }

    @Override
    public int getDamageID() {
        return FALLING_DAMAGE;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "FallingDamage{" +
                "height=" + height +
                '}';
    }
}
