/* Plain stand-in for AndEngine's RatioResolutionPolicy, written from the project's call sites: the surface keeps the display's ratio. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	/**
	 * Ratios are ignored here; AndEngine's keeps them.
	 */
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
