/*
 * A timed sprite button that runs an AddUnitAction to add the named unit to the game world for a
 * team, and shows the unit's amount as text on top. Every overload ends in the full constructor.
 * That constructor takes the timeout length and the amount from the unit's base information in
 * UnitManager. For user buttons, each frame update enables the button only while the account's
 * rubies cover that amount.
 */
package com.norsalio.graphic.component.buttons.impl;

import com.norsalio.ApplicationManager;
import com.norsalio.account.AccountManager;
import com.norsalio.action.AddUnitAction;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.unit.information.BaseUnitInformationBean;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.graphic.component.buttons.SpriteTimeOutButton;
import com.norsalio.graphic.font.FontManager;
import com.norsalio.graphic.manager.AdvImageManager;

import org.anddev.andengine.entity.text.ChangeableText;

public class AddGameUnitButton extends SpriteTimeOutButton {
	private boolean forUser;
	private String unitName;
	/**
	 * Read once in the constructor and never refreshed, so later changes to the unit's amount are
	 * not reflected.
	 */
	private long curAmount;

	private BaseUnitInformationBean baseUnitInformationBean;
	
	private ChangeableText amountText;
	
	public AddGameUnitButton(String imageName,
			String unitName,
			int team,
			float rangeUnitOffset,
			float meleeUnitOffset,
			float height,
			float flyHeight,
			GameWorld gameWorld,
			float buttonWidth,
			float buttonHeight,
			float addRadius) {
		// Buttons built without a forUser flag never get the per-frame rubies check.
		this(imageName, unitName, team, rangeUnitOffset, meleeUnitOffset, height, flyHeight, gameWorld, buttonWidth, buttonHeight, false, addRadius);
	}
	
	public AddGameUnitButton(String imageName,
			String unitName,
			int team,
			float rangeUnitOffset,
			float meleeUnitOffset,
			float height,
			float flyHeight,
			GameWorld gameWorld,
			float addRadius) {
		this(imageName, unitName, team, rangeUnitOffset, meleeUnitOffset, height, flyHeight, gameWorld, 0, 0, addRadius);
	}
	
	public AddGameUnitButton(String imageName,
			String unitName,
			int team,
			float rangeUnitOffset,
			float meleeUnitOffset,
			float height,
			float flyHeight,
			GameWorld gameWorld,
			float buttonWidth,
			float buttonHeight,
			boolean forUser,
			float addRadius) {
		// Callers that give no animation name get the animation registered as "TIMEOUT".
		this(imageName, unitName, "TIMEOUT", team, rangeUnitOffset, meleeUnitOffset, height, flyHeight, gameWorld, buttonWidth, buttonHeight, forUser, addRadius);
	}
	
	public AddGameUnitButton(String imageName,
			String unitName,
			String animationName,
			int team,
			float rangeUnitOffset,
			float meleeUnitOffset,
			float height,
			float flyHeight,
			GameWorld gameWorld,
			float buttonWidth,
			float buttonHeight,
			boolean forUser,
			float addRadius) {
		super(buttonWidth, buttonHeight,
				UnitManager.getInstance().getBaseUnitInformation(unitName).getTimeOut(),
			 AdvImageManager.getInstance().getTextureRegion(imageName),
			 AdvImageManager.getInstance().getTiledTextureRegion(animationName).deepCopy(),
			 null);
		
		baseUnitInformationBean = UnitManager.getInstance().getBaseUnitInformation(unitName);
		
		// The action receives all placement parameters, so the button itself keeps only the flag
		// and the unit name.
		this.setAction(new AddUnitAction(unitName, team, gameWorld, rangeUnitOffset, meleeUnitOffset, height, flyHeight, forUser, addRadius));
		this.forUser = forUser;
		this.unitName = unitName;
		
		curAmount = baseUnitInformationBean.getAmount();
		
		// Both offsets from properties are multiplied by the display density, so the text sits at
		// the same relative spot on every screen. The capacity of 19 characters, the length of
		// Long.MAX_VALUE, fits any long amount.
		amountText = new ChangeableText(
				ApplicationManager.getInstance().getProperties().getFloat("f_add_unit_button_font_left_offset") * ApplicationManager.getInstance().getDisplayMetrics().density,
				ApplicationManager.getInstance().getProperties().getFloat("f_add_unit_button_font_top_offset")  * ApplicationManager.getInstance().getDisplayMetrics().density,
				FontManager.getInstance().getFont("UNIT_PRICE"),
				String.valueOf(curAmount),
				String.valueOf(Long.MAX_VALUE).length()
		);
		this.attachChild(amountText);
		
		// The maximum z-index followed by sortChildren draws the timeout animation above
		// amountText, even though the text was attached later.
		this.timeOutAnimation.setZIndex(Integer.MAX_VALUE);
		
		this.sortChildren();
	}
	
	public AddGameUnitButton(String imageName,
			String unitName,
			int team,
			float rangeUnitOffset,
			float meleeUnitOffset,
			float height,
			float flyHeight,
			GameWorld gameWorld,
			boolean forUser,
			float addRadius) {
		this(imageName, unitName, team, rangeUnitOffset, meleeUnitOffset, height, flyHeight, gameWorld, 0, 0, forUser, addRadius);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The superclass update runs first, before the enable state is adjusted.
		super.onManagedUpdate(pSecondsElapsed);
		 
		if (forUser) {			
			// With an amount of 50, 30 rubies disable the button and 50 rubies enable it, because
			// equality is enough.
			if (curAmount > AccountManager.getInstance().getCurrentAccount().getRubies()) {
				if (isEnable()) {
					setEnable(false);
				}				
			} else {
				if (!isEnable()) {
					setEnable(true);
				}				
			}
		}
	}

	
}
