package com.norsalio.graphic.screen.upgrade;

import android.graphics.Color;

import com.norsalio.upgrade.UnitInfo;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.ColorUtils;

/**
 * Visual information about isolated unit.
 */
public class VisualUnitInfo extends TiledSprite {
	/** Unit sprite. */
	private Sprite unitSprite;

	/** The opened. */
	private boolean opened;
	
	/** The unit info. */
	private UnitInfo unitInfo;
	
	/** The visual upgrade info. */
	private VisualUpgradeInfo visualUpgradeInfo;
	
	/** The simple upgrade. */
	private boolean simpleUpgrade;

	/**
	 * Creates a new {@link VisualUnitInfo}.
	 * 
	 * @param visualUpgradeInfo
	 *            the panel showing upgrade details
	 * @param pTiledTextureRegion
	 *            the background as {@link TiledTextureRegion} (2 tiles:
	 *            un-active, active)
	 * @param pTextureRegion
	 *            the {@link TextureRegion} of the unit
	 * @param unitInfo
	 *            the unit info
	 * @param simpleUpgrade
	 *            the simple upgrade
	 */
	public VisualUnitInfo(final VisualUpgradeInfo visualUpgradeInfo,
			final TiledTextureRegion pTiledTextureRegion,
			final TextureRegion pTextureRegion,
			final UnitInfo unitInfo,
			final boolean simpleUpgrade) {
		// The background uses tile 0 for inactive and tile 1 for active, per setActive.
		super(0, 0, pTiledTextureRegion);
		this.unitSprite = new Sprite(0, 0, pTextureRegion);
		attachChild(this.unitSprite);
		this.unitInfo = unitInfo;
		this.visualUpgradeInfo = visualUpgradeInfo;
		this.simpleUpgrade = simpleUpgrade;
	}

	/**
	 * Activate or un-activate icon.
	 * 
	 * @param active
	 *            the active
	 */
	public void setActive(final boolean active) {
		if (active) {
			setCurrentTileIndex(1);
		} else {
			setCurrentTileIndex(0);
		}
	}
	
	@Override
	public void setSize(float pWidth, float pHeight) {
		super.setSize(pWidth, pHeight);
		// The unit sprite is kept the same size as the background so the icon always covers the
		// whole element.
		this.unitSprite.setSize(pWidth, pHeight);
	}

	/**
	 * Checks if is opened.
	 * 
	 * @return true, if is opened
	 */
	public boolean isOpened() {
		return opened;
	}
	
	/**
	 * Gets the unit info.
	 * 
	 * @return the unitInfo
	 */
	public UnitInfo getUnitInfo() {
		return unitInfo;
	}
	
	/**
	 * Sets the unit info.
	 */
	public void setUnitInfo(final UnitInfo pUnitInfo) {
		this.unitInfo = pUnitInfo;
	}

	/**
	 * Sets the opened.
	 * 
	 * @param pOpened
	 *            the opened to set
	 */
	public void setOpened(final boolean pOpened) {
		this.opened = pOpened;
		float[] hsv = new float[3];
		// Starting from white, the saturation is always 0, so the hue has no effect. Opened keeps
		// full white, while closed sets value 0.5, a mid grey that dims the unit sprite.
		Color.colorToHSV(Color.WHITE, hsv);
		int color;
		if (this.opened) {
			color = ColorUtils.HSVToColor(hsv[0], hsv[1], hsv[2]);
		} else {
			color = ColorUtils.HSVToColor(hsv[0], .5f, .5f);
		}
		// ColorUtils yields a packed int; dividing each channel by 255 converts it to the 0–1
		// range setColor expects. For example, 128 becomes about 0.5.
		this.unitSprite.setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
	}
	
	/**
	 * Activates this element and shows its upgrade details.
	 */
	public void action() {
		// Other elements in the same table are deactivated first, so only one element shows as
		// active at a time.
		if (getParent() instanceof VisualUnitInfoTable) {
			((VisualUnitInfoTable) getParent()).unactivateAll();
		}
		setActive(true);

		if (!this.simpleUpgrade) {
			this.visualUpgradeInfo.showUpgrade(this);
		} else {
			this.visualUpgradeInfo.showSimpleUpgrade(this);
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// This acts only on finger release, so a press and drag doesn't trigger it twice. It
		// returns true for every event, so the touch isn't passed on.
		if (pSceneTouchEvent.isActionUp()) {
			action();
		}
		return true;
	}
}
