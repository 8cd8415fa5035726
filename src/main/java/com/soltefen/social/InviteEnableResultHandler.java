/*
 * InfoCallback whose constructor takes an InviteEnableTask but keeps nothing from it; onResult is
 * native and receives the NativeHelper result.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;
import sdk.callback.NativeHelper;

public class InviteEnableResultHandler implements InfoCallback {
    static {
        _25G8p.classes2Init0(278);
    }

    public InviteEnableResultHandler(final InviteEnableTask inviteEnableTask) {
    }

    @Override
    public native void onResult(final NativeHelper p0);
}
