package com.norsalio.graphic.screen;

import com.norsalio.ApplicationManager;
import com.norsalio.action.ShowStartScreenAction;
import com.norsalio.util.ArgumentCheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * This is strategy map screen. There we have objects, which forms strategy map.
 * State of this object determines object image. This allow us control image of
 * this screen with <code>setCurrent, makeFree, makeOccupied</code> methods.
 * This class implements <code>finishMove</code> and 
 * <code>processMove</code> logic.
 * 
 * Method <code>processMove</code> is called if city was clicked. 
 * <br>If it is current city <code> processOnCurrent </code> method is called.
 * </br>If it is free city <code> processTravel </code> method is called,
 * which makes that city current.
 * </br> If it is occupied city <code> processAttack </code> method is called.
 * 
 * Method <code> finishMove </code> makes the attacked city current.
 */
public class StrategyMapScreen extends Scene implements IResourceScene,
		IKeyScreen {

	/**
	 * Sprite for one city on the map. Its state is shown by freezing the animation on one of three
	 * tile indices: occupied, free or active.
	 */
	private class VisualCityInfo extends AnimatedSprite {

		// ===========================================================
		// Fields
		// ===========================================================

		private CityInfo cityInfo;

		private int occupiedCityTile;
		private int freeCityTile;
		private int activeCityTile;

		// ===========================================================
		// Constructors
		// ===========================================================
		/**
		 * @param pTiledTextureRegion
		 * @param cityInfo
		 * @param occupiedCityTile
		 * @param freeCityTile
		 * @param activeCityTile
		 * @param cityWidth
		 * @param cityHeight
		 */
		private VisualCityInfo(TiledTextureRegion pTiledTextureRegion,
				CityInfo cityInfo, int occupiedCityTile, int freeCityTile,
				int activeCityTile, float cityWidth, float cityHeight) {
			// The city position is the sprite's centre. For example, a position X of 100 with a
			// width of 40 places the left edge at 80.
			super(cityInfo.getPositionX() - cityWidth / 2, cityInfo
					.getPositionY()
					- cityHeight / 2, pTiledTextureRegion);
			setSize(cityWidth, cityHeight);
			ArgumentCheckUtil.checkNullPointerArgument("cityInfo", cityInfo);
			ArgumentCheckUtil.checkNegativeArgument("occupiedCityTile",
					occupiedCityTile);
			ArgumentCheckUtil
					.checkNegativeArgument("freeCityTile", freeCityTile);
			ArgumentCheckUtil.checkNegativeArgument("activeCityTile",
					activeCityTile);

			// Every tile index must be non-negative and below the region's tile count, or the
			// constructor throws.
			if (occupiedCityTile >= pTiledTextureRegion.getTileCount())
				throw new IllegalArgumentException("There is no "
						+ occupiedCityTile + " tile.");
			if (freeCityTile >= pTiledTextureRegion.getTileCount())
				throw new IllegalArgumentException("There is no "
						+ freeCityTile + " tile.");
			if (activeCityTile >= pTiledTextureRegion.getTileCount())
				throw new IllegalArgumentException("There is no "
						+ activeCityTile + " tile.");

			this.cityInfo = cityInfo;
			this.occupiedCityTile = occupiedCityTile;
			this.freeCityTile = freeCityTile;
			this.activeCityTile = activeCityTile;
		}

		/**
		 * @param pTiledTextureRegion
		 * @param cityInfo
		 * @param cityWidth
		 * @param cityHeight
		 */
		private VisualCityInfo(TiledTextureRegion pTiledTextureRegion,
				CityInfo cityInfo, float cityWidth, float cityHeight) {
			// Default tiles: 0 for free, 1 for occupied and 2 for active, so the texture must have
			// at least three tiles.
			this(pTiledTextureRegion, cityInfo, 1, 0, 2, cityWidth, cityHeight);
		}

		// ===========================================================
		// Methods
		// ===========================================================

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Only the release triggers a move. True is returned for every event, so touches on a
			// city are always consumed.
			if (pSceneTouchEvent.isActionUp()) {
				processMove(cityInfo);
			}
			return true;
		}

		private void makeFree() {
			stopAnimation(freeCityTile);
		}

		private void makeOccupied() {
			stopAnimation(occupiedCityTile);
		}

		private void makeCurrent() {
			stopAnimation(activeCityTile);
		}

		/**
		 * @return the cityInfo
		 */
		public CityInfo getCityInfo() {
			return cityInfo;
		}

	}

	// ===========================================================
	// Fields
	// ===========================================================

	private VisualCityInfo currentCity;
	/**
	 * Target of the pending move; finishMove requires it to be non-null and clears it afterwards.
	 */
	private VisualCityInfo to;
	private List<VisualCityInfo> cities = new ArrayList<VisualCityInfo>();
	private ShowStartScreenAction showStartScreenAction = new ShowStartScreenAction();

	private TiledTextureRegion cityInfoTexture;
	private float cityHeight;
	private float cityWidth;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * @param background
	 * @param cities
	 *            List which contains City_Info data. By this list we
	 *            instantiate component cities.
	 * @param cityInfoTexture
	 * @param cityWidth
	 * @param cityHeight
	 */

	public StrategyMapScreen(List<CityInfo> cities, CityInfo currentCity,
			TextureRegion background, TiledTextureRegion cityInfoTexture,
			float cityWidth, float cityHeight) {
		super();

		ArgumentCheckUtil.checkNullPointerArgument("cityInfoTexture",
				cityInfoTexture);
		ArgumentCheckUtil.checkNullPointerArgument("background", background);

		// The background is stretched to the camera size, not the texture's own size.
		setBackground(new SpriteBackground(new Sprite(0f, 0f, ApplicationManager.getInstance().getCamera().getWidth(), ApplicationManager.getInstance().getCamera().getHeight(),  background)));
		this.cityInfoTexture = cityInfoTexture;
		this.cityHeight = cityHeight;
		this.cityWidth = cityWidth;
		reinitialize(cities, currentCity);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Method for deleting all elements of StrategyMapScreen and instantiating
	 * them by new cities list.
	 * 
	 * @param cities
	 *            contains info about cities which used by this screen.
	 * @param currentCity
	 *            is city contains info about current city.
	 */
	public void reinitialize(List<CityInfo> cities, CityInfo currentCity) {
		ArgumentCheckUtil.checkNullPointerArgument("currentCity", currentCity);
		ArgumentCheckUtil.checkNullPointerArgument("cities", cities);

		// State is cleared before the arguments are validated, so a rejected call leaves the
		// screen with no cities.
		this.currentCity = null;
		to = null;

		// Old sprites are both detached and unregistered, so removed cities stop drawing and stop
		// receiving touches.
		for (VisualCityInfo cityInfo : this.cities) {
			detachChild(cityInfo);
			unregisterTouchArea(cityInfo);
		}
		this.cities.clear();

		// The current city must be in the list and must not be occupied.
		if (!cities.contains(currentCity)) {
			throw new IllegalArgumentException(
					"'currentCity' isn't present in 'cities'");
		}
		if (currentCity.isOccupied()) {
			throw new IllegalArgumentException(
					"'currentCity' can't be occupied.");
		}

		// Each city gets its own copy of the texture, so freezing one sprite on a tile does not
		// change the others.
		for (CityInfo cityInfo : cities) {
			VisualCityInfo visualCityInfo = new VisualCityInfo(
					cityInfoTexture.deepCopy(), cityInfo, cityWidth,
					cityHeight);
			if (cityInfo == currentCity) {
				visualCityInfo.makeCurrent();
				this.currentCity = visualCityInfo;
			} else if (cityInfo.isOccupied()) {
				visualCityInfo.makeOccupied();
			} else {
				visualCityInfo.makeFree();
			}
			this.cities.add(visualCityInfo);
			attachChild(visualCityInfo);
			registerTouchArea(visualCityInfo);
		}
	}

	/**
	 * Matches by equals and returns the first hit; throws if no sprite holds the given city.
	 */
	private VisualCityInfo getVisualCityInfo(CityInfo cityInfo) {
		for (VisualCityInfo visualCityInfo : this.cities) {
			if (visualCityInfo.getCityInfo().equals(cityInfo)) {
				return visualCityInfo;
			}
		}
		throw new IllegalArgumentException(
				"'currentCity' isn't present in 'cities'");
	}

	// ===========================================================
	// Move Handling Methods
	// ===========================================================

	/**
	 * This method is called in <code>processMove</code> method. This method
	 * should contain game logic which determines result of this attack.
	 */
	public void processAttack(CityInfo to) {
	}

	/**
	 * This method is called in <code>processMove</code> method. It makes the
	 * target city current.
	 */
	public void processTravel(CityInfo to) {
		setCurrent(to);
	}

	/**
	 * This method is called in <code>processMove</code> method. This method
	 * should contain game logic which determines what is happens when player
	 * moves to current city.
	 */
	public void processOnCurrent() {
	}

	/**
	 * This method is called by VisualCityInfo objects, when this object was
	 * touched.
	 */
	public void processMove(CityInfo to) {
		// The current-city check comes first, so touching the current city never reaches attack or
		// travel, even if it reports itself as occupied.
		if (currentCity.getCityInfo().equals(to)) {
			processOnCurrent();
		} else if (to.isOccupied()) {
			processAttack(to);
		} else {
			processTravel(to);
		}
	}

	/**
	 * Makes the attacked city current when the move is finished.
	 */
	public void finishMove() {
		// Calling this without a pending target throws.
		if (to == null) {
			throw new IllegalArgumentException("There is no attacked city");
		}
		currentCity.makeFree();
		to.makeCurrent();
		currentCity = to;
		to = null;
	}

	/**
	 * Set new current city.
	 */
	public void setCurrent(CityInfo newCurrent) {
		ArgumentCheckUtil.checkNullPointerArgument("newCurrent", newCurrent);
		if (newCurrent.isOccupied()) {
			throw new IllegalArgumentException(
					"'currentCity' can't be occupied.");
		}
		// The old city is freed before the lookup; if newCurrent is not on the map, the lookup
		// throws and the old sprite stays shown as free.
		currentCity.makeFree();
		currentCity = getVisualCityInfo(newCurrent);
		currentCity.makeCurrent();
	}

	@Override
	public void onBackPressed() {
		showStartScreenAction.run();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}
}
