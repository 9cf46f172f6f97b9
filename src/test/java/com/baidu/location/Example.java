/*
 * Navi holds its inputs and outputs in static fields, so the steps run in a set order: set the
 * names and numbers, build the frame, then encode and decode the same buffer. The motion part
 * prints each reported step and the final count but asserts nothing.
 */
package com.baidu.location;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.baidu.location.demo.Navi;
import com.baidu.location.demo.UTF2GBK;
import com.baidu.location.motion.MotionTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * What an app does with this library: builds, encodes and decodes HUD frames, then counts steps
 * from a simulated walk on Robolectric's SensorManager. Run with {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/**
	 * Prints the first length chars of a frame as two-digit hex bytes after the title; chars are
	 * cast to int so %02X formats their code values.
	 */
	private static void print(String title, char[] data, int length) {
		StringBuilder hex = new StringBuilder(title);
		for (int i = 0; i < length; i++) {
			hex.append(String.format(" %02X", (int) data[i]));
		}
		System.out.println(hex);
	}

	/**
	 * Builds a SensorEvent with the given values and delivers it to the listeners registered for
	 * that sensor, as if the hardware had reported it.
	 */
	private static void send(ShadowSensorManager sensors, Sensor sensor, float... values) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
	}

	@Test
	public void run() throws InterruptedException {
		Navi.InitNavi();
		// StringtoByteGBK puts one unsigned GBK byte in each char slot and returns the count,
		// which the frame builder uses as the name length; three Chinese characters give 6.
		Navi.CurLen = UTF2GBK.StringtoByteGBK("中山路", Navi.CurRoadName);
		Navi.NexLen = UTF2GBK.StringtoByteGBK("人民大道", Navi.NexRoadName);
		Navi.SerAreLen = UTF2GBK.StringtoByteGBK("梅村服务区", Navi.ServiceAreaName);
		Navi.CarSpeed = 62;
		Navi.Turning = 3;
		Navi.TurnDistance = 350;
		Navi.DestinationDistance = 12800;
		Navi.resttimes = 1260;
		Navi.ServiceAreaDistance = 8500;
		// Must run after every field above is set, since it reads them into NaviData and sets
		// AllLen.
		Navi.clcNaviData();
		print("navigation:", Navi.NaviData, Navi.AllLen);
		Navi.codeNaviData();
		print("encoded:   ", Navi.NaviData, Navi.AllLen);
		// Decoding gives back the clear bytes except byte 6, which ends up 0x12 instead of 0x10.
		Navi.uncodeNaviData();
		print("decoded:   ", Navi.NaviData, Navi.AllLen);

		// Tips go into their own buffer, NaviData2, with its own length AllLen2.
		Navi.Assistanttips2 = 5;
		Navi.SpeedLimit2 = 80;
		Navi.AssDistance2 = 300;
		Navi.clcNaviData_Astips();
		print("tips:      ", Navi.NaviData2, Navi.AllLen2);
		Navi.codenavitips();
		print("tips coded:", Navi.NaviData2, Navi.AllLen2);

		// The phone's part: an accelerometer and an orientation sensor, fed by hand.
		Context context = RuntimeEnvironment.getApplication();
		ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(accelerometer);
		sensors.addSensor(orientation);

		MotionTracker tracker = new MotionTracker(context, (stepLength, heading) ->
				System.out.printf("step: length %.2f m, heading %.1f%n", stepLength, heading));
		tracker.start();
		// Thirty gravity-only readings paired with a fixed 45° azimuth, so the tracker starts from
		// a phone at rest facing that way.
		for (int i = 0; i < 30; i++) {
			send(sensors, accelerometer, 0, 0, 9.81f);
			send(sensors, orientation, 45, 0, 0);
		}
		// Each step is a high reading held for 250 ms, then a low one for 350 ms; the real sleeps
		// give each step its duration.
		for (int i = 0; i < 6; i++) {
			send(sensors, accelerometer, 0, 1, 14);
			Thread.sleep(250);
			send(sensors, accelerometer, 0, -1, 8);
			Thread.sleep(350);
		}
		tracker.stop();
		// State 1 is printed as moving.
		System.out.println("steps counted: " + tracker.getCount() + ", moving: " + (tracker.getState() == 1));
	}
}
