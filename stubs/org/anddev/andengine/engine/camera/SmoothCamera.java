/*
 * Plain stand-in for AndEngine's SmoothCamera, written from the project's call sites: a zooming
 * camera whose setCenter moves there at most at the given speed each frame; the *Direct setters
 * apply at once. Width and height are the visible extent after zoom.
 */
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends Camera {
	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	private final float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mZoomFactor = 1;
	private float mTargetZoomFactor = 1;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY,
			final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mMaxZoomFactorChange = pMaxZoomFactorChange;
		mTargetCenterX = mCenterX;
		mTargetCenterY = mCenterY;
	}

	@Override
	public float getWidth() {
		return mWidth / mZoomFactor;
	}

	@Override
	public float getHeight() {
		return mHeight / mZoomFactor;
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public void setZoomFactorDirect(final float pZoomFactor) {
		mZoomFactor = mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mCenterX = approach(mCenterX, mTargetCenterX, mMaxVelocityX * pSecondsElapsed);
		mCenterY = approach(mCenterY, mTargetCenterY, mMaxVelocityY * pSecondsElapsed);
		mZoomFactor = approach(mZoomFactor, mTargetZoomFactor, mMaxZoomFactorChange * pSecondsElapsed);
		super.onUpdate(pSecondsElapsed);
	}

	private static float approach(final float pValue, final float pTarget, final float pMaxStep) {
		return Math.abs(pTarget - pValue) <= pMaxStep ? pTarget : pValue + Math.signum(pTarget - pValue) * pMaxStep;
	}
}
