package com.norsalio.graphic.component.buttons;

import com.norsalio.sound.AdvSoundManager;
import com.norsalio.util.ArgumentCheckUtil;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SpriteTimeOutButton extends SpriteButton implements ITimeOutButton {

	/**
	 * We need stores times of button press.
	 */
	private long pressTime;

	/**
	 * This is time for out.
	 */
	private long timeOut;

	/**
	 * Indicate that button "now start" its working.
	 */
	private boolean isTimeOut = false;

	/**
	 * This is time out animation.
	 */
	protected AnimatedSprite timeOutAnimation;

	public SpriteTimeOutButton(float pWidth, float pHeight, final long timeOut, final TextureRegion pTextureRegion,
			final TiledTextureRegion timeOutAnimation, Runnable action) {
		super(pWidth, pHeight, pTextureRegion, action);

		// The check runs before the animation exists because setTimeOut, which also checks, needs
		// timeOutAnimation.
		if (timeOut < 0) {
			throw new IllegalArgumentException("'timeOut' can't be negative. 'timeOut' is " + timeOut);
		}

		ArgumentCheckUtil.checkNullPointerArgument("timeOutAnimation", timeOutAnimation);

		this.timeOutAnimation = new AnimatedSprite(0, 0, timeOutAnimation);
		this.timeOutAnimation.setVisible(false);
		this.timeOutAnimation.setSize(getWidth(), getHeight());
		attachChild(this.timeOutAnimation);

		setTimeOut(timeOut);
	}

	public SpriteTimeOutButton(final long timeOut, final TextureRegion pTextureRegion,
			final TiledTextureRegion timeOutAnimation, Runnable pAction) {
		// The button takes the region's size, and the animation is sized from the button.
		this(pTextureRegion.getWidth(), pTextureRegion.getHeight(), timeOut, pTextureRegion, timeOutAnimation, pAction);
	}

	@Override
	public void setSize(float pWidth, float pHeight) {
		super.setSize(pWidth, pHeight);

		// The animation covers the whole button, so it is resized whenever the button is.
		timeOutAnimation.setSize(getWidth(), getHeight());
	}

	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);

		timeOutAnimation.setWidth(getWidth());
	}

	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);

		timeOutAnimation.setHeight(getHeight());
	}

	/**
	 * Calls when timeout starts.
	 */
	protected void onTimeOutStart() {

	}

	/**
	 * This method calls when timeout end or manual canceled.
	 */
	protected void onTimeOutEnd() {

	}

	@Override
	public void setTimeOut(long timeOut) {
		if (timeOut < 0) {
			throw new IllegalArgumentException("'timeOut' can't be negative. 'timeOut' is " + timeOut);
		}

		if (timeOut == 0) {
			// No timeout: the animation is not updated.
			timeOutAnimation.setIgnoreUpdate(true);
		} else {
			timeOutAnimation.setIgnoreUpdate(false);
		}

		this.timeOut = timeOut;
	}

	@Override
	public long getTimeOut() {
		return timeOut;
	}

	public boolean isTimeOut() {
		return isTimeOut;
	}

	public void startTimeOut() {
		pressTime = System.currentTimeMillis();

		isTimeOut = true;
		timeOutAnimation.setVisible(true);
		// Each frame lasts timeOut divided by the tile count, in milliseconds; 1000 ms over 10
		// tiles is 100 ms per frame, rounded down by integer division.
		timeOutAnimation.animate(timeOut / timeOutAnimation.getTextureRegion().getTileCount(), false);

		onTimeOutStart();
	}

	/**
	 * This method ends time out animation. It called on end timeout, but you can
	 * call it, when sometimes need abort timeout.
	 */
	public void endTimeOut() {
		timeOutAnimation.stopAnimation();
		timeOutAnimation.setVisible(false);

		isTimeOut = false;

		onTimeOutEnd();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// The end is polled per frame from wall-clock time, so a timeout ends on the first update
		// after it expires.
		if (isTimeOut() && System.currentTimeMillis() > pressTime + timeOut) {
			endTimeOut();
		}
	}

	/**
	 * Presses during a running timeout are ignored.
	 */
	@Override
	public void run() {
		// The timeout starts before the action, so a press made inside the action is already
		// ignored.
		if (!isTimeOut && isEnable()) {
			startTimeOut();

			// This click sound always plays in addition to any sound set on SpriteButton.
			AdvSoundManager.getInstance().getSound("MENU_CLICK").play();

			super.run();
		}
	}
}
