/*
 * Pairs a live value in the range 0 to 100 with an optional animation bean, checking the range in
 * both the constructor and the setter.
 */
package com.norsalio.customparser.parsedbeans;

public class StateBean {

	private float live;
	private FramesDurationBean framesDurationBean;

	public StateBean(float live) {
		// Both ends are allowed: 0 and 100 pass, while -1 or 100.5 throw.
		if (live < 0 || live > 100) {
			throw new IllegalArgumentException(
					"'live' bounds is [0;100]. 'live' is " + live
			);
		}
		this.live = live;
	}

	public float getLive() {
		return live;
	}

	public void setLive(float live) {
		if (live < 0 || live > 100) {
			throw new IllegalArgumentException(
					"'live' bounds is [0;100]. 'live' is " + live
			);
		}
		this.live = live;
	}

	public FramesDurationBean getFramesDurationBean() {
		return framesDurationBean;
	}

	/**
	 * Not checked, so null clears the animation.
	 */
	public void setFramesDurationBean(FramesDurationBean framesDurationBean) {
		this.framesDurationBean = framesDurationBean;
	}

	@Override
	public String toString() {
		return "StateBean{" + "live=" + live + ", framesDurationBean="
				+ framesDurationBean + '}';
	}

}
