/* Plain stand-in for AndEngine's ColorBackground, written from the project's call sites: a plain colour behind a scene. Nothing is drawn. */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
	/**
	 * Colour is ignored here; AndEngine's keeps it.
	 */
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
