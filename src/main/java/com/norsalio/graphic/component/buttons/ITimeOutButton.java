package com.norsalio.graphic.component.buttons;

/**
 * A button that ignores further presses for a set time after each accepted press.
 */
public interface ITimeOutButton extends IButton {

	/**
	 * This method set timeout for the button in milliseconds. While the timeout
	 * after a press runs, further presses of this button are ignored.
	 * 
	 * @param time
	 *            Time out in milliseconds.
	 */
	void setTimeOut(long time);

	/**
	 * This method should return this button's time out.
	 * 
	 * @return Time out in milliseconds.
	 */
	long getTimeOut();
}
