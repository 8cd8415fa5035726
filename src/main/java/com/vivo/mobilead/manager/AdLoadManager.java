/*
 * A singleton that counts load failures under its own lock and logs each one with the running
 * count, plus a static URL helper that does not touch that state. reset sets the count back to
 * zero; the count is read only for the log line.
 */
package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

/** Ad load failures, counted and logged. */
public final class AdLoadManager {
    private static final AdLoadManager INSTANCE = new AdLoadManager();
    private static final String TAG = "AdLoadManager";

    private int errorCount;

    private AdLoadManager() {
    }

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void cancelAll() {
    }

    public synchronized void reset() {
        errorCount = 0;
    }

    public synchronized void reportError(Throwable error, boolean fatal, String sourceAppend, String slotId, String token) {
        // The error itself is not kept: it goes to the log only, together with the count after
        // this failure.
        errorCount++;
        LogUtil.e(TAG, "load failed (" + errorCount + ", fatal " + fatal + ") slot " + slotId + " source " + sourceAppend, error);
    }

    /** Sets the query parameter key to value in url, replacing its old value. */
    public static String replaceUrlParam(String url, String key, String value) {
        // Rebuilds the query from nothing, in the order getQueryParameterNames gives the names.
        // Every other parameter keeps all its values. All values of key become one value at key's
        // place, and key is added at the end when it is absent. Example: "a?x=1&k=2&k=3&y=4" with
        // k set to 9 gives "a?x=1&k=9&y=4"; with z set to 9 it gives "a?x=1&k=2&k=3&y=4&z=9". An
        // empty url or key returns url unchanged.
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
