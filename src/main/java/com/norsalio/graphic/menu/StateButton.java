package com.norsalio.graphic.menu;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class StateButton extends AnimatedSprite {

	/**
	 * Количество состояний.
	 */
	private int stateCount;

	/**
	 * Текущее состояние.
	 */
	private int state;

	public StateButton( float pX, float pY, float pTileWidth,
			float pTileHeight, int stateCount, TiledTextureRegion pTiledTextureRegion ) {
		super( pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion );
		
		// At least one state is needed, because the constructor sets state 0 right away.
		if( stateCount <= 0 ){
			throw new IllegalArgumentException(
					"'stateCount' should be positive. 'stateCount' is " + stateCount);
		}
		
		this.stateCount = stateCount;

		// Начальное состояние.
		setState( 0 );
	}

	public int getState() {
		return this.state;
	}

	/**
	 * Устанавливает состояние.
	 * 
	 * Теоретически возможна ситуация, когда состояние не изменилось. Например, {@code setState(0)}
	 * вызван, когда текущее состояние - {@code 0} (по-умолчанию при создании объекта).
	 * 
	 * @param state
	 */
	public void setState( int state ) {
		// Valid states are 0 to stateCount - 1; each state is shown as the tile with the same
		// index, so stateCount should not exceed the tile count of the region.
		if( state < 0 ){
			throw new IllegalArgumentException(
					"'state' can't be negative. 'state' is " + state);
		}
		
		if( state >= stateCount ){
			throw new IllegalArgumentException(
					"'state' should be less than 'stateCount.'" +
					"state' is " + state + " 'stateCount' is " + stateCount);
		}
		
		this.state = state;
		// Отображаем соответствующее состояние.
		this.stopAnimation( state );
	}

	public int getStateCount() {
		return stateCount;
	}

}
