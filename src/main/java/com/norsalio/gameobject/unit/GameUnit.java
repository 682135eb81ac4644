package com.norsalio.gameobject.unit;

import com.norsalio.gameobject.Updatable;
import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.unit.listener.GameUnitListener;
import com.norsalio.gameobject.world.GameWorld;

/**
 * This is the interface for a unit process in the game world
 */
public interface GameUnit extends Updatable
{
	/** Returns the unit team */
	int getTeam();

	/** Sets the event listener for this unit */
	void setListener(final GameUnitListener listener);

	/** Sets the x-y coordinate in the game world */
	void setPosition(final float x, final float y);

	/** Returns the x coordinate of this unit */
	float getX();

	/** Returns the y coordinate of this unit */
	float getY();

	/** Returns the width of the unit
	 * @return the width of the game unit
	 */
	float getWidth();

	/** Returns the height of the unit
	 * @return the height of the game unit
	 */
	float getHeight();

	/** Starts the process of dropping to the ground */
	void onStartFalling();

	/** Stops the process of dropping to the ground */
	void onStopFalling();

	/** Call when the unit is put to the world */
	void onPutToWorld(final GameWorld world);

	/**
	 * Sets the <b>GameWorld</b> entity, for which this unit will be working.
	 * @param world - entity, for which this unit will be working
	 */
	void setWorld(final GameWorld world);

	/**
	 * Call when the unit is being removed from world successfully
	 */
	void onRemoveFromWorld();

	/**
	 * Notify this game unit that it has been stuck at the specified position (x, y)
	 */
	void onStuck(final float x, final float y, final StuckReason stuckReason);

	/**
	 * Invokes when unit is killed
	 */
	void onKill();

	/**
	 * Call to decrease the unit's life, depend on the unit's type
	 * @param damage damage data
	 */
	void onDamage(final Damage damage);

	/**
	 * Returns flag which indicates if unit is flying.
	 * @return {@code true} if unit is flying, {@code false} otherwise
	 */
	boolean isFly();

	/**
	 * Returns GameWorld associated with this unit.
	 * @return GameWorld associated with this unit
	 */
	GameWorld getWorld();
}
