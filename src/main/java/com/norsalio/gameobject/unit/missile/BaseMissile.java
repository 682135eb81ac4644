/*
 * Common behaviour of a pooled projectile. Reinitialization copies speed, size and damage from a
 * missile description. Each update first tests for a bounding-box hit against the hostile,
 * non-neutral units, then lets the subclass move the missile. A unit hit or a stuck report ends in
 * splash damage to units within the attack radius, optional land removal, and the missile being
 * killed. Subclasses supply the movement, the flight time and the launch.
 */
package com.norsalio.gameobject.unit.missile;

import com.norsalio.gameobject.damage.BlowDamage;
import com.norsalio.gameobject.land.ILand;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.IMissile;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.impl.BaseGameUnitImpl;
import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.gameobject.world.GameWorld;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMissile extends BaseGameUnitImpl implements IMissile {

    private float speed;
    private boolean flying = false;
    private int friendlyTeam = 0;
    /**
     * One damage object serves splash and tower hits and is refilled by each reinitialization, so
     * its values track the current description.
     */
    private BlowDamage blowDamage = new BlowDamage(0, 0, 0);
    /**
     * Result buffer reused by getNearestUnits and cleared on every call.
     */
    private ArrayList<GameUnit> nearestUnits = new ArrayList<>();
    private MissileInformationBean informationBean;
    private float speedX;
    private float speedY;

    /**
     * Must run before the missile is used, because every damage getter reads the description set
     * here. Speed is captured once, already scaled by the description's upgrade info, and the
     * velocity is reset to zero until a launch sets it.
     */
    public void reinitialization(int friendlyTeam, MissileInformationBean informationBean) {
        this.informationBean = informationBean;
        this.friendlyTeam = friendlyTeam;
        setSize(
                informationBean.getAnimatedModelInformation().getBodyWidth(),
                informationBean.getAnimatedModelInformation().getBodyHeight()
        );
        setFly(true);
        speed = informationBean.getSpeed();
        speedX = 0;
        speedY = 0;
        blowDamage.setDamage(getAttackPower());
        blowDamage.setDamageRadius(getAttackRadius());
        blowDamage.setLandDamageRadius(getLandDamageRadius());
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    public MissileInformationBean getInformationBean() {
        return informationBean;
    }

    @Override
    public float getFlyTime(float distance) {
        return getMoveTime(distance);
    }

    public abstract float getMoveTime(float distance);

    public boolean isFlying() {
        return flying;
    }

    /**
     * Splash is centred on the reported stuck point, not on the missile's current position.
     */
    protected void onStuckInLand(ILand land, float x, float y) {
        if (informationBean.getAttackRadius() > 0) {
            List<GameUnit> units = getNearestUnits(
                    informationBean.getAttackRadius(), x, y
            );
            for (GameUnit u : units) {
                getWorld().damageUnit(u, blowDamage);
            }
        }
        if (informationBean.getLandDamageRadius() > 0) {
            land.removeAria(x, y, informationBean.getLandDamageRadius());
        }
    }

    protected void onStuckOutOfWorld(ILand land, float x, float y) {
        // Hits the right tower only past the land's right edge and at or below the tower's height;
        // the left check mirrors this at x <= 0. The land is null when the world has none.
        if (land != null && x >= land.getWidth() && getWorld().getTower(GameWorld.Side.RIGHT).getHeight() >= y) {
            getWorld().damageTower(
                    getWorld().getTower(GameWorld.Side.RIGHT),
                    blowDamage
            );
        } else if (x <= 0 && getWorld().getTower(GameWorld.Side.LEFT).getHeight() >= y) {
            getWorld().damageTower(
                    getWorld().getTower(GameWorld.Side.LEFT),
                    blowDamage
            );
        }

        if (informationBean.getAttackRadius() > 0) {
            List<GameUnit> units = getNearestUnits(
                    informationBean.getAttackRadius(), x, y
            );
            for (GameUnit u : units) {
                getWorld().damageUnit(u, blowDamage);
            }
        }
        if (land != null && informationBean.getLandDamageRadius() > 0) {
            land.removeAria(x, y, informationBean.getLandDamageRadius());
        }
    }

    /**
     * The directly hit unit is skipped in the splash loop and then damaged once with a fresh
     * BlowDamage, so it takes one hit. Example: with radius 3, when A is hit and B is within 3,
     * each gets one damage call.
     */
    protected void onUnitHit(GameUnit u, float x, float y) {
        if (informationBean.getAttackRadius() > 0) {
            List<GameUnit> units = getNearestUnits(
                    informationBean.getAttackRadius(), getX(), getY()
            );
            for (GameUnit unit : units) {
                if (unit != u) {
                    getWorld().damageUnit(unit, blowDamage);
                }
            }
        }
        getWorld().damageUnit(
                u,
                new BlowDamage(
                        informationBean.getAttackPower(),
                        informationBean.getAttackRadius(),
                        informationBean.getLandDamageRadius()
                )
        );
        if (informationBean.getLandDamageRadius() > 0) {
            getWorld().getLand().removeAria(x, y, informationBean.getLandDamageRadius());
        }
    }

    /**
     * Keeps non-neutral units whose centre is within radius of (x, y), inclusive, and, unless
     * friendly fire is on, only those not on the team set at reinitialization. Example: from (0,
     * 0), a unit at (3, 4) is 5 away and is kept for radius 5. With no world the list is empty.
     * The shared field is returned, so callers must iterate it before the next search.
     */
    private List<GameUnit> getNearestUnits(float radius, float x, float y) {
        nearestUnits.clear();
        if (getWorld() != null) {
            GameUnit[] units = getWorld().getAllUnits();
            for (GameUnit u : units) {
                if (u.getTeam() != Teams.NEUTRAL_TEAM && (informationBean.isFriendlyFire() || u.getTeam() != friendlyTeam)) {
                    if (
                            (float) Math.sqrt(
                                    (x - u.getX()) * (x - u.getX()) + (y - u.getY()) * (y - u.getY())
                            ) <= radius
                            ) {
                        nearestUnits.add(u);
                    }
                }
            }
        }
        return nearestUnits;
    }

    /**
     * Stops the flight and walk animation before the parent's handling. Then, only while in a
     * world, it deals damage according to the cause and kills the missile. A land-block report
     * when the world has no land goes to the out-of-world handler.
     */
    @Override
    public void onStuck(float x, float y, StuckReason stuckReason) {
        flying = false;
        if (getListener() != null) {
            getListener().stopWalk();
        }
        super.onStuck(x, y, stuckReason);

        if (getWorld() != null) {
            if (stuckReason == StuckReason.LAND_BLOCK && getWorld().getLand() != null) {
                onStuckInLand(getWorld().getLand(), x, y);
            } else {
                onStuckOutOfWorld(getWorld().getLand(), x, y);
            }
            getWorld().killUnit(this);
        }
    }

    /**
     * Besides the parent's kill handling, takes the missile out of its world when it has one.
     */
    @Override
    public void onKill() {
        super.onKill();
        if (getWorld() != null) {
            getWorld().removeUnitFromWorld(this);
        }
    }

    @Override
    public boolean isFriendlyFire() {
        return informationBean.isFriendlyFire();
    }

    @Override
    public float getAttackRadius() {
        return informationBean.getAttackRadius();
    }

    @Override
    public float getLandDamageRadius() {
        return informationBean.getLandDamageRadius();
    }

    @Override
    public float getAttackPower() {
        return informationBean.getAttackPower();
    }

    @Override
    public float getSpeedX() {
        return speedX;
    }

    @Override
    public float getSpeedY() {
        return speedY;
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    /**
     * Both entity overloads reduce to the coordinate form, using the units' current positions.
     */
    @Override
    public boolean canAttack(GameWorld world, GameUnit warrior, GameUnit target) {
        return canAttack(world, warrior.getX(), warrior.getY(), target.getX(), target.getY());
    }

    @Override
    public abstract boolean canAttack(GameWorld world, float warriorX, float warriorY, float targetX, float targetY);

    @Override
    public void putMissileToWorld(GameWorld world, GameUnit warrior, GameUnit target) {
        putMissileToWorld(world, warrior.getX(), warrior.getY(), target.getX(), target.getY());
    }

    @Override
    public abstract void putMissileToWorld(GameWorld world, float warriorX, float warriorY, float targetX, float targetY);

    /**
     * Returns false only when the missile is not in a world. The first update in a world sets the
     * flying flag and starts the walk animation. Collision is tested before the move, so a
     * position reached by makeMove is first checked on the next update, and only the first
     * overlapping unit in the world's order is hit.
     */
    @Override
    public boolean update(float dt) {
        if (getWorld() != null) {
            if (!isFlying()) {
                flying = true;
                if (getListener() != null) {
                    getListener().startWalk();
                }
            }
            GameUnit[] units = getWorld().getAllUnits();

            // The box spans half the width on each side of x and the full height upward from y,
            // the same layout used for the units below.
            float x1 = getX() - getWidth() / 2;
            float x2 = getX() + getWidth() / 2;
            float y1 = getY() + getHeight();
            float y2 = getY();
            for (GameUnit u : units) {
                if (u.getTeam() != Teams.NEUTRAL_TEAM && (informationBean.isFriendlyFire() || u.getTeam() != friendlyTeam)) {
                    // Edges that only touch count as a hit: a missile spanning x 9 to 11 and a
                    // unit spanning 11 to 13 overlap, since neither 9 > 13 nor 11 > 11 holds.
                    float x3 = u.getX() - u.getWidth() / 2;
                    float x4 = u.getX() + u.getWidth() / 2;
                    float y3 = u.getY() + u.getHeight();
                    float y4 = u.getY();

                    // bounding boxes overlap
                    if (!(x1 > x4 || y2 > y3 || x3 > x2 || y4 > y1)) {
                        flying = false;
                        if (getListener() != null) {
                            getListener().stopWalk();
                        }
                        onUnitHit(u, getX(), getY());
                        // The missile is killed right after dealing its damage, and update returns
                        // without moving it.
                        getWorld().killUnit(this);
                        return true;
                    }
                }
            }
            makeMove(dt);
            return true;
        }
        return false;
    }

    public abstract void makeMove(float dt);
}
