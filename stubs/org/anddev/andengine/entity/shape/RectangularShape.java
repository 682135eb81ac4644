/*
 * Plain stand-in for AndEngine's RectangularShape, written from the project's call sites: a shape
 * with a width and height (and the base size it was made with), hit-tested in scene coordinates.
 */
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class RectangularShape extends Shape {
	protected float mWidth;
	protected float mHeight;
	protected final float mBaseWidth;
	protected final float mBaseHeight;
	private final VertexBuffer mVertexBuffer;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBuffer pVertexBuffer) {
		super(pX, pY);
		mWidth = mBaseWidth = pWidth;
		mHeight = mBaseHeight = pHeight;
		mVertexBuffer = pVertexBuffer;
	}

	@Override
	protected VertexBuffer getVertexBuffer() {
		return mVertexBuffer;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	@Override
	public float getBaseWidth() {
		return mBaseWidth;
	}

	@Override
	public float getBaseHeight() {
		return mBaseHeight;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
	}

	@Override
	protected boolean isCulled(final Camera pCamera) {
		// This always returns false, while AndEngine's RectangularShape culls a shape that lies
		// wholly outside the camera's bounds.
		return false;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float x = getSceneX();
		final float y = getSceneY();
		// This is an axis-aligned box test that ignores rotation and scale, while AndEngine tests
		// the shape's transformed vertices.
		return pX >= x && pX <= x + getWidth() && pY >= y && pY <= y + getHeight();
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float x = getSceneX();
		final float y = getSceneY();
		final float ox = pOtherShape.getSceneX();
		final float oy = pOtherShape.getSceneY();
		return x < ox + pOtherShape.getWidth() && ox < x + getWidth() && y < oy + pOtherShape.getHeight() && oy < y + getHeight();
	}

	@Override
	public void reset() {
		super.reset();
		mWidth = mBaseWidth;
		mHeight = mBaseHeight;
	}
}
