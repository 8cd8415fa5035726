/*
 * InfoCallback created with an InviteTask that it does not store; the NativeHelper result is
 * handled entirely in the native onResult.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;
import sdk.callback.NativeHelper;

public class OpenAppResultHandler implements InfoCallback {
    static {
        _25G8p.classes2Init0(258);
    }

    public OpenAppResultHandler(final InviteTask inviteTask) {
    }

    @Override
    public native void onResult(final NativeHelper p0);
}
