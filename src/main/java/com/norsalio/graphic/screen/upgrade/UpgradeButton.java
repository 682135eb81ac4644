package com.norsalio.graphic.screen.upgrade;

import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.graphic.component.buttons.AbstractPriceButton;
import com.norsalio.upgrade.LevelUpgradeInfo;
import com.norsalio.upgrade.StrategyManager;
import com.norsalio.upgrade.UpgradeStrategy;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Special button for "selection of upgrade strategy".
 */
public class UpgradeButton extends AbstractPriceButton {

	/** The next level. */
	private LevelUpgradeInfo nextLevel = null;
	
	/** The visual unit info. */
	private VisualUnitInfo visualUnitInfo;

	/** Simple or child upgrade. */
	private boolean simpleUpgrade;
	
	/**
	 * Instantiates a new {@link UpgradeButton}.
	 * 
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 * @param font
	 *            {@link Font} for the text
	 * @param pTextureRegion
	 *            {@link TiledTextureRegion} for the background
	 * @param caption
	 *            the caption text
	 * @param maxPriceLength
	 *            the max length of price for button
	 * @param actionSound
	 *            {@link Sound} for action
	 */
	public UpgradeButton(final float width, final float height, final Font font,
			final TiledTextureRegion pTextureRegion, final String caption,
			final int maxPriceLength, final Sound actionSound) {
		super(width, height, font, pTextureRegion, caption, maxPriceLength,
				actionSound);
	}

	/**
	 * Instantiates a new {@link UpgradeButton}.
	 * 
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 * @param font
	 *            {@link Font} for the text
	 * @param pTextureRegion
	 *            {@link TiledTextureRegion} for the background
	 * @param pTextureIcon
	 *            {@link TextureRegion} of the icon
	 * @param maxPriceLength
	 *            the max length of price for button
	 * @param actionSound
	 *            {@link Sound} for action
	 */
	public UpgradeButton(final float width, final float height, final Font font,
			final TiledTextureRegion pTextureRegion,
			final TextureRegion pTextureIcon, final int maxPriceLength,
			final Sound actionSound) {
		super(width, height, font, pTextureRegion, pTextureIcon, maxPriceLength,
				actionSound);
	}

	/**
	 * Sets the visual unit info.
	 * 
	 * @param visualUnitInfo
	 *            the visual unit info
	 * @param simpleUpgrade
	 *            the simple upgrade
	 */
	public void setVisualUnitInfo(final VisualUnitInfo visualUnitInfo,
			final boolean simpleUpgrade) {
		this.visualUnitInfo = visualUnitInfo;
		this.simpleUpgrade = simpleUpgrade;
		UpgradeStrategy strategy = StrategyManager.getInstance()
				.getUpgradeStrategy(this.visualUnitInfo.getUnitInfo().getStrategy());
		// This looks up the level after the unit's current one. A null result means no further
		// level exists, so the button keeps its old price and stays disabled.
		this.nextLevel = strategy.getLevelUpgrade(this.visualUnitInfo.getUnitInfo().getLevel() + 1);
		if (this.nextLevel != null) {
			setPrice(this.nextLevel.getAmount());
		}
		// The null check must come first: with no next level, the short-circuit skips getAmount()
		// and avoids a NullPointerException.
		if (this.nextLevel == null || AccountManager.getInstance().getCurrentAccount().getMoney() < this.nextLevel.getAmount()) {
			setEnable(false);
		} else {
			setEnable(true);
		}
	}
	
	@Override
	public void action() {
		// This uses the nextLevel captured in setVisualUnitInfo. A second press without calling
		// setVisualUnitInfo again would charge and apply that same level again.
		AccountManager.getInstance().getCurrentAccount().addMoney(-this.nextLevel.getAmount());
		this.visualUnitInfo.getUnitInfo().setLevel(this.visualUnitInfo.getUnitInfo().getLevel() + 1);
		if (!simpleUpgrade) {
			// Only a non-simple upgrade pushes the level's stats into the unit's information bean.
			// A simple upgrade changes only the stored level number.
			UnitManager.getInstance().getInformationBean(this.visualUnitInfo.getUnitInfo().getUnitName()).setLevelUpgradeInfo(this.nextLevel);
		}
		if (getParent() instanceof VisualUpgradeInfo) {
			// The panel is redrawn in the same mode the button was configured with, so it
			// recalculates the next level and price.
			if (!simpleUpgrade) {
				((VisualUpgradeInfo) getParent()).showUpgrade(this.visualUnitInfo);
			} else {
				((VisualUpgradeInfo) getParent()).showSimpleUpgrade(this.visualUnitInfo);
			}
		}
	}
}
