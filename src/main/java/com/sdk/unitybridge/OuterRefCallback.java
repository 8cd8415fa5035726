/*
 * Implements CallbackHolder.Callback with a native onCallback and stores the activity, keeping it
 * reachable for as long as this callback is referenced.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

import app.activity.hook.CallbackHolder;

public class OuterRefCallback implements CallbackHolder.Callback {
    public final UnityBridgeActivity activity;

    static {
        _25G8p.classes2Init0(63);
    }

    public OuterRefCallback(UnityBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onCallback();
}
