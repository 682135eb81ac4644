/*
 * Holds the parsed look of a missile: the inherited image and size, fractional offsets that bound
 * its body box, and frame timings for flight and for blowing up. The offset rules match the
 * animated unit bean: the defaults cover the whole sprite, and each setter rejects a reversed
 * pair.
 */
package com.norsalio.graphic.model.information;

import com.norsalio.customparser.parsedbeans.FramesDurationBean;

public class MissileModelInformationBean extends SizedModel {

    private float frontOffset = 1;

    private float backOffset = 0;

    private float topOffset = 1;

    private float bottomOffset = 0;


    /**
     * Both timings are null until set.
     */
    private FramesDurationBean flyingFrames;
    private FramesDurationBean blowingFrames;

    /**
     * Body size is the sprite size scaled by the offset span; for example, height 20 with top 0.75
     * and bottom 0.25 gives 10.
     */
    public float getBodyWidth() {
        return getWidth() * (frontOffset - backOffset);
    }

    public float getBodyHeight() {
        return getHeight() * (topOffset - bottomOffset);
    }

    /**
     * On rejection neither field changes, because the check runs before any assignment.
     */
    public void setHorizontalOffset(float frontOffset, float backOffset) {
        if(frontOffset < backOffset) {
            throw new IllegalArgumentException("'frontOffset' can't be less 'backOffset'. 'frontOffset' is " + frontOffset + " .'backOffset' is " + backOffset);
        }
        this.frontOffset = frontOffset;
        this.backOffset = backOffset;
    }

    public void setVerticalOffset(float topOffset, float bottomOffset) {
        if(topOffset < bottomOffset) {
            throw new IllegalArgumentException("'topOffset' can't be less 'bottomOffset'. 'topOffset' is " + topOffset + " .'bottomOffset' is " + bottomOffset);
        }
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }

    public float getFrontOffset() {
        return frontOffset;
    }

    public float getBackOffset() {
        return backOffset;
    }

    public float getTopOffset() {
        return topOffset;
    }

    public float getBottomOffset() {
        return bottomOffset;
    }

    public FramesDurationBean getFlyingFrames() {
        return flyingFrames;
    }

    public void setFlyingFrames(FramesDurationBean flyingFrames) {
        this.flyingFrames = flyingFrames;
    }

    public FramesDurationBean getBlowingFrames() {
        return blowingFrames;
    }

    public void setBlowingFrames(FramesDurationBean blowingFrames) {
        this.blowingFrames = blowingFrames;
    }

    public MissileModelInformationBean(String model) {
        super(model);
    }

    /**
     * Lists only the two frame timings; the suffix comes from Object's default toString, since
     * SizedModel does not override it.
     */
    @Override
    public String toString() {
        return "MissileModelInformationBean{" +
                "flyingFrames=" + flyingFrames +
                ", blowingFrames=" + blowingFrames +
                "} " + super.toString();
    }
}
