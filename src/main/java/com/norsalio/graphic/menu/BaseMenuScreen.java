/*
 * A HUD whose add methods place a shape, attach it as a child and register it for touch input.
 */
package com.norsalio.graphic.menu;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.RectangularShape;

public class BaseMenuScreen extends HUD {

	/**
	 * Добавляет фигуру в меню указанной координатой и регистрирует её с помощью
	 * <code>registerTouchArea</code>.
	 */
	public void add( final IShape shape, final float x,
			final float y ) {
		shape.setPosition( x, y );
		attachChild( shape );
		registerTouchArea( shape );
	}

	public void add( final RectangularShape shape, final float x,
			final float y, final float width, final float height ) {
		// The size is set before delegating, so the shape is already sized when it is positioned
		// and registered.
		shape.setWidth( width );
		shape.setHeight( height );

		add( shape, x, y );
	}
}
