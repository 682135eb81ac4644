/*
 * Moves a missile along a ballistic path under the world's acceleration. canAttack and
 * putMissileToWorld both turn the offset to the target into a vertical launch speed with calcY.
 * putMissileToWorld then splits getSpeed() into horizontal and vertical parts and hands them to
 * putMissileToWorldBySpeed, which rescales them and puts the missile into the world. Each makeMove
 * steps the position by velocity times dt, then lowers the vertical speed by acceleration times
 * dt. Removal from the world returns the missile to the object pool.
 */
package com.norsalio.gameobject.unit.missile;

import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.pool.ObjectPool;

/**
 * Ballistic missile.
 *
 * Missile flies according to ballistic trajectory<br/>
 * .<br/>
 * 
 */
public class PhysicMissile extends BaseMissile {

	public PhysicMissile() {
		super();
	}

	@Override
	public void reinitialization(int friendlyTeam,
			MissileInformationBean informationBean) {
		super.reinitialization(friendlyTeam, informationBean);
	}

	@Override
	public float getMoveTime(float shift) {
		return shift / getSpeed();
	}

	@Override
	public boolean canAttack(GameWorld world, float missileX, float missileY,
			float dstX, float dstY) {
		double aSpeed = getSpeed();
		double dx = dstX - missileX;
		double dy = dstY - missileY;
		double a = world.getAcceleration();

		// NaN here means no launch angle at this speed reaches the target; if dx and dy are both
		// zero, every term is zero and 0/0 also gives NaN.
		double sy = calcY(aSpeed, dx, dy, a);
		return !Double.isNaN(sy);
	}

	/**
	 * Calculates vertical start speed needed to hit the target. Returns NaN
	 * when the target is out of reach.
	 */
	private double calcY(double aSpeed, double dx, double dy, double a) {
		// Taking time out of x = sx*t and y = sy*t - a*t^2/2, with sx^2 = speed^2 - sy^2, and
		// squaring gives A*u^2 + B*u + C = 0 for u = sy^2.
		double a2 = 2 * dy * aSpeed * aSpeed + a * dx * dx;
		double A = 4 * dy * dy + 4 * dx * dx;
		double B = -(4 * a2 * dy + 4 * dx * dx * aSpeed * aSpeed);
		double C = a2 * a2;

		// The smaller root is taken, which is the flatter shot. Example: speed 10, a 10, dx 10, dy
		// 0 gives A 400, B -40000, C 1e6 and discriminant 0, so u is 50 and sy and sx are both
		// about 7.07, a 45-degree shot at the longest range.
		return Math.sqrt(((-B - Math.sqrt(B * B - 4 * A * C)) / (2 * A)));
	}

	@Override
	public void putMissileToWorld(GameWorld world, float fromX, float fromY,
			float dstX, float dstY) {
		double aSpeed = getSpeed();
		double dx = dstX - fromX;
		double dy = dstY - fromY;
		double a = world.getAcceleration();

		double sy = calcY(aSpeed, dx, dy, a);
		float sx = (float) Math.sqrt(aSpeed * aSpeed - sy * sy);
		// calcY yields only magnitudes, so the sign of sx is set by whether the target lies left
		// of the start, and sy points down where 2*dy*sx^2 + a*dx^2 < 0 (a low shot at a target
		// well below).
		putMissileToWorldBySpeed(world, fromX, fromY, dstX < fromX ? -sx : sx,
				2 * dy * sx * sx + a * dx * dx < 0 ? -(float) sy : (float) sy);

	}

	@Override
	public void putMissileToWorldBySpeed(GameWorld world, float fromX,
			float fromY, float startSpeedX, float startSpeedY) {
		if (startSpeedX == 0f && startSpeedY == 0f) {
			throw new IllegalArgumentException(
					"Start speed can't be zero. 'startSpeedX' is "
							+ startSpeedX + " .'startSpeedY' is "
							+ startSpeedY);
		}

		double sLen = Math.sqrt(startSpeedX * startSpeedX + startSpeedY
				* startSpeedY);
		// Only the direction of the given vector counts: (3, 4) with speed 10 becomes (6, 8).
		setSpeedX((float) (getSpeed() * startSpeedX / sLen));
		setSpeedY((float) (getSpeed() * startSpeedY / sLen));
		world.putUnitToWorld(this, fromX, fromY);
	}

	public void putMissileToWorldWithoutNorm(GameWorld world, float fromX,
			float fromY, float startSpeedX, float startSpeedY) {
		if (startSpeedX == 0f && startSpeedY == 0f) {
			throw new IllegalArgumentException(
					"Start speed can't be zero. 'startSpeedX' is "
							+ startSpeedX + " .'startSpeedY' is "
							+ startSpeedY);
		}

		// The speeds are kept as given, so their length need not match getSpeed().
		setSpeedX(startSpeedX);
		setSpeedY(startSpeedY);
		world.putUnitToWorld(this, fromX, fromY);
	}

	@Override
	public void makeMove(float dt) {
		getWorld().moveUnit(this, getX() + getSpeedX() * dt,
				getY() + getSpeedY() * dt);
		// The world is read again and checked after the move, so acceleration is applied only
		// while the missile still has a world.
		if (getWorld() != null)
			setSpeedY(getSpeedY() - getWorld().getAcceleration() * dt);
	}

	@Override
	public void onRemoveFromWorld() {
		super.onRemoveFromWorld();
		ObjectPool.getInstance().returnPhysicMissile(this);
	}
}
