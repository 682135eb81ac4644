package com.norsalio.gameobject.land;

import com.norsalio.gameobject.Reusable;
import com.norsalio.gameobject.Updatable;

import java.util.List;

/**
 * Land interface
 */
public interface ILand extends Updatable, Reusable {

    /**
     * @return land's width
     */
    float getWidth();

    /**
     * @return number of blocks
     */
    int getBlockCount();

    /**
     * Get land blocks
     *
     * @return land's blocks
     */
    FastLandBlock[][] getBlocksAsArray();

    /**
     * Result won't be updated immediately
     */
    void removeAria(float x, float y, float radius);

    /**
     * Delete block form land and block is part of one whole
     * Result won't be updated immediately
     *
     * @param layerBlocksCount how much blocks to delete
     * @param x                block position
     * @param y
     */
    void removeBlock(float x, float y, float layerBlocksCount);

    /**
     * Delete block form land
     * Result won't be updated immediately
     *
     * @param x
     * @param y
     */
    void removeBlock(float x, float y);

    /**
     * Gaps in the column containing x, bottom-up. Each starts at a block top (or 0) and spans up
     * to the next block's bottom. x must lie in [0, width).
     */
    List<Whole> getWholes(float x);

    /**
     * Check that x,y point is land's block. If it is out of land it's false
     *
     * @param x
     * @param y
     * @return
     */
    boolean isBlock(float x, float y);

    /**
     * @return max land's height
     */
    float getMaxHeight();

    /**
     * @return y coordinate of last land block
     */
    float getHeight(float x);

    /**
     * @return base (original) height
     */
    float getBaseHeight();

    /**
     * @return time of last land update
     */
    long getLastUpdate();

    /**
     * @return falling acceleration
     */
    float getAcceleration();

    /**
     * @return side lock for synchronization
     */
    Object getThreadLock();

    /**
     * @return land's block size
     */
    float getBlockSize();

    /**
     * Land unit that represents erased From land block.
     */
    class RemoveArea {

        /**
         * Top edge of the area; y minus height is its bottom, which is never below 0.
         */
        private float y;

        private float height;

        RemoveArea(float y, float height) {

            if (height <= 0) {
                throw new IllegalArgumentException("'height' should be positive. 'height' is " + height);
            }
            if (y < height) {
                throw new IllegalArgumentException("'y' can't be can't be less than 'height'. 'y' is " + y + ", 'height' is " + height);
            }

            this.y = y;
            this.height = height;
        }

        public void setY(float y) {
            if (y < height) {
                throw new IllegalArgumentException("'y' can't be can't be less than 'height'. 'y' is " + y + ", 'height' is " + height);
            }
            this.y = y;
        }

        public void setHeight(float height) {
            if (height <= 0) {
                throw new IllegalArgumentException("'height' should be positive. 'height' is " + height);
            }
            this.height = height;
        }

        public float getY() {
            return y;
        }

        public float getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return "RemoveArea{" +
                    ", y=" + y +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Block of land.
     */
    class FastLandBlock {

        private float speed;

        /**
         * Top edge of the block; y minus height is its bottom, which must be 0 or more.
         */
        private float y;

        private float height;

        FastLandBlock(float y, float height) {

            if (height <= 0) {
                throw new IllegalArgumentException("'height' should be positive.");
            }

            if (y < height) {
                throw new IllegalArgumentException("'y' can't be less than 'height'. 'y' is " + y + " 'height' is " + height);
            }

            this.y = y;
            this.height = height;
        }

        void setHeight(float height) {

            if (height <= 0) {
                throw new IllegalArgumentException("'height' should be positive.");
            }

            this.height = height;
        }

        public float getSpeed() {
            return speed;
        }

        void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getY() {
            return y;
        }

        void setY(float y) {

            if (y < height) {
                // The check uses the current height, so when both change, setSize must be used to
                // avoid a false rejection.
                throw new IllegalArgumentException("'y' can't be less than 'size'.");
            }

            this.y = y;
        }

        void setSize(float y, float height) {

            if (height <= 0) {
                throw new IllegalArgumentException("'height' should be positive.");
            }

            if (y < height) {
                throw new IllegalArgumentException("'y' can't be less than 'size'.");
            }

            this.height = height;
            this.y = y;
        }

        public float getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return "FastLandBlock{" +
                    ", y=" + y +
                    ", height=" + height +
                    ", speed=" + speed +
                    '}';
        }
    }

    /**
     * Enable/disable land's damages.
     *
     * @param isDamages
     */
    void setDamages(boolean isDamages);

    /**
     * @return true if land's damages are enabled.
     */
    boolean isDamages();
}
