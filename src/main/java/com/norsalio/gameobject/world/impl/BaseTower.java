/*
 * Holds a tower's height, attack offset, world and side, and forwards each tower event to one
 * optional ITowerListener. The world and side stay null until onPutToWorld stores them. Damage,
 * destroy, removal and reuse change no state here and only notify the listener, so subclasses that
 * override them, such as LifeTower, call super to keep the listener informed.
 */
package com.norsalio.gameobject.world.impl;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.ITower;
import com.norsalio.gameobject.world.listener.ITowerListener;

public class BaseTower implements ITower {

    private float height;
    private GameWorld world;
    private float offset;
    private GameWorld.Side side;

    /**
     * At most one listener is kept; setting another replaces it, and null turns every notification
     * off.
     */
    private ITowerListener listener;

    /**
     * Height stays 0 until set; zero and negative values are rejected.
     */
    public void setHeight(float height) {
        if (height <= 0) {
            throw new IllegalArgumentException("'height' should be positive. 'height' is " + height);
        }
        this.height = height;
    }

    @Override
    public float getOffset() {
        return offset;
    }

    /**
     * Zero is accepted here, unlike height.
     */
    public void setOffset(float offset) {
        if (offset < 0) {
            throw new IllegalArgumentException("'offset' can't ne negative. 'offset' is " + offset);
        }
        this.offset = offset;
    }

    @Override
    public void setListener(ITowerListener listener) {
        this.listener = listener;
    }

    @Override
    public ITowerListener getListener() {
        return listener;
    }

    public GameWorld getWorld() {
        return world;
    }

    @Override
    public void onPutToWorld(GameWorld world, GameWorld.Side side) {
        // Stored before the listener is told, so the tower already reports its new world and side
        // during the callback.
        this.world = world;
        this.side = side;
        if (listener != null) {
            listener.onPutToWorld(world, side);
        }
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void damage(Damage damage) {
        if (listener != null) {
            listener.onDamage(damage);
        }
    }

    @Override
    public GameWorld.Side getSide() {
        return side;
    }

    @Override
    public void destroy() {
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public void onRemoveTowerFromWorld() {
        if (listener != null) {
            listener.onRemoveTowerFromWorld();
        }
    }

    @Override
    public void reuse() {
        if (listener != null) {
            listener.onReuse();
        }
    }
}
