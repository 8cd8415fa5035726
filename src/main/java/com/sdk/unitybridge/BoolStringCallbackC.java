/*
 * Stateless ResultListener: the constructor drops its activity argument, and each call's boolean
 * and info string go straight to the native onResult.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

import app.activity.hook.CallbackHolder;

public class BoolStringCallbackC implements CallbackHolder.ResultListener {
    static {
        _25G8p.classes2Init0(737);
    }

    public BoolStringCallbackC(UnityBridgeActivity activity) {
    }

    @Override
    public native void onResult(boolean isSuccess, String info);
}
