/*
 * Plain stand-in for AndEngine's Shape, written from the project's call sites: an entity with a
 * size, a blend function and the draw hooks subclasses override. Nothing is drawn.
 */
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class Shape extends Entity implements IShape {
	protected int mSourceBlendFunction = GL10.GL_SRC_ALPHA;
	protected int mDestinationBlendFunction = GL10.GL_ONE_MINUS_SRC_ALPHA;

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}

	protected void updateVertexBuffer() {
		onUpdateVertexBuffer();
	}

	protected abstract void onUpdateVertexBuffer();

	protected abstract VertexBuffer getVertexBuffer();

	/**
	 * This is empty in the stub, while AndEngine's Shape applies the GL blend function and vertex
	 * state here before drawing.
	 */
	protected void onInitDraw(final GL10 pGL) {
	}

	protected void onApplyVertices(final GL10 pGL) {
	}

	protected void doDraw(final GL10 pGL, final Camera pCamera) {
		onInitDraw(pGL);
		onApplyVertices(pGL);
		drawVertices(pGL, pCamera);
	}

	protected abstract void drawVertices(GL10 pGL, Camera pCamera);

	protected abstract boolean isCulled(Camera pCamera);

	public abstract float getBaseWidth();

	public abstract float getBaseHeight();

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// This only subtracts the scene position, while AndEngine inverts the entity's full
		// transform, so rotation and scale change the result there.
		return new float[] { pX - getSceneX(), pY - getSceneY() };
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
