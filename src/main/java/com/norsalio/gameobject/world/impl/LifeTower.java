/*
 * Adds hit points to BaseTower. Weapon and blow damage lower life, life is clamped at zero, and
 * reaching zero asks the tower's world to destroy it; reuse restores full life.
 */
package com.norsalio.gameobject.world.impl;

import com.norsalio.gameobject.damage.BlowDamage;
import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.damage.WeaponDamage;

public class LifeTower extends BaseTower {

    private float life;

    private final float maxLife;

    public LifeTower(float life, float height, float offset) {
        if (life <= 0) {
            throw new IllegalArgumentException("'life' should be positive. 'life' is " + life);
        }
        this.life = life;
        this.maxLife = life;
        setOffset(offset);
        setHeight(height);
    }

    @Override
    public void damage(Damage damage) {
        // Other damage kinds leave life unchanged but still reach the listener below.
        if (damage.getDamageID() == Damage.WEAPON_DAMAGE) {
            setLife(getLife() - ((WeaponDamage) damage).getDamage());
        } else if (damage.getDamageID() == Damage.BLOW_DAMAGE) {
            setLife(getLife() - ((BlowDamage) damage).getDamage());
        }
        // Runs after the life change, so a fatal hit calls destroyTower before the listener's
        // onDamage.
        super.damage(damage);
    }

    public float getLife() {
        return life;
    }

    public void setLife(float life) {
        this.life = Math.max(life, 0);
        // With no world yet, life simply drops to 0 and nothing is destroyed.
        if (life <= 0 && getWorld() != null) {
            getWorld().destroyTower(this);
        }
    }

    public float getMaxLife() {
        return maxLife;
    }

    @Override
    public void reuse() {
        // maxLife is positive, so restoring it never triggers destruction.
        setLife(getMaxLife());
        super.reuse();
    }
}
