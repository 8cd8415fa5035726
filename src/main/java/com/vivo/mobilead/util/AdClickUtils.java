/*
 * Decides clickability from the ad item's own data, with no check of installed apps or activities.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

/** Whether a click on an ad leads anywhere. */
public final class AdClickUtils {
    private AdClickUtils() {
    }

    /** An ad is clickable when it has a deep link, an app to download or a landing page. */
    public static boolean isClickable(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        // Any one target is enough; a download ad needs both a package name and a download URL.
        return !TextUtils.isEmpty(adItem.getDeepLink()) || AppDownloadHelper.isDownloadAd(adItem)
                || (adItem.getWebInfo() != null && !TextUtils.isEmpty(adItem.getWebInfo().getUrl()));
    }
}
