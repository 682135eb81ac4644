/*
 * Text entity whose content is refreshed from an arbitrary object's toString on every managed
 * update. A value object that computes its string on each call therefore keeps the display current
 * without explicit setText calls.
 */
package com.norsalio.graphic.component;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class AutoChangeableText extends ChangeableText {
    private Object value;


    public AutoChangeableText(Font pFont, int numberLength, Object value) {
        // The initial text is numberLength spaces, which also sets the character capacity.
        // formString runs before super, so a null value or negative length fails before the entity
        // is built.
        super(0, 0, pFont, formString(numberLength, value), numberLength);
        this.value = value;
    }


    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        if (value == null) {
            throw new IllegalArgumentException(new NullPointerException("'value' can't be null."));
        }
        this.value = value;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Runs before super.onManagedUpdate so the rest of the update sees the fresh text.
        setText(value.toString());
        super.onManagedUpdate(pSecondsElapsed);
    }


    private static String formString(int length, Object value) {
        if (length < 0) {
            throw new IllegalArgumentException("'length' can't be negative. 'length' is " + length);
        }
        if (value == null) {
            throw new IllegalArgumentException(new NullPointerException("'value' can't be null."));
        }

        StringBuffer chars = new StringBuffer();
        while (chars.length() < length) {
            chars.append(' ');
        }
        return chars.toString();
    }
}
