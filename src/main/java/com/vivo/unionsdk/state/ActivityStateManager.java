/*
 * Holds a process-wide integer state, starting at 1, and pushes each change to registered
 * listeners. setState notifies listeners synchronously on the caller's thread. addListener replays
 * the current state to the new listener on the UI thread as a sequence of steps. A
 * ForegroundActivityTracker supplies the current activity after init registers its callbacks and
 * restores saved activities.
 */
package com.vivo.unionsdk.state;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ActivityStateManager {
    private List<ActivityStateListener> listeners;
    private int state;
    private ForegroundActivityTracker store;

    /**
     * The instance is created when InstanceHolder is first initialized, which the JVM does lazily
     * and only once, so no locking is needed.
     */
    public static class InstanceHolder {
        private static final ActivityStateManager INSTANCE;

        static {
            INSTANCE = new ActivityStateManager();
        }

        public static ActivityStateManager getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityStateManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ActivityStateManager() {
        state = 1;
        listeners = new ArrayList<>();
        store = new ForegroundActivityTracker();
    }

    public void setState(int newState) {
        // Setting the same value only logs, so listeners hear only real changes.
        if (state == newState) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decodeString(new byte[]{}, 41));
            sb.append(newState);
            LOG.d(StringDecoder.decodeString(new byte[]{}, 60), sb.toString());
            return;
        }
        state = newState;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringCrypto.decodeString(new byte[]{}, 237));
        sb2.append(newState);
        LOG.d(StringDecoder.decodeString(new byte[]{}, 179), sb2.toString());
        // Iterates over a copy so a listener can add or remove listeners inside onStateChanged
        // without a ConcurrentModificationException.
        Iterator<ActivityStateListener> it = new ArrayList<>(listeners).iterator();
        while (it.hasNext()) {
            it.next().onStateChanged(newState);
        }
    }

    public void addListener(ActivityStateListener activityStateListener) {
        // A listener already present is not added again, but it still receives the replay.
        if (!listeners.contains(activityStateListener)) {
            listeners.add(activityStateListener);
        }
        notifyCurrentState(activityStateListener);
    }

    public void removeListener(ActivityStateListener activityStateListener) {
        listeners.remove(activityStateListener);
    }

    // Replays every step up to the current state to a newly added listener
    private void notifyCurrentState(final ActivityStateListener activityStateListener) {
        // Captured now, so the replay reflects the state at add time even if it changes before the
        // task runs.
        final int currentState = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // States 2 or 6 replay 1, 2; states 3 or 5 replay 1, 2, 3; state 4 replays 1, 2,
                // 3, 4; any other value replays only 1. For example, state 5 gives the listener 1,
                // 2 and 3 but never 5.
                activityStateListener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    activityStateListener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    activityStateListener.onStateChanged(2);
                    activityStateListener.onStateChanged(3);
                }
                if (currentState == 4) {
                    activityStateListener.onStateChanged(2);
                    activityStateListener.onStateChanged(3);
                    activityStateListener.onStateChanged(4);
                }
            }
        });
    }

    public int getState() {
        return state;
    }


    public void init(Context context, SparseArray<ActivityInfo> activities) {
        // Callbacks are registered before the given activities are restored.
        store.registerCallbacks(context);
        store.restoreActivities(activities);
    }

    public Activity getCurrentActivity() {
        return store.getForegroundActivity();
    }
}
