/*
 * Draws a missile as a cyan rectangle that follows the missile's position reports. The constructor
 * registers the model as the missile's listener and places it once. From then on the missile moves
 * it through onSetPosition and onStuck, and onRemoveFromWorld detaches it.
 */
package com.norsalio.graphic.model.unit;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.unit.listener.GameUnitListener;
import com.norsalio.gameobject.unit.missile.BaseMissile;
import com.norsalio.gameobject.world.GameWorld;

import org.anddev.andengine.entity.primitive.Rectangle;

public class SimpleMissileModel extends Rectangle implements GameUnitListener {

    private float landXOffset;
    private float landYOffset;

    /**
     * The two offsets map game coordinates to scene coordinates and stay fixed for the model's
     * life.
     */
    public SimpleMissileModel(final BaseMissile baseMissile, float landXOffset, float landYOffset) {
        super(0, 0, baseMissile.getWidth(), baseMissile.getHeight());
        this.landXOffset = landXOffset;
        this.landYOffset = landYOffset;
        baseMissile.setListener(this);
        setColor(0.0f, 1.0f, 1.0f);
        onSetPosition(baseMissile.getX(), baseMissile.getY());
    }

    @Override
    public void onPutToWorld(GameWorld world) {
    }

    @Override
    public void onSetPosition(float x, float y) {
        // Game y grows upward while scene y grows downward, so y is taken from landYOffset and the
        // height removed, which puts the bottom edge at the missile's y. With landYOffset 400, y 0
        // and height 10, the top lands at 390.
        setPosition(landXOffset + x, landYOffset - y - getBaseHeight());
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
        // Unlike onSetPosition, the height is not removed here, so the top edge lands at the stuck
        // point.
        setPosition(landXOffset + x, landYOffset - y);
    }

    @Override
    public void onRemoveFromWorld(GameWorld world) {
        detachSelf();
    }

    @Override
    public void onStartFalling() {
    }

    @Override
    public void onStopFalling() {
    }
}
