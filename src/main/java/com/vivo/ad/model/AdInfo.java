/*
 * Parses the ad's display, reward and reporting settings in a single pass of the constructor and
 * exposes them through getters. Scalars use opt getters, so a missing key gives 0, false or an
 * empty string, except checkCount, which gives 5. The image list and the click rules start empty
 * and are filled in JSON order. Entries that are not objects are skipped, and each list stays
 * empty when its key is missing.
 */
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** The ad's display and reporting settings. */
public class AdInfo {
    private int actionFlags;
    private int broadcastType;
    private int checkCount;
    private int completePercent;
    private int count;
    private int endCardType;
    private int endPageDelay;
    private int exposureDelay;
    private int exposureMode;
    private int flags;
    private int formType;
    private int idMode;
    private int maxDuration;
    private int rewardSeconds;
    private int videoDuration;
    private int retainType;
    private int retainSwitch;
    private String retainConfig;
    private boolean autoMute;
    private boolean cookieAccess;
    private boolean limitExempt;
    private boolean mute;
    /**
     * Created together with the field, so the list is never null and callers can iterate it
     * without a check.
     */
    private List<AdImageInfo> imageList = new ArrayList<>();
    private List<ClickRule> clickRules = new ArrayList<>();

    /**
     * The opt getters never throw, so a bad scalar value becomes its default instead of stopping
     * the parse.
     */
    public AdInfo(JSONObject json) {
        actionFlags = json.optInt("actionFlags");
        broadcastType = json.optInt("broadcastType");
        // without it, the reward view's own count of progress ticks (5)
        checkCount = json.optInt("checkCount", 5);
        completePercent = json.optInt("completePercent");
        count = json.optInt("count");
        endCardType = json.optInt("endCardType");
        endPageDelay = json.optInt("endPageDelay");
        exposureDelay = json.optInt("exposureDelay");
        exposureMode = json.optInt("exposureMode");
        flags = json.optInt("flags");
        formType = json.optInt("formType");
        idMode = json.optInt("idMode");
        maxDuration = json.optInt("maxDuration");
        rewardSeconds = json.optInt("rewardSeconds");
        videoDuration = json.optInt("videoDuration");
        retainType = json.optInt("retainType");
        retainSwitch = json.optInt("retainSwitch");
        retainConfig = json.optString("retainConfig");
        autoMute = json.optBoolean("autoMute");
        cookieAccess = json.optBoolean("cookieAccess");
        limitExempt = json.optBoolean("limitExempt");
        mute = json.optBoolean("mute");
        // optJSONArray gives null when imageList is missing or is not an array, and then the list
        // stays empty. Entries that are not objects are skipped, so an array of an object, the
        // number 3 and another object yields two images.
        JSONArray imageListArray = json.optJSONArray("imageList");
        if (imageListArray != null) {
            for (int i = 0; i < imageListArray.length(); i++) {
                JSONObject item = imageListArray.optJSONObject(i);
                if (item != null) {
                    imageList.add(new AdImageInfo(item));
                }
            }
        }
        // Follows the same rules as the image list, and each object becomes a ClickRule in array
        // order.
        JSONArray clickRulesArray = json.optJSONArray("clickRules");
        if (clickRulesArray != null) {
            for (int i = 0; i < clickRulesArray.length(); i++) {
                JSONObject item = clickRulesArray.optJSONObject(i);
                if (item != null) {
                    clickRules.add(new ClickRule(item));
                }
            }
        }
    }

    public int getActionFlags() {
        return actionFlags;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public int getCheckCount() {
        return checkCount;
    }

    public int getCompletePercent() {
        return completePercent;
    }

    public int getCount() {
        return count;
    }

    public int getEndCardType() {
        return endCardType;
    }

    public int getEndPageDelay() {
        return endPageDelay;
    }

    public int getExposureDelay() {
        return exposureDelay;
    }

    public int getExposureMode() {
        return exposureMode;
    }

    public int getFlags() {
        return flags;
    }

    public int getFormType() {
        return formType;
    }

    public int getIdMode() {
        return idMode;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getRewardSeconds() {
        return rewardSeconds;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getRetainType() {
        return retainType;
    }

    public int getRetainSwitch() {
        return retainSwitch;
    }

    public String getRetainConfig() {
        return retainConfig;
    }

    public boolean isAutoMute() {
        return autoMute;
    }

    public boolean isCookieAccess() {
        return cookieAccess;
    }

    public boolean isLimitExempt() {
        return limitExempt;
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Returns the field itself, so a caller that adds or removes entries changes this object.
     */
    public List<AdImageInfo> getImageList() {
        return imageList;
    }

    public List<ClickRule> getClickRules() {
        return clickRules;
    }
}
