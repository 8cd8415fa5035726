/*
 * Runnable that keeps a parameter map and an InfoCallback in final fields for its native run;
 * since the map is not copied, entries the caller changes afterwards are seen by the task.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import java.util.HashMap;

import sdk.callback.InfoCallback;

public class ShareWithDialogTask implements Runnable {
    public final HashMap params;
    public final InfoCallback callback;

    static {
        _25G8p.classes2Init0(525);
    }

    public ShareWithDialogTask(final SocialSdk socialSdk, HashMap map, InfoCallback infoCallback) {
        params = map;
        callback = infoCallback;
    }

    @Override
    public native void run();
}
