/*
 * Runnable that captures two ints, platform and type, as final fields for its native run method;
 * the SocialSdk argument is ignored.
 */
package com.soltefen.social;

import android.support.util._25G8p;

public class LaunchPageTask implements Runnable {
    public final int platform;
    public final int type;

    static {
        _25G8p.classes2Init0(388);
    }

    public LaunchPageTask(final SocialSdk socialSdk, int platform, int type) {
        this.platform = platform;
        this.type = type;
    }

    @Override
    public native void run();
}
