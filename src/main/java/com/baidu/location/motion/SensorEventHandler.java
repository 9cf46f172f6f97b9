/*
 * Feeds Android sensor events into a MotionTracker by writing its package-visible fields directly,
 * which update() reads. Accelerometer readings are stored raw, high-pass filtered and, from the
 * 20th reading on, used to switch the tracker between still and moving. Orientation readings fill
 * a 20-slot azimuth ring and, from the 20th reading on, either update the smoothed heading or
 * unregister the orientation listener when no slot is above zero.
 */
package com.baidu.location.motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorEventHandler implements SensorEventListener {
	
	final MotionTracker tracker;

	SensorEventHandler(MotionTracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch(event.sensor.getType()) {
		
		case Sensor.TYPE_ACCELEROMETER:
			// Cloned so later writes to the event's array cannot change the raw copy kept in the
			// tracker.
			float[] values = event.values.clone();
			// keep the raw values before filtering
			tracker.accelValues = values.clone();
			// high-pass filter 
			values = tracker.highPass(values[0], values[1], values[2]);

			// Readings 1 to 19 only prime the gravity estimate, and getState() and getCount()
			// treat any count under 20 as warming up.
			tracker.warmupCount++;
			if (tracker.warmupCount >= 20) {
				// squared magnitude of the filtered vector
				float squaredSum = values[0]*values[0] + values[1]*values[1];
				double squaredMagnitude = values[2]*values[2] + squaredSum;

				// Two thresholds on the squared magnitude, 4.0 (2 m/s²) and 0.01 (0.1 m/s²), leave
				// the state unchanged between them.
				if (tracker.motionState == 0) {
					// still: a strong jolt means moving again
					if (squaredMagnitude > 4.00) {
						tracker.motionState = 1;
					}
				} else {
					// moving: almost no acceleration means still
					if (squaredMagnitude < 0.01f) {
						tracker.motionState = 0;
					}
		        }
			}
			
			break;

		case Sensor.TYPE_ORIENTATION:
			float[] orientationValues = event.values.clone();
			
			tracker.magnetFilter[tracker.filterIndex] = orientationValues[0];
			tracker.filterIndex++;
			if (tracker.filterIndex == tracker.filterSize) {
				tracker.filterIndex = 0;
			}
			// wait until data is stable
			tracker.magnetCount++;
			if (tracker.magnetCount >= 20) {
				// If every slot is zero, update() reports no steps while magnetActive is false.
				tracker.magnetActive = tracker.hasMagnetSignal();
				if (!tracker.magnetActive) {
					tracker.sensorManager.unregisterListener(tracker.sensorListener, tracker.orientationSensor);
				}
				// smooth the heading
				tracker.orientation[0] = tracker.wrapLerp(tracker.orientation[0], orientationValues[0], 0.7);
				tracker.orientation[1] = orientationValues[1];
				tracker.orientation[2] = orientationValues[2];
			}
			break;

		default:
			break;
		}
	}
}
