package com.norsalio.graphic.component.buttons;

/**
 * Common interface for buttons.
 * 
 */
public interface IButton {

	/**
	 * This method return is button enable now.
	 * 
	 * @return True, if is enable, false, in another case.
	 */
	boolean isEnable();

	/**
	 * This method need to set to the button "enable" status.
	 * 
	 * @param isEnable
	 *            True, if button must be enable, false in another case.
	 */
	void setEnable(boolean isEnable);

	/**
	 * This method should do all functions performed by this button.
	 */
	void run();
}
