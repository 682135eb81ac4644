// Plain stand-in for the old AdMob SDK's AdRequest (an ad service), written from the project's call
// sites. It only records the test devices.
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
	private final Set<String> mTestDevices = new LinkedHashSet<String>();

	public AdRequest() {
	}

	public AdRequest addTestDevice(final String pTestDevice) {
		this.mTestDevices.add(pTestDevice);
		return this;
	}

	@Override
	public String toString() {
		return "AdRequest" + this.mTestDevices;
	}
}
