/* Plain stand-in for AndEngine's Rectangle, written from the project's call sites: a coloured rectangle. Nothing is drawn. */
package org.anddev.andengine.entity.primitive;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class Rectangle extends RectangularShape {
	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight, new VertexBuffer(8, GL11.GL_STATIC_DRAW, true) {
		});
	}

	@Override
	protected void onUpdateVertexBuffer() {
	}
}
