/*
 * Draws a tower as an animated sprite and reacts to the tower's events through ITowerListener. The
 * constructor sizes the sprite from the tower's configuration, registers the sprite as the tower's
 * listener and attaches two hidden bars: a green bar for remaining life and a red bar for lost
 * life. Each onDamage call resizes both bars from the tower's current life and switches the
 * animation by life percentage. onReuse repeats that update, onDestroy plays the sound of the
 * frames chosen last, and onRemoveTowerFromWorld detaches the sprite.
 */
package com.norsalio.graphic.model.tower;

import com.norsalio.customparser.parsedbeans.FramesDurationBean;
import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.impl.ConfiguredTower;
import com.norsalio.gameobject.world.listener.ITowerListener;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.model.information.TowerModelInformationBean;
import com.norsalio.sound.AdvSoundManager;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.apache.log4j.Logger;

public class AnimatedTowerModel extends AnimatedSprite implements ITowerListener {

    private static final Logger LOGGER = Logger.getLogger(AnimatedTowerModel.class);

    private static final float LIFE_BAR_R_COLOR = 0.0f;
    private static final float LIFE_BAR_G_COLOR = 1.0f;
    private static final float LIFE_BAR_B_COLOR = 0.0f;
    private ConfiguredTower tower;
    private TowerModelInformationBean towerModelInformationBean;
    private Rectangle lifeBar;
    private Rectangle lostLifeBar;

    private FramesDurationBean frames;
    private FramesDurationBean nFrames;

    public AnimatedTowerModel(ConfiguredTower tower, TowerModelInformationBean towerModelInformationBean, float lifeBarHeight) {
        // The tile width and height only seed the sprite, because setSize below replaces them with
        // the configured width and the tower's height. The region is a deep copy, so the tile this
        // sprite shows is set on its own region rather than on the one the image manager returns.
        super(AdvImageManager.getInstance().getTiledTextureRegion(towerModelInformationBean.getImage()).getTileWidth(),
                AdvImageManager.getInstance().getTiledTextureRegion(towerModelInformationBean.getImage()).getTileHeight(),
                AdvImageManager.getInstance().getTiledTextureRegion(towerModelInformationBean.getImage()).deepCopy());
        // Towers on the RIGHT side are mirrored so that they face the other way.
        if (tower.getSide() == GameWorld.Side.RIGHT) {
            this.setFlippedHorizontal(true);
        }
        this.tower = tower;
        this.towerModelInformationBean = towerModelInformationBean;

        this.setSize(tower.getTowerInformationBean().getTowerModelInformation().getWidth(), tower.getHeight());

        this.tower = tower;
        tower.setListener(this);
        // Both bars sit in the sprite's own coordinates, starting at x 0. Their top is raised from
        // the bottom by the given fraction of the height: a height of 80 and an offset of 0.25 put
        // it at y 60.
        lifeBar = new Rectangle(0, getHeight() - getHeight() * towerModelInformationBean.getLiveToolbarOffsetY(),
                getWidth(), lifeBarHeight);
        lifeBar.setColor(LIFE_BAR_R_COLOR, LIFE_BAR_G_COLOR, LIFE_BAR_B_COLOR);
        lifeBar.setVisible(false);
        attachChild(lifeBar);

        // The lost-life bar starts with zero width. onDamage later gives it the width the life bar
        // has lost and moves it to the life bar's right end.
        lostLifeBar = new Rectangle(0, getHeight() - getHeight() * towerModelInformationBean.getLiveToolbarOffsetY(), 0, lifeBarHeight);
        lostLifeBar.setColor(1.0f, 0.0f, 0.0f);
        lostLifeBar.setVisible(false);
        attachChild(lostLifeBar);
        
    }

    @Override
    public void onPutToWorld(GameWorld gameWorld, GameWorld.Side side) {

    }

    @Override
    public void onDamage(Damage damage) {
        // The bars appear once life differs from the maximum and hide again when life is back at
        // the maximum, as after a reset followed by onReuse. The damage argument is never read, so
        // the null passed by onReuse works.
        if (tower.getLife() != tower.getMaxLife() && lifeBar.isVisible() == false) {
            lifeBar.setVisible(true);
            lostLifeBar.setVisible(true);
        } else {
            if (tower.getLife() == tower.getMaxLife() && lifeBar.isVisible() == true) {
                lifeBar.setVisible(false);
                lostLifeBar.setVisible(false);
            }
        }

        // With a width of 60, life 30 and a maximum of 120, the life bar is 15 wide and the
        // lost-life bar is 45 wide, starting at x 15.
        lifeBar.setWidth((getWidth() * tower.getLife()) / tower.getMaxLife());
        lostLifeBar.setWidth(getWidth() - lifeBar.getWidth());
        lostLifeBar.setPosition(lifeBar.getX() + lifeBar.getWidth(), lifeBar.getY());

        // The animation is picked from the life percentage, here 25. It restarts only when a
        // different frames bean is chosen, so repeated hits within one band keep the current loop
        // running. A life above every registered level has no frames.
        nFrames = towerModelInformationBean.getClosestFramesDuration((tower.getLife() * 100.0f) / tower.getMaxLife());
        if (nFrames != frames) {
            frames = nFrames;
            if (frames != null && frames.isHasAnimation()) {
                this.animate(frames.getDurations(), frames.getFrames(), Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // nFrames holds whatever the last onDamage chose, so the sound played here depends on the
        // life band at that moment.
        if (nFrames.getSound() != null) {
            AdvSoundManager.getInstance().getSound(nFrames.getSound()).play();
        }
    }

    @Override
    public void onRemoveTowerFromWorld() {
        this.detachSelf();
    }

    @Override
    public void onReuse() {
        // Refreshes the bars and the animation from the tower's current life without a real hit.
        onDamage(null);
    }
}
