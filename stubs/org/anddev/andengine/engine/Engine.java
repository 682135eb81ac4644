/*
 * Plain stand-in for AndEngine's Engine, written from the project's call sites. Once started, a
 * thread named "UpdateThread" ticks about 60 times a second: it runs what runOnUpdateThread queued,
 * then updates the scene, the camera and the camera's HUD with the seconds elapsed. Touches from the
 * render view go to the HUD first, then to the scene. Ticks and touches never overlap. Nothing is
 * drawn.
 */
package org.anddev.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class Engine {
	private static final long TICK_MS = 16;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	private final List<Runnable> mUpdateThreadQueue = new ArrayList<Runnable>();
	private Scene mScene;
	private Thread mUpdateThread;
	private volatile boolean mRunning;
	private SensorEventListener mSensorListener;

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
		mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
		mMusicManager = pEngineOptions.needsMusic() ? new MusicManager() : null;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public synchronized Scene getScene() {
		return mScene;
	}

	public synchronized void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mUpdateThreadQueue) {
			mUpdateThreadQueue.add(pRunnable);
		}
	}

	public synchronized void start() {
		mRunning = true;
		if (mUpdateThread == null) {
			mUpdateThread = new Thread(new Runnable() {
				@Override
				public void run() {
					long last = System.nanoTime();
					while (!Thread.currentThread().isInterrupted()) {
						try {
							Thread.sleep(TICK_MS);
						} catch (InterruptedException e) {
							return;
						}
						final long now = System.nanoTime();
						if (mRunning) {
							onTick((now - last) / 1e9f);
						}
						last = now;
					}
				}
			}, "UpdateThread");
			mUpdateThread.setDaemon(true);
			mUpdateThread.start();
		}
	}

	public void stop() {
		mRunning = false;
	}

	public synchronized void interruptUpdateThread() {
		mRunning = false;
		if (mUpdateThread != null) {
			mUpdateThread.interrupt();
			mUpdateThread = null;
		}
	}

	protected synchronized void onTick(final float pSecondsElapsed) {
		final Runnable[] queued;
		synchronized (mUpdateThreadQueue) {
			queued = mUpdateThreadQueue.toArray(new Runnable[0]);
			mUpdateThreadQueue.clear();
		}
		for (Runnable runnable : queued) {
			runnable.run();
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
	}

	/**
	 * Hands a touch on the render view to the camera's HUD and, if it does not take it, to the
	 * scene. A running engine takes every touch of its view, so the rest of a gesture comes to it.
	 */
	public synchronized boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float width = pView.getWidth() > 0 ? pView.getWidth() : mCamera.convertSurfaceToHUDX(1, 1);
		final float height = pView.getHeight() > 0 ? pView.getHeight() : mCamera.convertSurfaceToHUDY(1, 1);
		final int action = pMotionEvent.getActionMasked();
		if (mCamera.getHUD() != null && mCamera.getHUD().getCamera() != null && mCamera.getHUD().onSceneTouchEvent(new TouchEvent(mCamera.convertSurfaceToHUDX(pMotionEvent.getX(), width),
				mCamera.convertSurfaceToHUDY(pMotionEvent.getY(), height), action, pMotionEvent))) {
			return true;
		}
		if (mScene != null) {
			mScene.onSceneTouchEvent(new TouchEvent(mCamera.convertSurfaceToSceneX(pMotionEvent.getX(), width),
					mCamera.convertSurfaceToSceneY(pMotionEvent.getY(), height), action, pMotionEvent));
		}
		return mRunning;
	}

	public boolean enableAccelerometerSensor(final Context pContext, final IAccelerometerListener pAccelerometerListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return false;
		}
		disableAccelerometerSensor(pContext);
		mSensorListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				synchronized (Engine.this) {
					pAccelerometerListener.onAccelerometerChanged(new AccelerometerData(pEvent.values[0], pEvent.values[1]));
				}
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		};
		return sensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerometerSensor(final Context pContext) {
		if (mSensorListener == null) {
			return false;
		}
		((SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mSensorListener);
		mSensorListener = null;
		return true;
	}
}
