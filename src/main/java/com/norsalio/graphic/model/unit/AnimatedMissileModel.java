/*
 * Draws a missile as a pooled animated sprite that follows a BaseMissile through GameUnitListener.
 * An instance is built once per image and readied for each shot by reinitialisation, which
 * computes the anchor offsets, sizes the sprite, starts the flying loop and places it.
 * onSetPosition turns world coordinates into scene coordinates and turns the sprite along the
 * missile's speed. onDeath plays the blowing animation. onRemoveFromWorld and the inner Detacher
 * then hold the sprite back until that animation ends, before detaching it and returning it to
 * ObjectPool.
 */
package com.norsalio.graphic.model.unit;

import com.norsalio.ApplicationManager;
import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.unit.listener.GameUnitListener;
import com.norsalio.gameobject.unit.missile.BaseMissile;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.model.information.MissileModelInformationBean;
import com.norsalio.pool.ObjectPool;
import com.norsalio.sound.AdvSoundManager;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class AnimatedMissileModel extends AnimatedSprite implements GameUnitListener {

    /**
     * Read once for the class from the application properties. When true, each instance shows its
     * body area as a half-transparent green rectangle.
     */
    private static final boolean showBodyRectangle = ApplicationManager.getInstance().getProperties().getBoolean("b_show_body_rectangle");
    private BaseMissile missile;
    private MissileModelInformationBean information;
    private float yOffs;
    private float xOffs;
    /**
     * deleteAfterDeath and isDeathAnimation link removal with the death animation: whichever of
     * onRemoveFromWorld and the animation's end comes last calls free.
     */
    private volatile boolean deleteAfterDeath;
    private volatile boolean isDeathAnimation;
    private float landXOffset;
    private float landYOffset;
    private Detacher detacher;
    private Rectangle bodyRectangle;

    public AnimatedMissileModel(MissileModelInformationBean information) {
        super(AdvImageManager.getInstance().getTiledTextureRegion(information.getImage()).getTileWidth(),
                AdvImageManager.getInstance().getTiledTextureRegion(information.getImage()).getTileHeight(),
                AdvImageManager.getInstance().getTiledTextureRegion(information.getImage()).deepCopy());
        bodyRectangle = null;
        detacher = new Detacher();
        isDeathAnimation = false;
        deleteAfterDeath = false;
        if (showBodyRectangle) {
            bodyRectangle = new Rectangle(0, 0, 0, 0);
            bodyRectangle.setColor(0.0f, 1.0f, 0.0f);
            bodyRectangle.setAlpha(0.5f);
            this.attachChild(bodyRectangle);
        }

    }

    /**
     * Must run before the sprite is shown again, because onSetPosition and the animation callbacks
     * read the fields set here. It also clears the death flags left over from the previous use.
     */
    public void reinitialisation(BaseMissile missile,
            MissileModelInformationBean information,
            float landXOffset,
            float landYOffset) {

        // Stops any loop left running from the previous use and shows tile 0.
        this.stopAnimation(0);
        // The offsets map the missile's point to the sprite's top-left corner. yOffs reaches down
        // to the bottom-offset line and xOffs reaches to the body's centre: a width of 50, a back
        // offset of 0.1 and a body width of 30 give an xOffs of 15 + 5 = 20.
        yOffs = information.getHeight() * (1f - information.getBottomOffset());
        xOffs = information.getBodyWidth() / 2f + information.getBackOffset() * information.getWidth();

        deleteAfterDeath = false;

        this.missile = missile;
        this.information = information;
        this.landXOffset = landXOffset;
        this.landYOffset = landYOffset;
        isDeathAnimation = false;
        deleteAfterDeath = false;

        missile.setListener(this);

        this.setSize(information.getWidth(), information.getHeight());
        if (showBodyRectangle) {
            bodyRectangle.setSize(information.getBodyWidth(), information.getBodyHeight());
            bodyRectangle.setPosition(information.getBackOffset() * information.getWidth(), (1f - information.getTopOffset()) * information.getHeight());
        }
        // The sprite rotates around its centre, so a change of heading does not swing it off its
        // track.
        this.setRotationCenter(information.getWidth() / 2f, information.getHeight() / 2f);

        if (missile.isFlying()) {
            this.startWalk();
        }

        onSetPosition(missile.getX(), missile.getY());
    }

    public MissileModelInformationBean getInformation() {
        return information;
    }

    /**
     * Returns the heading in degrees, measured from the positive y axis. acos gives 0 to 180, and
     * a negative x mirrors the result into 180 to 360: (1, 0) gives 90, (-1, 0) gives 270 and (0,
     * 1) gives 0.
     */
    public float getRotateAngle(float x, float y) {
        float len = (float) Math.sqrt(x * x + y * y);
        float angle = (float) (180.0 * (Math.acos(y / len)) / Math.PI);
        if (x < 0) {
            angle = 360 - angle;
        }
        return angle;
    }

    @Override
    public void onPutToWorld(GameWorld gameWorld) {
    }

    @Override
    public void onSetPosition(float x, float y) {
        this.setRotation(getRotateAngle(missile.getSpeedX(), missile.getSpeedY()));
        // World y grows upward while scene y grows downward, so y is subtracted from landYOffset.
        this.setPosition(landXOffset + x - xOffs, landYOffset - y - yOffs);
    }

    @Override
    public void onDamage(Damage damage) {

    }

    @Override
    public void onAttack(Damage damage) {

    }

    @Override
    public void startWalk() {
        if (information.getFlyingFrames().isHasAnimation()) {
            this.animate(information.getFlyingFrames().getDurations(), information.getFlyingFrames().getFrames(), Integer.MAX_VALUE);
        }
    }

    @Override
    public void stopWalk() {
    }

    @Override
    public void onDeath() {
        if (information.getBlowingFrames().isHasAnimation()) {
            isDeathAnimation = true;
            // The loop count of 0, unlike the Integer.MAX_VALUE of the flying loop, lets this
            // animation end, so Detacher's onAnimationEnd runs.
            this.animate(information.getBlowingFrames().getDurations(), information.getBlowingFrames().getFrames(), 0, detacher);
        }
        if (information.getBlowingFrames().getSound() != null) {
            AdvSoundManager.getInstance().getSound(information.getBlowingFrames().getSound()).play();
        }
    }

    @Override
    public void onStuck(float x, float y, StuckReason stuckReason) {
    }

    @Override
    public void onRemoveFromWorld(GameWorld gameWorld) {
        // The listener is cleared first, so the missile no longer points at a sprite that may go
        // back to the pool.
        missile.setListener(null);
        // With no death animation running, the sprite is freed at once. Otherwise the free is left
        // to onAnimationEnd.
        if (!isDeathAnimation) {
            free();
        } else {
            deleteAfterDeath = true;
        }
    }

    protected void free() {
        // Detacher is queued on the engine's update thread instead of detaching the sprite here.
        ApplicationManager.getInstance().getEngine().runOnUpdateThread(detacher);
    }

    @Override
    public void onStartFalling() {
    }

    @Override
    public void onStopFalling() {
    }

    /**
     * Acts both as the listener for the blowing animation and as the runnable that detaches the
     * sprite and hands it back to the pool.
     */
    private class Detacher implements Runnable, IAnimationListener {

        @Override
        public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
            // If removal has not happened yet, clearing this flag lets onRemoveFromWorld free the
            // sprite directly later.
            isDeathAnimation = false;
            if (deleteAfterDeath) {
                free();
            }
        }

        @Override
        public void run() {
            AnimatedMissileModel.this.detachSelf();
            ObjectPool.getInstance().returnAnimatedMissileModel(AnimatedMissileModel.this);
        }
    }
}
