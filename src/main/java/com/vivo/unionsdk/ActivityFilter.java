/*
 * Classifies Activities by class name alone. Any non-null name that does not start with
 * SDK_PACKAGE passes, so classes in that package's subpackages are excluded too, and a null name
 * is rejected.
 */
package com.vivo.unionsdk;

/** Tells the game's own Activities from the SDK's pages. */
public class ActivityFilter {
    private static final String SDK_PACKAGE = "com.vivo.unionsdk.";

    /** True for an Activity of the game (not one of the SDK's own pages). */
    public static boolean isTargetActivity(String className) {
        return className != null && !className.startsWith(SDK_PACKAGE);
    }

    public static boolean isAllowed(String className) {
        return isTargetActivity(className);
    }
}
