package com.norsalio.graphic.component;

import com.norsalio.ApplicationManager;
import com.norsalio.util.ArgumentCheckUtil;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

/**
 * This class can show text message for specified duration.
 * 
 */
public class VisualTextMessage {
	/**
	 * Align when text should begin to left from specified location.
	 */
	public static final int LEFT_ALIGN = 0;

	/**
	 * Align when text should end to left from specified location.
	 */
	public static final int RIGHT_ALIGN = LEFT_ALIGN + 1;

	/**
	 * Align when text should center to specified location.
	 */
	public static final int CENTER_ALIGN = RIGHT_ALIGN + 1;

	/**
	 * Indicate that message now showing.
	 */
	private boolean isShowing;

	/**
	 * Indicate how long message should be shown.
	 */
	private float duration;

	/**
	 * Indicate how long when message showed.
	 */
	private float curDuration;

	/**
	 * Vertical distance the message moves over its whole duration.
	 */
	private float dy;

	/**
	 * Link on text image for show message.
	 */
	private MessageText changeableText;

	/**
	 * Notified from the update thread after the text is detached when the duration ends.
	 */
	private VisualTextMessageListener onEnd;

	/**
	 * Standard constructor.
	 * 
	 * @param pFont
	 *            Font for text.
	 * @param pCharactersMaximum
	 *            Maximum character for text.
	 * @param dy
	 *            Vertical distance the message moves over its whole duration.
	 * @param onEnd
	 *            Listener notified when the message is detached.
	 */
	public VisualTextMessage(Font pFont, int pCharactersMaximum, float dy, VisualTextMessageListener onEnd) {
		this.isShowing = false;
		changeableText = new MessageText(0, 0, pFont, "", pCharactersMaximum);
		this.dy = dy;
		this.onEnd = onEnd;
	}

	/**
	 * This method can start show text message or it can change current showing
	 * text or start new text after end of current text.
	 * 
	 * @param iEntity
	 *            Entity from witch need call attached child.
	 * @param text
	 *            New text for show.
	 * @param duration
	 *            Duration of text showing.
	 * @param x
	 *            X coordinate of text.
	 * @param y
	 *            Y coordinate of text.
	 * @param align
	 *            Align for text. It should be {@link VisualTextMessage.LEFT_ALIGN}
	 *            , {@link VisualTextMessage.RIGHT_ALIGN} or
	 *            {@link VisualTextMessage.CENTER_ALIGN}.
	 */
	public void show(IEntity iEntity, String text, long duration, float x, float y, int align) {
		ArgumentCheckUtil.checkNegativeArgument("duration", duration);

		// A running message is detached at once (stopShow only queues the detach, which would then
		// remove the new text), so a new text restarts at full alpha from the new position; the
		// recursive call then takes the startShow branch because isShowing is cleared.
		if (isShowing) {
			isShowing = false;
			changeableText.getParent().detachChild(changeableText);
			show(iEntity, text, duration, x, y, align);
		} else {
			startShow(iEntity, text, duration, x, y, align);
		}
	}

	/**
	 * This method starts new visual show for message.
	 * 
	 * @param iEntity
	 *            Entity from witch need call attached child.
	 * @param text
	 *            New text for show.
	 * @param duration
	 *            Duration of text showing.
	 * @param x
	 *            X coordinate of text.
	 * @param y
	 *            Y coordinate of text.
	 * @param align
	 *            Align for text. It should be {@link VisualTextMessage.LEFT_ALIGN}
	 *            , {@link VisualTextMessage.RIGHT_ALIGN} or
	 *            {@link VisualTextMessage.CENTER_ALIGN}.
	 */
	private void startShow(IEntity iEntity, String text, long duration, float x, float y, int align) {
		ArgumentCheckUtil.checkBoundsArgument("align", align, LEFT_ALIGN, CENTER_ALIGN);

		// The text is set before alignment because the width used for CENTER_ALIGN and RIGHT_ALIGN
		// comes from the new text; with a width of 80, center moves x left by 40 and right by 80.
		changeableText.setText(text);

		if (align == CENTER_ALIGN) {
			x -= changeableText.getWidth() / 2;
		} else if (align == RIGHT_ALIGN) {
			x -= changeableText.getWidth();
		}

		changeableText.setPosition(x, y);

		this.duration = duration;
		this.curDuration = 0;

		changeableText.setAlpha(1);
		iEntity.attachChild(changeableText);

		isShowing = true;
	}

	/**
	 * This method calls when current text message is showing. It is invoked
	 * from {@link MessageText} on every update.
	 * 
	 * @param pSecondsElapsed
	 *            Seconds current frame takes.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (isShowing) {
			// Frame time arrives in seconds while duration is in milliseconds; a 0.016 s frame
			// adds 16.
			curDuration += pSecondsElapsed * 1000.0f;
			if (curDuration >= duration) {
				stopShow();
			} else {
				// The step is dy spread evenly over the duration: with dy 50 and duration 1000, a
				// 0.016 s frame moves the text by 0.8.
				changeableText.setPosition(changeableText.getX(), changeableText.getY() + dy * 1000.0f / duration * pSecondsElapsed);
				// Alpha falls linearly from 1 to 0; at 250 of 1000 ms it is 0.75.
				changeableText.setAlpha(1.0f - curDuration / duration);
			}
		}
	}

	/**
	 * This method stops current text showing. It is called when the duration
	 * ends and before showing next text.
	 */
	private void stopShow() {
		isShowing = false;
		changeableText.detachSelf();
	}

	/**
	 * This method returns showing ChangeableText.
	 * 
	 * @return Showing ChangeableText.
	 */
	public ChangeableText getChangeableText() {
		return changeableText;
	}

	/**
	 * Text entity that forwards updates to the message and detaches itself on
	 * the update thread.
	 * 
	 */
	private class MessageText extends ChangeableText {

		private Detacher detacher = new Detacher();

		public MessageText(float pX, float pY, Font pFont, String pText, int pCharactersMaximum) {
			super(pX, pY, pFont, pText, pCharactersMaximum);
		}

		@Override
		public boolean detachSelf() {
			// Detaching is deferred to the update thread instead of detaching at once, since it is
			// reached from inside this entity's own update.
			ApplicationManager.getInstance().getEngine().runOnUpdateThread(detacher);
			// Always reports success, although the detach has only been queued.
			return true;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// The entity's update drives the message timer, so the timer advances only while the
			// text is attached and updated.
			VisualTextMessage.this.onManagedUpdate(pSecondsElapsed);
		}

		private class Detacher implements Runnable {
			@Override
			public void run() {
				MessageText.super.detachSelf();
				if (onEnd != null) {
					onEnd.onDetach(VisualTextMessage.this);
				}
			}
		}
	}

	public interface VisualTextMessageListener {
		void onDetach(VisualTextMessage textMessage);
	}
}
