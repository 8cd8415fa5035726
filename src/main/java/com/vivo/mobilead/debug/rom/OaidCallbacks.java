package com.vivo.mobilead.debug.rom;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.DeviceInfo;
import com.vivo.mobilead.util.thread.ThreadDispatcher;

/** Looks the OAID up from the system provider off the caller's thread and tells the callback. */
public final class OaidCallbacks {
    private OaidCallbacks() {
    }

    public static void register(final Context context, final OaidCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        ThreadDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = DeviceInfo.getOaid(context);
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onFailure(new IllegalStateException("no OAID from the system provider"));
                    } else {
                        callback.onSuccess(oaid);
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
