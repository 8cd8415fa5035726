/*
 * Keeps a stored set of string configuration values and refreshes it from a remote endpoint when
 * the stored copy is stale. init must run before load or getCachedValue, because it creates the
 * store, the callback list and the main-thread handler. load queues the caller's callback. It then
 * uses the stored refresh interval, the last request time and a stored package list to decide
 * whether to notify at once or fetch again. requestConfig merges the parsed response into the
 * store and records the request time, and every queued callback runs once on the main thread
 * before the list is emptied.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.LocalStore;
import com.vivo.unionsdk.RequestUrls;
import com.vivo.unionsdk.account.AccountCookieSync;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

/**
 * Singleton reached through getInstance; the private constructor leaves all setup to init.
 */
public class ConfigLoader {
    private Context appContext;
    /**
     * A Vector, so single adds from any thread and the clear on the main thread are each
     * synchronized.
     */
    private List<LoadCallback> callbacks;
    private Handler mainHandler;
    /**
     * Milliseconds per minute, used to turn the stored interval in minutes into milliseconds.
     */
    private static long minuteMillis = 60000L;
    private boolean loading;
    /**
     * Fallback interval of 60 minutes when none is stored, giving 60 * 60000 = 3,600,000 ms.
     */
    private static long defaultIntervalUnit = 60L;
    private PrefsReader store;

    private ConfigLoader() {
    }

    public static ConfigLoader getInstance() {
        return ConfigLoader.InstanceHolder.getInstance();
    }

    public void init(Context context) {
        // Keeps the application context so the long-lived singleton holds no Activity.
        this.appContext = context.getApplicationContext();
        this.store = new PrefsReader(this.appContext);
        this.callbacks = new Vector();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Reads from the store created in init, so it must not be called before init.
     */
    public String getCachedValue(String key, String defaultValue) {
        return this.store.getString(key, defaultValue);
    }

    public void load(String packageName, ConfigLoader.LoadCallback callback) {
        String tag = StringDecoder.decode(new byte[]{}, 75);
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(new byte[]{}, 107));
        message.append(packageName);
        LOG.i(tag, message.toString());
        // A null callback is not queued, but the freshness check and any refresh still run.
        if (callback != null) {
            this.callbacks.add(callback);
        }

        String listedPackages = this.store.getString(StringDecoder.decode(new byte[]{}, 178), "");
        int packageListed;
        // contains is a substring test on the stored list, so a name found inside a longer entry
        // also matches; null or empty names never match.
        if (!TextUtils.isEmpty(packageName) && listedPackages.contains(packageName)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 203));
            packageListed = 1;
        } else {
            packageListed = 0;
        }

        long lastRequestTime = LocalStore.getInstance(this.appContext).getLastRequestTime();
        // The cached config counts as fresh while the refresh interval has not elapsed
        boolean cacheFresh = false;
        try {
            // A non-numeric stored interval throws here and is caught below, which leaves
            // cacheFresh false so a refresh is requested.
            long interval = (long)Integer.parseInt(this.store.getString(StringDecoder.decode(new byte[]{}, 249), String.valueOf(defaultIntervalUnit))) * minuteMillis;
            tag = StringCrypto.decodeString(new byte[]{}, 125);
            message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}, 92));
            message.append(interval);
            LOG.i(tag, message.toString());
            tag = StringCrypto.decodeString(new byte[]{}, 10);
            message = new StringBuilder();
            message.append(StringCrypto.decodeString(new byte[]{}, 77));
            message.append(lastRequestTime);
            LOG.i(tag, message.toString());
            tag = StringCrypto.decodeString(new byte[]{}, 83);
            message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}, 218));
            message.append(System.currentTimeMillis());
            LOG.i(tag, message.toString());
            // Example: last request at 1,000,000 with the default 3,600,000 ms interval stays
            // fresh while now is below 4,600,000.
            cacheFresh = interval + lastRequestTime > System.currentTimeMillis();
        } catch (Exception e) {
            message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}, 75));
            message.append(e);
            LOG.e(StringCrypto.decodeString(new byte[]{}, 119), message.toString());
        }

        // Callbacks are posted to the main thread here rather than run inline.
        if (cacheFresh || packageListed != 0) {
            this.onLoaded();
            return;
        }

        // Notify with the cached values before refreshing, unless nothing was fetched yet
        if (lastRequestTime != 0L) {
            this.onLoaded();
        }
        // When nothing was fetched yet, queued callbacks wait until this request fails or
        // succeeds.
        this.requestConfig(packageName);
    }

    /**
     * Callbacks queued after the post but before it runs are included. Once a notification with
     * cached values has run, the same callback is not called again when the refresh completes.
     */
    private void onLoaded() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = ConfigLoader.this.callbacks.iterator();
                while(iterator.hasNext()) {
                    ((ConfigLoader.LoadCallback)iterator.next()).onLoaded();
                }

                // Clearing after the loop is what makes each queued callback fire only once.
                ConfigLoader.this.callbacks.clear();

            }
        });
    }

    private void requestConfig(String packageName) {
        HashMap params = new HashMap();
        params.put(StringCrypto.decodeString(new byte[]{}, 135), StringCrypto.decodeString(new byte[]{}, 6));
        params.put(StringCrypto.decodeString(new byte[]{}, 64), packageName);
        params.put(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 228));
        // The extra stored value is sent only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PrefsReader prefs = new PrefsReader(this.appContext);
            String storedValue = prefs.getString(StringDecoder.decode(new byte[]{}, 220), "");
            params.put(StringDecoder.decode(new byte[]{}, 9), storedValue);
        }

        String lastAccount = AccountCookieSync.getInstance(this.appContext).getLastAccount();
        params.put(StringCrypto.decodeString(new byte[]{}, 72), lastAccount);
        // ConfigParser turns the response into the map that onDataLoadSucceeded receives.
        DataLoader.request(RequestUrls.CONFIG_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(RequestError error) {
                StringBuilder message = new StringBuilder();
                message.append(StringDecoder.decode(new byte[]{}, 94));
                message.append(error.toString());
                LOG.i(StringCrypto.decodeString(new byte[]{}, 38), message.toString());
                // Failure still notifies waiting callbacks, which then read whatever is stored.
                // The request time is not updated, so the next load tries again.
                ConfigLoader.this.onLoaded();
                ConfigLoader.this.loading = false;
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                Map data = (Map) result.getData();
                // With null data the store is left unchanged, yet the callbacks still fire and a
                // new request time is recorded.
                if (data != null) {
                    ConfigLoader.this.store.putAll(data);
                }

                ConfigLoader.this.onLoaded();
                // Recording the time after a success starts a new freshness window for later load
                // calls.
                LocalStore.getInstance(ConfigLoader.this.appContext).setLastRequestTime(System.currentTimeMillis());
                ConfigLoader.this.loading = false;
            }
        }, new ConfigParser(this.appContext));
    }

    /**
     * Called on the main thread once stored values are ready to read.
     */
    public interface LoadCallback {
        void onLoaded();
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final ConfigLoader INSTANCE = new ConfigLoader();

        public static ConfigLoader getInstance() {
            return ConfigLoader.InstanceHolder.INSTANCE;
        }
    }
}
