/*
 * Holds a unit's position, size, flying flag, world and one optional listener, and forwards each
 * event callback (stuck, damage, kill, falling, removal, position change) to that listener when
 * one is set. Subclasses override these callbacks to add game rules and call back into them so the
 * listener keeps being informed. Here the team is always neutral and update does nothing.
 */
package com.norsalio.gameobject.unit.impl;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.listener.GameUnitListener;
import com.norsalio.gameobject.world.GameWorld;

public class BaseGameUnitImpl implements GameUnit{

    private float x, y;
    private float width, height;
    private boolean isFly;
    private GameWorld gameWorld;
    private GameUnitListener listener;

    /**
     * Rejects negative sizes but accepts zero; both checks run before either field changes, so a
     * failing call keeps the old size.
     */
    public void setSize(float width, float height) {
        if (width < 0.0f) {
            throw new IllegalArgumentException("'width' should be positive. 'width' is " + width);
        }

        if (height < 0.0f) {
            throw new IllegalArgumentException("'height' should be positive. 'height' is " + height);
        }

        this.width = width;
        this.height = height;
    }

    public void setFly(boolean fly) {
        isFly = fly;
    }

    /**
     * Performs no simulation; false is also what SimpleGameUnit.update returns when the unit has
     * no world.
     */
    public boolean update(float dt) {
        return false;
    }

    public GameUnitListener getListener() {
        return listener;
    }

    @Override
    public boolean isFly() {
        return isFly;
    }

    @Override
    public void setListener(GameUnitListener listener) {
        this.listener = listener;
    }

    /**
     * Each forwarding callback in this class does nothing when no listener is set, so a listener
     * is optional at all times.
     */
    @Override
    public void onStuck(float x, float y, StuckReason stuckReason) {
        if (listener != null) {
            listener.onStuck(x, y, stuckReason);
        }
    }

    @Override
    public void onPutToWorld(GameWorld world) {
        if (listener != null) {
            listener.onPutToWorld(gameWorld);
        }
    }

    /**
     * The listener is called after both coordinates are stored, so getX and getY already return
     * the new values inside it.
     */
    @Override
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;

        if (listener != null) {
            listener.onSetPosition(x, y);
        }
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    /**
     * SimpleGameUnit overrides this with the team passed to its reinitialization.
     */
    @Override
    public int getTeam() {
        return Teams.NEUTRAL_TEAM;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public void onDamage(Damage damage) {
        if (listener != null) {
            listener.onDamage(damage);
        }
    }

    @Override
    public void onKill() {
        if (listener != null) {
            listener.onDeath();
        }
    }

    @Override
    public void onRemoveFromWorld() {
        if (listener != null) {
            listener.onRemoveFromWorld(gameWorld);
        }
    }

    /**
     * Only stores the reference; no listener callback fires here.
     */
    @Override
    public void setWorld(GameWorld world) {
        gameWorld = world;
    }

    @Override
    public GameWorld getWorld() {
        return gameWorld;
    }

    @Override
    public void onStartFalling() {
        if (listener != null) {
            listener.onStartFalling();
        }
    }

    @Override
    public void onStopFalling() {
        if (listener != null) {
            listener.onStopFalling();
        }
    }
}
