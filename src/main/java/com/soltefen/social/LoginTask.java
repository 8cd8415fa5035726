/*
 * Runnable that captures a platform int and an InfoCallback for its native run; the SocialSdk
 * parameter is accepted but not stored, and a null callback is kept as is.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;

public class LoginTask implements Runnable {
    public final int platform;
    public final InfoCallback callback;

    static {
        _25G8p.classes2Init0(595);
    }

    public LoginTask(final SocialSdk socialSdk, int platform, InfoCallback infoCallback) {
        this.platform = platform;
        callback = infoCallback;
    }

    @Override
    public native void run();
}
