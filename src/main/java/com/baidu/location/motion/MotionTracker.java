package com.baidu.location.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Timer;

/**
 * Step detector: a timer reads the latest accelerometer magnitude every 30 ms and passes each
 * detected step to the listener with a length and a heading.
 */
public class MotionTracker {

	public interface HeadingListener {
		void onHeading(double stepLength, double heading);
	}
		
	/**
	 * Timer period in ms.
	 */
	private final long updateInterval = 30;
	private boolean started;
	
	// sensor stuff
	public SensorEventListener sensorListener;
	private Sensor accelSensor;
	Sensor orientationSensor;
	private int samplingDelay;
	int warmupCount;
	private float[] gravityEstimate = {0, 0, 0};

	// latest raw accelerometer values
	float[] accelValues = {0, 0, 0};
	
	// orientation sensor values, the heading smoothed
	double[] orientation = {0, 0, 0}; 
	
	// step detection
	private double[] magnitudeBuffer;
	private int bufferSize = 31;
	private int bufferIndex = 0; // [0..30]
	private int minInterval = 440; // ms between steps
	
	// recent magnitudes for detecting the start of a step
	private double[] historyBuffer = new double[6];
	private int historyIndex = 0;
	private double varianceThreshold = 1.6; 
	
	// magnitude range since the last step and step length bounds
	private double maxValue = 0, minValue = 100;
	private double minThreshold = 0.5f, maxThreshold = 0.85;
	private double thresholdFactor = 0.42;  
	// heading stuff
	private HeadingListener listener;
	private int offsetAnchor = -1, sampleCount;
	private double threshold = minThreshold;
	private float headingOffset = 0;
	
	// recent azimuth samples of the orientation sensor
	int filterSize = 20;
	int filterIndex = 0, magnetCount;
	double[] magnetFilter = new double[filterSize];
	boolean magnetActive = false;
	
	// state: 0 = still, 1 = moving
	volatile int motionState = 1;
	private long lastTime = 0;
	private volatile int count = 0; // step count
	private double pendingOffset = 0;
	private int state = 1;

	SensorManager sensorManager;

	Timer timer;
	
	private MotionTracker(Context context, int sensorDelay) {
		
		magnitudeBuffer = new double[bufferSize];
		
		sensorListener = new SensorEventHandler(this);
		try {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			samplingDelay = sensorDelay;
			accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		} catch (Exception e) {
			
		}
	}

	// steps are reported to listener.onHeading
	public MotionTracker(Context context, HeadingListener listener) {
		this(context, SensorManager.SENSOR_DELAY_GAME);
		this.listener = listener;
	}

	/**
	 * Moves from one heading towards another by a fraction, taking the shorter way around the circle.
	 */
	double wrapLerp(double valueA, double valueB, double fraction) {
		double diff = valueB - valueA;
		// Keeps the difference within -180..180, and the result within 0..360: 350 toward 10 at 0.7
		// gives 4.
		if (diff < -180) {
	        diff += 360;
	    } else if (diff > 180) {
	        diff -= 360;
	    }
		return (valueA + diff * fraction + 360) % 360;
	}

    private double average(double[] doubles) {
		double count = doubles.length, sum = 0; 
        for (double value : doubles) {
           sum += value;
        }
        return sum / count;
	}

    private double variance(double[] doubles) {
		double count = doubles.length, sum = 0, average = average(doubles); 
        // find the sum of squared differences from the mean
        for (double value : doubles) {
           sum += (value - average) * (value - average);
        }
        // Sample variance over n-1, which is 30 for the 31-entry magnitude buffer.
        return sum / (count - 1);
	}
 
    private void addHistory(double value) {
    	// After the write the index points at the oldest entry, the next to be overwritten.
    	historyBuffer[historyIndex % 6] = value;
		historyIndex++;
		historyIndex %= 6;
    }
    
    private synchronized void addState(int state) {
		// OR-ing means addState(0) never clears a 1; only reset() sets state back to 0.
		this.state |= state;
	}

	// weight of the old gravity estimate in the low-pass filter
	static final float ALPHA = 0.8f;
    float[] highPass(float x, float y, float z) {
    	float[] filteredValues = new float[3];

        // Each sample moves the gravity estimate 20% toward the raw reading; subtracting it leaves
        // the fast part of the motion.
        gravityEstimate[0] = ALPHA * gravityEstimate[0] + (1-ALPHA) * x;
        gravityEstimate[1] = ALPHA * gravityEstimate[1] + (1-ALPHA) * y;
        gravityEstimate[2] = ALPHA * gravityEstimate[2] + (1-ALPHA) * z;

        filteredValues[0] = x - gravityEstimate[0];
        filteredValues[1] = y - gravityEstimate[1];
        filteredValues[2] = z - gravityEstimate[2];
        
        return filteredValues;
    }
    
    /**
     * Detects the start of a step: one of the five previous magnitudes exceeds the latest one by more than the threshold.
     */
    private boolean isMoving(double threshold) {
    	boolean start = false;
    	int historySize = 6;
		for (int i = 1; i <= 5; i++) {
			// Adding historySize twice keeps the index non-negative, e.g. historyIndex 0 and i 5
			// gives (0-1-5+12)%6 = 0; the newest sample sits at historyIndex-1 because addHistory
			// advances after writing.
			int index = (historyIndex - 1 - i + historySize + historySize) % historySize;
			// exit if above
			if (historyBuffer[index] - historyBuffer[(historyIndex - 1 + historySize) % historySize] > threshold) {
				start = true;
				break;
			}
		}
		return start;
    }

	/**
	 * Tells whether any recent azimuth sample is non-zero.
	 */
	final boolean hasMagnetSignal() {
		boolean hasMagnet = false;
		for (int i = 0; i < filterSize; i++) {
			// must be definitely non-zero to consider active
			if (magnetFilter[i] > 0.0000001) {
				hasMagnet = true;
				break;
			}
		}
		return hasMagnet;
	}
	
	final void update() {
		// Nothing is processed until the handler has counted 20 accelerometer events.
		if (warmupCount >= 20) {  
			long currentTime = System.currentTimeMillis();
			
			// copy the latest sensor values
			float[] values = new float[3];
			System.arraycopy(accelValues, 0, values, 0, 3);
			double[] oriValues = new double[3];
			System.arraycopy(orientation, 0, oriValues, 0, 3);
			
			double value =  
				Math.sqrt(values[0]*values[0] + values[1]*values[1] + values[2]*values[2]);
			
			magnitudeBuffer[bufferIndex] = value; // magnitude >= 0
			addHistory(magnitudeBuffer[bufferIndex]);
			sampleCount++;
			
			// track the magnitude range since the last step
			if (value > maxValue) {
				maxValue = value;
			} else if (value < minValue) {
				minValue = value;
			}

			bufferIndex++;				
			// Every 31 samples (about 0.93 s at 30 ms) the window's variance decides the motion
			// state.
			if (bufferIndex == bufferSize) {
				bufferIndex = 0;
				double windowVariance = variance(magnitudeBuffer);
				
				// stay still only while still and the variance is low
				if (motionState == 0 && windowVariance < 0.3) {
					addState(0);
					motionState = 0; 
				} else {
					addState(1);
					motionState = 1;
				}
			}
			
			// step: enough time since the last one and a rise in magnitude
			if (currentTime - lastTime > minInterval 
					&& isMoving(varianceThreshold)){
				count++;
				
				// calculate step length from sample data
				lastTime = currentTime;
				double heading = oriValues[0];
				// Step length uses the magnitude range only if fewer than 40 samples (about 1.2 s)
				// passed since the last step, e.g. range 4 gives 4^0.25 * 0.42 ≈ 0.59, clamped to
				// 0.5..0.85.
				if (sampleCount < 40 && sampleCount > 0) {
					double range = maxValue - minValue;
					threshold = Math.sqrt(Math.sqrt(range)) * thresholdFactor;
					if (threshold > maxThreshold) {
						threshold = maxThreshold;
					} else if (threshold < minThreshold) {
						threshold = minThreshold;
					}
				} else {
					threshold = minThreshold;
				}
				
				// wrap into 0..360
				heading += headingOffset;
				// A heading of exactly 360 is kept as is.
				if (heading > 360) heading -= 360;
				if (heading < 0) heading += 360;
				
				// reset counter
				sampleCount = 1;
				maxValue = value;
				minValue = value;

				// report the step only while heading data is available
				if (magnetActive) {
					listener.onHeading(threshold, heading);
				}
			}
		}
	}
	
	public void start()
	{
		if (!started) {
			if(accelSensor != null)
			{
				try {
					sensorManager.registerListener(sensorListener, accelSensor, samplingDelay);
				} catch (Exception e) {
					
				}
				timer = new Timer("UpdateData", false);
				UpdateTask taskUpdate = new UpdateTask(this);
				// First run after 500 ms, then every 30 ms, on a non-daemon thread.
				timer.schedule(taskUpdate, 500, updateInterval); // every 30 ms
				started = true;
			}

			
			if (orientationSensor != null) {
				try {
					sensorManager.registerListener(sensorListener, orientationSensor, samplingDelay);
				} catch (Exception e) {
					
				}
			}
		}
	}
		
	public void stop()
	{
		if (started)
		{
			try {
				sensorManager.unregisterListener(sensorListener);
			} catch (Exception e) {
				
			}
			timer.cancel();
			timer.purge();
			timer = null;
			started = false;
		}
	}

	public synchronized int getState() {
		// Before warm-up, state reads as moving and the count as -1.
		return warmupCount < 20 ? 1 : state;
	}

	public synchronized int getCount() {
		return warmupCount < 20 ? -1 : count;
	}
	
	public synchronized void reset() {
		state = 0;
	}
}
