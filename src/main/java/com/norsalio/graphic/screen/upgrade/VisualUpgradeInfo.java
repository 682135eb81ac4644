/*
 * Builds an upgrade panel that shows a unit's or missile's stats at its current upgrade level, the
 * change the next level would bring, and whichever unlock or upgrade buttons apply. The public
 * show methods look up the unit's information bean and its current and next LevelUpgradeInfo
 * through UnitManager and StrategyManager. They load these into one of four reusable Runnable
 * actions with setValues and pass that action to VisualUtils.runOnUpdateThread instead of drawing
 * straight away. Each action's run unregisters the buttons' touch areas, detaches every child, and
 * lays rows out top to bottom from borderOffset, reusing the Text and ChangeableText objects built
 * once in the constructor. Buttons become touch areas only while the panel's parent is a Scene.
 */
package com.norsalio.graphic.screen.upgrade;

import com.norsalio.ApplicationManager;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.unit.information.BaseInformationBean;
import com.norsalio.gameobject.unit.information.MeleeUnitInformationBean;
import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.gameobject.unit.information.RangeUnitInformationBean;
import com.norsalio.graphic.component.ComponentContainer;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.util.VisualUtils;
import com.norsalio.upgrade.ChildedUnitInfo;
import com.norsalio.upgrade.LevelUpgradeInfo;
import com.norsalio.upgrade.StrategyManager;
import com.norsalio.upgrade.UnitInfo;
import com.norsalio.upgrade.UpgradeStrategy;
import com.mitevel.R;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * All layout is rebuilt from scratch on every show call, so the child list only ever holds the
 * entities of the last page shown.
 */
public class VisualUpgradeInfo extends ComponentContainer{
	/**
	 * One instance of each action is kept and refilled by setValues on every call, so a second
	 * show call made before the first action has run replaces that action's values.
	 */
	private ShowMeleeUpgradeAction showMeleeUpgradeAction = new ShowMeleeUpgradeAction();
	private ShowRangeUpgradeAction showRangeUpgradeAction = new ShowRangeUpgradeAction();
	private ShowSimpleUpgradeAction showSimpleUpgradeAction = new ShowSimpleUpgradeAction();
	private ShowMissileUpgradeAction showMissileUpgradeAction = new ShowMissileUpgradeAction();
	
	/**
	 * Prebuilt, already split description lines for the three simple upgrades, chosen by unit name
	 * in showSimpleUpgrade.
	 */
	private Text[] initRubiesDescription;
	private Text[] rubiesBonusDescription;
	private Text[] killCofDescription;

	// settings

	private float borderOffset;
	/**
	 * Vertical gap added between rows, on top of the row's own height.
	 */
	private float recordsDistance;

	/**
	 * Used to measure value labels for right alignment and to step rows by its line height.
	 */
	private Font descriptionFont;
	private Font titleFont;

	// titles

	private Text unitUpgradeTitle;
	private Text missileUpgradeTitle;

	/**
	 * Row captions, always placed at the left border; each pairs with the value field of the same
	 * suffix.
	 */
	private Text titleValue;
	private Text titleLive;
	private Text titleAttackSpeed;
	private Text titleMoveSpeed;
	private Text titleAttackDistance;
	private Text titleAttackPower;
	private Text titleAttackRadius;
	private Text titleLandDamageRadius;
	private Text titleSpeed;

	// values

	private ChangeableText valueValue;
	private ChangeableText valueLive;
	private ChangeableText valueAttackSpeed;
	private ChangeableText valueMoveSpeed;
	private ChangeableText valueAttackDistance;
	private ChangeableText valueAttackPower;
	private ChangeableText valueAttackRadius;
	private ChangeableText valueLandDamageRadius;
	private ChangeableText valueSpeed;

	// buttons

	private UnlockButton unlockButton;
	private UpgradeButton upgradeButton;
	private UpgradeMissileButton upgradeMissileButton;


	public VisualUpgradeInfo(float x, float y, Font titleFont, Font descriptionFont, int simpleDescriptionLength,
			int maxTextLength, float pWidth, float pHeight, float borderOffset, float recordsDistance,
			TiledTextureRegion buttonBackground, float buttonHeight, int maxTextLengthForButton,
			Font buttonFont, org.anddev.andengine.audio.sound.Sound unitUpgradeSound,
			org.anddev.andengine.audio.sound.Sound missileUpgradeSound, org.anddev.andengine.audio.sound.Sound unlockSound){
		// The string resources are resolved here, at construction, so ApplicationManager's
		// activity must already be available.
		super(x, y, pWidth, pHeight);
		initRubiesDescription = VisualUtils.getInstance().createSplitTexts(R.string.upgrade_init_rubies_description,
				simpleDescriptionLength, descriptionFont);
		rubiesBonusDescription = VisualUtils.getInstance().createSplitTexts(R.string.upgrade_rubies_bonus_description,
				simpleDescriptionLength, descriptionFont);
		killCofDescription = VisualUtils.getInstance().createSplitTexts(R.string.upgrade_kill_bonus_description,
				simpleDescriptionLength, descriptionFont);

		// titles

		unitUpgradeTitle = createText(titleFont, R.string.upgrade_unit);
		missileUpgradeTitle = createText(titleFont, R.string.upgrade_missile);

		titleValue = createText(descriptionFont, R.string.upgrade_title_value);
		titleLive = createText(descriptionFont, R.string.upgrade_title_live);
		titleAttackSpeed = createText(descriptionFont, R.string.upgrade_title_attack_speed);
		titleMoveSpeed = createText(descriptionFont, R.string.upgrade_title_move_speed);
		titleAttackDistance = createText(descriptionFont, R.string.upgrade_title_attack_distance);
		titleAttackPower = createText(descriptionFont, R.string.upgrade_title_attack_power);
		titleAttackRadius = createText(descriptionFont, R.string.upgrade_title_attack_radius);
		titleLandDamageRadius = createText(descriptionFont, R.string.upgrade_title_land_damage_radius);
		titleSpeed = createText(descriptionFont, R.string.upgrade_title_speed);

		// values

		valueValue = createChangeableText(descriptionFont, maxTextLength);
		valueLive = createChangeableText(descriptionFont, maxTextLength);
		valueAttackSpeed = createChangeableText(descriptionFont, maxTextLength);
		valueMoveSpeed = createChangeableText(descriptionFont, maxTextLength);
		valueAttackDistance = createChangeableText(descriptionFont, maxTextLength);
		valueAttackPower = createChangeableText(descriptionFont, maxTextLength);
		valueAttackRadius = createChangeableText(descriptionFont, maxTextLength);
		valueLandDamageRadius = createChangeableText(descriptionFont, maxTextLength);
		valueSpeed = createChangeableText(descriptionFont, maxTextLength);

		this.borderOffset = borderOffset;
		this.recordsDistance = recordsDistance;
		this.descriptionFont = descriptionFont;
		this.titleFont = titleFont;

		// Two buttons sit side by side with three border gaps: for pWidth 400 and borderOffset 10
		// each button is (400 - 30) / 2 = 185 wide.
		float buttonWidth = (pWidth - 3.0f * borderOffset) / 2.0f;
		// Each button gets its own deepCopy of the background region, so the three buttons do not
		// share one region object.
		unlockButton = new UnlockButton(buttonWidth, buttonHeight, buttonFont, buttonBackground.deepCopy(), AdvImageManager.getInstance().getTextureRegion("UPGRADE_PADLOCK_ICON"),
				maxTextLengthForButton, unlockSound);
		upgradeButton = new UpgradeButton(buttonWidth, buttonHeight, buttonFont, buttonBackground.deepCopy(), AdvImageManager.getInstance().getTextureRegion("UPGRADE_UNIT_ICON"),
				maxTextLengthForButton, unitUpgradeSound);
		upgradeMissileButton = new UpgradeMissileButton(buttonWidth, buttonHeight, buttonFont, buttonBackground.deepCopy(),
				AdvImageManager.getInstance().getTextureRegion("UPGRADE_MISSILE_ICON"), maxTextLengthForButton, missileUpgradeSound);
	}
	
	public VisualUpgradeInfo(Font titleFont, Font descriptionFont, int simpleDescriptionLength,
			int maxTextLength, float pWidth, float pHeight, float borderOffset, float recordsDistance,
			TiledTextureRegion buttonBackground, float buttonHeight, int maxTextLengthForButton,
			Font buttonFont, org.anddev.andengine.audio.sound.Sound unitUpgradeSound,
			org.anddev.andengine.audio.sound.Sound missileUpgradeSound, org.anddev.andengine.audio.sound.Sound unlockSound){
		// Same panel, placed at the origin.
		this(0.0f, 0.0f, titleFont, descriptionFont, simpleDescriptionLength,
			 maxTextLength, pWidth, pHeight, borderOffset, recordsDistance,
			 buttonBackground, buttonHeight, maxTextLengthForButton,
			 buttonFont, unitUpgradeSound, missileUpgradeSound, unlockSound);
	}

	/**
	 * Touch areas registered by an earlier page stay registered after their buttons are detached,
	 * so all three are removed before a rebuild; nothing is removed when the parent is not a
	 * Scene, matching the show methods, which register only in that case.
	 */
	private void unregisterButtons(){
		if (getParent() instanceof Scene) {
			((Scene) getParent()).unregisterTouchArea(upgradeButton);
			((Scene) getParent()).unregisterTouchArea(unlockButton);
			((Scene) getParent()).unregisterTouchArea(upgradeMissileButton);
		}
	}

	/**
	 * Shows one stat row: caption at the left border, value right-aligned. curV is the stat
	 * already scaled by curCof, so it is divided back to a base value and formLabel multiplies it
	 * out again; curCof must not be zero, or the division yields infinity or NaN.
	 */
	private void placeValue(Text text, ChangeableText changeableText, float curY, float curV, float curCof, float nextCof) {
		text.setPosition(borderOffset, curY);
		changeableText.setText(formLabel(curV / curCof, curCof, nextCof));
		// Right alignment: with width 400, borderOffset 10 and a label 60 wide, the label starts
		// at x = 330.
		changeableText.setPosition(getWidth() - borderOffset - descriptionFont.getStringWidth(changeableText.getText()),
				curY);

		attachChild(text);
		attachChild(changeableText);
	}
	
	/**
	 * Handles stats that have no information bean, only a level value; an unknown unit name throws
	 * before any action is scheduled.
	 */
	public void showSimpleUpgrade(VisualUnitInfo visualUnitInfo){
		UnitInfo unitInfo = visualUnitInfo.getUnitInfo();
		LevelUpgradeInfo currentLevel = StrategyManager.getInstance().getUpgradeStrategy(unitInfo.getStrategy()).getLevelUpgrade(unitInfo.getLevel());
		// A null next level means the current one is the last; the action then shows the plain
		// value and no upgrade button.
		LevelUpgradeInfo nextLevel = StrategyManager.getInstance().getUpgradeStrategy(unitInfo.getStrategy()).getLevelUpgrade(unitInfo.getLevel() + 1);
		
		Text[] description = null;
		if (unitInfo.getUnitName().equals("rubies_init")){
			description = initRubiesDescription;
		} else if (unitInfo.getUnitName().equals("rubies_bonus")){
			description = rubiesBonusDescription;
		} else if (unitInfo.getUnitName().equals("unit_kill_bonus_cof")){
			description = killCofDescription;
		} else{
			throw new IllegalArgumentException("Description for " + visualUnitInfo.getUnitInfo().getUnitName() + " is missed");
		}
		
		showSimpleUpgradeAction.setValues(visualUnitInfo, description, currentLevel, nextLevel);
		VisualUtils.getInstance().runOnUpdateThread(showSimpleUpgradeAction);
		
	}

	/**
	 * Picks the page by the bean's class; a bean of any other class shows nothing and leaves the
	 * previous page in place.
	 */
	public void showUpgrade(VisualUnitInfo visualUnitInfo){

		BaseInformationBean baseInformationBean = UnitManager.getInstance().getInformationBean(
				visualUnitInfo.getUnitInfo().getUnitName());
		if (baseInformationBean instanceof MeleeUnitInformationBean){
			showUpgrade(visualUnitInfo, (MeleeUnitInformationBean)baseInformationBean,
					StrategyManager.getInstance().getUpgradeStrategy(
							visualUnitInfo.getUnitInfo().getStrategy()).getLevelUpgrade(visualUnitInfo.getUnitInfo().getLevel()),
					StrategyManager.getInstance().getUpgradeStrategy(
							visualUnitInfo.getUnitInfo().getStrategy()).getLevelUpgrade(visualUnitInfo.getUnitInfo().getLevel() + 1));
		} else if (baseInformationBean instanceof RangeUnitInformationBean){
			// A range unit's missile is looked up by the name its bean holds, and its levels come
			// from the child strategy and child level of the unit info.
			MissileInformationBean missileInformationBean = UnitManager.getInstance().
					getMissileInformation(((RangeUnitInformationBean)baseInformationBean).getMissile());
			// Range units must carry a ChildedUnitInfo; any other UnitInfo makes this cast throw.
			ChildedUnitInfo childedUnitInfo = (ChildedUnitInfo)visualUnitInfo.getUnitInfo();
			showUpgrade(visualUnitInfo, (RangeUnitInformationBean)baseInformationBean,
					StrategyManager.getInstance().getUpgradeStrategy(
							visualUnitInfo.getUnitInfo().getStrategy()).getLevelUpgrade(visualUnitInfo.getUnitInfo().getLevel()),
					StrategyManager.getInstance().getUpgradeStrategy(
							visualUnitInfo.getUnitInfo().getStrategy()).getLevelUpgrade(visualUnitInfo.getUnitInfo().getLevel() + 1),
							missileInformationBean,
					StrategyManager.getInstance().getUpgradeStrategy(
								childedUnitInfo.getChildStrategy()).getLevelUpgrade(childedUnitInfo.getChildLevel()),
					StrategyManager.getInstance().getUpgradeStrategy(
							childedUnitInfo.getChildStrategy()).getLevelUpgrade(childedUnitInfo.getChildLevel() + 1));

		} else if (baseInformationBean instanceof MissileInformationBean){
			showUpgrade(visualUnitInfo, (MissileInformationBean)baseInformationBean,
					StrategyManager.getInstance().getUpgradeStrategy(
							visualUnitInfo.getUnitInfo().getStrategy()).getLevelUpgrade(visualUnitInfo.getUnitInfo().getLevel()),
					StrategyManager.getInstance().getUpgradeStrategy(
							visualUnitInfo.getUnitInfo().getStrategy()).getLevelUpgrade(visualUnitInfo.getUnitInfo().getLevel() + 1));
		}
	}

	private void showUpgrade(VisualUnitInfo visualUnitInfo, MeleeUnitInformationBean meleeUnitInformationBean, LevelUpgradeInfo currentLevel,
			LevelUpgradeInfo nextLevel) {
		showMeleeUpgradeAction.setValues(visualUnitInfo, meleeUnitInformationBean, currentLevel, nextLevel);
		VisualUtils.getInstance().runOnUpdateThread(showMeleeUpgradeAction);
	}

	private void showUpgrade(VisualUnitInfo visualUnitInfo, MissileInformationBean missileInformationBean, LevelUpgradeInfo currentLevel,
			LevelUpgradeInfo nextLevel) {
		showMissileUpgradeAction.setValues(visualUnitInfo, missileInformationBean, currentLevel, nextLevel);
		VisualUtils.getInstance().runOnUpdateThread(showMissileUpgradeAction);
	}

	private void showUpgrade(VisualUnitInfo visualUnitInfo, RangeUnitInformationBean rangeUnitInformationBean, LevelUpgradeInfo currentLevel,
			LevelUpgradeInfo nextLevel, MissileInformationBean missileInformationBean, LevelUpgradeInfo currentMissileLevel,
			LevelUpgradeInfo nextMissileLevel) {
		showRangeUpgradeAction.setValues(visualUnitInfo, rangeUnitInformationBean, currentLevel, nextLevel, missileInformationBean,
				currentMissileLevel, nextMissileLevel);
		VisualUtils.getInstance().runOnUpdateThread(showRangeUpgradeAction);
	}

	/**
	 * Builds the label for a raw value and its next value: 3 and 5 give "(+2.0) 3.0", 5 and 3 give
	 * "(-2.0) 5.0", and equal values give just "3.0" with no brackets.
	 */
	private String formLabel(float curValue, float nextValue){
		String res = "(";
		if (curValue == nextValue){
			// Equal values drop the "(" start and show only the rounded current value.
			res = String.valueOf(round(curValue));
		}else{
			if (nextValue > curValue){
				// Only a rise gets an explicit sign; a fall already carries the minus from
				// String.valueOf.
				res += "+";
			}
			res += String.valueOf(round(nextValue - curValue)) + ") " +
				   String.valueOf(round(curValue));
		}
		return res;
	}

	/**
	 * Rounds to steps of 1 / (4 * 10) = 0.025: 1.234 becomes 49.36, rounds to 49 and is shown as
	 * 1.225.
	 */
	private float round(float value){
		return round(value, 4.0f);
	}

	private float round(float value, float precision){
		// Scales up so that Math.round keeps the wanted fraction, then divides back by the same
		// factor.
		double oldValue = value * precision * 10.0f;
		double v = Math.round(oldValue);
		return (float)(v / (precision * 10.0f));
	}

	/**
	 * Centers each description line horizontally, stepping down by one font line height with no
	 * extra recordsDistance, then centers the value label under the last line.
	 */
	private void placeSimpleValue(Text[] description, float curY, float curV, float nextV){
		for (Text text : description){
			text.setPosition((getWidth() - text.getWidth()) / 2, curY);
			curY += descriptionFont.getLineHeight();
			attachChild(text);
		}
		valueValue.setText(formLabel(curV, nextV));
		valueValue.setPosition((getWidth() - valueValue.getWidth()) / 2, curY);
		attachChild(valueValue);
	}

	/**
	 * True when the unit's strategy defines a level above its current one; that is, the unit can
	 * still be upgraded.
	 */
	private boolean hasNextUpgrade(VisualUnitInfo visualUnitInfo){
		UpgradeStrategy upgradeStrategy = StrategyManager.getInstance().getUpgradeStrategy(
				visualUnitInfo.getUnitInfo().getStrategy());
		return upgradeStrategy.getLevelUpgrade(visualUnitInfo.getUnitInfo().getLevel() + 1) != null;
	}

	/**
	 * Same check for the missile side, using the child strategy and child level, so it also
	 * requires a ChildedUnitInfo.
	 */
	private boolean hasChildNextUpgrade(VisualUnitInfo visualUnitInfo){
		UpgradeStrategy upgradeStrategy = StrategyManager.getInstance().getUpgradeStrategy(
				((ChildedUnitInfo)visualUnitInfo.getUnitInfo()).getChildStrategy());
		return upgradeStrategy.getLevelUpgrade(((ChildedUnitInfo)visualUnitInfo.getUnitInfo()).
				getChildLevel() + 1) != null;
	}

	/**
	 * Centered when it is the only button; otherwise it takes the left slot at borderOffset so the
	 * missile button fits to its right. The simpleUpgrade flag is passed on to the button.
	 */
	private void showUpgradeButton(VisualUnitInfo visualUnitInfo, boolean center, boolean simpleUpgrade){
		upgradeButton.setVisualUnitInfo(visualUnitInfo, simpleUpgrade);
		if (center){
			upgradeButton.setPosition((getWidth() - upgradeButton.getWidth()) / 2, getHeight() -
				upgradeButton.getHeight() - borderOffset);
		}else{
			upgradeButton.setPosition(borderOffset, getHeight() - upgradeButton.getHeight() - borderOffset);
		}
		// Registration happens before attaching and only under a Scene parent, the same condition
		// unregisterButtons uses for removal.
		if (getParent() instanceof Scene){
			((Scene)getParent()).registerTouchArea(upgradeButton);
		}
		attachChild(upgradeButton);
	}

	private void showUpgradeMissileButton(VisualUnitInfo visualUnitInfo){
		upgradeMissileButton.setVisualUnitInfo(visualUnitInfo);
		// Right slot: x = 2 * borderOffset + button width, e.g. 20 + 185 = 205, so its right edge
		// lands at 390, one border in from a 400-wide panel.
		upgradeMissileButton.setPosition(borderOffset * 2 + upgradeMissileButton.getWidth(), getHeight() -
				upgradeMissileButton.getHeight() - borderOffset);
		if (getParent() instanceof Scene){
			((Scene)getParent()).registerTouchArea(upgradeMissileButton);
		}
		attachChild(upgradeMissileButton);
	}

	private void showUnlockButton(VisualUnitInfo visualUnitInfo){
		unlockButton.setVisualUnitInfo(visualUnitInfo);
		// Unlock takes the center slot because a locked unit gets no upgrade button beside it.
		unlockButton.setPosition((getWidth() - unlockButton.getWidth()) / 2, getHeight() -
				unlockButton.getHeight() - borderOffset);
		if (getParent() instanceof Scene){
			((Scene)getParent()).registerTouchArea(unlockButton);
		}
		attachChild(unlockButton);
	}
	
	/**
	 * Label for a scaled stat: the shown value is baseValue * curCof and the change is (nextCof -
	 * curCof) * baseValue. For base 50, curCof 2 and nextCof 2.5 it gives "(+25.0) 100.0"; equal
	 * coefficients give only "100.0".
	 */
	private String formLabel(float baseValue, float curCof, float nextCof){
		String res = "(";
		if (curCof == nextCof){
			res = String.valueOf(round(baseValue * curCof));
		}else{
			if (nextCof > curCof){
				res += "+";
			}
			res += String.valueOf(round((nextCof - curCof) * baseValue)) + ") " +
				   String.valueOf(round(baseValue * curCof));
		}
		return res;
	}

	private ChangeableText createChangeableText(Font font, int maxTextLength){
		// Starts empty at the origin; text and position are set later by placeValue or
		// placeSimpleValue.
		return new ChangeableText(0, 0, font, "", maxTextLength);
	}

	private Text createText(Font font, int id){
		return new Text(0, 0, font, ApplicationManager.getInstance().getActivity().getResources().getString(id));
	}

	// ------------------------------------------------------------------------------------------------------
	//
	// ShowSimpleUpgradeAction
	// 
	// ------------------------------------------------------------------------------------------------------

	private class ShowSimpleUpgradeAction implements Runnable{
		/**
		 * Holds the values given by setValues until run lays them out; currentLevel must not be
		 * null, since run reads its value directly.
		 */
		private VisualUnitInfo visualUnitInfo;
		private Text[] description;
		private LevelUpgradeInfo currentLevel;
		private LevelUpgradeInfo nextLevel;

		public void setValues(VisualUnitInfo visualUnitInfo, Text[] description, LevelUpgradeInfo currentLevel,
				LevelUpgradeInfo nextLevel){
			this.visualUnitInfo = visualUnitInfo;
			this.description = description;
			this.currentLevel = currentLevel;
			this.nextLevel = nextLevel;
		}

		/**
		 * Clears the old page, puts the unit title at the top, then the description and value; the
		 * upgrade button, centered and flagged as simple, appears only when a next level exists.
		 */
		@Override
		public void run() {
			unregisterButtons();
			detachChildren();
			float curY = borderOffset;
			unitUpgradeTitle.setPosition((getWidth() - unitUpgradeTitle.getWidth()) / 2, curY);
			attachChild(unitUpgradeTitle);
			// Each following row starts below the title's height plus the row gap.
			curY += recordsDistance + unitUpgradeTitle.getHeight();
			
			placeSimpleValue(description, curY, currentLevel.getValue(),
					nextLevel == null ? currentLevel.getValue() : nextLevel.getValue());
			if (nextLevel != null){
				showUpgradeButton(visualUnitInfo, true, true);
			}
		}
	}
	
	// ------------------------------------------------------------------------------------------------------
	//
	// ShowMissileUpgradeAction
	// 
	// ------------------------------------------------------------------------------------------------------

	private class ShowMissileUpgradeAction implements Runnable{
		/**
		 * Missile page state; nextLevel may be null at the last level, currentLevel may not.
		 */
		private VisualUnitInfo visualUnitInfo;
		private MissileInformationBean missileInformationBean;
		private LevelUpgradeInfo currentLevel;
		private LevelUpgradeInfo nextLevel;

		public void setValues(VisualUnitInfo visualUnitInfo, MissileInformationBean missileInformationBean,
				LevelUpgradeInfo currentLevel, LevelUpgradeInfo nextLevel){
			this.visualUnitInfo = visualUnitInfo;
			this.missileInformationBean = missileInformationBean;
			this.currentLevel = currentLevel;
			this.nextLevel = nextLevel;
		}

		/**
		 * Lists the missile's attack power and attack radius under the missile title; unlike the
		 * unit pages, there is no unlock check, only the upgrade button when a next level exists.
		 */
		@Override
		public void run() {
			unregisterButtons();
			detachChildren();
			float curY = borderOffset;
			missileUpgradeTitle.setPosition((getWidth() - missileUpgradeTitle.getWidth()) / 2, curY);
			attachChild(missileUpgradeTitle);
			curY += recordsDistance + missileUpgradeTitle.getHeight();
			
			// A null next level reuses the current coefficient, so the row shows no change.
			placeValue(titleAttackPower, valueAttackPower, curY, missileInformationBean.getAttackPower(),
					currentLevel.getAttackPowerCof(),
					nextLevel == null ? currentLevel.getAttackPowerCof() :
						nextLevel.getAttackPowerCof());
			// Every stat row moves the cursor down by one line height plus recordsDistance.
			curY += recordsDistance + descriptionFont.getLineHeight();
			placeValue(titleAttackRadius, valueAttackRadius, curY, missileInformationBean.getAttackRadius(),
					currentLevel.getAttackRadiusCof(),
					nextLevel == null ? currentLevel.getAttackRadiusCof() :
						nextLevel.getAttackRadiusCof());
			curY += recordsDistance + descriptionFont.getLineHeight();

			// Asks the strategy again rather than testing nextLevel, which gives the same answer
			// for the level that showUpgrade looked up.
			if (hasNextUpgrade(visualUnitInfo)){
				showUpgradeButton(visualUnitInfo, true, false);
			}
		}
	}

	// ------------------------------------------------------------------------------------------------------
	//
	// ShowMeleeUpgradeAction
	// 
	// ------------------------------------------------------------------------------------------------------

	private class ShowMeleeUpgradeAction implements Runnable{
		/**
		 * Melee page state, set by setValues just before the action is handed to
		 * runOnUpdateThread.
		 */
		private VisualUnitInfo visualUnitInfo;
		private MeleeUnitInformationBean meleeUnitInformationBean;
		private LevelUpgradeInfo currentLevel;
		private LevelUpgradeInfo nextLevel;

		public void setValues(VisualUnitInfo visualUnitInfo, MeleeUnitInformationBean meleeUnitInformationBean,
				LevelUpgradeInfo currentLevel, LevelUpgradeInfo nextLevel){
			this.visualUnitInfo = visualUnitInfo;
			this.meleeUnitInformationBean = meleeUnitInformationBean;
			this.currentLevel = currentLevel;
			this.nextLevel = nextLevel;
		}

		/**
		 * Shows life, attack speed, attack power and move speed under the unit title, then the
		 * unlock button for a unit not yet opened, or else a centered upgrade button if a next
		 * level exists.
		 */
		@Override
		public void run() {
			float curY = borderOffset;
			unregisterButtons();
			// Detaching also removes the buttons from the previous page, after their touch areas
			// have been unregistered.
			detachChildren();
			unitUpgradeTitle.setPosition((getWidth() - unitUpgradeTitle.getWidth()) / 2, curY);
			attachChild(unitUpgradeTitle);
			curY += recordsDistance + unitUpgradeTitle.getHeight();

			placeValue(titleLive, valueLive, curY, meleeUnitInformationBean.getLive(), currentLevel.getLiveCof(),
					nextLevel == null ? currentLevel.getLiveCof() :
						nextLevel.getLiveCof());
			curY += recordsDistance + descriptionFont.getLineHeight();
			placeValue(titleAttackSpeed, valueAttackSpeed, curY, meleeUnitInformationBean.getAttackSpeed(),
					currentLevel.getAttackSpeedCof(),
					nextLevel == null ? currentLevel.getAttackSpeedCof() :
						nextLevel.getAttackSpeedCof());
			curY += recordsDistance + descriptionFont.getLineHeight();
			placeValue(titleAttackPower, valueAttackPower, curY, meleeUnitInformationBean.getAttackPower(),
					currentLevel.getAttackPowerCof(),
					nextLevel == null ? currentLevel.getAttackPowerCof() :
						nextLevel.getAttackPowerCof());
			curY += recordsDistance + descriptionFont.getLineHeight();
			placeValue(titleMoveSpeed, valueMoveSpeed, curY, meleeUnitInformationBean.getMoveSpeed(),
					currentLevel.getMoveSpeedCof(),
					nextLevel == null ? currentLevel.getMoveSpeedCof() :
						nextLevel.getMoveSpeedCof());
			curY += recordsDistance + descriptionFont.getLineHeight();

			// A locked unit is offered only unlocking, even when upgrades exist.
			if (!visualUnitInfo.isOpened()){
				showUnlockButton(visualUnitInfo);
			} else {
				if (hasNextUpgrade(visualUnitInfo)){
					showUpgradeButton(visualUnitInfo, true, false);
				}
			}
		}
	}

	/**
	 * Range unit page: unit stats first, then a missile section with its own title and levels, and
	 * up to two buttons sharing the bottom row.
	 */
	private class ShowRangeUpgradeAction implements Runnable{
		private VisualUnitInfo visualUnitInfo;
		private RangeUnitInformationBean rangeUnitInformationBean;
		private MissileInformationBean missileInformationBean;
		private LevelUpgradeInfo currentLevel;
		private LevelUpgradeInfo nextLevel;
		private LevelUpgradeInfo currentMissileLevel;
		/**
		 * Missile levels come from the child strategy; nextMissileLevel is null when the missile
		 * is at its last level.
		 */
		private LevelUpgradeInfo nextMissileLevel;

		public void setValues(VisualUnitInfo visualUnitInfo, RangeUnitInformationBean rangeUnitInformationBean,
				LevelUpgradeInfo currentLevel, LevelUpgradeInfo nextLevel,
				MissileInformationBean missileInformationBean,
				LevelUpgradeInfo currentMissileLevel, LevelUpgradeInfo nextMissileLevel){
			this.visualUnitInfo = visualUnitInfo;
			this.rangeUnitInformationBean = rangeUnitInformationBean;
			this.currentLevel = currentLevel;
			this.nextLevel = nextLevel;
			this.missileInformationBean = missileInformationBean;
			this.currentMissileLevel = currentMissileLevel;
			this.nextMissileLevel = nextMissileLevel;
		}

		/**
		 * Range rows show attack distance where the melee page shows attack power; the missile's
		 * attack power and radius follow below the missile title.
		 */
		@Override
		public void run() {
			unregisterButtons();
			detachChildren();
			float curY = borderOffset;
			unitUpgradeTitle.setPosition((getWidth() - unitUpgradeTitle.getWidth()) / 2, curY);
			attachChild(unitUpgradeTitle);
			curY += recordsDistance + unitUpgradeTitle.getHeight();
			
			placeValue(titleLive, valueLive, curY, rangeUnitInformationBean.getLive(), currentLevel.getLiveCof(),
					nextLevel == null ? currentLevel.getLiveCof() :
						nextLevel.getLiveCof());
			curY += recordsDistance + descriptionFont.getLineHeight();
			placeValue(titleAttackSpeed, valueAttackSpeed, curY, rangeUnitInformationBean.getAttackSpeed(),
					currentLevel.getAttackSpeedCof(),
					nextLevel == null ? currentLevel.getAttackSpeedCof() :
						nextLevel.getAttackSpeedCof());
			curY += recordsDistance + descriptionFont.getLineHeight();
			placeValue(titleAttackDistance, valueAttackDistance, curY, rangeUnitInformationBean.getAttackDistance(),
					currentLevel.getAttackDistanceCof(),
					nextLevel == null ? currentLevel.getAttackDistanceCof() :
						nextLevel.getAttackDistanceCof());
			curY += recordsDistance + descriptionFont.getLineHeight();
			placeValue(titleMoveSpeed, valueMoveSpeed, curY, rangeUnitInformationBean.getMoveSpeed(),
				currentLevel.getMoveSpeedCof(),
				nextLevel == null ? currentLevel.getMoveSpeedCof() :
					nextLevel.getMoveSpeedCof());
			curY += recordsDistance + descriptionFont.getLineHeight();

			// The missile title continues from the running cursor instead of resetting, so it sits
			// right after the last unit row.
			missileUpgradeTitle.setPosition((getWidth() - missileUpgradeTitle.getWidth()) / 2, curY);
			attachChild(missileUpgradeTitle);
			curY += recordsDistance + missileUpgradeTitle.getHeight();
			
			// Missile rows scale with the missile's own levels, not the unit's, so the two can
			// differ.
			placeValue(titleAttackPower, valueAttackPower, curY, missileInformationBean.getAttackPower(),
					currentMissileLevel.getAttackPowerCof(),
					nextMissileLevel == null ? currentMissileLevel.getAttackPowerCof() :
						nextMissileLevel.getAttackPowerCof());
			curY += recordsDistance + descriptionFont.getLineHeight();
			placeValue(titleAttackRadius, valueAttackRadius, curY, missileInformationBean.getAttackRadius(),
					currentMissileLevel.getAttackRadiusCof(),
					nextMissileLevel == null ? currentMissileLevel.getAttackRadiusCof() :
						nextMissileLevel.getAttackRadiusCof());
			curY += recordsDistance + descriptionFont.getLineHeight();

			if (!visualUnitInfo.isOpened()){
				showUnlockButton(visualUnitInfo);
			} else {
				if (hasNextUpgrade(visualUnitInfo)){
					// Not centered, so the left slot is taken even when no missile button follows;
					// with only a missile upgrade left, the missile button shows alone in the
					// right slot.
					showUpgradeButton(visualUnitInfo, false, false);
				}
				// The missile check runs on its own, so both buttons can be shown together, side
				// by side.
				if (hasChildNextUpgrade(visualUnitInfo)){
					showUpgradeMissileButton(visualUnitInfo);
				}
			}
		}
	}

}
