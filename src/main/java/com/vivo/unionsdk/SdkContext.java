/*
 * A static holder set by init. A null argument leaves the stored context unchanged, and get
 * returns null until init receives a non-null context.
 */
package com.vivo.unionsdk;

import android.content.Context;

/** The application context that the SDK's static helpers use. */
public class SdkContext {
    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static Context get() {
        return sContext;
    }
}
