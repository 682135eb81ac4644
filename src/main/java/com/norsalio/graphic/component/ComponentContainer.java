/*
 * A rectangular shape with no geometry of its own, used as a parent for child entities. Every
 * instance shares one zero-size vertex buffer that is never filled.
 */
package com.norsalio.graphic.component;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class ComponentContainer extends RectangularShape {

    private static VertexBuffer vertexBuffer = new VertexBuffer(0, GL11.GL_DYNAMIC_DRAW, true) {};

    public ComponentContainer(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight, vertexBuffer);
    }

    @Override
    protected void onUpdateVertexBuffer() {

    }
}
