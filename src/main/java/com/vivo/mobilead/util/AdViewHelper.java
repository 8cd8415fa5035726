/*
 * Forwards to AdViewReporter.report at the moment of the call, passing appName as the report's
 * title and keeping the caller's style and type.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdItem;

/** Reports an app info view once it is drawn (see {@link AdViewReporter}), with its style. */
public final class AdViewHelper {
    private AdViewHelper() {
    }

    public static void handlePreDraw(Context context, AdItem adItem, View titleView, String appName, View actionButton,
                                     View container, int style, int type) {
        AdViewReporter.report(adItem, titleView, appName, actionButton, container, style, type);
    }
}
