// Plain stand-in for AndEngine's BaseTextureRegion, written from the project's call sites; no GL drawing.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;

public abstract class BaseTextureRegion {
	protected final ITexture mTexture;
	protected final int mTexturePositionX;
	protected final int mTexturePositionY;
	protected final int mWidth;
	protected final int mHeight;
	/**
	 * This buffer holds no texture coordinates, unlike AndEngine's, which fills them from the
	 * region's position and size on the atlas.
	 */
	private final TextureRegionBuffer mTextureRegionBuffer = new TextureRegionBuffer(true);

	public BaseTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	public int getTexturePositionX() {
		return this.mTexturePositionX;
	}

	public int getTexturePositionY() {
		return this.mTexturePositionY;
	}

	public float getTextureCoordinateX1() {
		return (float) this.mTexturePositionX / this.mTexture.getWidth();
	}

	public float getTextureCoordinateY1() {
		return (float) this.mTexturePositionY / this.mTexture.getHeight();
	}

	public TextureRegionBuffer getTextureBuffer() {
		return this.mTextureRegionBuffer;
	}
}
