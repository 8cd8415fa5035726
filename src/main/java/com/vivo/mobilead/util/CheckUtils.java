/*
 * Turns the platform's connectivity state into the three network codes. The other checks are all
 * built on getNetworkType: whether a network is connected, whether requests are blocked, and the
 * autoplay mode. It also checks whether an su binary file exists.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/** Network, root and app-state checks. */
public final class CheckUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private CheckUtils() {
    }

    /** 0: no network, 1: Wi-Fi, 2: mobile or other. */
    public static int getNetworkType(Context context) {
        // With a null context, no ConnectivityManager, no active network or a network that is not
        // connected, the result is NETWORK_NONE.
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected network other than Wi-Fi, such as Ethernet, is reported as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkConnected(context);
    }

    /** Requests are blocked while there is no network. */
    public static boolean isBlocked(Context context) {
        // Only the absence of a network blocks requests; being on mobile data does not.
        return isNetworkUnavailable(context);
    }

    /** 100: autoplay allowed (Wi-Fi), 0 otherwise. */
    public static int getPlayMode(Context context) {
        // Mobile data gives 0, the same as having no network.
        return getNetworkType(context) == NETWORK_WIFI ? 100 : 0;
    }

    public static boolean isRoot(Context context) {
        // Only checks whether the file exists. The context is not read.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static void onAllActivitiesDestroyed() {
    }
}
