/*
 * Runs a set of timelines on the main thread by reposting one Handler message (what 0) that
 * updates every timeline and schedules the next tick; pause, resume and clear stop or start that
 * chain.
 */
package app.animation.keyframe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import app.ui.fling.SceneContext;

public class TimelineRunner {
	public Handler handler;
	public ArrayList<Timeline> timelines;
	public SceneContext owner;
	
	public TimelineRunner(SceneContext owner) {
		this.owner = owner;
		timelines = new ArrayList<Timeline>();
		
		handler = new Handler(Looper.getMainLooper()) {
			@Override
            public void handleMessage(Message msg) {
				// A tick that arrives while the owner is paused drops the pending ticks and does
				// not reschedule, which ends the chain until resume.
				if (TimelineRunner.this.owner.paused) {
                    this.removeMessages(0);
                    return;
                }
				// process timelines
				for (Timeline timeline : timelines) {
                	timeline.update();
                }
				// schedule next update
		        this.sendEmptyMessageDelayed(0, TimelineRunner.this.owner.refreshInterval - 3);
            }
		};
	}

	public void clear() {
		timelines.clear();
		handler.removeMessages(0);
	}
	
	public void pause() {
		handler.removeMessages(0);
		for (Timeline timeline : timelines) {
			timeline.pause();
		}
	}
	
	public void resume() {
		if (timelines.size() > 0) {
			for (Timeline timeline : timelines) {
				timeline.resume();
			}
	        // Each call posts its own message, so calling resume again without pause in between
	        // starts a second chain of ticks. With no timelines, nothing is posted.
	        handler.sendEmptyMessageDelayed(0, owner.refreshInterval);
		}
	}
    
    public void addTimeline(Timeline timeline) {
    	timelines.add(timeline);
    }
    
}
