/*
 * True only for an app ad whose package is installed, checked with AdManager's context; without a
 * context the check is false.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdManager;

/** Whether a click may jump straight into the ad's app. */
public final class AppInstallUtil {
    private AppInstallUtil() {
    }

    /** Only when the ad's app is installed. */
    public static boolean isJumpCompliant(AdItem adItem) {
        return AdValidator.isAppAd(adItem)
                && AdActionUtil.isAppInstalled(AdManager.getInstance().getContext(), adItem.getAppInfo().getPackageName());
    }
}
