// Plain stand-in for AndEngine's Font, written from the project's call sites; no GL drawing.
// Text is measured with the real font file through java.awt (headless).
package org.anddev.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import org.anddev.andengine.opengl.texture.atlas.TextureAtlas;

/**
 * Takes a java.awt font and measures text with it, whereas AndEngine's Font takes a Typeface and
 * draws its glyphs into the texture.
 */
public class Font {
	private final TextureAtlas mTexture;
	private final java.awt.Font mFont;
	private final FontRenderContext mFontRenderContext;
	private final int mColor;
	private final int mLineHeight;

	public Font(final TextureAtlas pTexture, final java.awt.Font pFont, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mFont = pFont;
		this.mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
		this.mColor = pColor;
		final LineMetrics lineMetrics = pFont.getLineMetrics("Ag", this.mFontRenderContext);
		this.mLineHeight = (int) Math.ceil(lineMetrics.getAscent() + lineMetrics.getDescent());
	}

	public TextureAtlas getTexture() {
		return this.mTexture;
	}

	public int getLineHeight() {
		return this.mLineHeight;
	}

	public int getStringWidth(final String pText) {
		return (int) Math.ceil(this.mFont.getStringBounds(pText, this.mFontRenderContext).getWidth());
	}

	public int getColor() {
		return this.mColor;
	}

	public float getSize() {
		return this.mFont.getSize2D();
	}
}
