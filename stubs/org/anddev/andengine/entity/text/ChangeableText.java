/*
 * Plain stand-in for AndEngine's ChangeableText, written from the project's call sites: a Text
 * whose text can be set again; its size follows the new text. The capacity is not enforced.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, pFont, pText);
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText);
	}

	public void setText(final String pText) {
		updateText(pText);
	}
}
