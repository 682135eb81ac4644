/*
 * Stand-in for the device's EGL/GL driver, which Robolectric lacks (the real EGLImpl binds native code in its
 * static initializer and fails with UnsatisfiedLinkError). It is on the test classpath ahead of android-all, so
 * EGLContext.getEGL() creates this one: Robolectric loads javax.* from the plain classpath, never through its
 * sandbox, so a Robolectric shadow of EGLImpl would not be used. It answers only the calls
 * VisualUtils.getMaximumTextureSize makes, as a plain device would: one display, one configuration, a maximum
 * pbuffer width (the texture size) of 2048. Every other call is unsupported.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {

	/**
	 * Answered for every configuration, so the tests always see a maximum texture size of 2048.
	 */
	private static final int MAX_PBUFFER_WIDTH = 2048;

	private final EGLDisplay display = new EGLDisplayImpl(1);

	/**
	 * A single anonymous configuration with no attributes of its own; eglGetConfigAttrib answers
	 * the same for any config.
	 */
	private final EGLConfig[] configs = { new EGLConfig() {} };

	@Override
	public EGLDisplay eglGetDisplay(final Object nativeDisplay) {
		return display;
	}

	@Override
	public boolean eglInitialize(final EGLDisplay display, final int[] majorMinor) {
		// A null array is accepted; otherwise the reported version is 1.4.
		if (majorMinor != null) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
		}
		return true;
	}

	@Override
	public boolean eglGetConfigs(final EGLDisplay display, final EGLConfig[] configs, final int configSize,
			final int[] numConfig) {
		// With a null array only the count is asked for, so numConfig gets 1; an array with
		// configSize 0 gets 0.
		int count = this.configs.length;
		if (configs != null) {
			count = Math.min(count, configSize);
			System.arraycopy(this.configs, 0, configs, 0, count);
		}
		// numConfig must be non-null here.
		numConfig[0] = count;
		return true;
	}

	@Override
	public boolean eglGetConfigAttrib(final EGLDisplay display, final EGLConfig config, final int attribute,
			final int[] value) {
		// Any other attribute reports failure and leaves value untouched, rather than giving a
		// made-up number.
		if (attribute != EGL_MAX_PBUFFER_WIDTH) { return false; }
		value[0] = MAX_PBUFFER_WIDTH;
		return true;
	}

	@Override
	public boolean eglTerminate(final EGLDisplay display) {
		// Nothing was allocated, so terminating always succeeds.
		return true;
	}

	/**
	 * Shared by every call the game does not make, so an unexpected call fails at once instead of
	 * returning a wrong value.
	 */
	private static UnsupportedOperationException unsupported() {
		return new UnsupportedOperationException("No GL driver here: only the maximum texture size is known.");
	}

	// //////////////////////////////////////
	// Not used by the game
	// //////////////////////////////////////

	@Override
	public boolean eglChooseConfig(EGLDisplay d, int[] a, EGLConfig[] c, int s, int[] n) { throw unsupported(); }

	@Override
	public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { throw unsupported(); }

	@Override
	public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { throw unsupported(); }

	@Override
	public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { throw unsupported(); }

	@Override
	public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { throw unsupported(); }

	@Override
	public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { throw unsupported(); }

	@Override
	public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { throw unsupported(); }

	@Override
	public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { throw unsupported(); }

	@Override
	public EGLContext eglGetCurrentContext() { throw unsupported(); }

	@Override
	public EGLDisplay eglGetCurrentDisplay() { throw unsupported(); }

	@Override
	public EGLSurface eglGetCurrentSurface(int readdraw) { throw unsupported(); }

	@Override
	public int eglGetError() { throw unsupported(); }

	@Override
	public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { throw unsupported(); }

	@Override
	public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { throw unsupported(); }

	@Override
	public String eglQueryString(EGLDisplay d, int name) { throw unsupported(); }

	@Override
	public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { throw unsupported(); }

	@Override
	public boolean eglReleaseThread() { throw unsupported(); }

	@Override
	public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { throw unsupported(); }

	@Override
	public boolean eglWaitGL() { throw unsupported(); }

	@Override
	public boolean eglWaitNative(int engine, Object bindTarget) { throw unsupported(); }

}
