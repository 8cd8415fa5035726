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

    public void setState(int i) {
        if (state == i) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decodeString(new byte[]{}, 41));
            sb.append(i);
            LOG.d(StringDecoder.decodeString(new byte[]{}, 60), sb.toString());
            return;
        }
        state = i;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringCrypto.decodeString(new byte[]{}, 237));
        sb2.append(i);
        LOG.d(StringDecoder.decodeString(new byte[]{}, 179), sb2.toString());
        Iterator<ActivityStateListener> it = new ArrayList<>(listeners).iterator();
        while (it.hasNext()) {
            it.next().onStateChanged(i);
        }
    }

    public void addListener(ActivityStateListener activityStateListener) {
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
        final int i = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                activityStateListener.onStateChanged(1);
                if (i == 2 || i == 6) {
                    activityStateListener.onStateChanged(2);
                }
                if (i == 3 || i == 5) {
                    activityStateListener.onStateChanged(2);
                    activityStateListener.onStateChanged(3);
                }
                if (i == 4) {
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


    public void init(Context context, SparseArray<ActivityInfo> sparseArray) {
        store.registerCallbacks(context);
        store.restoreActivities(sparseArray);
    }

    public Activity getCurrentActivity() {
        return store.getForegroundActivity();
    }
}
