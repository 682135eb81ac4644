// Plain stand-in for AndEngine's FontFactory, written from the project's call sites; no GL drawing.
// The font file is read from the assets with java.awt.
package org.anddev.andengine.opengl.font;

import android.content.Context;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.TextureAtlas;

public class FontFactory {
	public static Font createFromAsset(final TextureAtlas pTexture, final Context pContext, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		return new Font(pTexture, loadFont(pContext, pAssetPath, pSize), pAntiAlias, pColor);
	}

	public static StrokeFont createStrokeFromAsset(final TextureAtlas pTexture, final Context pContext, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		// pStrokeWidth is dropped here, whereas AndEngine's StrokeFont uses it to draw the outline
		// around each glyph.
		return new StrokeFont(pTexture, loadFont(pContext, pAssetPath, pSize), pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
	}

	private static java.awt.Font loadFont(final Context pContext, final String pAssetPath, final float pSize) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			return java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize);
		} catch (final IOException | FontFormatException e) {
			throw new IllegalArgumentException("Cannot read font asset: " + pAssetPath, e);
		}
	}
}
