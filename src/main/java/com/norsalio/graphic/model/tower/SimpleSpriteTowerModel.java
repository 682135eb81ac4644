/*
 * Draws a tower as a still sprite with a single green life bar. The constructor registers the
 * sprite as the tower's listener, but the bar is attached only in onAttached. onAttached also runs
 * onDamage once, so the bar matches the tower's life from the start. Later onDamage and onReuse
 * calls resize the bar, and onRemoveTowerFromWorld detaches the sprite.
 */
package com.norsalio.graphic.model.tower;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.impl.LifeTower;
import com.norsalio.gameobject.world.listener.ITowerListener;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SimpleSpriteTowerModel extends Sprite implements ITowerListener {

    private static final float LIFE_BAR_R_COLOR = 0.0f;
    private static final float LIFE_BAR_G_COLOR = 1.0f;
    private static final float LIFE_BAR_B_COLOR = 0.0f;
    private LifeTower tower;
    private Rectangle lifeBar;

    public SimpleSpriteTowerModel(LifeTower tower, TextureRegion pTextureRegion, float lifeBarHeight) {
        super(0, 0, pTextureRegion);
        this.tower = tower;
        this.tower.setListener(this);

        // The bar starts at the full texture width, at y 0 along the sprite's top edge.
        lifeBar = new Rectangle(0, 0, getWidth(), lifeBarHeight);
        lifeBar.setColor(LIFE_BAR_R_COLOR, LIFE_BAR_G_COLOR, LIFE_BAR_B_COLOR);
        lifeBar.setVisible(false);
    }

    @Override
    public void onAttached() {
        attachChild(lifeBar);
        onDamage(null);
    }

    @Override
    public void onPutToWorld(GameWorld gameWorld, GameWorld.Side side) {
    }

    @Override
    public void onDamage(Damage damage) {
        // The bar is shown while life differs from the maximum and hidden once life equals it.
        // damage is never read, so the null passed by onAttached and onReuse is fine.
        if (tower.getLife() != tower.getMaxLife() && lifeBar.isVisible() == false) {
            lifeBar.setVisible(true);
        } else if (tower.getLife() == tower.getMaxLife() && lifeBar.isVisible()) {
            lifeBar.setVisible(false);
        }
        // A width of 40 and life 25 of 100 give a bar 10 wide, placed at x 30.
        lifeBar.setWidth((getWidth() * tower.getLife()) / tower.getMaxLife());
        // The bar, placed in this sprite's own coordinates, is shifted right by the missing width,
        // so it shrinks toward its right end.
        lifeBar.setPosition(getWidth() - lifeBar.getWidth(), lifeBar.getY());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRemoveTowerFromWorld() {
        this.detachSelf();
    }

    @Override
    public void onReuse() {
        onDamage(null);
    }
}
