/*
 * Draws a unit as a plain rectangle of the unit's size, green for LEFT_TEAM and blue for
 * RIGHT_TEAM. The constructor places the rectangle at once and registers it as the unit's
 * listener. After that, only position updates and removal change it, and the other callbacks are
 * empty.
 */
package com.norsalio.graphic.model.unit;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.impl.SimpleGameUnit;
import com.norsalio.gameobject.unit.listener.GameUnitListener;
import com.norsalio.gameobject.world.GameWorld;

import org.anddev.andengine.entity.primitive.Rectangle;

public class SimpleGameUnitModel extends Rectangle implements GameUnitListener {

    private SimpleGameUnit unit;
    private float landXOffset;
    private float landYOffset;

    public SimpleGameUnitModel(SimpleGameUnit unit, float landXOffset, float landYOffset) {
        // The position given to the superclass is replaced straight away by the onSetPosition call
        // below.
        super(unit.getX() + unit.getWidth() / 2f, unit.getY() + unit.getHeight(), unit.getWidth(), unit.getHeight());
        this.unit = unit;
        if (unit.getTeam() == Teams.LEFT_TEAM) {
            this.setColor(0.0f, 1.0f, 0.0f);
        } else if (unit.getTeam() == Teams.RIGHT_TEAM) {
            this.setColor(0.0f, 0.0f, 1.0f);
        }
        this.landXOffset = landXOffset;
        this.landYOffset = landYOffset;
        onSetPosition(unit.getX(), unit.getY());

        unit.setListener(this);
    }

    @Override
    public void onPutToWorld(GameWorld gameWorld) {
    }

    @Override
    public void onSetPosition(float x, float y) {
        // The unit's x becomes the rectangle's left edge and its y the bottom edge. Scene y grows
        // downward, so the top is the flipped y minus the height: a landYOffset of 400, a y of 0
        // and a height of 30 put the top at 370.
        this.setPosition(landXOffset + x, landYOffset - y - this.getHeight());
    }

    @Override
    public void onDamage(Damage damage) {
    }

    @Override
    public void onAttack(Damage damage) {
    }

    @Override
    public void startWalk() {
    }

    @Override
    public void stopWalk() {
    }

    @Override
    public void onDeath() {
    }

    @Override
    public void onStuck(float x, float y, StuckReason stuckReason) {
    }

    @Override
    public void onRemoveFromWorld(GameWorld gameWorld) {
        // Unlike the animated unit and missile models, this rectangle is only detached and is not
        // returned to a pool.
        this.detachSelf();
    }

    @Override
    public void onStartFalling() {
    }

    @Override
    public void onStopFalling() {
    }
}
