/*
 * Turns an ad item into an Android activity start. Each open method builds an intent and hands it
 * to start: a VIEW intent for a deep link or landing page URL, or the package manager's launch
 * intent for an app. start adds FLAG_ACTIVITY_NEW_TASK and reports a missing activity as false
 * instead of throwing. jump chains the open methods: deep link first, then the installed app, then
 * the landing page, stopping at the first that starts.
 */
package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;

/** What an ad's click does: open its deep link, its app or its landing page. */
public final class AdActionUtil {
    private AdActionUtil() {
    }

    /**
     * False for a null context or an empty name; getPackageInfo throws NameNotFoundException when
     * no package by that name is installed, and that becomes false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Bit number bit (from 1) of flags: 1 or 0. */
    public static int getFlag(int flags, int bit) {
        // Example: flags 6 (binary 110) gives 1 for bit 2 and 0 for bit 1; bit must be 1 to 32,
        // since Java masks the shift count.
        return (flags >> (bit - 1)) & 1;
    }

    public static ActionResult openDeepLink(Context context, AdItem adItem, BackUrlInfo backUrlInfo, int position) {
        ActionResult result = new ActionResult();
        // Code 1 means there is nothing to open, code 2 (set below) means no app handled the link,
        // and a success leaves code 0.
        if (adItem == null || TextUtils.isEmpty(adItem.getDeepLink())) {
            result.code = 1;
            result.message = "no deep link";
            return result;
        }
        result.success = start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(adItem.getDeepLink())));
        if (!result.success) {
            result.code = 2;
            result.message = "no activity for the deep link";
        }
        return result;
    }

    public static boolean openApp(Context context, String packageName, AdItem adItem, String sourceId, String sourceIndex, String position) {
        // Null when the package isn't installed or has no launcher activity, and then this returns
        // false without starting anything.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && start(context, intent);
    }

    public static boolean openLandingPage(Context context, AdItem adItem, AdConfig config) {
        if (adItem == null || adItem.getWebInfo() == null || TextUtils.isEmpty(adItem.getWebInfo().getUrl())) {
            return false;
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(adItem.getWebInfo().getUrl())));
    }

    /** Leaves the ad for its target: its deep link, else its app, else its landing page. */
    public static void jump(Context context, AdItem adItem, boolean autoDownload, boolean fromDialog, BackUrlInfo backUrlInfo,
                            String sourceAppend, int clickArea, int reportType, int adType, boolean afterPlay, String reason,
                            int position, boolean autoJump, int jumpReason) {
        jump(context, adItem, autoDownload, fromDialog, backUrlInfo, sourceAppend, clickArea, reportType, adType, afterPlay, reason, position, autoJump);
    }

    public static void jump(Context context, AdItem adItem, boolean autoDownload, boolean fromDialog, BackUrlInfo backUrlInfo,
                            String sourceAppend, int clickArea, int reportType, int adType, boolean afterPlay, String reason,
                            int position, boolean autoJump) {
        if (context == null || adItem == null) {
            return;
        }
        // Each step runs only if the one before failed to start an activity; the landing page's
        // own result is dropped.
        if (openDeepLink(context, adItem, backUrlInfo, position).success) {
            return;
        }
        if (adItem.getAppInfo() != null && isAppInstalled(context, adItem.getAppInfo().getPackageName())
                && openApp(context, adItem.getAppInfo().getPackageName(), adItem, sourceAppend, "", String.valueOf(position))) {
            return;
        }
        openLandingPage(context, adItem, null);
    }

    private static boolean start(Context context, Intent intent) {
        // Needed because context may be an application context, and starting an activity from
        // outside an Activity without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only ActivityNotFoundException becomes false; other exceptions from startActivity reach
        // the caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
