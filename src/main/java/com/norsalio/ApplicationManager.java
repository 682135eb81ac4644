/*
 * Process-wide holder of the activity, display metrics, properties read from an assets file, the
 * private shared preferences, and the engine and camera. init must run once before getInstance,
 * which throws until then, and a second init also throws. Later activities only rebind through
 * setActivity and setEngine; metrics, properties and preferences stay the ones taken from the
 * first activity.
 */
package com.norsalio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.norsalio.util.ApplicationProperties;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;

public class ApplicationManager {
	/**
	 * The preferences file is named after this class's fully qualified name.
	 */
	public static final String SHARED_PREFERENCES_NAME = ApplicationManager.class.getName();
	private static final org.apache.log4j.Logger LOGGER = org.apache.log4j.Logger.getLogger(ApplicationManager.class);
	/**
	 * Null until init; isInitialized lets callers choose between init and setActivity without
	 * triggering either exception.
	 */
	private static ApplicationManager instance = null;
	private ApplicationProperties properties;
	private Activity context;
	private SharedPreferences sharedPreferences;
	private DisplayMetrics displayMetrics;
	private Engine engine;
	private SmoothCamera camera;

	private ApplicationManager(Activity context, String propertiesFile) {
		this.context = context;
		// Captured once from the first activity's resources and never refreshed by setActivity.
		displayMetrics = context.getResources().getDisplayMetrics();
		properties = new ApplicationProperties();
		properties.loadFromAssets(propertiesFile, context);
		sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		LOGGER.info("'ApplicationManager' has been created. Screen resolution : " + displayMetrics.widthPixels + " x " + displayMetrics.heightPixels);
	}

	public void setEngine(Engine engine, SmoothCamera camera) {
		this.engine = engine;
		this.camera = camera;
	}

	public static ApplicationManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Invoke init(...) first.");
		}
		return instance;
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	public static void init(Activity context, String propertiesFile) {
		if (instance != null) {
			throw new IllegalStateException("'ApplicationManager' is already initialized.");
		}
		instance = new ApplicationManager(context, propertiesFile);
	}

	public SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}

	/**
	 * Scales by the display density; for example, 10 at density 1.5 gives 15.
	 */
	public float convertAccordingDensity(float val) {
		return val * displayMetrics.density;
	}

	public ApplicationProperties getProperties() {
		return properties;
	}
	
	public Engine getEngine() {
		return engine;
	}
	
	public SmoothCamera getCamera() {
		return camera;
	}
	
	public void setActivity(Activity context) {
		this.context = context;
	}
	
	public Activity getActivity() {
		return context;
	}
	
	public DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}
}
