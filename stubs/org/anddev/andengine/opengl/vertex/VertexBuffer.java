// Plain stand-in for AndEngine's VertexBuffer, written from the project's call sites; no GL drawing.
// The float buffer exists from construction on, so no GL context is needed.
package org.anddev.andengine.opengl.vertex;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.opengl.util.FastFloatBuffer;

public class VertexBuffer {
	private final FastFloatBuffer mFloatBuffer;

	/**
	 * AndEngine keeps both flags; ignored here.
	 */
	public VertexBuffer(final int pCapacity, final int pDrawType, final boolean pManaged) {
		this.mFloatBuffer = new FastFloatBuffer(pCapacity);
	}

	public FastFloatBuffer getFloatBuffer() {
		return this.mFloatBuffer;
	}

	public void unloadFromActiveBufferObjectManager() {
	}

	public void setHardwareBufferNeedsUpdate() {
	}

	public void selectOnHardware(final GL11 pGL11) {
	}
}
