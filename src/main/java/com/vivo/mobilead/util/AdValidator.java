/*
 * Type checks on an ad item that treat a null item and null app info as false.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

/** What kind of ad an item is. */
public final class AdValidator {
    private AdValidator() {
    }

    public static boolean hasAppInfo(AdItem adItem) {
        return adItem != null && adItem.getAppInfo() != null;
    }

    /** An ad for an app: it names the app's package. */
    public static boolean isAppAd(AdItem adItem) {
        // Needs only a package name; AppDownloadHelper.isDownloadAd also requires a download URL.
        return hasAppInfo(adItem) && !TextUtils.isEmpty(adItem.getAppInfo().getPackageName());
    }

    /** App ads show the app's privacy information. */
    public static boolean needShowPrivacy(AdItem adItem) {
        return isAppAd(adItem);
    }
}
