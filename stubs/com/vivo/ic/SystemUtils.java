package com.vivo.ic;

import android.os.Build;
import android.text.TextUtils;

/**
 * Stand-in for the outside common library's device helper (not in this tree). The maker whose
 * phones get the vendor-only request fields is a setting (system property {@code vivo.ic.maker}),
 * compared with the device's manufacturer.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        String maker = System.getProperty("vivo.ic.maker", "");
        return !TextUtils.isEmpty(maker) && maker.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
