package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.data.AdDatabase;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.model.AdConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad SDK's event reports. Each report is stored in the request store ({@link AdDatabase}) as
 * a request to the report address with the event, the ad's ids and the caller's values; the store
 * sends and retries them.
 */
public final class AdStatReporter {
    /** Where reports go: the ad server's report address. */
    public static final String REPORT_URL = AdConstants.SERVER + "/report";

    private AdStatReporter() {
    }

    public static void report(AdItem a0, String a1, int a2, int a3) {
        store("report", a0, a1, a2, a3);
    }

    public static void reportAdEvent(AdItem a0, String a1, String a2) {
        store("reportAdEvent", a0, a1, a2);
    }

    public static void reportClose(AdItem a0, String a1, String a2, int a3, int a4, int a5) {
        store("reportClose", a0, a1, a2, a3, a4, a5);
    }

    public static void reportCloseClick(AdItem a0, String a1, String a2, int a3, int a4, int a5, String a6, int a7, Object a8) {
        store("reportCloseClick", a0, a1, a2, a3, a4, a5, a6, a7, a8);
    }

    public static void reportControlStats(AdItem a0, String a1, double a2, double a3, double a4) {
        store("reportControlStats", a0, a1, a2, a3, a4);
    }

    public static void reportDeepLink(AdItem a0, int a1, int a2, String a3, String a4, int a5, int a6, String a7) {
        store("reportDeepLink", a0, a1, a2, a3, a4, a5, a6, a7);
    }

    public static void reportDelay(AdItem a0, int a1) {
        store("reportDelay", a0, a1);
    }

    public static void reportDownloadStart(AdItem a0, String a1, int a2) {
        store("reportDownloadStart", a0, a1, a2);
    }

    public static void reportEndState(AdItem a0, String a1, String a2, String a3) {
        store("reportEndState", a0, a1, a2, a3);
    }

    public static void reportError(AdItem a0, String a1, int a2, int a3) {
        store("reportError", a0, a1, a2, a3);
    }

    public static void reportFeedbackClick(AdItem a0, String a1) {
        store("reportFeedbackClick", a0, a1);
    }

    public static void reportInstalling(AdItem a0) {
        store("reportInstalling", a0);
    }

    public static void reportPlayError(AdItem a0, int a1, String a2, String a3) {
        store("reportPlayError", a0, a1, a2, a3);
    }

    public static void reportPrivacyClick(AdItem a0, String a1) {
        store("reportPrivacyClick", a0, a1);
    }

    public static void reportResult(AdItem a0, int a1, int a2, String a3) {
        store("reportResult", a0, a1, a2, a3);
    }

    public static void reportResume(AdItem a0, int a1, String a2) {
        store("reportResume", a0, a1, a2);
    }

    public static void reportSkip(AdItem a0, String a1) {
        store("reportSkip", a0, a1);
    }

    public static void reportStart(AdItem a0, int a1, int a2, String a3) {
        store("reportStart", a0, a1, a2, a3);
    }

    public static void reportState(AdItem a0, int a1) {
        store("reportState", a0, a1);
    }

    public static void reportStatus(AdItem a0, String a1) {
        store("reportStatus", a0, a1);
    }

    public static void reportVideoComplete(AdItem a0, int a1, int a2, int a3, String a4, String a5) {
        store("reportVideoComplete", a0, a1, a2, a3, a4, a5);
    }

    public static void reportClick(Object... values) {
        store("reportClick", values);
    }

    public static void reportAdShow(Object... values) {
        store("reportAdShow", values);
    }

    public static void reportDialogClick(Object... values) {
        store("reportDialogClick", values);
    }

    public static void reportDislike(Object... values) {
        store("reportDislike", values);
    }

    public static void reportEvent(Object... values) {
        store("reportEvent", values);
    }

    public static void reportExposure(Object... values) {
        store("reportExposure", values);
    }

    public static void reportLoadResult(Object... values) {
        store("reportLoadResult", values);
    }

    public static void reportRequest(Object... values) {
        store("reportRequest", values);
    }

    public static void reportShowRequest(Object... values) {
        store("reportShowRequest", values);
    }

    public static void reportVideoLoad(Object... values) {
        store("reportVideoLoad", values);
    }

    public static void reportVideoPlay(Object... values) {
        store("reportVideoPlay", values);
    }

    public static void reportVideoStart(Object... values) {
        store("reportVideoStart", values);
    }

    /** Builds the report and queues it in the request store; returns it (null when no store). */
    static AdRequestInfo store(String event, Object... values) {
        JSONObject report = new JSONObject();
        try {
            report.put("event", event);
            JSONArray array = new JSONArray();
            for (Object value : values) {
                if (value instanceof AdItem) {
                    AdItem item = (AdItem) value;
                    report.put("adId", item.getAdId());
                    report.put("uniqueId", item.getUniqueId());
                    array.put(item.getAdId());
                } else {
                    array.put(value == null ? JSONObject.NULL : String.valueOf(value));
                }
            }
            report.put("values", array);
        } catch (JSONException e) {
            LogUtil.e("AdStatReporter", e.getMessage(), e);
            return null;
        }
        AdRequestInfo info = new AdRequestInfo(REPORT_URL, report.toString());
        AdDatabase.getInstance().insert(info);
        return info;
    }
}
