/*
 * Drives MotionTracker with hand-made accelerometer and orientation events on Robolectric's
 * SensorManager, using real sleeps so steps take real time. Each test checks the step reports
 * collected by the listener, the count and the state. Assertions allow some steps to go
 * unreported.
 */
package com.baidu.location.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MotionTrackerTest {

	private ShadowSensorManager sensors;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
	/**
	 * Synchronized so reports added from whichever thread calls the listener are seen by the test
	 * thread's reads.
	 */
	private final List<double[]> steps = Collections.synchronizedList(new ArrayList<>());
	private MotionTracker tracker;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
		sensors.addSensor(orientation);
		// Each report is kept as {length, heading}.
		tracker = new MotionTracker(context, (stepLength, heading) -> steps.add(new double[] {stepLength, heading}));
	}

	@After
	public void tearDown() {
		// Tests already call stop, so stop is called a second time here and must allow that.
		tracker.stop();
	}

	private void send(Sensor sensor, float... values) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
	}

	/** Gravity alone, as from a phone lying still, then the same azimuth for half a second. */
	private void warmUp(float azimuth) {
		for (int i = 0; i < 30; i++) {
			send(accelerometer, 0, 0, 9.81f);
			send(orientation, azimuth, 0, 0);
		}
	}

	/** Each step: a high reading for 250 ms, then a drop for 350 ms. */
	private void walk(int stepCount) throws InterruptedException {
		for (int i = 0; i < stepCount; i++) {
			// Readings of 14 and 8 sit above and below the 9.81 gravity reading used in warm-up.
			send(accelerometer, 0, 0, 14);
			Thread.sleep(250);
			send(accelerometer, 0, 0, 8);
			Thread.sleep(350);
		}
	}

	@Test
	public void walkReportsStepsWithLengthAndHeadingUntilStopped() throws InterruptedException {
		tracker.start();
		warmUp(90);
		walk(6);
		tracker.stop();

		// At least four of the six steps must be reported.
		assertTrue("steps: " + steps.size(), steps.size() >= 4);
		assertEquals(steps.size(), tracker.getCount());
		for (double[] step : steps) {
			// Each length lies in 0.5 to 0.85 m and the heading equals the fed azimuth.
			assertTrue("length " + step[0], step[0] >= 0.5 && step[0] <= 0.85);
			assertEquals(90, step[1], 0.01);
		}

		int reported = steps.size();
		// After stop, further walking adds no reports.
		walk(3);
		assertEquals(reported, steps.size());
	}

	/** Turning a quarter right before each step, round and through north again and again. */
	@Test
	public void headingFollowsTurnsRoundTheShortWay() throws InterruptedException {
		tracker.start();
		warmUp(90);
		for (int i = 1; i <= 11; i++) {
			// i = 1 gives 180, and i = 3, 7 and 11 give 0, so the heading crosses north three
			// times.
			int azimuth = (90 + 90 * i) % 360;
			send(orientation, azimuth, 0, 0);
			int reported = steps.size();
			walk(1);
			if (steps.size() > reported) {
				// Azimuth 0 with a reported 315 gives (0 − 315 + 360) % 360 = 45, a lag under a
				// quarter turn.
				double behind = (azimuth - steps.get(reported)[1] + 360) % 360;
				assertTrue("step " + i + " is " + behind + " behind", behind < 90);
			}
		}
		tracker.stop();

		assertTrue("steps: " + steps.size(), steps.size() >= 8);
	}

	@Test
	public void zeroAzimuthStopsTheReportsButNotTheCount() throws InterruptedException {
		tracker.start();
		// With azimuth 0 the count still grows but no report reaches the listener.
		warmUp(0);
		walk(4);
		tracker.stop();

		assertTrue(tracker.getCount() >= 2);
		assertEquals(0, steps.size());
	}

	@Test
	public void stateAndCountAfterWarmUpAndReset() throws InterruptedException {
		// Before start the count is −1 and the state is 1.
		assertEquals(-1, tracker.getCount());
		assertEquals(1, tracker.getState());

		tracker.start();
		warmUp(90);
		assertEquals(0, tracker.getCount());
		tracker.reset();
		// After reset and 1.5 s without sensor input the state drops to 0; walking brings it back
		// to 1.
		Thread.sleep(1500);
		assertEquals(0, tracker.getState());

		walk(3);
		assertEquals(1, tracker.getState());
	}
}
