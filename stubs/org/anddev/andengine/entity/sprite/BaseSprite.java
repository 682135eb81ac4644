/* Plain stand-in for AndEngine's BaseSprite, written from the project's call sites: a rectangle showing a texture region, maybe mirrored. */
package org.anddev.andengine.entity.sprite;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class BaseSprite extends RectangularShape {
	protected final BaseTextureRegion mTextureRegion;
	private boolean mFlippedHorizontal;

	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight, final BaseTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, new VertexBuffer(8, GL11.GL_STATIC_DRAW, true) {
		});
		mTextureRegion = pTextureRegion;
	}

	public BaseTextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	public boolean isFlippedHorizontal() {
		return mFlippedHorizontal;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}

	/**
	 * This is empty, so size changes reach no vertex data, while AndEngine rewrites the sprite's
	 * rectangle vertices from its width and height.
	 */
	@Override
	protected void onUpdateVertexBuffer() {
	}
}
