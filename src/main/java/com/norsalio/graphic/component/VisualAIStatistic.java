/*
 * Shows the AI player's money as a right-aligned number after a prefix, with the money icon drawn
 * to the left of the text. The ValueWrap passed as the text value reads AiConfig each time its
 * string is asked for. The position and size overrides make text and icon act as one box whose
 * left edge is the icon.
 */
package com.norsalio.graphic.component;

import com.norsalio.ApplicationManager;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.ai.config.AiConfig;
import com.norsalio.graphic.manager.AdvImageManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;

public class VisualAIStatistic extends AutoChangeableText {

    private Sprite imageMoney;


    public VisualAIStatistic(Font pFont, String prefix, int numberLength) {
        super(pFont, prefix.length() + numberLength, new ValueWrap(numberLength, prefix));
        this.imageMoney = new Sprite(0, 0, AdvImageManager.getInstance().getTextureRegion("MONEY").deepCopy());
        // The icon sits at negative x, left of the text origin, centred on the font's line height.
        imageMoney.setPosition(-imageMoney.getWidth(), (pFont.getLineHeight() - imageMoney.getHeight()) / 2);
        attachChild(imageMoney);
    }

    public VisualAIStatistic(Font pFont, String prefix, int numberLength, float imageWidth, float imageHeight) {
        super(pFont, prefix.length() + numberLength, new ValueWrap(numberLength, prefix));
        this.imageMoney = new Sprite(0, 0, AdvImageManager.getInstance().getTextureRegion("MONEY").deepCopy());
        // Sizes are scaled by screen density, e.g. 16 × 1.5 = 24.
        imageMoney.setWidth(ApplicationManager.getInstance().getDisplayMetrics().density * imageWidth);
        imageMoney.setHeight(ApplicationManager.getInstance().getDisplayMetrics().density * imageHeight);
        imageMoney.setPosition(-imageMoney.getWidth(), (pFont.getLineHeight() - imageMoney.getHeight()) / 2);
        attachChild(imageMoney);
    }

    @Override
    public void setPosition(float pX, float pY) {
        // Shifts the text right by the icon width so the icon lands on pX, and down when the icon
        // is taller; e.g. icon 32×40, text 20 high, setPosition(10, 5) puts the text at (42, 15).
        super.setPosition(imageMoney.getWidth() + pX, Math.max(0, (imageMoney.getHeight() - super.getHeight()) / 2) + pY);
    }

    @Override
    public float getX() {
        // Returns the icon's left edge, so it gives back the pX passed to setPosition.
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
            if (cachedText != null && cachedValue == AiConfig.getInstance().getGameArtificialIntelligence().getMoney()) {
                return cachedText;
            }
            cachedValue = AiConfig.getInstance().getGameArtificialIntelligence().getMoney();
            // The number is right-aligned to numberLength digits; for example, prefix "$" with
            // width 5 and value 42 gives "$   42".
            printStream.format(prefix + "%" + numberLength + "d", cachedValue);
            cachedText = arrayOutputStream.toString();

            // Reset so the next format starts from an empty buffer instead of appending.
            arrayOutputStream.reset();
            return cachedText;
        }
    }
}
