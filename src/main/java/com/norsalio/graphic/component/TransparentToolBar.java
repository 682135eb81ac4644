/*
 * Lays out shapes in a row inside an invisible container. Left-side items pack rightward from the
 * left edge, and right-side items pack leftward from the width given to setSize; each is separated
 * by borderWidth and centred vertically. Placed shapes become children, and they also become touch
 * areas when the bar already sits in a Scene.
 */
package com.norsalio.graphic.component;

import com.norsalio.graphic.IToolBar;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.RectangularShape;

public class TransparentToolBar extends ComponentContainer implements IToolBar {


    private final float toolBarHeight;

    private float borderWidth;

    /**
     * Next free x on the left; starts at borderWidth and grows past each added item.
     */
    private float leftOffset;
    /**
     * Right edge of the free space on the right; 0 until setSize.
     */
    private float rightOffset;


    public TransparentToolBar(float toolBarHeight, float borderWidth) {
        super(0, 0, 0, 0);
        if (toolBarHeight < 0) {
            throw new IllegalArgumentException("'toolBarHeight' can't be negative. 'toolBarHeight' is " + toolBarHeight);
        }
        if (borderWidth < 0) {
            throw new IllegalArgumentException("'borderWidth' can't be negative. 'borderWidth' is " + borderWidth);
        }
        this.toolBarHeight = toolBarHeight;
        this.borderWidth = borderWidth;
        this.leftOffset = borderWidth;
    }

    @Override
    public void setSize(float pWidth, float pHeight) {
        super.setSize(pWidth, pHeight);
        // Restarts right-side packing at the new width; shapes already placed keep their
        // positions.
        rightOffset = pWidth;
    }

    public float getToolBarHeight() {
        return toolBarHeight;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        // Affects only the gaps for shapes added afterwards; existing positions and leftOffset
        // stay as they are.
        this.borderWidth = borderWidth;
    }

    @Override
    public void addToToolbar(RectangularShape rectangularShapeToAdd, int side, float width, float height) {
        rectangularShapeToAdd.setWidth(width);
        rectangularShapeToAdd.setHeight(height);
        addToToolbar(rectangularShapeToAdd, side);
    }


    private void add(IShape shape, float x, float y) {
        shape.setPosition(x, y);
        // Only a Scene parent at add time gets the touch area; shapes added before the bar is
        // attached to a Scene are not registered here.
        if (getParent() instanceof Scene) {
            ((Scene) getParent()).registerTouchArea(shape);
        }
        attachChild(shape);
    }

    @Override
    public void addToToolbar(RectangularShape rectangularShapeToAdd, int side) {
        if (side == LEFT_SIDE) {
            // Vertical centring: bar height 40 and shape height 30 give y 5.
            add(rectangularShapeToAdd,
                    leftOffset,
                    (getHeight() - rectangularShapeToAdd.getHeight()) / 2);
            // E.g. border 4 and a 30-wide shape: the shape goes at x 4 and leftOffset becomes 38.
            leftOffset += borderWidth + rectangularShapeToAdd.getWidth();
        } else if (side == RIGHT_SIDE) {
            // Moves first so the new shape ends one border left of the previous edge: width 200,
            // border 4 and a 30-wide shape give x 166.
            rightOffset -= borderWidth + rectangularShapeToAdd.getWidth();
            add(rectangularShapeToAdd,
                    rightOffset,
                    (getHeight() - rectangularShapeToAdd.getHeight()) / 2);
        } else {
            throw new IllegalArgumentException("Unknown 'side'. 'side' is " + side);
        }
    }
}
