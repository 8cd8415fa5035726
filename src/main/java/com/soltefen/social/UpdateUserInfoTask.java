package com.soltefen.social;

import android.support.util._25G8p;

/**
 * Runnable that stores a platform int and an infoType int for its native run; the SocialSdk passed
 * in is not kept.
 */
public class UpdateUserInfoTask implements Runnable {
    public final int infoType;
    public final int platform;

    static {
        _25G8p.classes2Init0(630);
    }

    public UpdateUserInfoTask(final SocialSdk socialSdk, int platform, int infoType) {
        this.platform = platform;
        this.infoType = infoType;
    }

    @Override
    public native void run();
}
