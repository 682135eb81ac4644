/*
 * Holds the parsed look of a tower: the inherited image and size, several placement offsets, and a
 * list of frame timings keyed by life level from 0 to 100. addFrames keeps that list sorted by
 * ascending level and rejects repeats. This lets getClosestFramesDuration pick the right timings
 * with a single forward scan.
 */
package com.norsalio.graphic.model.information;

import com.norsalio.customparser.parsedbeans.FramesDurationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TowerModelInformationBean extends SizedModel {

    private float catapultOffsetX;
    private float catapultOffsetY;

    /**
     * Only this offset is range-checked: setModelOffset rejects negatives, while the catapult,
     * attack and toolbar offsets take any value.
     */
    private float modelOffset;

    private float attackOffset;
    private float liveToolbarOffsetY;

    public float getLiveToolbarOffsetY() {
        return liveToolbarOffsetY;
    }

    public void setLiveToolbarOffsetY(float liveToolbarOffsetY) {
        this.liveToolbarOffsetY = liveToolbarOffsetY;
    }

    public float getAttackOffset() {
        return attackOffset;
    }

    public void setAttackOffset(float attackOffset) {
        this.attackOffset = attackOffset;
    }

    public float getModelOffset() {
        return modelOffset;
    }

    public float getCatapultOffsetX() {
        return catapultOffsetX;
    }

    public void setCatapultOffsetX(float catapultOffsetX) {
        this.catapultOffsetX = catapultOffsetX;
    }

    public float getCatapultOffsetY() {
        return catapultOffsetY;
    }

    public void setCatapultOffsetY(float catapultOffsetY) {
        this.catapultOffsetY = catapultOffsetY;
    }

    public void setModelOffset(float modelOffset) {
        if(modelOffset < 0) {
            throw new IllegalArgumentException("'modelOffset' can't be negative. 'modelOffset' is " + modelOffset);
        }
        this.modelOffset = modelOffset;
    }

    /**
     * Inner pair of a life level and its frame timings; ordering, equality and hash depend on the
     * level alone, so two entries with the same level but different timings count as duplicates.
     */
    private class LiveFrames implements Comparable<LiveFrames> {
        private float live;

        private LiveFrames(float live, FramesDurationBean framesDurationBean) {
            if(live < 0 || live > 100) {
                throw new IllegalArgumentException("'live' bounds is [0;100]. 'live' is " + live);
            }
            this.live = live;
            this.framesDurationBean = framesDurationBean;
        }

        public float getLive() {
            return live;
        }

        @Override
        public int compareTo(LiveFrames liveFrames) {
            return live > liveFrames.getLive() ? 1 : (live == liveFrames.getLive() ? 0 : -1);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LiveFrames)) return false;

            LiveFrames that = (LiveFrames) o;

            if (Float.compare(that.live, live) != 0) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Matches equals, which compares levels with Float.compare; a zero level hashes to 0,
            // and any other level hashes to its bit pattern.
            return (live != +0.0f ? Float.floatToIntBits(live) : 0);
        }

        private FramesDurationBean framesDurationBean;
        public FramesDurationBean getFramesDurationBean() {
            return framesDurationBean;
        }

        @Override
        public String toString() {
            return "LiveFrames{" +
                    "live=" + live +
                    ", framesDurationBean=" + framesDurationBean +
                    '}';
        }
    }

    private List<LiveFrames> liveFramesList = new ArrayList<>();

    public void addFrames(float live, FramesDurationBean framesDurationBean) {

        LiveFrames liveFrames = new LiveFrames(live, framesDurationBean);

        // contains uses equals, so a second entry for an existing level throws before the list is
        // touched.
        if(liveFramesList.contains(liveFrames)) {
            throw new IllegalStateException("'live' level is already added. 'live' is " + live);
        }

        liveFramesList.add(liveFrames);
        // Sorting after each add keeps the list ascending, which the lookup scan depends on.
        Collections.sort(liveFramesList);
    }

    // Frames of the lowest registered live level that is not below the given one, or null if none.
    public FramesDurationBean getClosestFramesDuration(float live) {
        if(live < 0 || live > 100) {
            throw new IllegalArgumentException("'life' bounds is [0;100]. 'life' is " + live);
        }

        // Example: with levels 30, 60 and 100 registered, a request for 45 skips 30 and returns
        // the 60 timings; with only 30 and 60, a request for 70 finds nothing and gets null.
        for(LiveFrames liveFrames : liveFramesList) {
            if(liveFrames.getLive() >= live) {
                return liveFrames.getFramesDurationBean();
            }
        }

        return null;
    }

    /**
     * Callers get a read-only view, so changes go through addFrames and the order and uniqueness
     * rules hold.
     */
    public List<LiveFrames> getLiveFramesList() {
        return Collections.unmodifiableList(liveFramesList);
    }

    public TowerModelInformationBean(String image) {
        super(image);
    }

    @Override
    public String toString() {
        return "TowerModelInformationBean{" +
                "catapultOffsetX=" + catapultOffsetX +
                ", catapultOffsetY=" + catapultOffsetY +
                ", modelOffset=" + modelOffset +
                ", liveFramesList=" + liveFramesList +
                "} " + super.toString();
    }
}
