// Plain stand-in for AndEngine's StrokeFont, written from the project's call sites; no GL drawing.
// Measurements are those of the plain font.
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.atlas.TextureAtlas;

public class StrokeFont extends Font {
	private final int mStrokeColor;

	/**
	 * The stroke width is ignored here.
	 */
	public StrokeFont(final TextureAtlas pTexture, final java.awt.Font pFont, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pTexture, pFont, pAntiAlias, pColor);
		this.mStrokeColor = pStrokeColor;
	}

	public int getStrokeColor() {
		return this.mStrokeColor;
	}
}
