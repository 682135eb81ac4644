package com.norsalio.graphic.component.buttons;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * This class represents a simple button with a text caption.
 * 
 */
public class TextSpriteButton extends SpriteButton {

	/**
	 * Characters the caption holds at least, so setText can take a longer caption than the first.
	 */
	private static final int CAPTION_CAPACITY = 32;

	private Font font;

	/**
	 * Button caption.
	 */
	private ChangeableText text;

	/**
	 * Constructor for TextSpriteButton. Default state of this button is normal
	 * state.
	 * 
	 * @param pTextureRegion
	 *            TiledTextureRegion. 1 or 2 textures expected. If 2 textures
	 *            inside region, first tile is "normal" state, second tile is
	 *            "down" state. Else first tile will also second.
	 * @param text
	 *            Caption on button.
	 * @param font
	 *            Font for text caption on button.
	 * @param action
	 *            Action for run when button is pressed.
	 */
	public TextSpriteButton(final TiledTextureRegion pTextureRegion, String text, Font font, Runnable action) {
		this(pTextureRegion, text, font, null, action);
	}

	/**
	 * Constructor for TextSpriteButton. Default state of this button is normal
	 * state.
	 * 
	 * @param pTextureRegion
	 *            TiledTextureRegion. 1 or 2 textures expected. If 2 textures
	 *            inside region, first tile is "normal" state, second tile is
	 *            "down" state. Else first tile will also second.
	 * @param text
	 *            Caption on button.
	 * @param font
	 *            Font for text caption on button.
	 * @param sound
	 *            It's sound that need play when button click.
	 * @param action
	 *            Action for run when button is pressed.
	 */
	public TextSpriteButton(final TiledTextureRegion pTextureRegion, String text, Font font, Sound sound, Runnable action) {
		super(pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, sound, action);

		if (font == null) {
			throw new IllegalArgumentException(new NullPointerException("'font' can't be null."));
		}

		if (text == null) {
			throw new IllegalArgumentException(new NullPointerException("'text' can't be null."));
		}

		this.font = font;

		// This initial position is replaced immediately by alignText.
		this.text = new ChangeableText((getWidth() - font.getLineHeight()) / 2, (getHeight() - font.getStringWidth(text)) / 2,
				font, text, Math.max(text.length(), CAPTION_CAPACITY));

		attachChild(this.text);

		// Centers the caption using the string width and line height; a 60-wide text on a 100-wide
		// button is placed at x 20.
		alignText();
	}

	/**
	 * Constructor for TextSpriteButton. Default state of this button is normal
	 * state.
	 * 
	 * @param pTextureRegion
	 *            TextureRegion. Expect only 1 texture.
	 * @param font
	 *            Font for text caption on button.
	 * @param action
	 *            Action for run when button is pressed.
	 */
	public TextSpriteButton(final TextureRegion pTextureRegion, Font font, Runnable action) {
		this(pTextureRegion, "", font, action);
	}

	/**
	 * Constructor for TextSpriteButton. Default state of this button is normal
	 * state.
	 * 
	 * @param pTextureRegion
	 *            TextureRegion. Expect only 1 texture.
	 * @param text
	 *            Caption on button.
	 * @param font
	 *            Font for text caption on button.
	 * @param action
	 *            Action for run when button is pressed.
	 */
	public TextSpriteButton(final TextureRegion pTextureRegion, String text, Font font, Runnable action) {
		this(new TiledTextureRegion(pTextureRegion.getTexture(), pTextureRegion.getTexturePositionX(), pTextureRegion
				.getTexturePositionY(), pTextureRegion.getWidth(), pTextureRegion.getHeight(), 1, 1), text, font, action);
	}

	/**
	 * This method returns button's caption.
	 * 
	 * @return Button's caption.
	 */
	public String getText() {
		return text.getText();
	}

	/**
	 * This method sets button's caption.
	 * 
	 * @param text
	 *            Button's caption.
	 */
	public void setText(String text) {
		this.text.setText(text);
		alignText();
	}

	private void alignText() {
		// During super construction, setSize can reach alignText before text is created, so null
		// is skipped.
		if (text != null) {
			text.setPosition((getWidth() - font.getStringWidth(text.getText())) / 2, (getHeight() - font.getLineHeight()) / 2);
		}
	}

	@Override
	public void setSize(float pWidth, float pHeight) {
		super.setSize(pWidth, pHeight);
		// The caption is recentered because its position depends on the button size.
		alignText();
	}
}
