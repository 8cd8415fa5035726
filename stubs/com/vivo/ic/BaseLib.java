package com.vivo.ic;

import android.content.Context;

/**
 * Stand-in for the outside common library's entry (not in this tree): keeps the application
 * context that the download library works with.
 */
public final class BaseLib {
    private static Context context;

    private BaseLib() {
    }

    public static void init(Context ctx, String ua) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
