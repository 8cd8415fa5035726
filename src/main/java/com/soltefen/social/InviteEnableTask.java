/*
 * Runnable that holds the HashMap passed at construction; the SocialSdk argument is not stored,
 * and run is implemented natively.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import java.util.HashMap;

public class InviteEnableTask implements Runnable {
    public final HashMap params;

    static {
        _25G8p.classes2Init0(272);
    }

    public InviteEnableTask(final SocialSdk socialSdk, HashMap map) {
        params = map;
    }

    @Override
    public native void run();
}
