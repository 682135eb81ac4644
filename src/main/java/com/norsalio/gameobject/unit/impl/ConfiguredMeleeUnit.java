/*
 * A pooled melee unit, configured from a MeleeUnitInformationBean, that hits its target through
 * the world with one reusable WeaponDamage. Reinitialization copies the bean's stats into the
 * SimpleGameUnit base and then syncs the damage amount; removal from the world hands the instance
 * back to the object pool.
 */
package com.norsalio.gameobject.unit.impl;

import com.norsalio.gameobject.damage.WeaponDamage;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.information.MeleeUnitInformationBean;
import com.norsalio.gameobject.world.ITower;
import com.norsalio.graphic.model.information.AnimatedModelInformationBean;
import com.norsalio.pool.ObjectPool;

public class ConfiguredMeleeUnit extends SimpleGameUnit {

    /**
     * Built with the object, before any reinitialization, so its amount is 0 until
     * reinitialization updates it; the same instance is passed for every hit.
     */
    private WeaponDamage weaponDamage = new WeaponDamage(this, getAttackPower());
    private MeleeUnitInformationBean meleeUnitInformation;

    public void reinitialization(MeleeUnitInformationBean meleeUnitInformation, int team) {
        AnimatedModelInformationBean animatedModelInformationBean = meleeUnitInformation.getAnimatedModelInformation();
        // Height comes before width in the base method's parameter list, and both are taken from
        // the animation bean.
        reinitialization(meleeUnitInformation.getLive(),
                meleeUnitInformation.getMoveSpeed(),
                animatedModelInformationBean.getBodyHeight(),
                animatedModelInformationBean.getBodyWidth(),
                team,
                meleeUnitInformation.getAttackDistance(),
                meleeUnitInformation.getAttackSpeed(),
                meleeUnitInformation.getAttackPower(),
                meleeUnitInformation.getUpLimit(),
                meleeUnitInformation.getDownLimit(),
                meleeUnitInformation.isFly());
        // Must follow the base call, because only then does getAttackPower return the new bean's
        // value.
        weaponDamage.setDamage(getAttackPower());
        this.meleeUnitInformation = meleeUnitInformation;
    }

    public MeleeUnitInformationBean getMeleeUnitInformation() {
        return meleeUnitInformation;
    }

    @Override
    protected void onCanAttack(GameUnit enemy) {
        // Damage goes through the world, and the listener is told afterwards with the same damage
        // object.
        getWorld().damageUnit(enemy, weaponDamage);
        if (getListener() != null) {
            getListener().onAttack(weaponDamage);
        }
    }

    @Override
    protected void onCanAttackTower(ITower tower) {
        getWorld().damageTower(tower, weaponDamage);
        if (getListener() != null) {
            getListener().onAttack(weaponDamage);
        }
    }

    @Override
    public void onRemoveFromWorld() {
        // The unit goes to the pool only after the base removal callback has notified the
        // listener.
        super.onRemoveFromWorld();
        ObjectPool.getInstance().returnConfiguredMeleeUnit(this);
    }
}
