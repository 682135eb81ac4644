package com.norsalio.gameobject.unit;

import com.norsalio.gameobject.world.GameWorld;

/**
 * A unit that is launched toward a point or another unit and applies damage on arrival.
 */
public interface IMissile extends GameUnit
{
	/**
	 * Returns the missile's speed in x,y direction
	 */
	float getSpeedX();
	/**
	 * The two components describe direction; getSpeed gives the overall speed.
	 */
	float getSpeedY();
	float getSpeed();

	/**
	 * Damage values used when the missile hits.
	 */
	float getAttackPower();

	float getAttackRadius();

	/**
	 * Radius of damage applied where the missile reaches the ground.
	 */
	float getLandDamageRadius();

	/** Returns whether or not the missile can complete the given trajectory
	 * @param world Game world
	 * @param startX the starting coordinate in X axis
	 * @param startY the starting coordinate in Y axis
	 * @param targetX the target coordinate in X axis
	 * @param targetY the target coordinate in Y axis
	 * @return true if missile can complete trajectory. Otherwise return false.
	 */
	boolean canAttack(GameWorld world, float startX, float startY, float targetX, float targetY);

	/** Returns whether or not the missile can complete the given trajectory
	 * @param world Game world
	 * @param source the source unit
	 * @param target target game unit
 	 * @return true if missile can complete trajectory. Otherwise return false.
	 */
	boolean canAttack(GameWorld world, GameUnit source, GameUnit target);

	/** Puts the missile to the world at the specified (startX, startY) point with target (targetX, targetY)
	 * @param world Game world
	 * @param startX the starting coordinate in X axis
	 * @param startY the starting coordinate in Y axis
	 * @param targetX the target coordinate in X axis
	 * @param targetY the target coordinate in Y axis
	 */
	void putMissileToWorld(GameWorld world, float startX, float startY, float targetX, float targetY);

	/** Puts the missile to the world from the source unit with target target
	 * @param world Game World
	 * @param source source unit
	 * @param target target game unit
	 */
	void putMissileToWorld(GameWorld world, GameUnit source, GameUnit target);

	/** Puts the missile to the world at the specified (x, y) point with speedX in X & speedY in Y axis
	 * @param world Game world
	 * @param x x coordinate in X axis
	 * @param y the y coordinate in Y axis
	 * @param speedX the speed coordinate in X axis
	 * @param speedY the speed coordinate in Y axis
	 */
	void putMissileToWorldBySpeed(GameWorld world, float x, float y, float speedX, float speedY);

	/**
	 * Calculates missile's flight time to the specific distance.
	 * @param distance distance to calculate time
	 * @return Time need to fly specified distance.
	 */
	float getFlyTime(float distance);

	/**
	 * When true, the missile may also damage units of its own team.
	 */
	boolean isFriendlyFire();
}
