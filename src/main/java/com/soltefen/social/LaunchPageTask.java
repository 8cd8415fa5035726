package com.soltefen.social;

import android.support.util._25G8p;

public class LaunchPageTask implements Runnable {
    public final int platform;
    public final int type;

    static {
        _25G8p.classes2Init0(388);
    }

    /**
     * The first int goes to platform and the second to type.
     */
    public LaunchPageTask(final SocialSdk socialSdk, int i, int i2) {
        platform = i;
        type = i2;
    }

    @Override
    public native void run();
}
