// Plain stand-in for the old AdMob SDK's AdView (an ad service), written from the project's call
// sites. It is an empty view that loads no ad; it only records whether an ad request is pending.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize mAdSize;
	private final String mAdUnitId;
	private volatile boolean mLoading;

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
		this.mAdSize = pAdSize;
		this.mAdUnitId = pAdUnitId;
	}

	public void loadAd(final AdRequest pAdRequest) {
		this.mLoading = true;
	}

	public void stopLoading() {
		this.mLoading = false;
	}

	public boolean isLoading() {
		return this.mLoading;
	}

	@Override
	public String toString() {
		return "AdView[" + this.mAdSize + ", " + this.mAdUnitId + (this.mLoading ? ", loading]" : "]");
	}
}
