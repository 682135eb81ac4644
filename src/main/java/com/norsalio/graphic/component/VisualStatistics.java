/*
 * Shows the current account's money as a right-aligned number after a prefix, with an icon from a
 * caller-supplied texture region left of the text. The ValueWrap passed as the text value reads
 * the account each time its string is asked for. The position and size overrides make text and
 * icon act as one box whose left edge is the icon.
 */
package com.norsalio.graphic.component;

import com.norsalio.account.AccountManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class VisualStatistics extends AutoChangeableText {

    private Sprite imageMoney;


    public VisualStatistics(Font pFont, String prefix, int numberLength, TextureRegion textureRegion) {
        super(pFont, prefix.length() + numberLength, new ValueWrap(numberLength, prefix));
        this.imageMoney = new Sprite(0, 0, textureRegion);
        // The icon sits at negative x, left of the text origin, centred on the font's line height.
        imageMoney.setPosition(-imageMoney.getWidth(), (pFont.getLineHeight() - imageMoney.getHeight()) / 2);
        attachChild(imageMoney);
    }

    public VisualStatistics(Font pFont, String prefix, int numberLength, float imageWidth, float imageHeight, TextureRegion textureRegion) {
        super(pFont, prefix.length() + numberLength, new ValueWrap(numberLength, prefix));
        this.imageMoney = new Sprite(0, 0, textureRegion);
        // Sizes are used as given, with no density scaling.
        imageMoney.setWidth(imageWidth);
        imageMoney.setHeight(imageHeight);
        imageMoney.setPosition(-imageMoney.getWidth(), (pFont.getLineHeight() - imageMoney.getHeight()) / 2);
        attachChild(imageMoney);
    }

    @Override
    public void setPosition(float pX, float pY) {
        // Shifts the text right by the icon width and down when the icon is taller; e.g. icon
        // 30×36, text 24 high, setPosition(5, 5) puts the text at (35, 11).
        super.setPosition(imageMoney.getWidth() + pX, Math.max(0, (imageMoney.getHeight() - super.getHeight()) / 2) + pY);
    }

    @Override
    public float getX() {
        // Returns the icon's left edge, matching the pX given to setPosition.
        return super.getX() - imageMoney.getWidth();
    }

    @Override
    public float getY() {
        // Reverses the downward shift from setPosition.
        return super.getY() - Math.max(0, (imageMoney.getHeight() - super.getHeight()) / 2);
    }

    @Override
    public float getWidth() {
        return super.getWidth() + imageMoney.getWidth();
    }

    @Override
    public float getHeight() {
        // The box is as tall as the taller of text and icon.
        return Math.max(super.getHeight(), imageMoney.getHeight());
    }

    /**
     * Text source for the entity; it caches the last money value with its formatted text and
     * reuses one stream pair for formatting.
     */
    private static class ValueWrap {
        private int numberLength;
        private String prefix;
        private String cachedText = null;
        private long cachedValue = 0;
        private ByteArrayOutputStream arrayOutputStream;
        private PrintStream printStream;


        private ValueWrap(int numberLength, String prefix) {
            this.numberLength = numberLength;
            this.prefix = prefix;
            arrayOutputStream = new ByteArrayOutputStream(prefix.length() + numberLength);
            printStream = new PrintStream(arrayOutputStream);
        }

        @Override
        public String toString() {
            // Without a current account only the prefix is shown.
            if (AccountManager.getInstance().getCurrentAccount() == null) {
                return prefix;
            }
            // The text is re-formatted only when the money value has changed.
            if (cachedText != null && cachedValue == AccountManager.getInstance().getCurrentAccount().getMoney()) {
                return cachedText;
            }
            cachedValue = AccountManager.getInstance().getCurrentAccount().getMoney();
            // The number is right-aligned within numberLength characters; a width of 4 and value 12
            // gives two leading spaces.
            printStream.format(prefix + "%" + numberLength + "d", cachedValue);
            cachedText = arrayOutputStream.toString();

            // Reset so the next format starts from an empty buffer instead of appending.
            arrayOutputStream.reset();
            return cachedText;
        }
    }
}
