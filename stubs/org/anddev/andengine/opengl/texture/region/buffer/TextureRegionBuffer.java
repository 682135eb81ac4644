// Plain stand-in for AndEngine's TextureRegionBuffer, written from the project's call sites; no GL drawing.
package org.anddev.andengine.opengl.texture.region.buffer;

public class TextureRegionBuffer {
	private final boolean mManaged;

	public TextureRegionBuffer(final boolean pManaged) {
		this.mManaged = pManaged;
	}

	public boolean isManaged() {
		return this.mManaged;
	}

	public void unloadFromActiveBufferObjectManager() {
	}
}
