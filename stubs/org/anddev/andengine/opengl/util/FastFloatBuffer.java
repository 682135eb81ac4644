// Plain stand-in for AndEngine's FastFloatBuffer, written from the project's call sites; no GL drawing.
// Floats are stored in a java.nio buffer; put(int[]) takes raw float bits.
package org.anddev.andengine.opengl.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class FastFloatBuffer {
	private final FloatBuffer mFloatBuffer;
	private final IntBuffer mIntBuffer;

	public FastFloatBuffer(final int pCapacity) {
		// Heap buffer; AndEngine's is direct, as GL needs.
		final ByteBuffer byteBuffer = ByteBuffer.allocate(pCapacity * 4).order(ByteOrder.nativeOrder());
		this.mFloatBuffer = byteBuffer.asFloatBuffer();
		this.mIntBuffer = byteBuffer.asIntBuffer();
	}

	public int limit() {
		return this.mFloatBuffer.limit();
	}

	public void position(final int pPosition) {
		this.mFloatBuffer.position(pPosition);
		this.mIntBuffer.position(pPosition);
	}

	public void put(final int[] pValues) {
		this.mIntBuffer.put(pValues);
		this.mFloatBuffer.position(this.mIntBuffer.position());
	}
}
