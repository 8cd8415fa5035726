/*
 * Reports whether the user has restricted this app's background activity. It answers false before
 * init sets the context, and on versions below Android P, where the check does not exist.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/** Whether the system restricts this app's background work. */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static boolean isRestricted() {
        Context context = AppContextHolder.context;
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isBackgroundRestricted();
    }
}
