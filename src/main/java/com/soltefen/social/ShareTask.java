/*
 * Runnable that keeps a parameter map and an InfoCallback in final fields for its native run; the
 * map is held by reference, so later changes by the caller stay visible to the task.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import java.util.HashMap;

import sdk.callback.InfoCallback;

public class ShareTask implements Runnable {
    public final HashMap params;
    public final InfoCallback callback;

    static {
        _25G8p.classes2Init0(374);
    }

    public ShareTask(final SocialSdk socialSdk, HashMap map, InfoCallback infoCallback) {
        params = map;
        callback = infoCallback;
    }

    @Override
    public native void run();
}
