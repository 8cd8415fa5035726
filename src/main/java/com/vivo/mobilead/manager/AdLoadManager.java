package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/** Ad loads in flight: cancelled when the network goes, and their failures logged. */
public final class AdLoadManager {
    private static final AdLoadManager INSTANCE = new AdLoadManager();
    private static final String TAG = "AdLoadManager";

    private final List<Future<?>> loads = new ArrayList<>();
    private int errorCount;

    private AdLoadManager() {
    }

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Future<?> load) {
        loads.add(load);
    }

    public synchronized void cancelAll() {
        for (Future<?> load : loads) {
            load.cancel(true);
        }
        loads.clear();
    }

    public synchronized void reset() {
        loads.clear();
        errorCount = 0;
    }

    public synchronized void reportError(Throwable error, boolean fatal, String sourceAppend, String slotId, String token) {
        errorCount++;
        LogUtil.e(TAG, "load failed (" + errorCount + ", fatal " + fatal + ") slot " + slotId + " source " + sourceAppend, error);
    }

    /** Sets the query parameter key to value in url, replacing its old value. */
    public static String replaceUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                builder.appendQueryParameter(key, value);
                replaced = true;
            } else {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }
}
