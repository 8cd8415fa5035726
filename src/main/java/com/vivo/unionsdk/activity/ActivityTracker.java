/*
 * Keeps a table of the activities seen since registration and their latest lifecycle stage, keyed
 * by each activity's hashCode. One callback object registered on the Application turns each
 * lifecycle event into a state number from 1 to 6 and passes it to recordActivityState, which
 * subclasses may override. Destroyed activities are removed rather than stored, so the table holds
 * only activities that have not yet been destroyed.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * 跟踪各个Activity的生命周期.
 */
public class ActivityTracker {
    /**
     * This is the live table that getActivities returns and that subclasses read directly, so
     * callers get this same instance, not a copy.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<ActivityInfo>();

	/**
	 * The callback object is kept in a field so that unregisterCallbacks passes the same instance
	 * that registerCallbacks added.
	 */
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityStopped(Activity activity) {
			recordActivityState(activity, 5);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			recordActivityState(activity, 2);
		}

		// Saving instance state does not change the recorded stage.
		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			recordActivityState(activity, 3);
		}

		@Override
		public void onActivityPaused(Activity activity) {
			recordActivityState(activity, 4);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			recordActivityState(activity, 6);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			recordActivityState(activity, 1);
		}
	};
	
    public void registerCallbacks(Context context) {
		((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

    public void unregisterCallbacks(Context context) {
		((Application)context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	// state: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
	public void recordActivityState(Activity activity, int state) {
		int hashcode = activity.hashCode();
		String debugMsg = StringDecoder.decode(new byte[]{},187) + hashcode + StringCrypto.decodeString(new byte[]{},169) + state;
		LOG.d(StringDecoder.decode(new byte[]{},162), debugMsg);
		// A destroyed activity is dropped, so a later event with the same hash starts a fresh
		// entry.
		if (state == 6) {
			activities.remove(hashcode);
		} else {
			// An existing entry is updated in place, which keeps the original ActivityInfo object
			// and its activity reference.
			if (activities.get(hashcode) != null) {
				activities.get(hashcode).mState = state;
			} else {
				activities.put(hashcode, new ActivityInfo(activity, state));
			}
		}
	}

	public SparseArray<ActivityInfo> getActivities() {
		return activities;
	}

}
