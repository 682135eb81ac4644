/*
 * Lays out upgrade entries as a grid of equal cells across the container's current width. place
 * computes the cell width and puts four fixed entries first, then every opened unit and every
 * closed unit, each through attach. attach advances a shared cursor (currentX, currentY,
 * placedCount) and starts a new row after columnCount cells. Fixed entries are built once and only
 * rebound on later calls, while per-unit entries are cached by UnitInfo and re-attached in list
 * order on each call.
 */
package com.norsalio.graphic.screen.upgrade;

import com.norsalio.graphic.component.ComponentContainer;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.upgrade.UnitInfo;
import com.norsalio.util.ArgumentCheckUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class VisualUnitInfoTable extends ComponentContainer {

	// //////////////////////////////////////
	// Fields
	// //////////////////////////////////////

	private float borderWidth;
	private int columnCount;
	private float elementHeight;

	/**
	 * Top-left corner of the next cell, reset to (borderWidth, borderWidth) at the start of each
	 * place call.
	 */
	float currentX;
	float currentY;

	float elementWidth;

	// //////////////////////////////////////
	// Primitives
	// //////////////////////////////////////

	int placedCount;

	// //////////////////////////////////////
	// Resources
	// //////////////////////////////////////

	private TiledTextureRegion buttonTiledTextureRegion;

	// //////////////////////////////////////
	// Collections
	// //////////////////////////////////////

	private Map<UnitInfo, VisualUnitInfo> visualUnitInfoMap = new HashMap<UnitInfo, VisualUnitInfo>();

	// //////////////////////////////////////
	// Not Collections
	// //////////////////////////////////////

	private VisualUnitInfo visualInitRubyUnitInfo;
	/**
	 * These four fixed entries stay null until the first place call, and unactivateAll
	 * dereferences them, so it must not run before place.
	 */
	private VisualUnitInfo visualKillCofUnitInfo;
	private VisualUnitInfo visualRubyTimeBonusUnitInfo;
	private VisualUnitInfo visualUserMissileInfo;

	public VisualUnitInfoTable(final TiledTextureRegion pButtonTiledTextureRegion, final int columnCount,
			final float borderWidth, final float elementHeight) {
		// Position and size start at zero, so the caller must give the table a width before place,
		// since elementWidth is derived from getWidth().
		super(0, 0, 0, 0);

		ArgumentCheckUtil.checkLessArgument("columnCount", columnCount, 1);
		ArgumentCheckUtil.checkNegativeArgument("elementHeight", elementHeight);
		ArgumentCheckUtil.checkNegativeArgument("borderWidth", borderWidth);

		this.borderWidth = borderWidth;
		this.columnCount = columnCount;
		this.elementHeight = elementHeight;
		buttonTiledTextureRegion = pButtonTiledTextureRegion;
	}

	private void unregisterTouchArea(final VisualUnitInfo visualUnitInfo) {
		if (getParent() instanceof Scene) {
			((Scene) getParent()).unregisterTouchArea(visualUnitInfo);
		}
	}

	/**
	 * The touch area is registered only if the direct parent is a Scene at the moment of the call;
	 * under any other parent the entry is attached but gets no touch area.
	 */
	private void registerTouchArea(final VisualUnitInfo visualUnitInfo) {
		if (getParent() instanceof Scene) {
			((Scene) getParent()).registerTouchArea(visualUnitInfo);
		}
	}

	/**
	 * The wrap check runs before placing, so a row is closed only when a further entry arrives.
	 * Rows step down by elementHeight alone, with no border between them.
	 */
	private void attach(final VisualUnitInfo visualUnitInfo) {
		registerTouchArea(visualUnitInfo);
		if (placedCount == columnCount) {
			placedCount = 0;
			currentX = borderWidth;
			currentY = currentY + elementHeight;
		}

		placedCount++;
		attachChild(visualUnitInfo);

		visualUnitInfo.setPosition(currentX, currentY);
		visualUnitInfo.setSize(elementWidth, elementHeight);

		currentX = currentX + borderWidth + elementWidth;
	}

	public void place(final UnitInfo userMissile, final UnitInfo rubyTimeBonusUnitInfo,
			final UnitInfo initRubyUnitInfo, final UnitInfo killCofUnitInfo,
			final VisualUpgradeInfo visualUpgradeInfo, final List<UnitInfo> openedUnitInfos,
			final List<UnitInfo> closedUnitInfos) {
		currentY = borderWidth;
		currentX = borderWidth;
		placedCount = 0;
		// Keeps borderWidth at both edges and between cells: width 100, 3 columns and border 4
		// give (100 - 16) / 3 = 28, so cells start at x 4, 36 and 68 and the last one ends at 96.
		elementWidth = (getWidth() - (columnCount + 1) * borderWidth) / columnCount;

		// A width too small for the borders, such as 10 with 3 columns and border 4, gives -2 and
		// aborts before anything is attached.
		if (elementWidth < 0) { throw new IllegalStateException("'elementWidth' can't be negative. "
				+ "'elementWidth' is " + elementWidth + " 'columnCount' is " + columnCount + " 'borderWidth' is "
				+ borderWidth + " element width is " + getWidth()); }

		// The four fixed entries are built and attached only on the first call; later calls reuse
		// them with the given (current account's) unit infos and only move the cursor past their
		// slots.
		if (visualUserMissileInfo == null) {
			visualUserMissileInfo = new VisualUnitInfo(visualUpgradeInfo, buttonTiledTextureRegion.deepCopy(),
					AdvImageManager.getInstance().getTextureRegion(formName(userMissile)), userMissile, false);
			attach(visualUserMissileInfo);
			visualRubyTimeBonusUnitInfo = new VisualUnitInfo(visualUpgradeInfo, buttonTiledTextureRegion.deepCopy(),
					AdvImageManager.getInstance().getTextureRegion(formName(rubyTimeBonusUnitInfo)),
					rubyTimeBonusUnitInfo, true);
			attach(visualRubyTimeBonusUnitInfo);
			visualInitRubyUnitInfo = new VisualUnitInfo(visualUpgradeInfo, buttonTiledTextureRegion.deepCopy(),
					AdvImageManager.getInstance().getTextureRegion(formName(initRubyUnitInfo)), initRubyUnitInfo, true);
			attach(visualInitRubyUnitInfo);
			visualKillCofUnitInfo = new VisualUnitInfo(visualUpgradeInfo, buttonTiledTextureRegion.deepCopy(),
					AdvImageManager.getInstance().getTextureRegion(formName(killCofUnitInfo)), killCofUnitInfo, true);
			attach(visualKillCofUnitInfo);
		}
		else {
			visualUserMissileInfo.setUnitInfo(userMissile);
			visualRubyTimeBonusUnitInfo.setUnitInfo(rubyTimeBonusUnitInfo);
			visualInitRubyUnitInfo.setUnitInfo(initRubyUnitInfo);
			visualKillCofUnitInfo.setUnitInfo(killCofUnitInfo);
			// the four fixed entries are already attached; skip their slots, wrapping rows as
			// attach does: they fill (4 - 1) / columnCount rows and (4 - 1) % columnCount + 1 slots
			// of the last one
			currentY += (3 / columnCount) * elementHeight;
			placedCount = 3 % columnCount + 1;
			currentX = borderWidth + placedCount * (borderWidth + elementWidth);
		}

		// Every cached per-unit entry is unregistered and detached so it can be re-attached in the
		// new order. Entries in neither list stay in the map but detached.
		for (final VisualUnitInfo visualUnitInfo : visualUnitInfoMap.values()) {
			if (getParent() instanceof Scene) {
				((Scene) getParent()).unregisterTouchArea(visualUnitInfo);
			}
			detachChild(visualUnitInfo);
		}

		VisualUnitInfo visualUnitInfo;

		for (final UnitInfo unitInfo : openedUnitInfos) {
			if (!visualUnitInfoMap.containsKey(unitInfo)) {
				// The map relies on UnitInfo's equals and hashCode. Each entry is built once per
				// unit and reused on later calls, with only its opened flag changing.
				visualUnitInfo = new VisualUnitInfo(visualUpgradeInfo, buttonTiledTextureRegion.deepCopy(),
						AdvImageManager.getInstance().getTextureRegion(formName(unitInfo)), unitInfo, false);
				visualUnitInfoMap.put(unitInfo, visualUnitInfo);
			}
			else {
				visualUnitInfo = visualUnitInfoMap.get(unitInfo);
				// attach registers the touch area again, so it is unregistered before that.
				unregisterTouchArea(visualUnitInfo);
			}
			visualUnitInfo.setOpened(true);
			attach(visualUnitInfo);
		}

		for (final UnitInfo unitInfo : closedUnitInfos) {
			if (!visualUnitInfoMap.containsKey(unitInfo)) {
				visualUnitInfo = new VisualUnitInfo(visualUpgradeInfo, buttonTiledTextureRegion.deepCopy(),
						AdvImageManager.getInstance().getTextureRegion(formName(unitInfo)), unitInfo, false);
				visualUnitInfoMap.put(unitInfo, visualUnitInfo);
			}
			else {
				visualUnitInfo = visualUnitInfoMap.get(unitInfo);
				unregisterTouchArea(visualUnitInfo);
			}
			visualUnitInfo.setOpened(false);
			attach(visualUnitInfo);
		}
		// Clears every entry, then runs the user-missile entry's action, so each call ends in the
		// same state whatever was active before.
		unactivateAll();
		visualUserMissileInfo.action();
}

	public void unactivateAll() {
		visualUserMissileInfo.setActive(false);
		visualRubyTimeBonusUnitInfo.setActive(false);
		visualInitRubyUnitInfo.setActive(false);
		visualKillCofUnitInfo.setActive(false);

		for (final VisualUnitInfo visualUnitInfo : visualUnitInfoMap.values()) {
			visualUnitInfo.setActive(false);
		}
	}

	/**
	 * Texture key for a unit's icon: a unit named Tank maps to Tank_UPGRADE_ICON.
	 */
	private String formName(final UnitInfo unitInfo) {
		return unitInfo.getUnitName() + "_UPGRADE_ICON";
	}
}
