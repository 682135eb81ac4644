/*
 * Builds height arrays for FastLand, one entry per column of width blockSize; the column count is
 * landWidth / blockSize, truncated.
 */
package com.norsalio.gameobject.land;

public class TerrainFactory {

    public static float[] createHeightMap(float landWidth, float landHeight, float blockSize) {

        int width = (int) (landWidth / blockSize);

        float[] res = new float[width];

        for (int i = 0; i < res.length; i++) {
            res[i] = landHeight;
        }

        return res;
    }

    public static float[] createHillMap(float landWidth, float landHeight, float blockSize, float frequency, float amplitude) {

        if (amplitude > landHeight) {
            throw new IllegalArgumentException("'amplitude' can't be grete than 'landHeight'. 'amplitude' is " + amplitude + " 'landHeight' is " + landHeight);
        }

        int width = (int) (landWidth / blockSize);

        float[] res = new float[width];

        for (int i = 0; i < res.length; i++) {
            // Gives a sine profile around landHeight: landHeight 10, amplitude 4 and frequency 0.5
            // give 10 + 4 * sin(1) ≈ 13.37 at i = 2.
            res[i] = (float) (landHeight + amplitude * Math.sin(i * frequency));
        }

        return res;
    }
}
