package com.norsalio.graphic.screen.upgrade;

import com.norsalio.account.AccountManager;
import com.norsalio.graphic.component.buttons.AbstractPriceButton;
import com.norsalio.upgrade.StrategyManager;
import com.norsalio.upgrade.UpgradeStrategy;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Special button for "selection of unlocking upgrade strategy".
 */
public class UnlockButton extends AbstractPriceButton {

	/** The visual info of unit, which is unlocking. */
	private VisualUnitInfo visualUnitInfo;

	/**
	 * Instantiates a new {@link UnlockButton}.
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
	public UnlockButton(final float width, final float height, final Font font,
			final TiledTextureRegion pTextureRegion, final String caption,
			final int maxPriceLength, final Sound actionSound) {
		super(width, height, font, pTextureRegion, caption, maxPriceLength,
				actionSound);
	}

	/**
	 * Instantiates a new {@link UnlockButton}.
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
	public UnlockButton(final float width, final float height, final Font font,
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
	 */
	public void setVisualUnitInfo(final VisualUnitInfo visualUnitInfo) {
		// The strategy and its unlock price come from the unit this info wraps, so this must be
		// called before the button is shown or pressed; action() relies on the stored info.
		this.visualUnitInfo = visualUnitInfo;
		UpgradeStrategy strategy = StrategyManager.getInstance()
				.getUpgradeStrategy(this.visualUnitInfo.getUnitInfo().getStrategy());
		setPrice(strategy.getUnlockAmount());
		// The button is enabled only when the current account holds at least the unlock amount.
		// For example, with 90 money and a price of 100 it is disabled, and with exactly 100 it is
		// enabled.
		if (AccountManager.getInstance().getCurrentAccount().getMoney() < strategy.getUnlockAmount()) {
			setEnable(false);
		} else {
			setEnable(true);
		}
	}
	
	@Override
	public void action() {
		// The element is marked opened before the money is taken, which also switches its sprite
		// to full colour.
		this.visualUnitInfo.setOpened(true);
		UpgradeStrategy strategy = StrategyManager.getInstance()
				.getUpgradeStrategy(this.visualUnitInfo.getUnitInfo().getStrategy());
		// The money is subtracted here and not checked again. The only guard is the enable state
		// set in setVisualUnitInfo.
		AccountManager.getInstance().getCurrentAccount().addMoney(-strategy.getUnlockAmount());
		AccountManager.getInstance().getCurrentAccount().moveToOpened(this.visualUnitInfo.getUnitInfo().getUnitName());
		// The details panel is refreshed only when this button is attached directly to a
		// VisualUpgradeInfo. Elsewhere the purchase still happens, but nothing is redrawn.
		if (getParent() instanceof VisualUpgradeInfo) {
			((VisualUpgradeInfo) getParent()).showUpgrade(this.visualUnitInfo);
		}
	}
}
