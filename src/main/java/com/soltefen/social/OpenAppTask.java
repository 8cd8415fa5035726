/*
 * Runnable that keeps a platform int for its native run method and ignores the SocialSdk it
 * receives.
 */
package com.soltefen.social;

import android.support.util._25G8p;

public class OpenAppTask implements Runnable {
    public final int platform;

    static {
        _25G8p.classes2Init0(928);
    }

    public OpenAppTask(final SocialSdk socialSdk, int platform) {
        this.platform = platform;
    }

    @Override
    public native void run();
}
