/*
 * A missile that moves in a straight line at a constant velocity fixed at launch, and hands itself
 * back to the object pool when removed from the world.
 */
package com.norsalio.gameobject.unit.missile;

import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.pool.ObjectPool;

public class BulletMissile extends BaseMissile {

    @Override
    public void reinitialization(int friendlyTeam, MissileInformationBean informationBean) {
        super.reinitialization(friendlyTeam, informationBean);
    }

    @Override
    public float getMoveTime(float distance) {
        // Example: speed 20 over distance 100 gives 5 time units.
        return distance / getSpeed();
    }

    @Override
    public boolean canAttack(GameWorld world, float warriorX, float warriorY, float targetX, float targetY) {
        return true;
    }

    @Override
    public void putMissileToWorld(GameWorld world, float warriorX, float warriorY, float targetX, float targetY) {
        if (world == null) {
            throw new IllegalArgumentException(new NullPointerException("'world' can't be null."));
        }
        // The target offset is scaled to a length equal to the speed. Example: from (0, 0) to (30,
        // 40) at speed 10, the distance is 50 and the start speed is (6, 8).
        float distance = (float) Math.sqrt((targetX - warriorX) * (targetX - warriorX) +
                (targetY - warriorY) * (targetY - warriorY));
        putMissileToWorldBySpeed(
                world, warriorX, warriorY, (targetX - warriorX) * getSpeed() / distance, (targetY - warriorY) * getSpeed() / distance
        );
    }

    @Override
    public void putMissileToWorldBySpeed(GameWorld world, float warriorX, float warriorY, float startSpeedX, float startSpeedY) {
        if (world == null) {
            throw new IllegalArgumentException(new NullPointerException("'world' can't be null."));
        }
        if (startSpeedX == 0 && startSpeedY == 0) {
            throw new IllegalArgumentException("Start speed can't be zero." +
                    " 'startSpeedX' is " + startSpeedX + " .'startSpeedY' is " + startSpeedY
            );
        }
        // Only the direction of the start speed is kept, because it is rescaled to this missile's
        // speed; (3, 0) and (300, 0) give the same velocity.
        double length = Math.sqrt(startSpeedX * startSpeedX + startSpeedY * startSpeedY);
        setSpeedX((float) (this.getSpeed() * startSpeedX / length));
        setSpeedY((float) (this.getSpeed() * startSpeedY / length));
        world.putUnitToWorld(this, warriorX, warriorY);
    }

    @Override
    public void makeMove(float dt) {
        getWorld().moveUnit(
                this,
                getX() + getSpeedX() * dt,
                getY() + getSpeedY() * dt
        );
    }

    /**
     * After removal the instance goes back to the pool and may be reinitialized for another shot,
     * so references to it should not be kept.
     */
    @Override
    public void onRemoveFromWorld() {
        super.onRemoveFromWorld();
        ObjectPool.getInstance().returnBulletMissile(this);
    }

}
