/*
 * Converts dp to pixels by delegating to PrefsHelper.dpToPx with the given context.
 */
package app.ads.ui;

import android.content.Context;

import app.prefs.PrefsHelper;

public class AdSizeBridge {

    public static int dpToPx(Context context, int dp) {
        return PrefsHelper.dpToPx(context, dp);
    }
}
