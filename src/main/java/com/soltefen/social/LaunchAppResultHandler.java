/*
 * InfoCallback constructed with a SocialSdk it does not retain; all handling of the NativeHelper
 * result is in the native onResult.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;
import sdk.callback.NativeHelper;

public class LaunchAppResultHandler implements InfoCallback {
    static {
        _25G8p.classes2Init0(716);
    }

    public LaunchAppResultHandler(final SocialSdk socialSdk) {
    }

    @Override
    public native void onResult(final NativeHelper p0);
}
