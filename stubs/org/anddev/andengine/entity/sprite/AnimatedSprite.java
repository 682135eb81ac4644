/*
 * Plain stand-in for AndEngine's AnimatedSprite, written from the project's call sites: a tiled
 * sprite that steps through frames on its per-frame update. A loop count of 0 plays the frames
 * once, n plays them n more times; the listener hears when a finite animation ends.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private int mLoopsPlayed;
	private int mFrameIndex;
	private long mFrameElapsedMs;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		final int count = getTextureRegion().getTileCount();
		final long[] durations = new long[count];
		final int[] frames = new int[count];
		for (int i = 0; i < count; i++) {
			durations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		animate(durations, frames, pLoop ? Integer.MAX_VALUE : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	public synchronized void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		// Nothing checks that both arrays have the same length, while AndEngine's animate throws
		// IllegalArgumentException when they differ.
		mFrameDurations = pFrameDurations.clone();
		mFrames = pFrames.clone();
		mLoopCount = pLoopCount;
		mLoopsPlayed = 0;
		mFrameIndex = 0;
		mFrameElapsedMs = 0;
		mAnimationListener = pAnimationListener;
		mAnimationRunning = mFrames.length > 0;
		if (mAnimationRunning) {
			setCurrentTileIndex(mFrames[0]);
		}
	}

	public synchronized void stopAnimation() {
		mAnimationRunning = false;
	}

	public synchronized void stopAnimation(final int pTileIndex) {
		mAnimationRunning = false;
		setCurrentTileIndex(pTileIndex);
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		IAnimationListener ended = null;
		synchronized (this) {
			if (mAnimationRunning) {
				// Each update's time is truncated to whole milliseconds, so 0.0167 s counts as 16
				// ms and frames advance a little late, while AndEngine counts nanoseconds.
				mFrameElapsedMs += (long) (pSecondsElapsed * 1000);
				int steps = 0;
				while (mAnimationRunning && mFrameElapsedMs >= mFrameDurations[mFrameIndex] && steps++ <= mFrames.length) {
					mFrameElapsedMs -= mFrameDurations[mFrameIndex];
					mFrameIndex++;
					if (mFrameIndex == mFrames.length) {
						if (mLoopsPlayed >= mLoopCount) {
							mAnimationRunning = false;
							ended = mAnimationListener;
							break;
						}
						mLoopsPlayed++;
						mFrameIndex = 0;
					}
					setCurrentTileIndex(mFrames[mFrameIndex]);
				}
			}
		}
		if (ended != null) {
			ended.onAnimationEnd(this);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
