/*
 * Toolbar contract: shapes go on the left or right side, optionally resized first, with a
 * configurable gap between them.
 */
package com.norsalio.graphic;

import org.anddev.andengine.entity.shape.RectangularShape;

public interface IToolBar {

    int LEFT_SIDE = 0;
    int RIGHT_SIDE = 1;

    public void addToToolbar(RectangularShape rectangularShape, int side, float width, float height);

    public void addToToolbar(RectangularShape rectangularShape, int side);

    public void setBorderWidth(float borderWidth);
}
