/*
 * A pooled ranged unit whose attacks are missile launches; the attack power given to the base is
 * 0. One missile is created lazily and held until fired, and canAttack and canAttackTower test
 * reachability with that same held missile. Aiming leads a walking target by its speed times the
 * missile's flight time and launches from an offset inside the unit's body, mirrored for the right
 * team. On removal an unfired missile and then the unit itself go back to the object pool.
 */
package com.norsalio.gameobject.unit.impl;

import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.IMissile;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.unit.information.RangeUnitInformationBean;
import com.norsalio.gameobject.unit.missile.BulletMissile;
import com.norsalio.gameobject.unit.missile.MissileFactory;
import com.norsalio.gameobject.unit.missile.PhysicMissile;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.ITower;
import com.norsalio.graphic.model.ModelManager;
import com.norsalio.graphic.model.information.AnimatedModelInformationBean;
import com.norsalio.pool.ObjectPool;

public class ConfiguredRangeUnit extends SimpleGameUnit {

    private RangeUnitInformationBean rangeUnitInformationBean;
    /**
     * Missile prepared for the next shot; null means none yet. Whichever of putMissile,
     * missileCanAttack or canAttackTower runs first creates it, and firing clears it.
     */
    private IMissile missile = null;
    /**
     * Launch point offsets measured from the body's left edge and from y; x is treated as the body
     * centre, hence the minus half width when they are used.
     */
    private float attackOffsetX;
    private float attackOffsetY;

    public void reinitialization(RangeUnitInformationBean rangeUnitInformationBean, int team) {
        AnimatedModelInformationBean animatedModelInformationBean = rangeUnitInformationBean.getAnimatedModelInformation();
        reinitialization(rangeUnitInformationBean.getLive(),
                rangeUnitInformationBean.getMoveSpeed(),
                animatedModelInformationBean.getBodyHeight(),
                animatedModelInformationBean.getBodyWidth(),
                team,
                rangeUnitInformationBean.getAttackDistance(),
                rangeUnitInformationBean.getAttackSpeed(),
                0,
                rangeUnitInformationBean.getUpLimit(),
                rangeUnitInformationBean.getDownLimit(),
                rangeUnitInformationBean.isFly());
        // Runs after the base reinitialization so getWidth and getHeight are already the new size.
        // A known model uses the bean's fractions, e.g. width 40 and fraction 0.8 give 32;
        // otherwise the body centre is used.
        if (ModelManager.getInstance().isExist(rangeUnitInformationBean.getModel())) {
            attackOffsetX = getWidth() * animatedModelInformationBean.getAttackOffsetX();
            attackOffsetY = getHeight() * animatedModelInformationBean.getAttackOffsetY();
        } else {
            attackOffsetX = getWidth() / 2;
            attackOffsetY = getHeight() / 2;
        }
        // Right-team units face the other way, so the horizontal offset is mirrored: with width
        // 40, an offset of 32 becomes 8.
        if (getTeam() == Teams.RIGHT_TEAM) {
            attackOffsetX = getWidth() - attackOffsetX;
        }
        this.rangeUnitInformationBean = rangeUnitInformationBean;
    }

    public RangeUnitInformationBean getRangeUnitInformationBean() {
        return rangeUnitInformationBean;
    }

    private void putMissile(float enemyX, float enemySpeed, float enemyHeight, float enemyY, float enemyWidth) {
        if (missile == null) {
            missile = MissileFactory.getInstance().createMissile(getTeam(), UnitManager.getInstance().getMissileInformation(rangeUnitInformationBean.getMissile()));
        }
        // Leads a moving target by subtracting flight time times speed. Example: enemy at 500,
        // shooter at 300, flight time 0.5 for distance 200, speed 40: aim at 480. The aim height
        // is the target's vertical middle.
        float targetX = enemyX;
        if (enemySpeed > 0) {
            targetX -= missile.getFlyTime(enemyX - getX()) * enemySpeed;
        }
        missile.putMissileToWorld(getWorld(),
                getX() + attackOffsetX - getWidth() / 2,
                getY() + attackOffsetY,
                targetX,
                enemyHeight / 2 + enemyY);
        // The launched missile is dropped from the field so the next check or shot creates a fresh
        // one.
        missile = null;
        if (getListener() != null) {
            // Null is passed because a ranged attack has no WeaponDamage of its own.
            getListener().onAttack(null);
        }
    }

    @Override
    protected void onCanAttack(GameUnit enemy) {
        // Only SimpleGameUnit targets are shot; a standing target gets speed 0, so no lead is
        // applied.
        if (enemy instanceof SimpleGameUnit) {
            if (((SimpleGameUnit) enemy).isWalking()) {
                putMissile(enemy.getX(), ((SimpleGameUnit) enemy).getSpeed(), enemy.getHeight(), enemy.getY(), enemy.getWidth());
            } else {
                putMissile(enemy.getX(), 0, enemy.getHeight(), enemy.getY(), enemy.getWidth());
            }
        }
    }

    @Override
    protected void onCanAttackTower(ITower tower) {
        // A tower is aimed at the land edge on its side (x 0 for the left tower, the land width
        // for the right one), at half the tower height capped at base height plus this unit's
        // height.
        putMissile((tower.getSide() == GameWorld.Side.LEFT) ? 0 : getWorld().getLand().getWidth(),
                0,
                0,
                Math.min(tower.getHeight()/2, getWorld().getLand().getBaseHeight() + getHeight()),
                0);
    }

    @Override
    public boolean canAttack(GameUnit unit) {
        // The range check runs first; only in range is the missile asked whether the shot can
        // land, using the same lead rule as onCanAttack.
        return super.canAttack(unit) ? missileCanAttack(unit.getX(), (unit instanceof SimpleGameUnit) ?( (((SimpleGameUnit)unit).isWalking()) ? ((SimpleGameUnit)unit).getSpeed() : 0.0f) : 0.0f, unit.getHeight(), unit.getY(), unit.getWidth()) : false;
    }

    /**
     * Mirrors putMissile's aiming but only tests the shot and keeps the missile for later.
     */
    private boolean missileCanAttack(float enemyX, float enemySpeed, float enemyHeight, float enemyY, float enemyWidth) {
        if (missile == null) {
            missile = MissileFactory.getInstance().createMissile(getTeam(), UnitManager.getInstance().getMissileInformation(rangeUnitInformationBean.getMissile()));
        }
        float targetX = enemyX;
        if (enemySpeed > 0) {
            targetX -= missile.getFlyTime(enemyX - getX()) * enemySpeed;
        }
        return missile.canAttack(getWorld(),
                getX() + attackOffsetX - getWidth() / 2,
                getY() + attackOffsetY,
                targetX,
                enemyHeight / 2 + enemyY);
    }

    @Override
    public boolean canAttackTower(ITower tower, float distToTower) {
        if (missile == null) {
            missile = MissileFactory.getInstance().createMissile(getTeam(), UnitManager.getInstance().getMissileInformation(rangeUnitInformationBean.getMissile()));
        }
        // This missile test uses the unit's own x and y without the attack offsets, and the
        // missile is created before the range check runs.
        return super.canAttackTower(tower, distToTower) && missile.canAttack(getWorld(), getX(), getY(), (tower.getSide() == GameWorld.Side.LEFT) ? 0 : getWorld().getLand().getWidth(), Math.min(tower.getHeight()/2, getWorld().getLand().getBaseHeight() + getHeight()));
    }

    @Override
    public void onRemoveFromWorld() {
        // An unfired missile goes back to the pool under its concrete type; the field is cleared
        // in every case.
        if (missile != null) {
            if (missile instanceof BulletMissile) {
                ObjectPool.getInstance().returnBulletMissile((BulletMissile) missile);
            } else if (missile instanceof PhysicMissile) {
                ObjectPool.getInstance().returnPhysicMissile((PhysicMissile) missile);
            }
            missile = null;
        }
        super.onRemoveFromWorld();
        // The unit returns to the pool last, after the listener has been told of the removal.
        ObjectPool.getInstance().returnConfiguredRangeUnit(this);
    }
}
