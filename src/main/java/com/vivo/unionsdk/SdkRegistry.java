/*
 * Persists account ids, the last pay time and the screen size in its own SharedPreferences file,
 * through a lazily built singleton that uses the first caller's context. getLoginInfo reads the
 * account fields back and packs them into one JSON string, and getAccountCenterParam returns that
 * string unchanged.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/** What the SDK knows of the signed-in account and the screen, kept in preferences. */
public class SdkRegistry {
    private static final String PREFS = "unionsdk_registry";
    private static SdkRegistry sInstance;

    private final SharedPreferences prefs;

    private SdkRegistry(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SdkRegistry getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SdkRegistry(context);
        }
        return sInstance;
    }

    public void saveUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    public void setAccountId(String accountId) {
        prefs.edit().putString("accountId", accountId).apply();
    }

    public void setLastPayTime(long time) {
        prefs.edit().putLong("lastPayTime", time).apply();
    }

    public void saveScreenSize(int width, int height) {
        // Both values go through one editor, so they are written together.
        prefs.edit().putInt("screenWidth", width).putInt("screenHeight", height).apply();
    }

    public int[] getScreenSize() {
        // Index 0 holds the width and index 1 the height; both are 0 until saveScreenSize has run.
        return new int[]{prefs.getInt("screenWidth", 0), prefs.getInt("screenHeight", 0)};
    }

    /** The signed-in account's ids as JSON, handed to the companion app on login. */
    public String getLoginInfo() {
        JSONObject json = new JSONObject();
        // Missing values become "" or 0, so the JSON always has all three keys. For example, with
        // only uid "42" saved it gives {"uid":"42","accountId":"","lastPayTime":0}.
        try {
            json.put("uid", prefs.getString("uid", ""));
            json.put("accountId", prefs.getString("accountId", ""));
            json.put("lastPayTime", prefs.getLong("lastPayTime", 0L));
        } catch (Exception ignored) {
            // the values are plain
        }
        return json.toString();
    }

    /** The account center's parameters: the login info. */
    public String getAccountCenterParam() {
        return getLoginInfo();
    }
}
