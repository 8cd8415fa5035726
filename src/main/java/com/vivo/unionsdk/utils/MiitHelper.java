/*
 * Build switch that callers read to choose the outward-market path; in this build it always
 * returns false.
 */
package com.vivo.unionsdk.utils;

/** Whether this is the build for outside the home market; this app ships the home-market build. */
public class MiitHelper {

    public static boolean isOutward() {
        return false;
    }
}
