/*
 * Reports the app's permissions. It reads the manifest's requested list through PackageManager,
 * filters it by whether each permission is granted, and compares the two counts. It also holds two
 * volatile fields for the last reported status.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** The app's runtime permission state that requests report. */
public final class PermissionState {
    /** The last permission status the app reported (4 to 7). */
    public static volatile int status;
    /** Whether status changed since it was last reported. */
    public static volatile boolean statusChanged;

    private PermissionState() {
    }

    /** Whether any permission the app asks for was denied. */
    public static boolean isDenied(Context context) {
        // Reads the manifest twice, once directly and once through getGrantedItems. For example,
        // requesting INTERNET and CAMERA with CAMERA not granted gives 2 > 1, so true.
        return getRequested(context).size() > getGrantedItems(context).size();
    }

    /** The permissions of the manifest that are granted. */
    public static List<String> getGrantedItems(Context context) {
        List<String> granted = new ArrayList<>();
        for (String permission : getRequested(context)) {
            // Install-time permissions such as INTERNET count as granted, so only denied runtime
            // permissions change the result.
            if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        return granted;
    }

    private static List<String> getRequested(Context context) {
        List<String> requested = new ArrayList<>();
        try {
            // Looks up the app's own package, so NameNotFoundException is not expected. If it
            // happens, the list is empty and isDenied gives false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    requested.add(p);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Duplicate entries are kept as they are, so they count twice on both sides of the
        // comparison.
        return requested;
    }
}
