/*
 * A Runnable that reads the device id from the provider on whatever thread runs it. It then gives
 * the id to the callback, either on that same thread or posted to the main looper.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/** Reads the device id off the caller's thread and hands it to the callback. */
public final class DeviceIdCallbackTask implements Runnable {
    private final DeviceIdProvider provider;
    private final boolean onMainThread;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdCallbackTask(DeviceIdProvider provider, boolean onMainThread,
            VivoAntiFraud.IDeviceIdCallback callback) {
        this.provider = provider;
        this.onMainThread = onMainThread;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The id is read even when there is no callback, so the provider's read still happens.
        final String deviceId = provider.getDeviceId();
        if (callback == null) {
            return;
        }
        if (onMainThread) {
            // deviceId is final so that the posted lambda delivers exactly the value read above.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(deviceId));
        } else {
            callback.onResult(deviceId);
        }
    }
}
