/*
 * Gives a unit life, team, speed and attack stats and runs its per-frame behaviour: find the
 * nearest friend and enemy ahead, then attack an enemy in range, else attack the opposing tower in
 * range, else stop behind a touching friend, else try to walk forward. Reinitialization resets
 * stats, direction, listener and movement state for pooled reuse; until it runs, directionCof is 0
 * and the unit cannot move. Incoming damage is dispatched by its ID, and life reaching 0 asks the
 * world to kill the unit, whose onKill removes it from the world. Subclasses supply the actual
 * attack in onCanAttack and onCanAttackTower, which do nothing here.
 */
package com.norsalio.gameobject.unit.impl;

import com.norsalio.gameobject.damage.BlowDamage;
import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.damage.FallingDamage;
import com.norsalio.gameobject.damage.RockfallDamage;
import com.norsalio.gameobject.damage.WeaponDamage;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.ITower;

/**
 * Простейшая реализация игрового юнита.
 */

public class SimpleGameUnit extends BaseGameUnitImpl {

    /**
     * setLive clamps this at 0, while maxLive keeps the value given at reinitialization.
     */
    private float live;
    private float maxLive;
    private float speed;
    private float attackPower;
    private int team;
    private float attackDistance;
    private float attackSpeed;
    /**
     * Time left before the next attack; update counts it down by dt and resets it to attackSpeed
     * after each attack, so attackSpeed is a delay, not a rate.
     */
    private float attackCooldown;
    private int enemyTeam;
    private float upLimit;
    private float downLimit;
    private GameUnit nearestFriend = null;
    private GameUnit nearestEnemy = null;
    private boolean isFalling = false;
    private boolean isWalking = false;
    private boolean isAttacking = false;

    int directionCof = 0; // Направление движения: +1 для команды 1, -1 для команды 2.

    /**
     * One MoveResult reused for every movement check, so update allocates none per frame.
     */
    private GameWorld.MoveResult moveResult = new GameWorld.MoveResult(this);

    public void reinitialization(float live,
                                 float speed,
                                 float height,
                                 float width,
                                 int team,
                                 float attackDistance,
                                 float attackSpeed,
                                 float attackPower,
                                 float upLimit,
                                 float downLimit,
                                 boolean isFly) {
        // These checks run before any field is written, so a rejected value leaves the unit
        // unchanged.
        if (live < 0.0f) {
            throw new IllegalArgumentException("'live' can't be negative");
        }

        if (speed < 0.0f) {
            throw new IllegalArgumentException("'speed' can't be negative");
        }

        if (attackDistance < 0.0f) {
            throw new IllegalArgumentException("'attackDistance' can't be negative");
        }

        if (attackSpeed < 0.0f) {
            throw new IllegalArgumentException("'attackSpeed' can't be negative.");
        }

        if (attackPower < 0.0f) {
            throw new IllegalArgumentException("'attackPower' can't be negative.");
        }

        this.attackPower = attackPower;
        this.attackSpeed = attackSpeed;

        // An unknown team throws only after attackPower and attackSpeed were already written. The
        // left team walks toward larger x (+1), the right team toward smaller x (-1).
        if (team == Teams.LEFT_TEAM) {
            directionCof = 1;
            enemyTeam = Teams.RIGHT_TEAM;
        } else if (team == Teams.RIGHT_TEAM) {
            directionCof = -1;
            enemyTeam = Teams.LEFT_TEAM;
        } else {
            throw new IllegalArgumentException("Undefined team");
        }

        maxLive = live;
        this.upLimit = upLimit;
        this.downLimit = downLimit;

        this.live = live;
        this.speed = speed;
        this.team = team;
        this.attackDistance = attackDistance;

        // setSize can still throw on a negative width or height after the other stats are set.
        setSize(width, height);
        setFly(isFly);

        // A pooled unit must not keep the previous owner's listener, nor its walking, falling and
        // attack state.
        setListener(null);
        isWalking = false;
        isFalling = false;
        attackCooldown = 0;
    }

    public float getAttackPower() {
        return attackPower;
    }

    public float getMaxLive() {
        return maxLive;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAttackDistance() {
        return attackDistance;
    }

    public float getAttackSpeed() {
        return attackSpeed;
    }

    public boolean isWalking() {
        return isWalking;
    }

    /**
     * While falling, update skips attacks but still restarts the cooldown.
     */
    @Override
    public void onStartFalling() {
        isFalling = true;
        super.onStartFalling();
    }

    @Override
    public void onStopFalling() {
        isFalling = false;
        super.onStopFalling();
    }

    public float getUpLimit() {
        return upLimit;
    }

    public float getDownLimit() {
        return downLimit;
    }

    public float getLive() {
        return live;
    }

    /**
     * Stores the clamped value but tests the raw argument, so 0 and negative inputs both request a
     * kill; without a world the unit simply stays at 0 life.
     */
    public void setLive(float live) {
        this.live = Math.max(live, 0.0f);
        if (live <= 0.0f && getWorld() != null) {
            getWorld().killUnit(this);
        }
    }

    /**
     * Beyond forwarding, being stuck ends walking, and stopWalk is sent only if the unit was
     * walking.
     */
    @Override
    public void onStuck(float x, float y, StuckReason stuckReason) {
        if (getListener() != null) {
            getListener().onStuck(x, y, stuckReason);
        }
        if (isWalking) {
            isWalking = false;
            if (getListener() != null) {
                getListener().stopWalk();
            }
        }
    }

    @Override
    public int getTeam() {
        return team;
    }

    @Override
    public void onDamage(Damage damage) {
        // The casts below rely on each damage ID matching its class; an unknown ID changes nothing
        // here but still reaches the listener through the base call.
        if (damage == null) {
            throw new IllegalArgumentException(new NullPointerException("'damage' can't be null"));
        }

        if (damage.getDamageID() == Damage.WEAPON_DAMAGE) {
            onWeaponDamage((WeaponDamage) damage);
        } else if (damage.getDamageID() == Damage.ROCKFALL_DAMAGE) {
            onRockfallDamage((RockfallDamage) damage);
        } else if (damage.getDamageID() == Damage.FALLING_DAMAGE) {
            onFallingDamage((FallingDamage) damage);
        } else if (damage.getDamageID() == Damage.BLOW_DAMAGE) {
            onBlowDamage((BlowDamage) damage);
        }
        super.onDamage(damage);
    }

    /**
     * Ignores any amount and kills outright when the unit is in a world.
     */
    protected void onRockfallDamage(RockfallDamage rockfallDamage) {
        if (getWorld() != null) {
            getWorld().killUnit(this);
        }
    }

    /**
     * Falling damage leaves life unchanged; it still reaches the listener in onDamage.
     */
    protected void onFallingDamage(FallingDamage fallingDamage) {
    }

    protected void onWeaponDamage(WeaponDamage weaponDamage) {
        setLive(getLive() - weaponDamage.getDamage());
    }

    protected void onBlowDamage(BlowDamage blowDamage) {
        setLive(getLive() - blowDamage.getDamage());
    }

    protected void onCanAttack(GameUnit enemy) {
    }

    protected void onCanAttackTower(ITower tower) {
    }

    /**
     * The listener hears onDeath before the world is asked to remove the unit.
     */
    @Override
    public void onKill() {
        super.onKill();

        if (getWorld() != null) {
            getWorld().removeUnitFromWorld(this);
        }
    }

    /**
     * Может ли юнит атаковать данного противника (противник в пределах дальности атаки).
     */
    public boolean canAttack(GameUnit unit) {
        // Compares the edge-to-edge distance from calcDistance, not the centre distance.
        return calcDistance(unit) <= getAttackDistance();
    }

    /**
     * The distance is computed by the caller; update derives it from the land width and tower
     * offset.
     */
    public boolean canAttackTower(ITower tower, float distToTower) {
        return distToTower <= attackDistance;
    }

    /**
     * Returns true only when the unit has a world, and then takes exactly one of four actions per
     * call, in priority order.
     */
    public boolean update(float dt) {
        double minFriendDistance = Double.MAX_VALUE;
        double minEnemyDistance = Double.MAX_VALUE;

        boolean hasWorld = false;

        if (getWorld() != null) {
            nearestFriend = null;
            nearestEnemy = null;

            // 0. поиск ближайших друзей и врагов
            for (GameUnit unit : getWorld().getAllUnits()) {
                if (unit == this) {
                    continue;
                }

                // Only units at or ahead of this one in its walking direction count; a unit at the
                // same x is kept.
                if (getTeam() == Teams.LEFT_TEAM && unit.getX() < this.getX()) {
                    continue;
                }

                if (getTeam() == Teams.RIGHT_TEAM && unit.getX() > this.getX()) {
                    continue;
                }

                double cd = calcDistance(unit);

                // Units on neither this team nor enemyTeam, such as neutral ones, are skipped.
                if (unit.getTeam() == this.getTeam()) {
                    if (cd < minFriendDistance) {
                        minFriendDistance = cd;
                        nearestFriend = unit;
                    }
                } else if (unit.getTeam() == enemyTeam) {
                    if (cd < minEnemyDistance) {
                        minEnemyDistance = cd;
                        nearestEnemy = unit;
                    }
                }
            }

            // 2. Ближайший враг найден и дистанция до него меньше дальности атаки
            if (nearestEnemy != null && canAttack(nearestEnemy)) {
                if (isWalking) {
                    isWalking = false;
                    if (getListener() != null) {
                        getListener().stopWalk();
                    }
                }
                // The cooldown only changes while a target is in range. With attackSpeed 1 and dt
                // 0.25: attack, then 0.75, 0.5, 0.25, 0, then attack again on the sixth frame.
                if (attackCooldown <= 0.0f) {
                    if (!isFalling) {
                        onCanAttack(nearestEnemy);
                    }
                    attackCooldown = attackSpeed;
                } else {
                    attackCooldown -= dt;
                }
                // 3. Дистанция до башни менее разрешенной для атаки
            } else if (canAttackTower(getTeam() == Teams.LEFT_TEAM ? getWorld().getTower(GameWorld.Side.RIGHT) : getWorld().getTower(GameWorld.Side.LEFT), getTeam() == Teams.LEFT_TEAM ? (getWorld().getLand().getWidth() - getX() - getWorld().getTower(GameWorld.Side.RIGHT).getOffset()) : (getX() - getWorld().getTower(GameWorld.Side.LEFT).getOffset()))) {
                // Reached when the opposing tower is in range: for a left-team unit the distance
                // is land width minus x minus the right tower's offset, e.g. 1000 - 900 - 50 = 50;
                // for a right-team unit it is x minus the left tower's offset.
                if (isWalking) {
                    isWalking = false;
                    if (getListener() != null) {
                        getListener().stopWalk();
                    }
                }
                if (attackCooldown <= 0.0f) {
                    if (!isFalling) {
                        onCanAttackTower(getTeam() == Teams.LEFT_TEAM ? getWorld().getTower(GameWorld.Side.RIGHT) : getWorld().getTower(GameWorld.Side.LEFT));
                    }
                    attackCooldown = attackSpeed;
                } else {
                    attackCooldown -= dt;
                }
                // 4. Ближайший друг стоит вплотную - останавливаемся, если враг впереди не идет
            } else if (nearestFriend != null && !(minFriendDistance > Math.min(getWidth() / 2, nearestFriend.getWidth() / 2))) {
                // Reached when the nearest friend's edge gap is at most half the smaller width.
                // The unit stops unless the enemy ahead is walking; in that case it keeps its
                // walking flag but does not move this frame.
                if (isWalking && (nearestEnemy == null || !((SimpleGameUnit) nearestEnemy).isWalking)) {
                    isWalking = false;
                    if (getListener() != null) {
                        getListener().stopWalk();
                    }
                }
            } else {
                // 5. Путь свободен - идем вперед
                GameWorld.MoveResult result = getWorld().canMoveUnit(this, speed * directionCof * dt, upLimit, downLimit, moveResult);

                // Перемещение возможно
                if (result.getStuckReason() == null) {
                    // A null stuck reason means the requested move of speed times directionCof
                    // times dt, bounded by upLimit and downLimit, is allowed; it is applied only
                    // here. Example: speed 20, dt 0.5 and the right team ask for -10.
                    getWorld().fastUnitMove(result);
                    if (!isWalking) {
                        isWalking = true;
                        if (getListener() != null) {
                            getListener().startWalk();
                        }
                    }
                    // Застряли - останавливаемся
                } else if (isWalking) {
                    // A blocked move changes state only if the unit was walking.
                    isWalking = false;
                    if (getListener() != null) {
                        getListener().stopWalk();
                    }
                }
            }

            hasWorld = true;
        }

        return hasWorld;
    }

    /**
     * Вычисление расстояния до юнита
     */
    protected double calcDistance(GameUnit unit) {
        // Takes the gap between facing body edges, then combines it with the y difference.
        // Example: this at x 100 width 20, other at 150 width 30: 135 - 110 = 25, so distance 25
        // at equal y. The gap is squared, so an overlap of 5 counts like a gap of 5.
        float d;
        if (getX() < unit.getX()) {
            d = (unit.getX() - unit.getWidth() / 2) - (getX() + getWidth() / 2);
        } else {
            d = (unit.getX() + unit.getWidth() / 2) - (getX() - getWidth() / 2);
        }
        return Math.sqrt(d * d + (unit.getY() - getY()) * (unit.getY() - getY()));
    }

    @Override
    public String toString() {
        return "SimpleGameUnit{" +
                "x=" + getX() +
                ", y=" + getY() +
                ", live=" + live +
                ", speed=" + speed +
                ", height=" + getHeight() +
                ", team=" + team +
                ", attackDistance=" + attackDistance +
                '}';
    }
}
