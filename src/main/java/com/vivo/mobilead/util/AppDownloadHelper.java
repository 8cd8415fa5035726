/*
 * Routes an ad click, and a DownloadCallback may take it first. An ad with a package name and
 * download URL opens its installed app, or goes to DownloadRegistry's controller for that package.
 * Other ads try the deep link and then the landing page. The int constants report which branch
 * ran.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.download.DownloadRegistry;
import com.vivo.mobilead.model.AdConfig;

/**
 * What a click on an app ad does: opens the app when it is installed, else starts, pauses or
 * resumes its download through the app's download controller. Other ads open their deep link or
 * landing page.
 */
public final class AppDownloadHelper {
    /** The click opened the ad's app. */
    public static final int OPENED_APP = 1;
    /** The click opened the ad's deep link or landing page. */
    public static final int OPENED_PAGE = 2;
    /** The click went to the app's download. */
    public static final int DOWNLOAD = 3;
    /** The callback took the click. */
    public static final int INTERCEPTED = 0;

    private AppDownloadHelper() {
    }

    /** Told how an app ad's click ended. */
    public interface DownloadCallback {
        /** The click went to the download; nothing else is shown. */
        void onComplete(AdItem adItem);

        /** Whether the caller takes the click itself. */
        boolean onIntercept(AdItem adItem);
    }

    public static boolean isDownloadAd(AdItem adItem) {
        AdAppInfo2 appInfo = adItem == null ? null : adItem.getAppInfo();
        return appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName()) && !TextUtils.isEmpty(appInfo.getDownloadUrl());
    }

    public static int handleClick(Context context, AdItem adItem, AdConfig config) {
        return handleClick(context, adItem, config, null);
    }

    public static int handleClick(Context context, AdItem adItem, AdConfig config, DownloadCallback callback) {
        // onIntercept is asked before anything else, so a true answer stops every other action.
        if (callback != null && callback.onIntercept(adItem)) {
            return INTERCEPTED;
        }
        if (isDownloadAd(adItem)) {
            int state = handleDownload(context, adItem, config == null ? 0 : config.clickScene, config);
            // onComplete fires only for the download branch, not when the installed app opened.
            if (callback != null && state == DOWNLOAD) {
                callback.onComplete(adItem);
            }
            return state;
        }
        // A successful deep link returns OPENED_APP; a missing config gives a null back URL info
        // and position 0.
        if (AdActionUtil.openDeepLink(context, adItem, config == null ? null : config.backUrlInfo, config == null ? 0 : config.position).success) {
            return OPENED_APP;
        }
        // OPENED_PAGE is returned whether or not the landing page started.
        AdActionUtil.openLandingPage(context, adItem, config);
        return OPENED_PAGE;
    }

    /** Opens the installed app, or hands the click (from: its source) to the app's download controller. */
    public static int handleDownload(Context context, AdItem adItem, int from, AdConfig config) {
        // Precondition: adItem has app info with a package name, which handleClick and
        // startDownload ensure through isDownloadAd.
        String packageName = adItem.getAppInfo().getPackageName();
        if (AdActionUtil.isAppInstalled(context, packageName)
                && AdActionUtil.openApp(context, packageName, adItem, config == null ? "" : config.sourceId, "", "")) {
            return OPENED_APP;
        }
        // Reached when the app isn't installed or its launch intent can't start; from is the click
        // scene from handleClick, or 0 from startDownload.
        DownloadRegistry.getInstance().get(packageName, adItem).onDownloadEvent(from, 1);
        return DOWNLOAD;
    }

    public static int startDownload(Context context, AdItem adItem, AdConfig config) {
        // Ads that aren't download ads return OPENED_PAGE without any action.
        return isDownloadAd(adItem) ? handleDownload(context, adItem, 0, config) : OPENED_PAGE;
    }
}
