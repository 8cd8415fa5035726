/*
 * Reads display fields from an ad item, falling back to the empty string when the item or field is
 * null. It also picks the action button label from the app's install state: getAppStatus feeds
 * getDownloadButtonText, which maps its three results to three string resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.ss.diytpw.vivoad.vivo.R;
import com.vivo.ad.model.AdItem;

/** The texts, colors and state that an ad's views show. */
public final class AdUtils {
    /** getAppStatus: the ad is no app ad. */
    public static final int APP_NONE = -1;
    /** getAppStatus: the app is not installed. */
    public static final int APP_NOT_INSTALLED = 0;
    /** getAppStatus: the app is installed. */
    public static final int APP_INSTALLED = 1;

    private AdUtils() {
    }

    public static int getAppStatus(Context context, AdItem adItem) {
        // An ad without a non-empty package name is APP_NONE, even if it carries other app info.
        if (!AdValidator.isAppAd(adItem)) {
            return APP_NONE;
        }
        return AdActionUtil.isAppInstalled(context, adItem.getAppInfo().getPackageName()) ? APP_INSTALLED : APP_NOT_INSTALLED;
    }

    public static String getButtonBgColor(AdItem adItem) {
        // Returns "" rather than null for a missing ad or color; getDescription and getIconUrl do
        // the same.
        return adItem == null || adItem.getButtonColor() == null ? "" : adItem.getButtonColor();
    }

    public static String getDescription(AdItem adItem) {
        return adItem == null || adItem.getDescription() == null ? "" : adItem.getDescription();
    }

    /** The ad's icon: its own, else none. */
    public static String getIconUrl(AdItem adItem) {
        return adItem == null || adItem.getIconUrl() == null ? "" : adItem.getIconUrl();
    }

    /** The ad's title, else its app's name. */
    public static String getTitle(AdItem adItem) {
        if (adItem == null) {
            return "";
        }
        // Example: title "" with app name "Maps" returns "Maps"; title null with no app info
        // returns ""; a non-empty title always wins.
        if (!TextUtils.isEmpty(adItem.getTitle()) || adItem.getAppInfo() == null) {
            return adItem.getTitle() == null ? "" : adItem.getTitle();
        }
        return adItem.getAppInfo().getAppName() == null ? "" : adItem.getAppInfo().getAppName();
    }

    /** Open for an installed app, download for another app, details for other ads. */
    public static String getDownloadButtonText(Context context, AdItem adItem) {
        // context must be non-null here, since every branch reads a string resource from it.
        switch (getAppStatus(context, adItem)) {
            case APP_INSTALLED:
                return context.getString(R.string.ad_button_open);
            case APP_NOT_INSTALLED:
                return context.getString(R.string.ad_button_download);
            default:
                return context.getString(R.string.ad_button_details);
        }
    }

    /** Whether the ad shows an end page after its video. */
    public static boolean hasEndPage(AdItem adItem) {
        // An endCardType of 0, or a missing ad or ad info, means no end page.
        return adItem != null && adItem.getAdInfo() != null && adItem.getAdInfo().getEndCardType() != 0;
    }
}
