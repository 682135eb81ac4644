// Plain stand-in for AndEngine's ColorUtils, written from the project's call sites.
// Hue in degrees (0..360), saturation and value in 0..1, as android.graphics.Color.colorToHSV gives.
package org.anddev.andengine.util;

public class ColorUtils {
	public static int HSVToColor(final float pHue, final float pSaturation, final float pValue) {
		final float h = ((pHue % 360) + 360) % 360 / 60f;
		final int sector = (int) h % 6;
		final float f = h - (int) h;
		final float p = pValue * (1 - pSaturation);
		final float q = pValue * (1 - pSaturation * f);
		final float t = pValue * (1 - pSaturation * (1 - f));
		final float r, g, b;
		switch (sector) {
			case 0: r = pValue; g = t; b = p; break;
			case 1: r = q; g = pValue; b = p; break;
			case 2: r = p; g = pValue; b = t; break;
			case 3: r = p; g = q; b = pValue; break;
			case 4: r = t; g = p; b = pValue; break;
			default: r = pValue; g = p; b = q; break;
		}
		return 0xFF000000 | (channel(r) << 16) | (channel(g) << 8) | channel(b);
	}

	private static int channel(final float pValue) {
		return Math.max(0, Math.min(255, Math.round(pValue * 255)));
	}
}
