/*
 * Plain stand-in for AndEngine's Camera, written from the project's call sites: the visible part
 * of the scene, with a HUD drawn over it in surface-sized coordinates. Nothing is drawn.
 */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
	protected final float mWidth;
	protected final float mHeight;
	protected float mCenterX;
	protected float mCenterY;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public float getMinX() {
		return mCenterX - getWidth() / 2;
	}

	public float getMaxX() {
		return mCenterX + getWidth() / 2;
	}

	public float getMinY() {
		return mCenterY - getHeight() / 2;
	}

	public float getMaxY() {
		return mCenterY + getHeight() / 2;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	/** Scene x of a point at pSurfaceX on a surface pSurfaceWidth wide. */
	public float convertSurfaceToSceneX(final float pSurfaceX, final float pSurfaceWidth) {
		return getMinX() + pSurfaceX / pSurfaceWidth * getWidth();
	}

	public float convertSurfaceToSceneY(final float pSurfaceY, final float pSurfaceHeight) {
		return getMinY() + pSurfaceY / pSurfaceHeight * getHeight();
	}

	/** HUD x of a point at pSurfaceX: the HUD spans the camera's unzoomed size. */
	public float convertSurfaceToHUDX(final float pSurfaceX, final float pSurfaceWidth) {
		return pSurfaceX / pSurfaceWidth * mWidth;
	}

	public float convertSurfaceToHUDY(final float pSurfaceY, final float pSurfaceHeight) {
		return pSurfaceY / pSurfaceHeight * mHeight;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
	}
}
