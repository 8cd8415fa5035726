/*
 * Runnable that holds a platform int and an InfoCallback in final fields, each set once in the
 * constructor; run is native and the SocialSdk argument is dropped.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;

public class LoginWithCallbackTask implements Runnable {
    public final InfoCallback callback;
    public final int platform;

    static {
        _25G8p.classes2Init0(7);
    }

    public LoginWithCallbackTask(final SocialSdk socialSdk, int platform, InfoCallback infoCallback) {
        this.platform = platform;
        callback = infoCallback;
    }

    @Override
    public native void run();
}
