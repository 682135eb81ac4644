/*
 * Base for damage kinds: each subclass overrides getDamageID to return one of these codes, and the
 * base returns UNDEFINED_DAMAGE.
 */
package com.norsalio.gameobject.damage;

public abstract class Damage {
    public static final int UNDEFINED_DAMAGE = 0;

    public static final int ROCKFALL_DAMAGE = 1;

    public static final int FALLING_DAMAGE = 2;

    public static final int WEAPON_DAMAGE = 3;

    public static final int BLOW_DAMAGE = 4;

    public int getDamageID() {
        return UNDEFINED_DAMAGE;
    }
}
