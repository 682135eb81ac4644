// Plain stand-in for AndEngine's IAccelerometerListener, written from the project's call sites.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
