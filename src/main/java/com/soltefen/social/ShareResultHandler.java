/*
 * InfoCallback that holds an UpdateUserInfoTask in a final field; the NativeHelper result is
 * handled by the native onResult rather than in Java.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;
import sdk.callback.NativeHelper;

public class ShareResultHandler implements InfoCallback {
    public final UpdateUserInfoTask task;

    static {
        _25G8p.classes2Init0(823);
    }

    public ShareResultHandler(final UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(final NativeHelper p0);
}
