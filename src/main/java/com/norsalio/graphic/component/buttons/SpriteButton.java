package com.norsalio.graphic.component.buttons;

import android.graphics.Color;
import android.view.MotionEvent;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.ColorUtils;

/**
 * This class represents a simple button.
 * 
 */
public class SpriteButton extends TiledSprite implements IButton {

	/**
	 * This is action that will run on button press.
	 */
	private Runnable action;

	/**
	 * Tile index when button has down appearance.
	 */
	private int downTile;

	/**
	 * Tile index when button has normal appearance.
	 */
	private int normalTile;

	/**
	 * Stores this state button.
	 */
	protected boolean enable;

	/**
	 * This is sound, that must be played when button pressed.
	 */
	protected Sound sound;

	/**
	 * Constructor for SpriteButton. Default state of this button is normal state.
	 * 
	 * @param pWidth
	 *            Width
	 * @param pHeight
	 *            Height
	 * @param pTextureRegion
	 *            TextureRegion. 1 or 2 textures expected. If 2 textures inside
	 *            region, first tile is "normal" state, second tile is "down"
	 *            state. Else first tile will also second.
	 * @param action
	 *            Action for run when button is pressed.
	 */
	public SpriteButton(float pWidth, float pHeight, final TiledTextureRegion pTextureRegion, Runnable action) {
		// Buttons start enabled; the constructor skips setEnable, so the tint is never applied.
		super(0, 0, pWidth, pHeight, pTextureRegion);
		this.enable = true;
		setAction(action);

		this.downTile = 0;
		this.normalTile = 0;

		// With one tile, the down state and the normal state share tile 0, so a press shows no
		// visual change.
		if (pTextureRegion.getTileCount() > 1) {
			this.downTile = 1;
		}
	}

	public SpriteButton(final TiledTextureRegion pTextureRegion, Runnable pAction) {
		this(pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pAction);
	}

	public SpriteButton(float pWidth, float pHeight, final TiledTextureRegion pTextureRegion, Sound pSound, Runnable action) {
		this(pWidth, pHeight, pTextureRegion, action);
		sound = pSound;
	}

	@Override
	public void onAttached() {
		// Only a Scene parent gets the touch area registered; a button attached under any other
		// entity receives no touches this way.
		if (getParent() instanceof Scene) {
			((Scene) getParent()).registerTouchArea(this);
		}
	}

	@Override
	public void onDetached() {
		if (getParent() instanceof Scene) {
			((Scene) getParent()).unregisterTouchArea(this);
		}
	}

	/**
	 * Constructor for SpriteButton. Default state of this button is normal state.
	 * 
	 * @param pTextureRegion
	 *            TextureRegion. Expect only 1 texture.
	 * @param action
	 *            Action for run when button is pressed.
	 */
	public SpriteButton(final TextureRegion pTextureRegion, Runnable action) {
		this(new TiledTextureRegion(pTextureRegion.getTexture(), pTextureRegion.getTexturePositionX(), pTextureRegion
				.getTexturePositionY(), pTextureRegion.getWidth(), pTextureRegion.getHeight(), 1, 1), action);
	}

	public SpriteButton(float pWidth, float pHeight, final TextureRegion pTextureRegion, Runnable pAction) {
		this(pWidth, pHeight, new TiledTextureRegion(pTextureRegion.getTexture(), pTextureRegion.getTexturePositionX(),
				pTextureRegion.getTexturePositionY(), pTextureRegion.getWidth(), pTextureRegion.getHeight(), 1, 1), pAction);
	}

	/**
	 * This method return tile index when button has down appearance.
	 * 
	 * @return Tile index when button has down appearance.
	 */
	public int getDownTile() {
		return downTile;
	}

	/**
	 * This method return tile index when button has normal appearance.
	 * 
	 * @return Tile index when button has normal appearance.
	 */
	public int getNormalTile() {
		return normalTile;
	}

	/**
	 * This method sets tile index when button has down appearance.
	 * 
	 * @param nDownTile
	 *            Tile index when button has down appearance.
	 */
	public void setDownTile(int nDownTile) {
		if (nDownTile >= getTextureRegion().getTileCount() || nDownTile < 0) {
			throw new IllegalArgumentException(
					"'downTile' should be positive and less than tile count. 'downTile' is " + nDownTile
							+ " . Tile counts is " + getTextureRegion().getTileCount());
		}
		downTile = nDownTile;
	}

	/**
	 * This method sets tile index when button has normal appearance.
	 * 
	 * @param nNormalTile
	 *            Tile index when button has normal appearance.
	 */
	public void setNormalTile(int nNormalTile) {
		if (nNormalTile >= getTextureRegion().getTileCount() || nNormalTile < 0) {
			throw new IllegalArgumentException(
					"'normalTile' should be positive and less than tile count. 'normalTile' is " + nNormalTile
							+ " . Tile counts is " + getTextureRegion().getTileCount());
		}
		normalTile = nNormalTile;
	}

	/**
	 * This method set current tile to one specified.
	 * 
	 * @param nTile
	 *            Tile that nedded for set.
	 */
	public void setCurrentTile(int nTile) {
		setCurrentTileIndex(nTile);
	}

	public void setAction(Runnable action) {
		this.action = action;
	}

	/**
	 * This class implement statemachine for "enable" state of button and correct
	 * work when it state is changed.
	 * 
	 * @param enable
	 *            True, if we need set enable state, false, if disable state.
	 */
	@Override
	public void setEnable(boolean enable) {
		if (this.enable != enable) {
			this.enable = enable;

			// Enabled restores white; disabled uses saturation 0 and value 0.5 on white's hue,
			// giving a grey tint.
			float[] hsv = new float[3];
			Color.colorToHSV(Color.WHITE, hsv);

			int color;
			if (this.enable) {
				color = ColorUtils.HSVToColor(hsv[0], hsv[1], hsv[2]);
			} else {
				color = ColorUtils.HSVToColor(hsv[0], 0f, 0.5f);
			}

			setColor(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f,
					android.graphics.Color.blue(color) / 255f);
		}
	}

	/**
	 * This method returns whether the button is enabled.
	 * 
	 * @return True, if the button is enabled.
	 */
	@Override
	public boolean isEnable() {
		return enable;
	}

	@Override
	public void run() {
		if (isEnable()) {
			if (action != null) {
				// The sound plays after the action and only if an action is set.
				action.run();

				if (sound != null) {
					sound.play();
				}
			}
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A hidden button takes no touches.
		if (!isVisible()) {
			return false;
		}
		// The raw Android ACTION_OUTSIDE is handled before the engine action, so the button is
		// reset and the event is not consumed.
		if (pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_OUTSIDE) {
			setCurrentTile(normalTile);
		} else {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.setCurrentTile(downTile);
				break;
			case TouchEvent.ACTION_UP:
				this.setCurrentTile(normalTile);
				// The action fires on release, not on press, and whether the finger lifted inside
				// the button is not checked.
				run();
				break;

			case TouchEvent.ACTION_MOVE:
				break;
			case TouchEvent.ACTION_CANCEL:
				this.setCurrentTile(normalTile);
				break;

			case TouchEvent.ACTION_OUTSIDE:
				this.setCurrentTile(normalTile);
				break;

			default:
				return false;
			}

			return true;
		}

		return false;
	}

}
