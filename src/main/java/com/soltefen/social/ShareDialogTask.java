/*
 * Runnable that stores the parameter map it is given by reference, not as a copy, and leaves all
 * the work to the native run.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import java.util.HashMap;

public class ShareDialogTask implements Runnable {
    public final HashMap params;

    static {
        _25G8p.classes2Init0(625);
    }

    public ShareDialogTask(final SocialSdk socialSdk, HashMap map) {
        params = map;
    }

    @Override
    public native void run();
}
