package com.vivo.ic;

import android.os.Build;

/**
 * Stand-in for the outside common library's device helpers (not in this tree): the product name
 * from the build, and whether the device is the maker's own phone (it never is here: the check
 * needs the maker's name, which the tree does not give).
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        return false;
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
