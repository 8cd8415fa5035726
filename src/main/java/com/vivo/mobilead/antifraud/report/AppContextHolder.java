/*
 * Global static slots. context is set by VivoAntiFraud.init and is null before that, which
 * RuntimeChecks treats as not restricted.
 */
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The application context and the device id read last, shared by the anti-fraud classes. */
public final class AppContextHolder {
    public static Context context;
    public static String cachedId;

    private AppContextHolder() {
    }
}
