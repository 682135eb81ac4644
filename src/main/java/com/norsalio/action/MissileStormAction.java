/*
 * Validates and stores a world, a non-negative missile count, a missile name, a horizontal speed
 * and a non-negative launch height. A null world or missile name is rejected with an
 * IllegalArgumentException that wraps a NullPointerException, while speedX may take any value.
 */
package com.norsalio.action;

import com.norsalio.gameobject.world.GameWorld;

public class MissileStormAction implements Runnable {

	private GameWorld gameWorld;
	private int missileCount;
	private String missile;
	private float speedX;
	private float launchHeight;

	public MissileStormAction(GameWorld gameWorld, int missileCount,
			String missile, float speedX, float launchHeight) {
		if (gameWorld == null) {
			throw new IllegalArgumentException(new NullPointerException(
					"'gameWorld' can't be null."));
		}
		if (missileCount < 0) {
			throw new IllegalArgumentException(
					"'missileCount' can't be negative. 'missileCount' is "
							+ missileCount);
		}
		if (missile == null) {
			throw new IllegalArgumentException(new NullPointerException(
					"'missile' can't be null."));
		}
		if (launchHeight < 0) {
			throw new IllegalArgumentException(
					"'launchHeight' can't be negative. 'launchHeight' is "
							+ launchHeight);
		}

		this.gameWorld = gameWorld;
		this.missileCount = missileCount;
		this.missile = missile;
		this.speedX = speedX;
		this.launchHeight = launchHeight;
	}

	@Override
	public void run() {
	}
}
