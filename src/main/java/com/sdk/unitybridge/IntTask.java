/*
 * Wraps one int in a final field for the native run; the activity is not kept.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class IntTask implements Runnable {
    public final int number;

    static {
        _25G8p.classes2Init0(36);
    }

    public IntTask(UnityBridgeActivity activity, int number) {
        this.number = number;
    }

    @Override
    public native void run();
}
