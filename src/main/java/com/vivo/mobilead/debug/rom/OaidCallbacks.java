/*
 * Runs OaidHelper's lookup on a new thread and reports one outcome to the callback: onSuccess with
 * a non-empty OAID, or onFailure when the result is null or empty.
 */
package com.vivo.mobilead.debug.rom;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid2.OaidHelper;

/** Reads the OAID in the phone maker's way (OaidHelper) off the caller's thread and tells the callback. */
public final class OaidCallbacks {
    private OaidCallbacks() {
    }

    public static void register(final Context context, final OaidCallback callback) {
        // With a null context or callback no thread starts and nothing is reported.
        if (context == null || callback == null) {
            return;
        }
        Thread thread = new Thread(() -> {
            String oaid = new OaidHelper(context).getOaid();
            if (TextUtils.isEmpty(oaid)) {
                callback.onFailure(new IllegalStateException("no OAID from the maker's service"));
            } else {
                callback.onSuccess(oaid);
            }
        }, "oaid-rom");
        // A daemon thread does not keep the process alive on its own. The callback runs on this
        // thread, not on the caller's.
        thread.setDaemon(true);
        thread.start();
    }
}
