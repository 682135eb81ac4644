/*
 * Draws a game unit as a pooled animated sprite that follows a SimpleGameUnit through
 * GameUnitListener. Each instance is built once per image with a life bar and a lost-life bar.
 * reinitialization readies it for each unit: it mirrors the sprite by team, computes the anchor
 * offsets, places the bars and picks the walking or still pose. The callbacks then move the
 * sprite, resize the bars on damage and run the attack, walk and death animations with their
 * sounds. Through the inner Detacher, the sprite is detached and returned to ObjectPool once
 * removal and any death animation have both finished.
 */
package com.norsalio.graphic.model.unit;

import android.graphics.Color;

import com.norsalio.ApplicationManager;
import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.impl.SimpleGameUnit;
import com.norsalio.gameobject.unit.listener.GameUnitListener;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.model.information.AnimatedModelInformationBean;
import com.norsalio.pool.ObjectPool;
import com.norsalio.sound.AdvSoundManager;

import java.util.Random;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.apache.log4j.Logger;

public class AnimatedUnitModel extends AnimatedSprite implements GameUnitListener {

    private static final Logger LOGGER = Logger.getLogger(AnimatedUnitModel.class);
    private static final boolean showBodyRectangle = ApplicationManager.getInstance().getProperties().getBoolean("b_show_body_rectangle");
    private SimpleGameUnit unit;
    private AnimatedModelInformationBean information;
    private float yOffs;
    private float xOffs;
    private Rectangle liveBar;
    private Rectangle lostLifeBar;
    private Rectangle bodyRectangle;
    private Random random;
    private int randomValue;
    private volatile boolean deleteAfterDeath;
    private volatile boolean isDeathAnimation;
    private float landXOffset;
    private float landYOffset;
    private Detacher detacher;
    private float toolbarYOffs;
    private float toolbarXOffs;
    private long[] framesDuration;

    public AnimatedUnitModel(AnimatedModelInformationBean information) {
        // Reads the two bar colours and the bar height from the application properties.
        this(information, ApplicationManager.getInstance().getProperties().getColor("c_tool_bar_color"),
                ApplicationManager.getInstance().getProperties().getColor("c_tool_bar_color_1"),
                ApplicationManager.getInstance().getProperties().getFloat("f_tool_bar_height"));
    }

    public AnimatedUnitModel(AnimatedModelInformationBean information, int toolBarColor1, int toolBarColor2, float toolBarHeight) {
        super(AdvImageManager.getInstance().getTiledTextureRegion(information.getImage()).getTileWidth(),
                AdvImageManager.getInstance().getTiledTextureRegion(information.getImage()).getTileHeight(),
                AdvImageManager.getInstance().getTiledTextureRegion(information.getImage()).deepCopy());
        bodyRectangle = null;
        random = new Random();
        detacher = new Detacher();
        isDeathAnimation = false;
        deleteAfterDeath = false;
        liveBar = new Rectangle(0, 0, 0, toolBarHeight);
        liveBar.setVisible(false);
        // Color.red, Color.green and Color.blue give channels from 0 to 255, which are divided by
        // 255 into the 0 to 1 range that setColor takes.
        liveBar.setColor(Color.red(toolBarColor1) / 255f, Color.green(toolBarColor1) / 255f, Color.blue(toolBarColor1) / 255f);
        lostLifeBar = new Rectangle(0, 0, 0, toolBarHeight);
        lostLifeBar.setVisible(false);
        lostLifeBar.setColor(Color.red(toolBarColor2) / 255f, Color.green(toolBarColor2) / 255f, Color.blue(toolBarColor2) / 255f);

        if (showBodyRectangle) {
            bodyRectangle = new Rectangle(0, 0, 0, 0);
            bodyRectangle.setColor(0.0f, 1.0f, 0.0f);
            bodyRectangle.setAlpha(0.5f);
            this.attachChild(bodyRectangle);
        }

        // The bars are attached after the optional body rectangle, so they are drawn over it.
        this.attachChild(liveBar);
        this.attachChild(lostLifeBar);
    }

    public void reinitialization(SimpleGameUnit unit,
            AnimatedModelInformationBean information,
            float landXOffset,
            float landYOffset) {
        // The sprite's bottom offset stands on the unit's y.
        yOffs = information.getHeight() * (1f - information.getBottomOffset());
        // Team 2 faces the other way, so the sprite is mirrored and the front and back offsets
        // swap roles for the body anchor and the bar, as for the body rectangle.
        if (unit.getTeam() == Teams.RIGHT_TEAM) {
            // For RIGHT_TEAM the mirrored sprite has its back at 1 minus the front offset. A width
            // of 100, a front offset of 0.7 and a body width of 20 start the bar at x 30 and give
            // an xOffs of 10 + 30 = 40.
            toolbarXOffs = information.getWidth() * (1f - information.getFrontOffset());
            xOffs = information.getBodyWidth() / 2f + (1f - information.getFrontOffset()) * information.getWidth();
            this.setFlippedHorizontal(true);
        } else {
            // A width of 100, a back offset of 0.2 and a body width of 40 give an xOffs of 20 + 20
            // = 40, the body's centre, and start the bars at x 20.
            xOffs = information.getBodyWidth() / 2f + information.getBackOffset() * information.getWidth();
            toolbarXOffs = information.getWidth() * information.getBackOffset();
            this.setFlippedHorizontal(false);
        }
        deleteAfterDeath = false;
        isDeathAnimation = false;
        this.setSize(information.getWidth(), information.getHeight());
        if (showBodyRectangle) {
            bodyRectangle.setSize(information.getBodyWidth(), information.getBodyHeight());
            if (unit.getTeam() == Teams.LEFT_TEAM) {
                bodyRectangle.setPosition(information.getBackOffset() * information.getWidth(), (1f - information.getTopOffset()) * information.getHeight());
            } else {
                bodyRectangle.setPosition((1f - information.getFrontOffset()) * information.getWidth(), (1f - information.getTopOffset()) * information.getHeight());
            }
        }
        this.information = information;
        this.landXOffset = landXOffset;
        this.landYOffset = landYOffset;
        this.unit = unit;
        // Every field is filled before the unit gets this listener, so any callback from the unit
        // finds them set.
        unit.setListener(this);

        // Both bars sit on the body's top line: a height of 80 and a top offset of 0.9 put them at
        // y 8.
        toolbarYOffs = (1f - information.getTopOffset()) * information.getHeight();
        liveBar.setPosition(toolbarXOffs, toolbarYOffs);
        lostLifeBar.setPosition(toolbarXOffs, toolbarYOffs);
        // The starting pose follows the unit's state: a walking unit gets the walk loop, and any
        // other unit shows tile 0.
        if (unit.isWalking()) {
            startWalk();
        } else {
            stopWalk();
        }

        onSetPosition(unit.getX(), unit.getY());
    }

    public AnimatedModelInformationBean getInformation() {
        return information;
    }

    public SimpleGameUnit getUnit() {
        return unit;
    }

    @Override
    public void onPutToWorld(GameWorld gameWorld) {
    }

    @Override
    public void onSetPosition(float x, float y) {
        // Puts the body's centre at x and the bottom-offset line at y. Scene y runs downward,
        // hence the subtraction.
        this.setPosition(landXOffset + x - xOffs, landYOffset - y - yOffs);
    }

    @Override
    public void onDamage(Damage damage) {
        // The bars only become visible here; onDeath is where they are hidden.
        if (unit.getLive() != unit.getMaxLive()) {
            liveBar.setVisible(true);
            lostLifeBar.setVisible(true);
        }

        // The life bar spans the remaining-life share of the unit's width. The lost-life bar
        // covers the rest, starting where the life bar ends.
        liveBar.setWidth((unit.getLive() / unit.getMaxLive()) * unit.getWidth());
        lostLifeBar.setWidth(unit.getWidth() - liveBar.getWidth());
        lostLifeBar.setPosition(liveBar.getX() + liveBar.getWidth(), liveBar.getY());
    }

    @Override
    public void onAttack(Damage damage) {
        if (information.getAttackFrames().isHasAnimation()) {
            float totalDuration = 0;

            framesDuration = information.getAttackFrames().getDurations();
            for (long i : framesDuration) {
                totalDuration += i;
            }

            // The attack frames are stretched so that one pass lasts the attack speed times 1000:
            // durations of 100, 100 and 200 with an attack speed of 1.2 give a factor of 1200 /
            // 400 = 3, so the new durations are 300, 300 and 600.
            float cof = (unit.getAttackSpeed() * 1000) / totalDuration;

            for (int i = 0; i < framesDuration.length; i++) {
                framesDuration[i] = (long) (framesDuration[i] * cof);
            }

            this.animate(framesDuration, information.getAttackFrames().getFrames(), 1);
        }
        // A single configured sound takes priority. Otherwise one sound from the list is picked at
        // random, and with neither configured no sound plays.
        if (information.getAttackFrames().getSound() != null) {
            AdvSoundManager.getInstance().getSound(information.getAttackFrames().getSound()).play();
        } else if (information.getAttackFrames().getArraySound().size() > 0) {
            randomValue = random.nextInt(information.getAttackFrames().getArraySound().size());
            AdvSoundManager.getInstance().getSound(information.getAttackFrames().getArraySound().get(randomValue)).play();
        }
    }

    @Override
    public void startWalk() {
        if (information.getWalkFrames().isHasAnimation()) {
            float totalDuration = 0;

            framesDuration = information.getWalkFrames().getDurations();
            for (long i : framesDuration) {
                totalDuration += i;
            }

            // The walk frames are scaled so that one full cycle lasts 1000: durations of 50 and
            // 150 give a factor of 5, so the new durations are 250 and 750.
            float cof = 1000f / totalDuration;

            for (int i = 0; i < framesDuration.length; i++) {
                framesDuration[i] = (long) (framesDuration[i] * cof);
            }

            this.animate(framesDuration, information.getWalkFrames().getFrames(), Integer.MAX_VALUE);
        }
        if (information.getWalkFrames().getSound() != null) {
            AdvSoundManager.getInstance().getSound(information.getWalkFrames().getSound()).play();
        }
    }

    @Override
    public void stopWalk() {
        // Stops the loop and shows tile 0 as the still pose.
        this.stopAnimation(0);
    }

    @Override
    public void onDeath() {
        // The bars are hidden first, so a dying unit shows no life bar.
        liveBar.setVisible(false);
        lostLifeBar.setVisible(false);
        if (information.getDeadFrames().isHasAnimation()) {
            isDeathAnimation = true;
            // The loop count of 0 lets the death animation end and reach Detacher's
            // onAnimationEnd, which frees the sprite if removal has already happened.
            this.animate(information.getDeadFrames().getDurations(), information.getDeadFrames().getFrames(), 0, detacher);
        }
        if (information.getDeadFrames().getSound() != null) {
            AdvSoundManager.getInstance().getSound(information.getDeadFrames().getSound()).play();
        } else if (information.getDeadFrames().getArraySound().size() > 0) {
            randomValue = random.nextInt(information.getDeadFrames().getArraySound().size());
            AdvSoundManager.getInstance().getSound(information.getDeadFrames().getArraySound().get(randomValue)).play();
        }
    }

    protected void free() {
        // Queues Detacher on the engine's update thread rather than detaching the sprite in place.
        ApplicationManager.getInstance().getEngine().runOnUpdateThread(detacher);
    }

    @Override
    public void onStuck(float x, float y, StuckReason stuckReason) {
    }

    @Override
    public void onRemoveFromWorld(GameWorld gameWorld) {
        unit.setListener(null);
        // A removal that comes before the death animation ends only sets deleteAfterDeath, and the
        // return to the pool then waits for onAnimationEnd.
        if (!isDeathAnimation) {
            free();
        } else {
            deleteAfterDeath = true;
        }

    }

    @Override
    public void onStartFalling() {
    }

    @Override
    public void onStopFalling() {
    }

    /**
     * Acts both as the listener for the death animation and as the runnable that detaches the
     * sprite and returns it to ObjectPool.
     */
    private class Detacher implements Runnable, IAnimationListener {

        @Override
        public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
            isDeathAnimation = false;
            if (deleteAfterDeath) {
                free();
            }
        }

        @Override
        public void run() {
            AnimatedUnitModel.this.detachSelf();
            ObjectPool.getInstance().returnAnimatedUnitModel(AnimatedUnitModel.this);
        }
    }
}
