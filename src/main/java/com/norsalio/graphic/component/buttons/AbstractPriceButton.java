package com.norsalio.graphic.component.buttons;

import com.norsalio.ApplicationManager;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * This abstract class is a base for buttons with price indicator.
 * 
 */
public abstract class AbstractPriceButton extends SpriteButton {

	private ChangeableText priceText;

	private Font font;

	private Sprite icon;

	private Sound actionSound;

	/**
	 * Constructor that use for make icon on button center.
	 * 
	 * @param width
	 *            Button width.
	 * @param height
	 *            Button height.
	 * @param font
	 *            Font for text price.
	 * @param pTextureRegion
	 *            Texture region for button.
	 * @param pTextureIcon
	 *            Texture icon region for use as upgrade icon.
	 * @param maxPriceLength
	 *            Max string length for price.
	 * @param actionSound
	 *            Sound, the plays when button pressed.
	 */
	public AbstractPriceButton(float width, float height, Font font, TiledTextureRegion pTextureRegion,
			TextureRegion pTextureIcon, int maxPriceLength, Sound actionSound) {
		super(width, height, pTextureRegion, null);

		this.actionSound = actionSound;

		float iconSize = ApplicationManager.getInstance().getProperties().getFloat("f_upgrade_screen_upgrade_icon_size");

		// The property is a fraction of the button height; with 0.5 and a height of 100 the icon
		// is 50 by 50.
		iconSize *= getHeight();

		icon = new Sprite(0, 0, pTextureIcon);
		icon.setSize(iconSize, iconSize);
		icon.setPosition((getWidth() - icon.getWidth()) / 2, (getHeight() - icon.getHeight()) / 2);
		attachChild(icon);

		// The button's action runs PressAction, which plays actionSound and then calls action() in the
		// subclass.
		setAction(new PressAction());

		// The x of height / 2 is only an initial position; setPrice recenters the text
		// horizontally.
		priceText = new ChangeableText(height / 2, 0, font, "", maxPriceLength);

		attachChild(priceText);
		this.font = font;
	}

	/**
	 * Constructor that use when needed to make caption on button center on
	 * center.
	 * 
	 * @param width
	 *            Button width.
	 * @param height
	 *            Button height.
	 * @param font
	 *            Font for text price and caption.
	 * @param pTextureRegion
	 *            Texture region for button.
	 * @param caption
	 *            Caption for button.
	 * @param maxPriceLength
	 *            Max string length for price.
	 * @param actionSound
	 *            Sound, the plays when button pressed.
	 */
	public AbstractPriceButton(float width, float height, Font font, TiledTextureRegion pTextureRegion, String caption,
			int maxPriceLength, Sound actionSound) {
		super(width, height, pTextureRegion, null);

		this.actionSound = actionSound;

		setAction(new PressAction());

		priceText = new ChangeableText(height / 2, 0, font, "", maxPriceLength);
		attachChild(priceText);

		// The caption is centered horizontally and starts at half the height, with the price text
		// above it at y 0.
		Text captionText = new Text((getWidth() - font.getStringWidth(caption)) / 2, height / 2, font, caption);
		attachChild(captionText);

		this.font = font;
	}

	public void setPrice(long value) {
		priceText.setText(String.valueOf(value));

		// Without an icon the price keeps its initial y of 0; with an icon it sits on the bottom
		// line of the button.
		if (icon == null) {
			priceText.setPosition((getWidth() - font.getStringWidth(priceText.getText())) / 2, priceText.getY());
		} else {
			priceText.setPosition((getWidth() - font.getStringWidth(priceText.getText())) / 2, getHeight() - font.getLineHeight());
		}
	}

	/**
	 * This method need override to define what happens when the button is
	 * pressed.
	 */
	public abstract void action();

	/**
	 * This class need for create runnables, that call external action method for
	 * this abstract button.
	 * 
	 */
	private class PressAction implements Runnable {

		@Override
		public void run() {
			if (actionSound != null) {
				actionSound.play();
			}

			action();
		}
	}
}
