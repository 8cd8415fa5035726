/*
 * Starts the anti-fraud work on each call to init. It stores the application context for the other
 * classes, keeps the host's options in a public static field and the server-id callback in a
 * private one, sets up the id manager with the app id and vendor, and then starts the provider's
 * task. Later code reads the options and the callback through these statics, so init must run
 * first. A second init replaces both. VivoOption is an immutable holder of the host's settings.
 */
package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.Set;

/**
 * Entry of the anti-fraud part: keeps the host's options and callback, opens the id stores and
 * starts the request for the server device id.
 */
public final class VivoAntiFraud {
    public static VivoOption option;
    private static ServerIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static synchronized void init(Context context, VivoOption vivoOption, ServerIdCallback callback) {
        // Prefers the application context so that a passed Activity is not held in a static field;
        // it falls back to the given context when that returns null.
        AppContextHolder.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        option = vivoOption;
        serverIdCallback = callback;
        // vivoOption must not be null here; a null throws before the task starts, after option and
        // the callback have already been replaced.
        DeviceIdManager.getInstance().init(vivoOption.getAppId(), vivoOption.getVendor());
        DeviceIdProvider.getInstance().startTask();
    }

    public static ServerIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    /** Told of the server's answer to the device id request. */
    public interface ServerIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    /** The host's settings. */
    public static class VivoOption {
        private final String appId;
        private final String appKey;
        private final String appSecret;
        private final String vendor;
        private final boolean enabled;
        private final boolean debugEnabled;
        /**
         * Kept as given and not copied, so later changes to the caller's set show through.
         */
        private final Set<String> blockedKeys;

        public VivoOption(String appId, String appKey, String appSecret, String vendor, boolean enabled,
                boolean debugEnabled, Set<String> blockedKeys) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.vendor = vendor;
            this.enabled = enabled;
            this.debugEnabled = debugEnabled;
            this.blockedKeys = blockedKeys;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isDebugEnabled() {
            return debugEnabled;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getVendor() {
            return vendor;
        }

        public Set<String> getBlockedKeys() {
            return blockedKeys;
        }
    }
}
