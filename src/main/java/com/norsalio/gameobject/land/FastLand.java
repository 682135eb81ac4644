/*
 * Simulates destructible terrain as columns of vertical spans, one column per heightMap entry,
 * with each column's spans ordered bottom to top. Damage calls only queue removal areas per
 * column. update, holding threadLock, applies the queue by deleting, trimming or splitting spans,
 * then lets detached spans fall with constant acceleration until they reach the ground or merge
 * onto the span below. getHeight, getWholes, isBlock and getBlocksAsArray read the result, and
 * reuse restores the original heights.
 */
package com.norsalio.gameobject.land;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class FastLand implements ILand {

    private static final Logger LOGGER = Logger.getLogger(FastLand.class);

    /**
     * Wall-clock time in milliseconds of the last update pass that ran.
     */
    private long lastUpdate;

    private float acceleration;

    private float blockSize;

    /**
     * Per-column queues of areas to cut, created lazily by addRemoveAria and emptied by
     * deleteAreas during update while damages is on.
     */
    private ArrayList<RemoveArea>[] deletedArias;

    /**
     * A span covers y - height up to y; index 0 is the lowest span of its column.
     */
    private ArrayList<FastLandBlock>[] blocks;

    /**
     * Per-column lists reused by getWholes, which refills them on each call.
     */
    private ArrayList<Whole>[] wholes;

    private float maxHeight;

    private float baseHeight;

    /**
     * Cached array form of blocks; set to null whenever a column gains or loses a span, so the
     * next getBlocksAsArray call rebuilds it.
     */
    private FastLandBlock[][] blocksArr;

    /**
     * True while spans may still need to move; set by damage and reuse, and cleared when a pass
     * finds nothing left to move.
     */
    private boolean needUpdate;

    private float width;

    /**
     * Initial column heights, read by reuse to restore the land.
     */
    private float[] heightMap;

    /**
     * Lock taken by update and most readers; getThreadLock exposes it so callers can hold it
     * across several reads.
     */
    private Object threadLock = new Object();

    private boolean damages = true;

    /**
     * @param acceleration acceleration constant
     *                     >= 0
     * @param blockWidth   block width
     *                     > 0
     */
    public FastLand(float acceleration, float blockWidth, boolean damages, float... heightMap) {

        if (heightMap == null) {
            throw new NullPointerException("'heightMap' can't be null.");
        }

        if (blockWidth <= 0) {
            throw new IllegalArgumentException("'blockWidth' should be positive.");
        }

        if (acceleration < 0) {
            throw new IllegalArgumentException("'acceleration' can't be negative.");
        }

        this.acceleration = acceleration;
        this.blockSize = blockWidth;
        this.damages = damages;

        blocks = new ArrayList[heightMap.length];
        wholes = new ArrayList[heightMap.length];
        deletedArias = new ArrayList[heightMap.length];

        maxHeight = 0;

        // check height & create blocks
        for (int i = 0; i < heightMap.length; i++) {

            // A height of zero passes this check but then fails in the FastLandBlock constructor,
            // which requires a positive height.
            if (heightMap[i] < 0) {
                throw new IllegalArgumentException("height can't be less than 0.");
            }

            maxHeight = Math.max(maxHeight, heightMap[i]);

            if (blocks[i] == null) {
                blocks[i] = new ArrayList<>();
            }
            // Each column starts as one span resting on the ground, with its top and its height
            // both equal to the map value.
            blocks[i].add(new FastLandBlock(heightMap[i], heightMap[i]));
        }

        // Fixed at the initial maximum, while update recomputes maxHeight.
        this.baseHeight = maxHeight;

        blocksArr = null;

        needUpdate = true;

        // For example, 100 entries with blockWidth 2 give a width of 200.
        width = heightMap.length * blockWidth;

        this.heightMap = heightMap;

        LOGGER.info("Land has been created . Size [ " + getWidth() + " x " + getMaxHeight() + " ]. Block count is " + getBlockCount());
    }

    public boolean isDamages() {
        return this.damages;
    }

    /**
     * When off, update stops applying queued areas, and removeBlock(x, y) and removeAria stop
     * queuing new ones.
     */
    public void setDamages(boolean isDamage) {
        synchronized (threadLock) {
            this.damages = isDamage;
        }
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public boolean isBlock(float x, float y) {

        // if point is outside land return false.
        if (x < 0 || x >= getWidth() || y < 0 || y > getMaxHeight()) {
            return false;
        }

        boolean res = false;
        // The column index is found by truncation: x 5.5 with blockSize 2 is column 2.
        int pos = (int) (x / blockSize);

        for (FastLandBlock block : blocks[pos]) {
            // The span test is inclusive, so a point exactly on a span's top or bottom counts as
            // land.
            if (block.getY() >= y && block.getY() - block.getHeight() <= y) {
                res = true;
                break;
            }
        }

        return res;
    }

    @Override
    public float getBlockSize() {
        return blockSize;
    }

    @Override
    public float getBaseHeight() {
        return baseHeight;
    }

    @Override
    public float getAcceleration() {
        return acceleration;
    }

    @Override
    public Object getThreadLock() {
        return threadLock;
    }

    /*
     * javadoc from interface
     */
    @Override
    public float getMaxHeight() {

        synchronized (threadLock) {
            return maxHeight;
        }
    }

    /*
     * javadoc from interface
     */
    @Override
    public List<Whole> getWholes(float x) {

        if (x < 0) {
            throw new IllegalArgumentException("'x' can't be less than 0.");
        }

        if (x >= getWidth()) {
            throw new IllegalArgumentException("'x' can't be great than land width.");
        }

        int pos = (int) (x / blockSize);

        synchronized (threadLock) {
            // The list for this column is created once and cleared on later calls, so the returned
            // view changes when the same column is queried again.
            if (wholes[pos] == null) {
                wholes[pos] = new ArrayList<>();
            } else {
                wholes[pos].clear();
            }

            if (!blocks[pos].isEmpty()) {

                // A column that is a single span resting on the ground has no gaps.
                if (blocks[pos].size() != 1 || blocks[pos].get(0).getY() != blocks[pos].get(0).getHeight()) {

                    if (blocks[pos].get(0).getY() != blocks[pos].get(0).getHeight()) {
                        // This is the gap between the ground and a lifted lowest span: a span with
                        // top 8 and height 3 gives a gap from 0 of height 5.
                        wholes[pos].add(new Whole(0, blocks[pos].get(0).getY() - blocks[pos].get(0).getHeight()));
                    }

                    for (int i = 1; i < blocks[pos].size(); i++) {
                        // Measures from the top of the span below to the bottom of this one; zero
                        // or less means the two spans touch.
                        float h = blocks[pos].get(i).getY() - blocks[pos].get(i - 1).getY() - blocks[pos].get(i).getHeight();

                        if (h > 0) {
                            // Starts at the lower span's top: a lower top of 4 and an upper span
                            // with y 9 and height 2 give start 4 and height 3.
                            wholes[pos].add(new Whole(blocks[pos].get(i - 1).getY(), h));
                        }
                    }
                }
            }

            return Collections.unmodifiableList(wholes[pos]);
        }
    }


    @Override
    public float getHeight(float x) {

        if (x < 0) {
            throw new IllegalArgumentException("'x' can't be less than 0.");
        }

        if (x >= getWidth()) {
            throw new IllegalArgumentException("'x' can't be great than land width.");
        }

        float res = 0.f;

        int pos = (int) (x / blockSize);

        synchronized (threadLock) {

            if (!blocks[pos].isEmpty()) {
                // Returns the top of the highest span, or 0 for a column emptied by damage.
                res = blocks[pos].get(blocks[pos].size() - 1).getY();
            }

            return res;
        }
    }

    /*
     * javadoc from interface
     */
    @Override
    public boolean update(float deltaTime) {

        boolean res = false;

        synchronized (threadLock) {

            // Queued areas are applied only while damages is on; otherwise they stay queued.
            if (damages) {
                deleteAreas();
            }

            // No pass runs, and false is returned, unless damage or reuse set needUpdate or the
            // previous pass still saw movement.
            if (needUpdate) {
                maxHeight = 0;

                // update blocks

                for (int i = 0; i < blocks.length; i++) {

                    if (!blocks[i].isEmpty()) {

                        if (blocks[i].size() != 1 || blocks[i].get(0).getY() != blocks[i].get(0).getHeight()) {

                            // basement
                            FastLandBlock block = blocks[i].get(0);

                            if (block.getHeight() != block.getY()) {

                                res = true;
                                // Speed is a distance per pass that grows by acceleration *
                                // deltaTime each pass. Speed 0, acceleration 1 and deltaTime 0.5
                                // move a span from top 10 to 9.5.
                                float s = block.getSpeed() + acceleration * deltaTime;
                                float h = block.getY() - s;

                                // Landing clamps the span onto the ground, with its bottom at 0,
                                // and stops it.
                                if (h <= block.getHeight()) {
                                    block.setY(block.getHeight());
                                    block.setSpeed(0);
                                } else {
                                    block.setY(h);
                                    block.setSpeed(s);
                                }
                            }

                            for (int j = 1; j < blocks[i].size(); j++) {

                                // Any column with more than one span sets res, so passes keep
                                // running while stacked spans exist.
                                res = true;
                                block = blocks[i].get(j);
                                float s = block.getSpeed() + acceleration * deltaTime;
                                float h = block.getY() - s;

                                // Merges when the span's new bottom would pass the top of the span
                                // below it. The lower span grows upward by this span's height and
                                // this span is dropped. With a lower top of 5 and a falling span
                                // of height 2 reaching 6.5 < 7, the lower span's top becomes 7 and
                                // its height grows by 2.
                                if (h < blocks[i].get(j - 1).getY() + blocks[i].get(j).getHeight()) {

                                    blocks[i].get(j - 1).setY(blocks[i].get(j - 1).getY() + blocks[i].get(j).getHeight());
                                    blocks[i].get(j - 1).setHeight(blocks[i].get(j - 1).getHeight() + blocks[i].get(j).getHeight());

                                    blocks[i].remove(j);
                                    // Revisits the same index, which now holds the next span up.
                                    j--;

                                    // invalidate
                                    blocksArr = null;
                                } else {
                                    block.setY(h);
                                    block.setSpeed(s);
                                }
                            }
                        }

                        if (!blocks[i].isEmpty()) {
                            // After the pass, maxHeight holds the highest span top across all
                            // columns.
                            maxHeight = Math.max(maxHeight, blocks[i].get(blocks[i].size() - 1).getY());
                        }
                    }
                }

                // needUpdate stays true only if some span fell or some column still holds more
                // than one span.
                needUpdate = res;
                lastUpdate = System.currentTimeMillis();

                // Returning true reports that a pass ran, even if nothing moved.
                return true;
            }
        }

        return false;
    }

    /**
     * Queues an area on a column, creating the column's list on first use; each queued area is
     * applied, repeated ones included.
     */
    private void addRemoveAria(int pos, RemoveArea aria) {
        if (deletedArias[pos] == null) {
            deletedArias[pos] = new ArrayList<>();
        }

        deletedArias[pos].add(aria);
    }

    /**
     * Queues one grid cell of height blockSize in the column under x. Nothing is queued when
     * damages is off, y is negative, x lies outside the columns, or y is above the column's top.
     */
    @Override
    public void removeBlock(float x, float y) {

        if (!damages) {
            return;
        }

        if (y < 0) {
            return;
        }

        int pos = (int) (x / blockSize);

        if (pos < 0 || pos >= blocks.length ||
                blocks[pos].isEmpty() ||
                blocks[pos].get(blocks[pos].size() - 1).getY() < y) {
            return;
        }

        // top of the grid cell that contains y
        float ny = ((int) (y / blockSize) + 1) * blockSize;

        // With blockSize 2 and y 3.5, ny is 4, so the area spans 2 to 4.
        RemoveArea aria = new RemoveArea(ny, blockSize);
        addRemoveAria(pos, aria);
    }

    /**
     * Queues a circular cut centred on (x, y) as one vertical area per column; each column takes
     * the circle's chord at that column's offset from the centre column.
     */
    @Override
    public void removeAria(float x, float y, float r) {

        if (!damages) {
            return;
        }

        if (r < 0) {
            throw new IllegalArgumentException("'radius' can't be negative. 'radius' is " + r);
        }

        // There is nothing to cut when the circle has no size or lies wholly below the ground.
        if (r == 0 || y + r < 0) {
            return;
        }

        int pos = (int) (x / blockSize);

        // Also skips circles whose bottom lies above the highest span.
        if (pos < 0 || pos >= blocks.length ||
                getMaxHeight() < y - r) {
            return;
        }

        // left whole aria border
        int l_bound = (int) Math.max(0, pos - r / blockSize);

        // right aria border
        int r_bound = (int) Math.min(blocks.length - 1, pos + r / blockSize);

        // right aria part
        for (int i = pos + 1; i <= r_bound; i++) {
            // Computes the half chord at dx from the centre. With r 2 and blockSize 1, dx 1 gives
            // h ≈ 1.73, so for y 5 the area runs from about 3.27 to 6.73.
            float dx = (i - pos) * blockSize;
            float h = (float) Math.sqrt(r * r - dx * dx);

            // Capping the height at y + h keeps the area's bottom at or above 0, as the RemoveArea
            // constructor requires.
            float nh = Math.min(2 * h, y + h);

            // Columns at the circle's very edge get h of 0 and receive no area.
            if (h > 0 && nh > 0) {
                RemoveArea aria = new RemoveArea(y + h, nh);
                addRemoveAria(i, aria);
            }
        }

        // left aria part
        for (int i = pos - 1; i >= l_bound; i--) {
            float dx = (pos - i) * blockSize;
            float h = (float) Math.sqrt(r * r - dx * dx);

            float nh = Math.min(2 * h, y + h);

            if (h > 0 && nh > 0) {
                RemoveArea aria = new RemoveArea(y + h, nh);
                addRemoveAria(i, aria);
            }
        }

        // center point
        float h = r;
        // The centre column takes the full diameter: r 2 and y 1 give top 3 and height min(4, 3) =
        // 3.
        float nh = Math.min(2 * h, y + h);

        if (nh > 0) {
            RemoveArea aria = new RemoveArea(y + h, nh);
            addRemoveAria(pos, aria);
        }
    }

    /**
     * Queues the same single grid cell as removeBlock(x, y), after the same checks on y and on the
     * column.
     */
    @Override
    public void removeBlock(float x, float y, float r) {

        if (y < 0) {
            return;
        }

        int pos = (int) (x / blockSize);

        if (pos < 0 || pos >= blocks.length ||
                blocks[pos].isEmpty() ||
                blocks[pos].get(blocks[pos].size() - 1).getY() < y) {
            return;
        }

        // top of the grid cell that contains y
        float ny = ((int) (y / blockSize) + 1) * blockSize;

        RemoveArea aria = new RemoveArea(ny, blockSize);
        addRemoveAria(pos, aria);
    }

    /**
     * Applies each queued area to every span of its column by comparing the area's range, from y -
     * height up to y, with the span's range. Any change sets needUpdate so update can drop the
     * freed spans, and any change in span count also invalidates blocksArr.
     */
    private void deleteAreas() {

        for (int i = 0; i < deletedArias.length; i++) {

            if (deletedArias[i] != null && !deletedArias[i].isEmpty()) {

                if (!blocks[i].isEmpty()) {

                    for (RemoveArea aria : deletedArias[i]) {

                        for (int j = 0; j < blocks[i].size(); j++) {
                            FastLandBlock b = blocks[i].get(j);

                            // hole
                            if (aria.getY() >= b.getY() && b.getY() - b.getHeight() >= aria.getY() - aria.getHeight()) {

                                // delete b
                                blocks[i].remove(j);
                                // Steps back so that the span which slid into index j is checked
                                // as well.
                                j--;

                                // invalidate
                                blocksArr = null;

                                needUpdate = true;

                            } else if (
                                // b has cut
                                    b.getY() > aria.getY() &&
                                            (aria.getY() - aria.getHeight()) > (b.getY() - b.getHeight())) {

                                // The area lies strictly inside the span. The span keeps the part
                                // above the area, and a new span from the old bottom up to the
                                // area's bottom is added; a span 0..10 cut by an area 4..6 leaves
                                // 0..4 and 6..10.
                                float h = aria.getY() - aria.getHeight() - b.getY() + b.getHeight();
                                b.setHeight(b.getY() - aria.getY());
                                // Inserting at j keeps the bottom-to-top order; the loop then
                                // reaches the trimmed upper part, which none of the cases matches
                                // again.
                                blocks[i].add(j, new FastLandBlock(Math.max(aria.getY() - aria.getHeight(), h), h));

                                // invalidate
                                blocksArr = null;

                                needUpdate = true;

                            } else if (
                                    b.getY() > aria.getY() && b.getY() - b.getHeight() < aria.getY()) {

                                // The area covers the span's lower part, so the bottom moves up to
                                // the area's top, leaving the span hanging for update to drop.
                                b.setHeight(b.getY() - aria.getY());

                                needUpdate = true;

                            } else if (
                                    (aria.getY() - aria.getHeight()) < b.getY() &&
                                            (aria.getY() - aria.getHeight()) > (b.getY() - b.getHeight())) {

                                // The area covers the span's upper part, so the top moves down to
                                // the area's bottom: a span 2..8 under an area 5..9 becomes 2..5.
                                float y = b.getY();
                                float ny = aria.getY() - aria.getHeight();

                                b.setHeight(b.getHeight() - (y - ny));
                                b.setY(ny);

                                needUpdate = true;

                            }
                        }
                    }
                }
            }

            // Queues are cleared even for empty columns, so an area never carries over to a later
            // update.
            if (deletedArias[i] != null) {
                deletedArias[i].clear();
            }
        }
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public int getBlockCount() {
        int res;

        synchronized (threadLock) {

            res = 0;
            // Counts spans across all columns, so a split or a merge changes the total.
            for (int i = 0; i < blocks.length; i++) {
                res += blocks[i].size();
            }

        }

        return res;
    }

    @Override
    public FastLandBlock[][] getBlocksAsArray() {

        synchronized (threadLock) {

            // Rebuilt only after an invalidation; otherwise the same arrays are returned, holding
            // the same span objects, so changes to position and height show without a rebuild.
            if (blocksArr == null) {

                blocksArr = new FastLandBlock[blocks.length][];

                for (int i = 0; i < blocksArr.length; i++) {
                    blocksArr[i] = new FastLandBlock[blocks[i].size()];
                    blocks[i].toArray(blocksArr[i]);
                }

            }

            return blocksArr;
        }
    }

    @Override
    public void reuse() {
        // Restores every column to one grounded span of its original height, reusing the lowest
        // span object where one exists. needUpdate makes the next update recompute maxHeight.
        synchronized (threadLock) {
            blocksArr = null;
            needUpdate = true;

            for (int i = 0; i < blocks.length; i++) {

                if (blocks[i].isEmpty()) {
                    blocks[i].add(new FastLandBlock(heightMap[i], heightMap[i]));
                } else {
                    // keep only the basement block
                    for (int j = blocks[i].size() - 1; j >= 1; j--) {
                        // Removes from the end so that earlier indices do not shift.
                        blocks[i].remove(j);
                    }
                    blocks[i].get(0).setSize(heightMap[i], heightMap[i]);
                }
            }
        }
    }
}
