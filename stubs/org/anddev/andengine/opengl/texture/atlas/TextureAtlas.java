// Plain stand-in for AndEngine's TextureAtlas, written from the project's call sites; no GL drawing.
package org.anddev.andengine.opengl.texture.atlas;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class TextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;

	public TextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public TextureOptions getTextureOptions() {
		return this.mTextureOptions;
	}

	/**
	 * Binds nothing, unlike AndEngine, where bind selects this atlas's GL texture for drawing.
	 */
	@Override
	public void bind(final GL10 pGL) {
	}
}
