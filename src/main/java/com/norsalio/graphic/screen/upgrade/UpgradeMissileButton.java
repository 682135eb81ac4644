package com.norsalio.graphic.screen.upgrade;

import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.graphic.component.buttons.AbstractPriceButton;
import com.norsalio.upgrade.ChildedUnitInfo;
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
public class UpgradeMissileButton extends AbstractPriceButton {

	/** The next level. */
	private LevelUpgradeInfo nextLevel = null;
	
	/** The visual unit info. */
	private VisualUnitInfo visualUnitInfo;

	/** The childed unit info. */
	private ChildedUnitInfo childedUnitInfo;
	
	/** The missile information bean. */
	private MissileInformationBean missileInformationBean;
	
	/**
	 * Instantiates a new {@link UpgradeMissileButton}.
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
	public UpgradeMissileButton(final float width, final float height, final Font font,
			final TiledTextureRegion pTextureRegion, final String caption,
			final int maxPriceLength, final Sound actionSound) {
		super(width, height, font, pTextureRegion, caption, maxPriceLength,
				actionSound);
	}

	/**
	 * Instantiates a new {@link UpgradeMissileButton}.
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
	public UpgradeMissileButton(final float width, final float height, final Font font,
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
		this.visualUnitInfo = visualUnitInfo;
		// Missile upgrades read the child strategy and child level, which only a ChildedUnitInfo
		// provides. Any other unit info is rejected before any state derived from it is computed.
		if (!(this.visualUnitInfo.getUnitInfo() instanceof ChildedUnitInfo)) {
			throw new IllegalArgumentException("'UpgradeMissileButton' can't be used only for 'ChildedUnitInfo'");
		}
		this.childedUnitInfo = (ChildedUnitInfo) this.visualUnitInfo.getUnitInfo();
		UpgradeStrategy strategy = StrategyManager.getInstance()
				.getUpgradeStrategy(this.childedUnitInfo.getChildStrategy());
		// The next child level is the current child level plus one. For example, a child level of
		// 2 asks the child strategy for level 3; a null result disables the button.
		this.nextLevel = strategy.getLevelUpgrade(this.childedUnitInfo.getChildLevel() + 1);
		// The missile bean is found through the range unit information's missile name and cached
		// here, so action() updates that same bean.
		this.missileInformationBean = UnitManager.getInstance().getMissileInformation(UnitManager.getInstance().getRangeUnitInformation(this.childedUnitInfo.getUnitName()).getMissile());
		if (this.nextLevel != null) {
			setPrice(this.nextLevel.getAmount());
		}
		// Null is tested first so that getAmount() is never called on a missing level. The button
		// is enabled only when money is at least the price.
		if (this.nextLevel == null || AccountManager.getInstance().getCurrentAccount().getMoney() < this.nextLevel.getAmount()) {
			setEnable(false);
		} else {
			setEnable(true);
		}
	}
	
	@Override
	public void action() {
		// This relies on nextLevel being non-null, which the disabled state normally ensures. The
		// charge, the child level bump and the bean update happen in this order with no rollback.
		AccountManager.getInstance().getCurrentAccount().addMoney(-this.nextLevel.getAmount());
		this.childedUnitInfo.setChildLevel(this.childedUnitInfo.getChildLevel() + 1);
		this.missileInformationBean.setLevelUpgradeInfo(this.nextLevel);
		if (getParent() instanceof VisualUpgradeInfo) {
			((VisualUpgradeInfo) getParent()).showUpgrade(this.visualUnitInfo);
		}
	}
}
