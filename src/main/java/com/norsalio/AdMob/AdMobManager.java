/*
 * Keeps one banner ad view per process: createAdMob builds it, and start and stop show or hide it.
 * Visibility changes are posted through a handler, so they run on that handler's looper, while
 * loading calls run on the caller's thread. createAdMob must run before start or stop, because
 * they dereference the view it creates.
 */
package com.norsalio.AdMob;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMobManager {
	private static final String AD_MOB_KEY = "YOUR_ADMOB_PUBLISHER_ID";
	private AdRequest adRequest;
	private AdView adView;
	/**
	 * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
	 * instance.
	 */
	private static volatile AdMobManager instance;
	private FrameLayout.LayoutParams layoutParams;

	private AdMobManager() {
	}

	public static AdMobManager getInstance() {
		if (instance == null) {
			synchronized (AdMobManager.class) {
				if (instance == null) {
					instance = new AdMobManager();
				}
			}
		}
		return instance;
	}

	public View createAdMob(Activity activity, int gravity) {
		// Each call replaces the params, view and request, so start and stop act on the most
		// recently created view.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
		adView = new AdView(activity, AdSize.BANNER, AD_MOB_KEY);
		adView.refreshDrawableState();
		adView.setLayoutParams(layoutParams);
		adRequest = new AdRequest();
		adRequest.addTestDevice("6.1.0");
		return adView;
	}

	public void start() {
		// The visibility constant itself travels as msg.what, and the handler maps it back to a
		// setVisibility call.
		handler.sendEmptyMessage(View.VISIBLE);
		adView.loadAd(adRequest);
	}

	public void stop() {
		adView.stopLoading();
		handler.sendEmptyMessage(View.GONE);
	}

	public AdRequest getAdRequest() {
		return adRequest;
	}
	
	public FrameLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}
	
	public AdView getAdView() {
		return adView;
	}
	
	/**
	 * Built while the singleton is constructed, so it belongs to the looper of the thread that
	 * first calls getInstance; what values other than GONE and VISIBLE are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case View.GONE:
				adView.setVisibility(View.GONE);
				break;
			case View.VISIBLE:
				adView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
}
