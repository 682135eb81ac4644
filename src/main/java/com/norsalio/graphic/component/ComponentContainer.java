package com.norsalio.graphic.component;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

/**
 * A container shape with no drawing of its own. One shared, empty vertex buffer serves every
 * instance.
 */
public class ComponentContainer extends RectangularShape {

    // 35048 = GL_DYNAMIC_DRAW
    private static VertexBuffer vertexBuffer = new VertexBuffer(0, 35048, true) {};

    public ComponentContainer(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight, vertexBuffer);
    }

    @Override
    protected void onUpdateVertexBuffer() {

    }
}
