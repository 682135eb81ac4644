/*
 * Shows the current account's rubies as a right-aligned number after a prefix, with the rubies
 * icon drawn left of the text. The ValueWrap passed as the text value reads the account each time
 * its string is asked for. The position and size overrides make text and icon act as one box whose
 * left edge is the icon.
 */
package com.norsalio.graphic.component;

import com.norsalio.ApplicationManager;
import com.norsalio.account.AccountManager;
import com.norsalio.graphic.manager.AdvImageManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;

public class VisualRubiesStatistic extends AutoChangeableText {

    private Sprite imageRubies;


    public VisualRubiesStatistic(Font pFont, String prefix, int numberLength) {
        super(pFont, prefix.length() + numberLength, new ValueWrap(numberLength, prefix));
        this.imageRubies = new Sprite(0, 0, AdvImageManager.getInstance().getTextureRegion("RUBIES").deepCopy());
        // The icon sits at negative x, left of the text origin, centred on the font's line height.
        imageRubies.setPosition(-imageRubies.getWidth(), (pFont.getLineHeight() - imageRubies.getHeight()) / 2);
        attachChild(imageRubies);
    }

    public VisualRubiesStatistic(Font pFont, String prefix, int numberLength, float imageWidth, float imageHeight) {
        super(pFont, prefix.length() + numberLength, new ValueWrap(numberLength, prefix));
        this.imageRubies = new Sprite(0, 0, AdvImageManager.getInstance().getTextureRegion("RUBIES").deepCopy());
        // Sizes are scaled by screen density, e.g. 20 × 2 = 40.
        imageRubies.setWidth(ApplicationManager.getInstance().getDisplayMetrics().density * imageWidth);
        imageRubies.setHeight(ApplicationManager.getInstance().getDisplayMetrics().density * imageHeight);
        imageRubies.setPosition(-imageRubies.getWidth(), (pFont.getLineHeight() - imageRubies.getHeight()) / 2);
        attachChild(imageRubies);
    }

    @Override
    public void setPosition(float pX, float pY) {
        // Shifts the text right by the icon width and down when the icon is taller; e.g. icon
        // 24×30, text 18 high, setPosition(0, 0) puts the text at (24, 6).
        super.setPosition(imageRubies.getWidth() + pX, Math.max(0, (imageRubies.getHeight() - super.getHeight()) / 2) + pY);
    }

    @Override
    public float getX() {
        // Returns the icon's left edge, matching the pX given to setPosition.
        return super.getX() - imageRubies.getWidth();
    }

    @Override
    public float getY() {
        // Reverses the downward shift from setPosition.
        return super.getY() - Math.max(0, (imageRubies.getHeight() - super.getHeight()) / 2);
    }

    @Override
    public float getWidth() {
        return super.getWidth() + imageRubies.getWidth();
    }

    @Override
    public float getHeight() {
        // The box is as tall as the taller of text and icon.
        return Math.max(super.getHeight(), imageRubies.getHeight());
    }

    /**
     * Text source for the entity; it caches the last rubies count with its formatted text and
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
            // The text is re-formatted only when the rubies count has changed.
            if (cachedText != null && cachedValue == AccountManager.getInstance().getCurrentAccount().getRubies()) {
                return cachedText;
            }
            cachedValue = AccountManager.getInstance().getCurrentAccount().getRubies();
            // The number is right-aligned to numberLength digits, for example "R  7" for width 3.
            printStream.format(prefix + "%" + numberLength + "d", cachedValue);
            cachedText = arrayOutputStream.toString();

            // Reset so the next format starts from an empty buffer instead of appending.
            arrayOutputStream.reset();
            return cachedText;
        }
    }
}
