/*
 * Stores two ints in final fields that the native run reads when the task executes; the activity
 * argument is not kept.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class IntPairTask implements Runnable {
    public final int first;
    public final int second;

    static {
        _25G8p.classes2Init0(620);
    }

    public IntPairTask(UnityBridgeActivity activity, int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
