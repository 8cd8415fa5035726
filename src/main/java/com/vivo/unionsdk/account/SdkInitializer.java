/*
 * Holds process-wide SDK start-up state and runs launch reporting and module update checks.
 * reportLaunch forces the enabled flag on and sends one of two report parameter sets, depending on
 * whether ConfigManager reports availability for the current mode. It starts verification when
 * availability is still missing, then calls initialize. initialize loads config so a callback can
 * store a product match flag, and reads cached config values to decide whether ModuleUpdater
 * checks for updates. The fields enabled, retryCount and mode are shared by configure,
 * setRetryCount and reportLaunch, so their call order changes what gets reported.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.LocalStore;
import com.vivo.unionsdk.config.ConfigLoader;
import com.vivo.unionsdk.module.update.ModuleUpdater;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class SdkInitializer {
    public static class SingletonHolder {
        public static final SdkInitializer instance = new SdkInitializer();
    }

    public static SdkInitializer getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Starts true, is overwritten by configure's privacy argument and forced back to true by
     * reportLaunch; while it is true setRetryCount ignores its input.
     */
    private boolean enabled = true;
    /**
     * Sent only in the unavailable-case report; stays 1 unless setRetryCount runs while enabled is
     * false.
     */
    private int retryCount = 1;
    /**
     * Used for the availability check and the unavailable-case report; configure leaves it
     * unchanged when given -1.
     */
    private int mode = 1;

    // Once the remote config is loaded, stores whether this device's product name is listed in it.
    private void updateProductFlag(Context context) {
        // The same key is used to read the config value and to write the local flag, so the stored
        // flag shares the config entry's name.
        final String productFlag = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 204) : StringDecoder.decode(new byte[]{}, 101);
        ConfigLoader.getInstance().load(context.getPackageName(), new ConfigLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                String productFlagStr = ConfigLoader.getInstance().getCachedValue(productFlag, "");
                // True only when the cached string is non-empty and contains either a fixed marker
                // or this device's product name; a missing value reads as empty and gives false.
                boolean isMatched = !TextUtils.isEmpty(productFlagStr) &&
                        (productFlagStr.contains(StringDecoder.decode(new byte[]{}, 239)) ||
                                productFlagStr.contains(Device.getProductName()));
                LocalStore.getInstance(context).setBoolean(productFlag, isMatched);
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Example: configure(false, -1) turns enabled off and keeps mode at its current value, 1 by
     * default.
     */
    public void configure(boolean passPrivacy, int appType) {
        this.enabled = passPrivacy;
        if (appType != -1) {
            this.mode = appType;
        }
    }

    public void initialize(Context context) {
        if (context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 45), StringCrypto.decodeString(new byte[]{}, 52));
            return;
        }
        // The product flag is stored from the load callback; the lines below read cached values
        // directly and do not wait for that callback.
        updateProductFlag(context);
        String enabledVal = ConfigLoader.getInstance().getCachedValue(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 46));
        boolean isVersionOk = TextUtils.equals(enabledVal, StringCrypto.decodeString(new byte[]{}, 24));
        // Minimum API level for the update check, with 23 passed both as the cache default and as
        // stringToInt's fallback.
        int version = Helpers.stringToInt(ConfigLoader.getInstance().getCachedValue(StringDecoder.decode(new byte[]{}, 138), String.valueOf(23)), 23);
        // All four conditions must hold; for example, on API 22 with the default level 23 the
        // check is skipped.
        if (Helpers.isThirdApp() && isVersionOk && Build.VERSION.SDK_INT >= version && !Helpers.isVivoMobile()) {
            ModuleUpdater.checkForUpdates(context);
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 94) + Helpers.isVivoMobile());
    }

    public void reportLaunch(Context context) {
        this.enabled = true;
        Context appContext = context.getApplicationContext();
        if (ConfigManager.getInstance().checkAvailable(context, mode)) {
            HashMap<String, String> params = new HashMap<>();
            String timestampStr = String.valueOf(System.currentTimeMillis());
            params.put(StringCrypto.decodeString(new byte[]{}, 215), timestampStr);
            params.put(StringDecoder.decode(new byte[]{}, 194), StringCrypto.decodeString(new byte[]{}, 4));
            params.put(StringCrypto.decodeString(new byte[]{}, 115), StringCrypto.decodeString(new byte[]{}, 157));
            // This branch reports through the application context with a fixed type of 1, while
            // the other uses the caller's context and the stored mode.
            ReportUtils.reportWithVersion(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 50));
            String retryCountStr = String.valueOf(retryCount);
            params.put(StringDecoder.decode(new byte[]{}, 176), retryCountStr);
            ReportUtils.reportWithVersion(params, context, mode, context.getPackageName(), null);
        }

        // Availability is checked again rather than reusing the first result, so verification
        // starts only if the second check also fails.
        if (!ConfigManager.getInstance().checkAvailable(context, mode)) {
            UnionSdkManager.getInstance().startVerify();
        }

        LOG.d(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 53));

        // Runs in both branches, after reporting and any verification start.
        initialize(context);
    }

    /**
     * Takes effect only while enabled is false, that is after configure(false, ...) and before the
     * next reportLaunch.
     */
    public void setRetryCount(int count) {
        if (enabled) {
            return;
        }
        retryCount = count;
    }
}
