/*
 * InfoCallback that keeps the LogoutTask it was created for, leaving the handling of the
 * NativeHelper result to the native onResult.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;
import sdk.callback.NativeHelper;

public class LogoutResultHandler implements InfoCallback {
    public final LogoutTask task;

    static {
        _25G8p.classes2Init0(292);
    }

    public LogoutResultHandler(final LogoutTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(final NativeHelper p0);
}
