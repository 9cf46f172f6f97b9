/*
 * Timer task that calls the given tracker's update each time its timer fires it.
 */
package com.baidu.location.motion;

import java.util.TimerTask;

class UpdateTask extends TimerTask {

	final MotionTracker tracker;

	UpdateTask(MotionTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void run() {
		tracker.update();
	}
}
