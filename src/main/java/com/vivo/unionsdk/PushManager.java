/*
 * Holds a foreground/background flag that the two on-enter callbacks flip and isInBackground
 * reads. The flag starts false, so the game counts as in the foreground before any callback
 * arrives. onLaunched only logs the app type.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/** Follows whether the game is in the foreground, for the platform's messages to the player. */
public class PushManager {
    private static final String TAG = "PushManager";
    private final int appType;
    private boolean inBackground;

    public PushManager(Context context, int appType) {
        this.appType = appType;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void onLaunched() {
        LOG.d(TAG, "launched, type " + appType);
    }

    public void onEnterForeground() {
        inBackground = false;
    }

    public void onEnterBackground() {
        inBackground = true;
    }

    public void onActivityShown() {
    }

    public void onActivityHidden() {
    }
}
