/*
 * Runnable that stores only the parameter map it is given and drops the SocialSdk argument; the
 * work in run is native.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import java.util.HashMap;

public class InviteTask implements Runnable {
    public final HashMap params;

    static {
        _25G8p.classes2Init0(418);
    }

    public InviteTask(final SocialSdk socialSdk, HashMap map) {
        params = map;
    }

    @Override
    public native void run();
}
