/*
 * InfoCallback that keeps the LaunchPageTask it serves in a final field, so that task's platform
 * and type stay reachable while the native onResult runs.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;
import sdk.callback.NativeHelper;

public class LaunchResultHandler implements InfoCallback {
    public final LaunchPageTask task;

    static {
        _25G8p.classes2Init0(249);
    }

    public LaunchResultHandler(final LaunchPageTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(final NativeHelper p0);
}
