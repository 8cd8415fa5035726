/*
 * A set of stateless helpers. They read display size and orientation, boot-relative time, and a
 * view's screen position and size. It also keeps a page path string that is read through
 * getPageNav.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;

/** Screen, view and time helpers. */
public final class CommonUtils {
    /**
     * It is volatile so that a write on one thread is seen by readers on others. It starts empty.
     */
    private static volatile String pageNav = "";

    private CommonUtils() {
    }

    /** The page path the ad was requested from, as the host set it. */
    public static String getPageNav() {
        return pageNav;
    }

    /** Milliseconds since boot. */
    public static long getUptime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * The methods without a context read the system Resources, so they need no Context but do not
     * follow the app's own configuration.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Uses the given context's resources, which can differ from the system-wide values above.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A screen of 600dp or wider. */
    public static boolean isLargeScreen(Context context) {
        // For example, a 411dp-wide phone gives false and an 800dp tablet gives true. The smallest
        // width does not change when the device is rotated.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The view's position on screen: x, y. */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        // Fills the array in place. If the view is not attached, both values stay 0.
        view.getLocationOnScreen(location);
        return location;
    }

    /** The view's width and height. */
    public static int[] getSize(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }
}
