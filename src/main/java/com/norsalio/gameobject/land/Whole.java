package com.norsalio.gameobject.land;

/**
 * A unit that represents hole in land.
 */
public class Whole {

    /**
     * Bottom of the gap, which is the top of the block below it, or 0.
     */
    private float start;

    private float height;

    Whole() {
        // empty body
    }

    Whole(float start, float height) {
        this.start = start;
        this.height = height;
    }

    public float getStart() {
        return start;
    }

    public float getHeight() {
        return height;
    }
}
