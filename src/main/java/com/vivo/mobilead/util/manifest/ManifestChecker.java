/*
 * Checks at run time that the host app's manifest declares what the ad code needs. checkActivity
 * resolves an explicit intent for a named activity in the app's own package. checkPermissions
 * walks RequiredPermissions.PERMISSIONS and uses hasPermission to match each name against the
 * manifest's requested permissions. A missing activity or undeclared permission is reported by
 * throwing IllegalStateException.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ManifestChecker {
    private static String TAG = "CheckManifestUtils";

    /**
     * Returns true or throws; it never returns false, because a null resolveActivity result (no
     * matching component in this package) ends in an IllegalStateException.
     */
    public static boolean checkActivity(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager pkgManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        if (pkgManager.resolveActivity(intent, 0) == null) {
            Log.i(TAG, activityName + StringCrypto.decodeString(new byte[]{}, 24));
            throw new IllegalStateException(StringCrypto.decodeString(new byte[]{}, 29) + activityName + StringCrypto.decodeString(new byte[]{}, 127));
        }
        return true;
    }

    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        for (String perm : RequiredPermissions.PERMISSIONS) {
            if (!hasPermission(perm, context)) {
                LogUtil.log(TAG, StringCrypto.decodeString(new byte[]{}, 75));
                throw new IllegalStateException(StringCrypto.decodeString(new byte[]{}, 91) + perm + StringCrypto.decodeString(new byte[]{}, 219));
            }

            // Declaring and granting are separate: from API 23 (M) on, a declared name can still
            // be denied at run time, and that case only logs and moves on to the next name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && PackageManager.PERMISSION_DENIED == pm.checkPermission(perm, packageName)) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 254) + perm);
            }
        }

    }

    /**
     * Compares by exact string equality against requestedPermissions. A null array yields false,
     * and so does any exception from the lookup, such as the package not being found, after it is
     * printed.
     */
    public static boolean hasPermission(String permission, Context context) {
        try {
            PackageManager pkgManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo info = pkgManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;
            if (permissions != null) {
                for (String p : permissions) {
                    if (p.equals(permission))
                        return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
