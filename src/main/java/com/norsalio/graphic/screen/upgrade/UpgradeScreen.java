package com.norsalio.graphic.screen.upgrade;

import com.norsalio.ApplicationManager;
import com.norsalio.action.ShowStartScreenAction;
import com.norsalio.graphic.IToolBar;
import com.norsalio.graphic.component.TransparentToolBar;
import com.norsalio.graphic.component.VisualStatistics;
import com.norsalio.graphic.component.buttons.SpriteButton;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.screen.IKeyScreen;
import com.norsalio.graphic.screen.IResourceScene;
import com.norsalio.upgrade.UnitInfo;
import com.norsalio.util.ArgumentCheckUtil;

import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * {@link Scene} for upgrade menu.
 */
public class UpgradeScreen extends Scene implements IKeyScreen,
		IResourceScene {
	/**
	 * Default constructor.
	 * 
	 * @param upgradeDetailsTitleFont
	 *            the {@link Font} for title of upgrade details
	 * @param upgradeDescriptionFont
	 *            the {@link Font} for description of upgrade details
	 * @param visualStatisticFont
	 *            the {@link Font} for money statistics
	 * @param upgradeButtonFont
	 *            the {@link Font} for buttons
	 * @param background
	 *            {@link TextureRegion} for background
	 * @param columnCount
	 *            the number of visual unit info columns
	 * @param borderWidth
	 *            the width of table borders
	 * @param elementHeight
	 *            the height of visual unit info element
	 * @param visualUnitInfoButtonBg
	 *            the {@link TiledTextureRegion} of the background for visual
	 *            unit info
	 * @param downToolBarHeight
	 *            the height of down tool bar
	 * @param downToolBarBorderWidth
	 *            the border width of down tool bar
	 * @param continueGameButtonBg
	 *            the {@link TiledTextureRegion} of the background for continue
	 *            game button
	 * @param continueGameButtonSize
	 *            the size of the continue game button
	 * @param continueGameAction
	 *            the action for continue game button
	 * @param moneyNumberLength
	 *            the max length of money number
	 * @param moneyImageSize
	 *            the size of image in money statistics
	 * @param upgradeDetailsWidth
	 *            the width of upgrade details
	 * @param simpleDescriptionLength
	 *            the length of simple description relative to upgrade details
	 *            width
	 * @param upgradeDetailsTextMaxLength
	 *            max length of expanded description
	 * @param upgradeDetailsBorderOffs
	 *            the border offset in upgrade details
	 * @param upgradeDetailsRecordsDistance
	 *            the distance between records in upgrade details
	 * @param buttonBackground
	 *            the background for buttons in upgrade details panel
	 * @param buttonHeight
	 *            the height of button in upgrade details panel
	 * @param maxTextLengthForButton
	 *            the max length of numbers in buttons on upgrade details panel
	 * @param unitUpgradeSound
	 *            {@link Sound} for upgrade unit button
	 * @param missileUpgradeSound
	 *            {@link Sound} for upgrade missile button
	 * @param unlockSound
	 *            {@link Sound} for unlock button
	 * @param continueGameSound
	 *            {@link Sound} for continue game button
	 */
	public UpgradeScreen(final Font upgradeDetailsTitleFont,
			final Font upgradeDescriptionFont, final Font visualStatisticFont,
			final Font upgradeButtonFont, final TextureRegion background,
			final int columnCount, final float borderWidth,
			final float elementHeight,
			final TiledTextureRegion visualUnitInfoButtonBg,
			final float downToolBarHeight,
			final float downToolBarBorderWidth,
			final TiledTextureRegion continueGameButtonBg,
			final float continueGameButtonSize,
			final Runnable continueGameAction, final int moneyNumberLength,
			final float moneyImageSize, final float upgradeDetailsWidth,
			final float simpleDescriptionLength,
			final int upgradeDetailsTextMaxLength,
			final float upgradeDetailsBorderOffs,
			final float upgradeDetailsRecordsDistance,
			final TiledTextureRegion buttonBackground, final float buttonHeight,
			final int maxTextLengthForButton, final Sound unitUpgradeSound,
			final Sound missileUpgradeSound, final Sound unlockSound,
			Sound continueGameSound) {

		ArgumentCheckUtil.checkNullPointerArgument("continueGameButtonBg",
				continueGameButtonBg);
		ArgumentCheckUtil.checkNullPointerArgument("continueGameAction",
				continueGameAction);

		ArgumentCheckUtil.checkNegativeArgument("continueGameButtonSize",
				continueGameButtonSize);
		ArgumentCheckUtil.checkLessArgument("columnCount", columnCount, 1);
		ArgumentCheckUtil.checkNegativeArgument("borderWidth", borderWidth);
		ArgumentCheckUtil.checkNegativeArgument("elementHeight", elementHeight);

		ArgumentCheckUtil.checkNegativeArgument("downToolBarHeight",
				downToolBarHeight);
		ArgumentCheckUtil.checkNegativeArgument("downToolBarBorderWidth",
				downToolBarBorderWidth);

		// All layout is in pixels of the camera's visible area scaled by the zoom factor. For
		// example, a width of 800 with zoom 1.0 gives cw = 800.
		float cw = ApplicationManager.getInstance().getCamera().getWidth()
				* ApplicationManager.getInstance().getCamera().getZoomFactor();
		float ch = ApplicationManager.getInstance().getCamera().getHeight()
				* ApplicationManager.getInstance().getCamera().getZoomFactor();

		setBackground(new SpriteBackground(new Sprite(0, 0, cw, ch, background)));

		// upgradeDetailsWidth is a fraction of cw. For example, 0.4 × 800 gives a 320-pixel-wide
		// details panel.
		float detailsWidth = upgradeDetailsWidth * cw;

		// The table width is a fraction read from properties and turned into pixels. The table
		// sits right of that width, filling the rest of the screen above the toolbar.
		this.unitTableWidth = ApplicationManager.getInstance().getProperties().getFloat("f_upgrade_screen_upgrade_units_table_width");
		this.unitTableWidth *= cw;
		visualUnitInfoTable = new VisualUnitInfoTable(visualUnitInfoButtonBg,
				columnCount, borderWidth, elementHeight * ch);
		// Heights such as elementHeight and downToolBarHeight are fractions of ch. For example,
		// 0.1 × 480 gives a 48-pixel toolbar.
		float toolBarHeight = downToolBarHeight * ch;
		visualUnitInfoTable.setSize(cw - unitTableWidth, ch - toolBarHeight);
		visualUnitInfoTable.setPosition(unitTableWidth, 0);
		attachChild(visualUnitInfoTable);
		// Touches reach the table only because it is registered as a touch area; attaching it as a
		// child alone would draw it but not deliver touches.
		registerTouchArea(visualUnitInfoTable);
		
		// The toolbar is offset right by a property-defined fraction of cw and pinned to the
		// bottom edge by ch - toolBarHeight.
		this.toolbarWidth = ApplicationManager.getInstance().getProperties().getFloat("f_upgrade_screen_upgrade_toolbar_width");
		this.toolbarWidth *= cw;
		downToolBar = new TransparentToolBar(toolBarHeight,
				downToolBarBorderWidth * cw);
		downToolBar.setSize(cw - toolbarWidth, toolBarHeight);
		downToolBar.setPosition(toolbarWidth, ch - toolBarHeight);

		registerTouchArea(downToolBar);

		attachChild(downToolBar);

		float continueGameButtonHeight;
		// The continue button is square, and both sides are scaled by ch, not cw, so it keeps its
		// shape on any aspect ratio.
		float continueGameButtonWidth = continueGameButtonHeight = continueGameButtonSize
				* ch;

		SpriteButton continueGameButton = new SpriteButton(
				continueGameButtonWidth, continueGameButtonHeight,
				continueGameButtonBg, continueGameSound, continueGameAction);

		// The second argument is the toolbar side: money statistics go on the left and the continue
		// button on the right.
		downToolBar.addToToolbar(continueGameButton, IToolBar.RIGHT_SIDE);

		float moneyImageSizePx = moneyImageSize * ch;
		visualStatistics = new VisualStatistics(
				visualStatisticFont,
				"",
				moneyNumberLength,
				moneyImageSizePx,
				moneyImageSizePx,
				AdvImageManager.getInstance()
						.getTextureRegion("NUMBER_RUBIES").deepCopy());

		downToolBar.addToToolbar(visualStatistics, IToolBar.LEFT_SIDE);

		float buttonHeightPx = buttonHeight * ch;
		float x = ApplicationManager.getInstance().getProperties().getFloat("f_upgrade_screen_upgrade_details_x");
		x *= cw;
		float y = ApplicationManager.getInstance().getProperties().getFloat("f_upgrade_screen_upgrade_details_y");
		y *= ch;
		// The simple description length is a fraction of the details width truncated to an int.
		// For example, 0.5 × 320 gives 160.
		visualUpgradeInfo = new VisualUpgradeInfo(x, y, upgradeDetailsTitleFont, upgradeDescriptionFont,
				(int) (simpleDescriptionLength * detailsWidth), upgradeDetailsTextMaxLength,
				detailsWidth, ch, upgradeDetailsBorderOffs * ch,
				upgradeDetailsRecordsDistance * ch, buttonBackground,
				buttonHeightPx, maxTextLengthForButton, upgradeButtonFont,
				unitUpgradeSound, missileUpgradeSound, unlockSound);
		attachChild(visualUpgradeInfo);

		// The secondary background is attached last, so it is drawn over everything attached
		// before it. It is not a touch area, so input still reaches the registered areas.
		Sprite bgSecondary = new Sprite(0, 0, cw, ch,
				AdvImageManager.getInstance().getTextureRegion("UPGRADE_SECONDARY_SCREEN_BACKGROUND"));
		attachChild(bgSecondary);
	}

	/** The visual unit info table. */
	private VisualUnitInfoTable visualUnitInfoTable;

	/** The down tool bar. */
	private TransparentToolBar downToolBar;

	/** Visual statistics component. */
	private VisualStatistics visualStatistics;

	/** The visual upgrade info. */
	private VisualUpgradeInfo visualUpgradeInfo;
	
	/** The action for showing "start screen". */
	private Runnable showStartScreenAction = new ShowStartScreenAction();

	/** The upgrade toolbar area width. */
	private float toolbarWidth;

	/** The unit table area width. */
	private float unitTableWidth;
	
	/**
	 * Place units on table(s).
	 * 
	 * @param userMissile
	 *            the users missile unit
	 * @param rubyTimeBonusUnitInfo
	 *            the ruby time bonus
	 * @param initRubyUnitInfo
	 *            the initial ruby bonus
	 * @param killCofUnitInfo
	 *            the kill cof bonus
	 * @param openedUnitInfos
	 *            list of {@link UnitInfo} which are already opened
	 * @param closedUnitInfos
	 *            list of {@link UnitInfo} which are still closed
	 */
	public void place(final UnitInfo userMissile, final UnitInfo rubyTimeBonusUnitInfo,
			final UnitInfo initRubyUnitInfo, final UnitInfo killCofUnitInfo,
			final List<UnitInfo> openedUnitInfos,
			final List<UnitInfo> closedUnitInfos) {
		visualUnitInfoTable.place(userMissile, rubyTimeBonusUnitInfo, initRubyUnitInfo, killCofUnitInfo,
				visualUpgradeInfo, openedUnitInfos, closedUnitInfos);
	}

	@Override
	public void onBackPressed() {
		// Back always returns to the start screen through a ShowStartScreenAction created with
		// this scene.
		showStartScreenAction.run();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}
}
