/*
 * Reads device identity: the model name, the IMEI when the API level and permission allow, and ids
 * from MiitIds. The two string getters return "" rather than null when a value is missing.
 */
package com.vivo.unionsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

/** Device identity: model, IMEI (where allowed) and the system's ids. */
public class Device {

    public static String getProductName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** The IMEI, or "" without the permission or from API 29 on. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // A null context, API 29 or later, or a missing READ_PHONE_STATE grant all return ""
        // before TelephonyManager is touched.
        if (context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // getDeviceId can throw, for example a SecurityException, so any exception also gives "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
