/*
 * Holds the parsed look of a walking unit: the inherited image and size, fractional offsets that
 * carve the body box out of that size, an attack point, and frame timings for walking, attacking,
 * falling and dying. Body width and height are derived from the size on each call, so they follow
 * later size changes.
 */
package com.norsalio.graphic.model.information;

import com.norsalio.customparser.parsedbeans.FramesDurationBean;

public class AnimatedModelInformationBean extends SizedModel {

    /**
     * Offsets are fractions of the sprite size; front 1 with back 0 spans the full width, and the
     * setters keep front no smaller than back.
     */
    private float frontOffset = 1;

    private float backOffset = 0;

    private float topOffset = 1;

    /**
     * Example: width 64 with front 0.8 and back 0.2 gives 64 * 0.6 = 38.4; equal offsets give a
     * body width of zero.
     */
    public float getBodyWidth() {
        return getWidth() * (frontOffset - backOffset);
    }

    public float getBodyHeight() {
        return getHeight() * (topOffset - bottomOffset);
    }

    /**
     * Taking both values at once lets the check cover the pair, and on rejection neither field
     * changes because the check runs before any assignment.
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

    /**
     * Declared after the methods but still defaults to 0, so by default body height is the full
     * height times topOffset.
     */
    private float bottomOffset = 0;

    private float     attackOffsetX;
    private float     attackOffsetY;


    /**
     * Frame timings stay null until the matching setter is called; nothing here checks that they
     * are present.
     */
    private FramesDurationBean walkFrames;
    private FramesDurationBean attackFrames;
    private FramesDurationBean fallFrames;
    private FramesDurationBean deadFrames;

    public AnimatedModelInformationBean(String image) {
        super(image);
    }

    /**
     * Attack offsets have no range check and default to 0.
     */
    public float getAttackOffsetX() {
        return attackOffsetX;
    }

    public void setAttackOffsetX(float attackOffsetX) {
        this.attackOffsetX = attackOffsetX;
    }

    public float getAttackOffsetY() {
        return attackOffsetY;
    }

    public void setAttackOffsetY(float attackOffsetY) {
        this.attackOffsetY = attackOffsetY;
    }

    public FramesDurationBean getWalkFrames() {
        return walkFrames;
    }

    public void setWalkFrames(FramesDurationBean walkFrames) {
        this.walkFrames = walkFrames;
    }

    public FramesDurationBean getAttackFrames() {
        return attackFrames;
    }

    public void setAttackFrames(FramesDurationBean attackFrames) {
        this.attackFrames = attackFrames;
    }

    public FramesDurationBean getFallFrames() {
        return fallFrames;
    }

    public void setFallFrames(FramesDurationBean fallFrames) {
        this.fallFrames = fallFrames;
    }

    public FramesDurationBean getDeadFrames() {
        return deadFrames;
    }

    public void setDeadFrames(FramesDurationBean deadFrames) {
        this.deadFrames = deadFrames;
    }

    @Override
    public String toString() {
        return "AnimatedModelInformationBean{" +
                "frontOffset=" + frontOffset +
                ", backOffset=" + backOffset +
                ", topOffset=" + topOffset +
                ", bottomOffset=" + bottomOffset +
                ", attackOffsetX=" + attackOffsetX +
                ", attackOffsetY=" + attackOffsetY +
                ", walkFrames=" + walkFrames +
                ", attackFrames=" + attackFrames +
                ", fallFrames=" + fallFrames +
                ", deadFrames=" + deadFrames +
                "} " + super.toString();
    }
}
