/*
 * Part of the stand-in for the device's EGL/GL driver, which Robolectric lacks (see EGLImpl beside it): EGL10's
 * constant EGL_NO_CONTEXT is one of these, and the real one creates a GLImpl, whose static initializer binds
 * native code and fails. This one holds no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	/**
	 * The handle is ignored, since no native context stands behind it.
	 */
	public EGLContextImpl(final long ctx) {
		// no native context
	}

	@Override
	public GL getGL() {
		// Any caller asking for GL fails here, so the native GLImpl is never loaded.
		throw new UnsupportedOperationException("No GL driver here.");
	}

}
