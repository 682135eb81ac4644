/* Plain stand-in for AndEngine's SpriteBackground, written from the project's call sites: a sprite behind a scene. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class SpriteBackground implements IBackground {
	private final BaseSprite mSprite;

	public SpriteBackground(final BaseSprite pSprite) {
		mSprite = pSprite;
	}

	public BaseSprite getSprite() {
		return mSprite;
	}
}
