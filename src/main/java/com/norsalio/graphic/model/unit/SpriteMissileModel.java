/*
 * Draws a missile as a textured sprite that follows the missile's position and turns to face its
 * direction of flight. The constructor registers the sprite as the missile's listener, sizes it to
 * the missile and places it. Each later onSetPosition call reads the missile's current speed to
 * set the rotation before moving the sprite, and removal from the world detaches it.
 */
package com.norsalio.graphic.model.unit;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.unit.listener.GameUnitListener;
import com.norsalio.gameobject.unit.missile.BaseMissile;
import com.norsalio.gameobject.world.GameWorld;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SpriteMissileModel extends Sprite implements GameUnitListener {

    private float landXOffset;
    private float landYOffset;
    private BaseMissile missile;

    public SpriteMissileModel(BaseMissile missile, TextureRegion pTextureRegion, float landXOffset, float landYOffset) {
        super(missile.getX(), missile.getY(), pTextureRegion);
        this.missile = missile;
        this.landXOffset = landXOffset;
        this.landYOffset = landYOffset;
        missile.setListener(this);

        setSize(missile.getWidth(), missile.getHeight());
        // Rotating about the middle turns the sprite in place instead of swinging it around a
        // corner.
        setRotationCenter(missile.getWidth() / 2, missile.getHeight() / 2);

        onSetPosition(missile.getX(), missile.getY());
    }

    /**
     * Returns the angle in degrees, in the range 0 to 360, from the positive y axis toward
     * positive x to the vector (dx, dy). For example, (0, 1) gives 0, (1, 0) gives 90, and (-1, 0)
     * gives 90, which is then flipped to 270.
     */
    public float getRotateAngle(float dx, float dy) {
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        float cos = dy / len;

        float angle = (float) (180.0 * Math.acos(cos) / Math.PI);
        // Math.acos only yields 0 to 180 degrees, so a leftward dx mirrors the result into the 180
        // to 360 half.
        if (dx < 0)
            return 360 - angle;
        else
            return angle;
    }

    @Override
    public void onPutToWorld(GameWorld world) {
    }

    @Override
    public void onSetPosition(float x, float y) {
        setRotation(getRotateAngle(missile.getSpeedX(), missile.getSpeedY()));
        // Same mapping as the rectangle model: y is flipped against landYOffset and the height
        // removed, so the sprite's bottom edge sits at the missile's y.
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

    /**
     * Nothing moves here, so a stuck missile stays where its last onSetPosition call put it.
     */
    @Override
    public void onStuck(float x, float y, StuckReason stuckReason) {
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
