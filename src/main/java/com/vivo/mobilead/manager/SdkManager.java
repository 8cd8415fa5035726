/*
 * A singleton with no state of its own: getContext reads AdManager's context on every call, so it
 * returns null until AdManager.init has run.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

/** The request layer's view of the SDK: its context, the one that AdManager holds. */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AdManager.getInstance().getContext();
    }
}
