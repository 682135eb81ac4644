// Plain stand-in for AndEngine's ITexture, written from the project's call sites; no GL drawing.
package org.anddev.andengine.opengl.texture;

import javax.microedition.khronos.opengles.GL10;

public interface ITexture {
	int getWidth();

	int getHeight();

	TextureOptions getTextureOptions();

	void bind(GL10 pGL);
}
