/* Plain stand-in for AndEngine's Text, written from the project's call sites: a text whose size is its font's measure of the text (lines split on '\n'). */
package org.anddev.andengine.entity.text;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class Text extends RectangularShape {
	protected final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, width(pFont, pText), height(pFont, pText), new VertexBuffer(8, GL11.GL_STATIC_DRAW, true) {
		});
		mFont = pFont;
		mText = pText;
	}

	public String getText() {
		return mText;
	}

	public Font getFont() {
		return mFont;
	}

	protected void updateText(final String pText) {
		mText = pText;
		mWidth = width(mFont, pText);
		mHeight = height(mFont, pText);
	}

	private static float width(final Font pFont, final String pText) {
		int width = 0;
		for (String line : pText.split("\n", -1)) {
			width = Math.max(width, pFont.getStringWidth(line));
		}
		return width;
	}

	private static float height(final Font pFont, final String pText) {
		return pText.split("\n", -1).length * pFont.getLineHeight();
	}

	@Override
	protected void onUpdateVertexBuffer() {
	}
}
