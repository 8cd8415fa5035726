/*
 * Runnable that stores only a platform int for its native run; the SocialSdk constructor argument
 * is not kept.
 */
package com.soltefen.social;

import android.support.util._25G8p;

public class LogoutTask implements Runnable {
    public final int platform;

    static {
        _25G8p.classes2Init0(610);
    }

    public LogoutTask(final SocialSdk socialSdk, int platform) {
        this.platform = platform;
    }

    @Override
    public native void run();
}
