/*
 * InfoCallback built from a ShareDialogTask that it does not keep; onResult is native, so the
 * NativeHelper result is not handled in Java.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;
import sdk.callback.NativeHelper;

public class InviteResultHandler implements InfoCallback {
    static {
        _25G8p.classes2Init0(515);
    }

    public InviteResultHandler(final ShareDialogTask shareDialogTask) {
    }

    @Override
    public native void onResult(final NativeHelper p0);
}
