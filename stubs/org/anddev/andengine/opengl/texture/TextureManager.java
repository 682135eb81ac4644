// Plain stand-in for AndEngine's TextureManager, written from the project's call sites; no GL drawing.
// It only keeps the set of loaded textures.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.opengl.texture.atlas.TextureAtlas;

public class TextureManager {
	private final Set<TextureAtlas> mTexturesLoaded = new HashSet<TextureAtlas>();

	public TextureManager() {
	}

	public synchronized boolean loadTexture(final TextureAtlas pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public synchronized boolean unloadTexture(final TextureAtlas pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

	public synchronized void reloadTextures() {
		// Nothing lives on a GPU here, so the loaded textures stay as they are.
	}
}
