/*
 * Holds one match: the land, one tower per side, the listeners, and the units, each mapped to a
 * UnitInformation that stores its falling speed. Stepwise moves first get a MoveResult from
 * canMoveUnit, which changes nothing. fastUnitMove then applies that result with setPosition or
 * reports it through onStuck. Each update updates the land, then for every unit checks for
 * rockfall, applies falling and calls the unit's own update, and finally notifies the listeners.
 * Units are added and removed under threadLock, which also guards the array cached by getAllUnits.
 */
package com.norsalio.gameobject.world.impl;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.damage.FallingDamage;
import com.norsalio.gameobject.damage.RockfallDamage;
import com.norsalio.gameobject.land.ILand;
import com.norsalio.gameobject.land.Whole;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.ITower;
import com.norsalio.gameobject.world.listener.IGameWorldListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class is simple implementation of 'GameWorld' interface.<br/>
 */
public class BaseGameWorld implements GameWorld {
	/** Map of units and theirs information. */
	private Map<GameUnit, UnitInformation> units = new ConcurrentHashMap<GameUnit, BaseGameWorld.UnitInformation>();

	/** List of listeners. */
	private List<IGameWorldListener> listeners = new CopyOnWriteArrayList<IGameWorldListener>();

	/** Cached array of units. */
	private GameUnit[] unitsArr = null;

	/** Thread lock. This lock locks creating of unitsArr. */
	private Object threadLock = new Object();

	/** Land of this games world. */
	private ILand land;

	/** Tower on the left side of land. */
	private ITower leftTower;

	/** Tower on the right side of land. */
	private ITower rightTower;

	/** Pause flag. */
	private boolean onPause = false;

	/** Gravity acceleration. */
	private float acceleration;

	/**
	 * Creates new BaseGameWorld instance.
	 *
	 * @param land
	 *            Initial land of game world. It can't be null.
	 * @param leftTower
	 *            Left tower of this game world. It can't be null.
	 * @param rightTower
	 *            Right tower of this game world. It can't be null.
	 */
	public BaseGameWorld(final ILand land, final ITower leftTower, final ITower rightTower) {
		super();
		if (land == null) {
			throw new IllegalArgumentException(new NullPointerException("'land' can't be null."));
		}

		if (leftTower == null) {
			throw new IllegalArgumentException(new NullPointerException("'leftTower' can't be null."));
		}

		if (rightTower == null) {
			throw new IllegalArgumentException(new NullPointerException("'rightTower' can't be null."));
		}

		// The acceleration is taken from the land only here; setLand leaves it unchanged.
		acceleration = land.getAcceleration();

		this.land = land;

		// Going through putTowerToWorld gives each tower its onPutToWorld call; no listeners are
		// registered yet, so none is told.
		this.putTowerToWorld(leftTower, Side.LEFT);
		this.putTowerToWorld(rightTower, Side.RIGHT);
	}

	@Override
	public float getAcceleration() {
		return this.acceleration;
	}

	/**
	 * Set acceleration, which is used in game world.<br/>
	 *
	 * @param acceleration
	 *            Acceleration of games world. Value must be non-negative.
	 */
	public void setAcceleration(final float acceleration) {
		if (acceleration < 0f) {
			throw new IllegalArgumentException("'acceleration' can't ne negative.");
		}

		this.acceleration = acceleration;
	}

	@Override
	public void setOnPause(final boolean onPause) {
		this.onPause = onPause;
	}

	@Override
	public boolean isOnPause() {
		return onPause;
	}

	@Override
	public ITower getTower(final Side side) {
		ITower result;

		switch (side) {
			case LEFT:
				result = leftTower;
				break;
			case RIGHT:
				result = rightTower;
				break;
			default:
				result = null;
		}

		return result;
	}

	@Override
	public void damageTower(final ITower tower, final Damage damage) {
		// Towers are matched by identity, and the tower takes the damage before any listener hears
		// of it.
		if (leftTower != tower && rightTower != tower) {
			throw new IllegalArgumentException("'tower' isn't attached.");
		}

		tower.damage(damage);

		for (IGameWorldListener listener : listeners) {
			listener.onDamageTower(tower, damage);
		}
	}

	@Override
	public void destroyTower(final ITower tower) {
		if (leftTower != tower && rightTower != tower) {
			throw new IllegalArgumentException("'tower' isn't attached.");
		}

		// Destroying does not free the slot; getTower still returns the tower until
		// removeTowerFromWorld.
		tower.destroy();

		for (IGameWorldListener listener : listeners) {
			listener.onDestroyTower(tower);
		}
	}

	@Override
	public void putTowerToWorld(final ITower tower, final Side side) {
		// preventing double attachment of tower
		if (tower.getSide() != null) {
			throw new IllegalStateException("'tower' is already attached.");
		}

		// A slot must be emptied by removeTowerFromWorld before another tower can take it.
		switch (side) {
			case LEFT:
				if (leftTower != null) {
					throw new IllegalStateException("Left tower is already attached.");
				}

				leftTower = tower;
				break;
			case RIGHT:
				if (rightTower != null) {
					throw new IllegalStateException("Right tower is already attached.");
				}

				rightTower = tower;
				break;
			default:
				break;
		}

		// The tower learns its world and side before the listeners are told.
		tower.onPutToWorld(this, side);

		for (IGameWorldListener listener : listeners) {
			listener.onPutTowerToWorld(tower, side);
		}
	}

	@Override
	public void removeTowerFromWorld(final ITower tower) {
		// The slot is cleared before the callbacks run, so getTower already returns null for that
		// side while they do.
		if (tower == leftTower) {
			leftTower = null;
		} else if (tower == rightTower) {
			rightTower = null;
		} else {
			throw new IllegalStateException("'tower' isn't attached.");
		}

		tower.onRemoveTowerFromWorld();

		for (IGameWorldListener listener : listeners) {
			listener.onRemoveTowerFromWorld(tower);
		}
	}

	@Override
	public boolean isListenerRegistered(final IGameWorldListener iGameWorldListener) {
		return listeners.contains(iGameWorldListener);
	}

	@Override
	public void addListener(final IGameWorldListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException(new NullPointerException("'listener' can't be null."));
		}

		if (listeners.contains(listener)) {
			throw new IllegalArgumentException("'listener' is already registered.");
		}

		listeners.add(listener);
	}

	@Override
	public void removeListener(final IGameWorldListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException(new NullPointerException("'listener' can't be null."));
		}

		if (!listeners.remove(listener)) {
			throw new IllegalArgumentException(new NullPointerException("'listener' isn't registered."));
		}
	}

	@Override
	public void setLand(final ILand land) {
		if (land == null) {
			throw new IllegalArgumentException(new NullPointerException("'land' can't be null."));
		}
		this.land = land;

		for (IGameWorldListener listener : listeners) {
			listener.onSetLand(land);
		}

	}

	@Override
	public ILand getLand() {
		return this.land;
	}

	@Override
	public void putUnitToWorld(final GameUnit unit, final float x, final float y) {
		if (unit == null) {
			throw new IllegalArgumentException(new NullPointerException("'unit' can't be null."));
		}

		if (unit.getWorld() != null) {
			throw new IllegalArgumentException("'unit' is already attached to some world.");
		}

		synchronized (threadLock) {
			// The world is set before moveUnit, because moveUnit ignores a unit whose getWorld()
			// isn't this world and would leave the start position unset. The new UnitInformation
			// starts at speed 0, so the unit does not count as falling.
			units.put(unit, new UnitInformation());

			unit.setWorld(this);
			unit.onPutToWorld(this);

			moveUnit(unit, x, y);

			// Listeners get the requested x and y even when moveUnit reported OUT_OF_LAND and set
			// no position.
			for (IGameWorldListener listener : listeners) {
				listener.onPutUnitToWorld(unit, x, y);
			}

			unitsArr = null;
		}
	}

	@Override
	public void moveUnit(final GameUnit unit, final float x, final float y) {
		if (unit == null) {
			throw new IllegalArgumentException(new NullPointerException("'unit' can't be null."));
		}

		// A unit of another world is ignored here, not rejected.
		if (unit.getWorld() != this) {
			return;
		}

		// Points left of 0, at or past the width, or below 0 only produce an OUT_OF_LAND report;
		// the position isn't set.
		if (x < 0 || x >= land.getWidth() || y < 0) {
			unit.onStuck(x, y, StuckReason.OUT_OF_LAND);
		} else if (land.getHeight(x) > y && land.isBlock(x, y)) {
			unit.setPosition(x, y);
			unit.onStuck(x, y, StuckReason.LAND_BLOCK);
		} else {
			unit.setPosition(x, y);
		}
	}

	@Override
	public void damageUnit(final GameUnit unit, final Damage damage) {
		if (unit == null) {
			throw new IllegalArgumentException(new NullPointerException("'unit' can't be null."));
		}

		// The world check comes first, so a null damage aimed at a unit of another world is
		// ignored, not rejected.
		if (unit.getWorld() != this) {
			return;
		}

		if (damage == null) {
			throw new IllegalArgumentException(new NullPointerException("'damage' can't be null."));
		}

		unit.onDamage(damage);
	}

	@Override
	public void removeUnitFromWorld(final GameUnit unit) {
		if (unit == null) {
			throw new IllegalArgumentException(new NullPointerException("'unit' can't be null."));
		}

		if (unit.getWorld() != this) {
			throw new IllegalArgumentException("'unit' isn't attached to this world.");
		}

		synchronized (threadLock) {
			// onRemoveFromWorld runs while getWorld() still returns this world; only after the
			// listeners is the map entry dropped, which the ConcurrentHashMap allows during
			// update's loop.
			unit.onRemoveFromWorld();
			unit.setWorld(null);

			for (IGameWorldListener listener : listeners) {
				listener.onRemoveUnitFromWorld(unit);
			}

			units.remove(unit);
			unitsArr = null;
		}
	}

	@Override
	public void killUnit(final GameUnit unit) {
		if (unit == null) {
			throw new IllegalArgumentException(new NullPointerException("'unit' can't be null."));
		}

		if (unit.getWorld() != this) {
			throw new IllegalArgumentException("'unit' isn't attached to this world.");
		}

		// Only onKill and the listeners run; the unit stays in the world.
		unit.onKill();

		for (IGameWorldListener listener : listeners) {
			listener.onKillUnit(unit);
		}
	}

	@Override
	public void moveUnit(final GameUnit unit, final float dx) {
		moveUnit(unit, dx, -1, -1);
	}

	@Override
	public boolean isUnitFalling(GameUnit unit) {
		if (unit == null) {
			throw new IllegalArgumentException(new NullPointerException("'unit' can't be null."));
		}

		if (unit.getWorld() != this) {
			throw new IllegalArgumentException("'unit' isn't attached to this world.");
		}
		// Falling means a nonzero speed in its UnitInformation, which only update's falling step
		// changes.
		return units.get(unit).getSpeed() != 0;
	}

	@Override
	public void moveUnit(final GameUnit unit, final float dx, final float upLimit, final float downLimit) {
		fastUnitMove(canMoveUnit(unit, dx, upLimit, downLimit, new MoveResult(unit)));
	}

	@Override
	public MoveResult canMoveUnit(final GameUnit unit, final float dx, final float upLimit, final float downLimit, final MoveResult moveResult) {
		if (unit == null) {
			throw new IllegalArgumentException(new NullPointerException("'unit' can't be null."));
		}

		if (unit.getWorld() != this) {
			throw new IllegalArgumentException("'unit' isn't attached to this world.");
		}

		MoveResult result;

		final float x = unit.getX() + dx;
		// A target x outside the land's width leaves the unit where it is, with BOUND.
		if (x < 0 || x >= land.getWidth()) {
			result = moveResult.setResult(unit.getX(), unit.getY(), StuckReason.BOUND);
		} else {
			// curWhole is the Whole at the current x that holds the unit's y, both ends included;
			// it stays null above the surface.
			Whole curWhole = null;
			if (unit.getY() < land.getHeight(unit.getX())) { // je v jeskyni
				final List<Whole> wholes = land.getWholes(unit.getX());
				for (final Whole whole : wholes) {
					if (whole.getStart() <= unit.getY() && whole.getStart() + whole.getHeight() >= unit.getY()) {
						curWhole = whole;
						break;
					}
				}
			}
			float newHeight = 0f;
			// MAX_VALUE means no candidate yet; the search below, or the surface or flying height,
			// sets it to the height difference of the move.
			float dh2 = Float.MAX_VALUE;
			final float landHeight = land.getHeight(x);
			// Below the target column's surface, on land where isDamages is true, the new height
			// is the nearest start among Wholes at least as tall as the unit, or the surface if
			// that is nearer. Example: a unit at y 5 with height 2, Wholes starting at 4 with
			// height 3 and at 9 with height 1, and surface 12: the second Whole is too low and
			// distances are 1 and 7, so the result is 4.
			if (unit.getY() < landHeight && land.isDamages()) {
				final List<Whole> wholes = land.getWholes(x);
				for (final Whole whole : wholes) {
					if (whole.getHeight() < unit.getHeight()) {
						continue;
					}

					final float dh1 = Math.abs(unit.getY() - whole.getStart());
					if (dh2 > dh1) {
						newHeight = whole.getStart();
						dh2 = dh1;
					}
				}
				// this can happen even though there aren't wholes
				final float dh1 = Math.abs(unit.getY() - landHeight);
				if (dh2 > dh1) {
					newHeight = landHeight;
					dh2 = dh1;
				}

				// The move is refused with CAVE when the chosen height lies above the top of the
				// current Whole, its start plus height.
				if (curWhole != null && curWhole.getStart() + curWhole.getHeight() < newHeight) {
					result = moveResult.setResult(unit.getX(), unit.getY(), StuckReason.CAVE);
					return result;
				}
			} else {
				// Otherwise Wholes are ignored: a flying unit keeps its y and any other unit is
				// set on the surface.
				if (unit.isFly()) {
					newHeight = unit.getY();
				} else {
					newHeight = landHeight;
				}
				dh2 = Math.abs(unit.getY() - newHeight);
			}

			// A rise is checked against upLimit, anything else, level included, against downLimit,
			// and a negative limit turns its check off. Example: y 3, new height 5, upLimit 1: dh2
			// is 2, so UP_LIMIT.
			if (newHeight > unit.getY()) {
				if (upLimit >= 0 && dh2 > upLimit) {
					result = moveResult.setResult(unit.getX(), unit.getY(), StuckReason.UP_LIMIT);
					return result;
				}
			} else {
				if (downLimit >= 0 && dh2 > downLimit) {
					result = moveResult.setResult(unit.getX(), unit.getY(), StuckReason.DOWN_LIMIT);
					return result;
				}
			}

			// A falling unit is never pulled down here; its height becomes at least its current y,
			// and update's falling step lowers it.
			if (units.get(unit).getSpeed() != 0f) {// in sky
				newHeight = Math.max(newHeight, unit.getY());
				result = moveResult.setResult(x, newHeight, null);
			} else {
				result = moveResult.setResult(x, newHeight, null);
			}
		}

		return result;
	}

	@Override
	public void fastUnitMove(final MoveResult moveResult) {
		if (moveResult == null) {
			throw new IllegalArgumentException(new NullPointerException("'moveResult' can't be null."));
		}

		if (moveResult.unit.getWorld() != this) {
			throw new IllegalArgumentException("'unit' isn't attached to this world.");
		}

		// Stuck results from canMoveUnit carry the unit's unchanged coordinates, so only onStuck
		// runs and the position is not set.
		if (moveResult.getStuckReason() != null) {
			moveResult.unit.onStuck(moveResult.getX(), moveResult.getY(), moveResult.getStuckReason());
		} else {
			moveResult.unit.setPosition(moveResult.getX(), moveResult.getY());
		}
	}

	@Override
	public GameUnit[] getAllUnits() {
		synchronized (threadLock) {
			// The array is rebuilt only after putUnitToWorld or removeUnitFromWorld cleared it;
			// until then every caller gets the same instance.
			if (unitsArr == null) {
				unitsArr = new GameUnit[units.keySet().size()];
				units.keySet().toArray(unitsArr);
			}
			return unitsArr;
		}
	}

	@Override
	public boolean update(final float dt) {
		// Called by WorldThread every update interval
		if (!isOnPause()) {
			// The land updates first, so heights and Wholes read below belong to this step.
			land.update(dt);

			final Set<Map.Entry<GameUnit, UnitInformation>> entries = units.entrySet();
			GameUnit unit;
			UnitInformation information;
			for (final Map.Entry<GameUnit, UnitInformation> entry : entries) {
				unit = entry.getKey();
				information = entry.getValue();
				boolean isRockFall = false;
				final float height = land.getHeight(unit.getX());

				// A unit inside a Whole is damaged by rockfall when the room from its y up to the
				// Whole's top is less than its own height, and it does not fall this step.
				// Example: a Whole from 2 with height 3 and a unit at 4 with height 2 leave room
				// 1.
				if (unit.getY() < height) {
					final List<Whole> wholes = land.getWholes(unit.getX());
					for (final Whole whole : wholes) {
						if (unit.getY() >= whole.getStart() && unit.getY() < whole.getStart() + whole.getHeight()
								&& (whole.getHeight() - (unit.getY() - whole.getStart()) < unit.getHeight())) {
							unit.onDamage(new RockfallDamage());
							isRockFall = true;
							break;
						}
					}
				}

				if (!isRockFall && !unit.isFly() && height < unit.getY()) {
					// onStartFalling fires only on the first step, while the stored speed is still
					// 0.
					if (information.getSpeed() == 0f) {
						unit.onStartFalling();
					}
					// The speed grows by dt times acceleration and comes off y unscaled by dt:
					// with acceleration 10 and dt 0.1, the unit drops 1, then 2.
					final float speed = information.getSpeed() + dt * acceleration;
					float newY = unit.getY() - speed;
					newY = Math.max(height, newY);
					// Reaching the surface ends the fall with FallingDamage of half the last
					// speed. Example: surface 0, y 1.5, speed 1 rising to 2 gives newY -0.5, which
					// is clamped to 0, so the damage is 1.
					if (newY == height) {
						information.setSpeed(0f);
						damageUnit(unit, new FallingDamage(speed / 2f));
						unit.onStopFalling();
					} else {
						information.setSpeed(speed);
					}
					moveUnit(unit, unit.getX(), newY);
				}

				unit.update(dt);
			}
			for (final IGameWorldListener listener : listeners) {
				listener.onWorldUpdate(dt);
			}

		}
		return true;
	}

	@Override
	public void reuse() {
		synchronized (threadLock) {
			// The loop walks a fixed array, so the cache clears inside removeUnitFromWorld don't
			// disturb it, and threadLock is reentrant, so the nested locks don't block.
			final GameUnit[] gameUnits = getAllUnits();
			for (final GameUnit unit : gameUnits) {
				removeUnitFromWorld(unit);
			}
			if (this.getTower(Side.LEFT) != null) {
				this.getTower(Side.LEFT).reuse();
			}
			if (this.getTower(Side.RIGHT) != null) {
				this.getTower(Side.RIGHT).reuse();
			}
			this.getLand().reuse();
			for (final IGameWorldListener listener : listeners) {
				listener.onReuse();
			}
		}
	}

	/**
	 * This class is implementation of information about unit.<br/>
	 */
	private class UnitInformation {
		/** Falling speed of the unit. */
		private float speed = 0f;

		/**
		 * Creates new information.
		 */
		public UnitInformation() {
			super();
		}

		public float getSpeed() {
			return speed;
		}

		public void setSpeed(float speed) {
			this.speed = speed;
		}
	}
}
