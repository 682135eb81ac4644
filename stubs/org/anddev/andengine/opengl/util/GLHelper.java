// Plain stand-in for AndEngine's GLHelper, written from the project's call sites; no GL drawing,
// so every call is a no-op and vertex buffer objects are reported as absent.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLHelper {
	public static boolean EXTENSIONS_VERTEXBUFFEROBJECTS = false;

	public static void enableTextures(final GL10 pGL) {
	}

	public static void disableTextures(final GL10 pGL) {
	}

	public static void enableTexCoordArray(final GL10 pGL) {
	}

	public static void disableTexCoordArray(final GL10 pGL) {
	}

	public static void texCoordZeroPointer(final GL11 pGL11) {
	}

	public static void texCoordPointer(final GL10 pGL, final FastFloatBuffer pFastFloatBuffer) {
	}
}
