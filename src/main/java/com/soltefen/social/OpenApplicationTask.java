/*
 * Runnable that holds a single platform int for its native run; the SocialSdk passed to the
 * constructor is not retained.
 */
package com.soltefen.social;

import android.support.util._25G8p;

public class OpenApplicationTask implements Runnable {
    public final int platform;

    static {
        _25G8p.classes2Init0(891);
    }

    public OpenApplicationTask(final SocialSdk socialSdk, int platform) {
        this.platform = platform;
    }

    @Override
    public native void run();
}
