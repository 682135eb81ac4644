/*
 * Registers a shadow accelerometer before entering the level, then feeds it readings and checks
 * how the level's camera responds. A small tilt must leave the camera where it is. A larger one
 * pans it left, and repeated strong tilts drive it against the left bound at zero and then toward
 * the right. The right edge must not pass the land's width plus both towers' overhangs.
 */
package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.norsalio.GameDriver;
import com.norsalio.graphic.screen.LevelScreen;

import org.anddev.andengine.engine.camera.Camera;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class LevelTiltTest {
	private GameDriver game;
	/**
	 * Shared between the test and the tilt helper, which builds every event from it.
	 */
	private Sensor accelerometer;

	@After
	public void finish() {
		game.finish();
	}

	/** Job 10: tilting pans the level's camera, within the world's bounds; a tilt inside the dead zone pans nothing. */
	@Test
	public void tiltingPansTheCameraWithinTheWorld() {
		game = GameDriver.startAtMenu();
		ShadowSensorManager sensors = shadowOf((SensorManager) game.app.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before the level opens, so one of that type exists when the level is
		// entered.
		sensors.addSensor(accelerometer);
		LevelScreen level = game.playToLevel();
		Camera camera = game.app.getEngine().getCamera();
		// The camera is left to settle before its centre is taken as the baseline.
		game.sleep(100);
		float start = camera.getCenterX();

		tilt(sensors, 0.5f); // 0.5 * accelerator_cof 3 is inside camera_move_limit 3
		assertEquals(start, camera.getCenterX(), 0f);

		tilt(sensors, -2);
		assertTrue(game.waitFor(() -> camera.getCenterX() < start - 5, 1000)); // 2 * 3 = 6 to the left
		// Thirty strong tilts are enough to push the camera to the world's left edge.
		for (int i = 0; i < 30; i++) {
			tilt(sensors, -5);
		}
		assertTrue(game.waitFor(() -> Math.abs(camera.getMinX()) < 0.01f, 1000));
		for (int i = 0; i < 30; i++) {
			tilt(sensors, 5);
		}
		assertTrue(game.waitFor(() -> camera.getMaxX() > start, 1000));
		game.sleep(200);
		// The bound is 2 * 0.25 * 80 = 40 beyond the land's width, with a small float tolerance.
		assertTrue(camera.getMaxX() <= level.getLandWidth() + 2 * 0.25f * 80 + 0.01f); // the world: land and both towers' overhangs
	}

	/**
	 * Sends one reading with the given x, no y and 9.8 on z, then sleeps 20 ms so the level can
	 * apply it.
	 */
	private void tilt(ShadowSensorManager sensors, float x) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 9.8f}).build());
		game.sleep(20);
	}
}
