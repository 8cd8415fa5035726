/*
 * Reads and writes strings in a private preferences file named unionsdk_config. The file is opened
 * on the application context, so any Context works.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The remote config's values, kept in preferences. */
public class PrefsReader {
    private static final String PREFS = "unionsdk_config";
    private final SharedPreferences prefs;

    public PrefsReader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putAll(Map<?, ?> values) {
        SharedPreferences.Editor editor = prefs.edit();
        // Keys and values are stored as String.valueOf text; for example, key 5 with value true
        // becomes "5" → "true". Null keys are skipped, and a null value removes its key.
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            if (entry.getKey() != null) {
                editor.putString(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        // apply updates memory at once, so getString sees the new values immediately; the disk
        // write happens later.
        editor.apply();
    }
}
