/*
 * Decides from the ad's data whether a dialog click should start a download. An ad qualifies if it
 * has app info with a non-empty download URL; for the retain dialog, its retain type must also be
 * 1.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdItem;

/** Whether a click on an ad's dialog starts its app's download at once. */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    /** The ad offers an app to download. */
    public static boolean isAutoDownload(AdItem adItem) {
        AdAppInfo2 appInfo = adItem == null ? null : adItem.getAppInfo();
        return appInfo != null && !TextUtils.isEmpty(appInfo.getDownloadUrl());
    }

    /** As {@link #isAutoDownload}, for the ad's own retain dialog (retain type 1). */
    public static boolean isDialogAutoDownload(AdItem adItem) {
        // Because of short-circuiting, getAdInfo is called only after isAutoDownload has proven
        // adItem is non-null.
        return isAutoDownload(adItem) && adItem.getAdInfo() != null && adItem.getAdInfo().getRetainType() == 1;
    }
}
