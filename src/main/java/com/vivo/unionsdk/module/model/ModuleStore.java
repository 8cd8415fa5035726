/*
 * Lazily created singleton over a private preferences file that holds one installed-module record
 * as a JSON string under a single key. save serialises through ModuleInfo.toJson and replaces any
 * earlier record. getModuleInfo parses the record back, and contains compares its package name.
 */
package com.vivo.unionsdk.module.model;

import android.content.Context;
import android.content.SharedPreferences;

/** The installed plugin module's record, kept in preferences as JSON. */
public class ModuleStore {
    private static final String PREFS = "unionsdk_module";
    private static final String KEY = "module";
    private static ModuleStore sInstance;
    private final SharedPreferences prefs;

    private ModuleStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot create two instances; only the first call's Context is
     * used, and later ones are ignored.
     */
    public static synchronized ModuleStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ModuleStore(context);
        }
        return sInstance;
    }

    public void save(ModuleInfo info) {
        prefs.edit().putString(KEY, ModuleInfo.toJson(info)).apply();
    }

    /** The installed module, or null. */
    public ModuleInfo getModuleInfo() {
        // Parses the JSON on every call; nothing is cached between calls.
        String json = prefs.getString(KEY, null);
        return json == null ? null : ModuleInfo.fromJson(json);
    }

    /** True when the installed module is the named package. */
    public boolean contains(String packageName) {
        ModuleInfo info = getModuleInfo();
        // A null on either side gives false rather than an exception.
        return info != null && packageName != null && packageName.equals(info.packageName);
    }
}
