/*
 * Reports whether and how the device is online, using the deprecated NetworkInfo API of
 * ConnectivityManager. Both public methods go through active, which returns null on any failure. A
 * null context or a missing network-state permission therefore reads as no network.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The current network's kind. */
public class NetworkUnit {

    @SuppressWarnings("deprecation")
    private static NetworkInfo active(Context context) {
        // getActiveNetworkInfo needs the network-state permission; the SecurityException it throws
        // without it is caught here like any other failure.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = active(context);
        // The network must be both connected and of the Wi-Fi type, so a Wi-Fi network that is
        // still connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "mobile", "none" or the type's name. */
    @SuppressWarnings("deprecation")
    public static String getConnectionType(Context context) {
        NetworkInfo info = active(context);
        // An active network that is not yet connected is reported as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other kind of network is reported by the system's own name for its type, as with
        // Ethernet.
        return info.getTypeName();
    }
}
