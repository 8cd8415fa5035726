/*
 * Sends View clicks to the native onClick; it keeps the activity in a field, so the activity stays
 * reachable for as long as the listener is.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;
import android.view.View;

public class OnClickOuterListener implements View.OnClickListener {
    public final UnityBridgeActivity activity;

    static {
        _25G8p.classes2Init0(55);
    }

    public OnClickOuterListener(UnityBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
