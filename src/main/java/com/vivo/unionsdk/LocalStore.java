/*
 * Wraps one private SharedPreferences file behind a lazily built singleton, with typed getters and
 * setters for each key. Every setter writes through apply(), so it returns at once while the file
 * is written in the background. Later reads in this process already see the new value.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's small local state (flags, channel, uuid, request times), kept in preferences. */
public class LocalStore {
    private static final String PREFS = "unionsdk_local";
    private static LocalStore sInstance;

    private final SharedPreferences prefs;

    private LocalStore(Context context) {
        // Keeps the application context rather than the caller's, so holding the singleton does
        // not keep an Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The context of the first call wins; later calls ignore their argument.
     */
    public static synchronized LocalStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalStore(context);
        }
        return sInstance;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getAccountKey() {
        return prefs.getString("accountKey", null);
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    /**
     * 0 when no status has been saved.
     */
    public int getReadStatus() {
        return prefs.getInt("readStatus", 0);
    }

    public void saveReadStatus(int status) {
        prefs.edit().putInt("readStatus", status).apply();
    }

    /**
     * 0 when no time has been stored yet.
     */
    public long getLastRequestTime() {
        return prefs.getLong("lastRequestTime", 0L);
    }

    public void setLastRequestTime(long time) {
        prefs.edit().putLong("lastRequestTime", time).apply();
    }

    public String getUuid() {
        return prefs.getString("uuid", null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }
}
