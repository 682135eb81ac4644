// Plain stand-in for the old AdMob SDK's AdSize (an ad service), written from the project's call sites.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	private AdSize(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public String toString() {
		return this.mWidth + "x" + this.mHeight;
	}
}
