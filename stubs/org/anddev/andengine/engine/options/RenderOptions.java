/* Plain stand-in for AndEngine's render options, written from the project's call sites. Nothing is rendered. */
package org.anddev.andengine.engine.options;

public class RenderOptions {
	/**
	 * Only returns this; AndEngine's sets a flag.
	 */
	public RenderOptions disableExtensionVertexBufferObjects() {
		return this;
	}
}
