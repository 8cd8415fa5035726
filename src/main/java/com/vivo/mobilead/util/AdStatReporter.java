/*
 * Every public method here only names an event and passes its arguments to store. store builds one
 * JSON report and inserts it into AdDatabase as an AdRequestInfo for REPORT_URL. The typed methods
 * fix each event's value order, and the varargs ones pass the caller's array through unchanged.
 * AdEventReporter, AdEventTracker and AdViewReporter call store directly with their own event
 * names.
 */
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

    /**
     * Passing values on as the varargs array spreads its elements into the report rather than
     * nesting them as one array.
     */
    public static void report(Object... values) {
        store("report", values);
    }

    public static void reportAdEvent(AdItem adItem, String data, String eventTime) {
        // Stored values: the ad's id, then data and eventTime.
        store("reportAdEvent", adItem, data, eventTime);
    }

    public static void reportClose(AdItem adItem, String sourceAppend, String adId, int closeType, int position, int reason) {
        store("reportClose", adItem, sourceAppend, adId, closeType, position, reason);
    }

    public static void reportCloseClick(AdItem adItem, String sourceAppend, String adId, int closeType, int position, int reason, String reasonText, int clickType, Object extra) {
        store("reportCloseClick", adItem, sourceAppend, adId, closeType, position, reason, reasonText, clickType, extra);
    }

    public static void reportControlStats(AdItem adItem, String sourceAppend, double clickX, double clickY, double clickRatio) {
        // Doubles go in through String.valueOf, so 0.5 is stored as "0.5".
        store("reportControlStats", adItem, sourceAppend, clickX, clickY, clickRatio);
    }

    public static void reportDeepLink(AdItem adItem, int result, int code, String message, String sourceId, int sourceIndex, int position, String adId) {
        // Numbers such as result and code are stored as strings; for example 0 becomes "0".
        store("reportDeepLink", adItem, result, code, message, sourceId, sourceIndex, position, adId);
    }

    public static void reportDelay(AdItem adItem, int stage) {
        store("reportDelay", adItem, stage);
    }

    public static void reportDownloadStart(AdItem adItem, String sourceId, int auto) {
        store("reportDownloadStart", adItem, sourceId, auto);
    }

    public static void reportEndState(AdItem adItem, String state, String sourceAppend, String extra) {
        store("reportEndState", adItem, state, sourceAppend, extra);
    }

    public static void reportError(AdItem adItem, String adId, int code, int type) {
        // The item's own id comes first, then the adId argument, so both appear in values.
        store("reportError", adItem, adId, code, type);
    }

    public static void reportFeedbackClick(AdItem adItem, String sourceAppend) {
        store("reportFeedbackClick", adItem, sourceAppend);
    }

    public static void reportInstalling(AdItem adItem) {
        store("reportInstalling", adItem);
    }

    public static void reportPlayError(AdItem adItem, int what, String message, String sourceAppend) {
        store("reportPlayError", adItem, what, message, sourceAppend);
    }

    public static void reportPrivacyClick(AdItem adItem, String positionId) {
        store("reportPrivacyClick", adItem, positionId);
    }

    public static void reportResult(AdItem adItem, int result, int errorCode, String requestId) {
        store("reportResult", adItem, result, errorCode, requestId);
    }

    public static void reportResume(AdItem adItem, int reportCode, String requestId) {
        store("reportResume", adItem, reportCode, requestId);
    }

    public static void reportSkip(AdItem adItem, String sourceAppend) {
        store("reportSkip", adItem, sourceAppend);
    }

    public static void reportStart(AdItem adItem, int reportCode, int reportStage, String requestId) {
        store("reportStart", adItem, reportCode, reportStage, requestId);
    }

    public static void reportState(AdItem adItem, int state) {
        store("reportState", adItem, state);
    }

    public static void reportStatus(AdItem adItem, String requestId) {
        store("reportStatus", adItem, requestId);
    }

    public static void reportVideoComplete(AdItem adItem, int position, int duration, int reportType, String sourceAppend, String adId) {
        // position and duration go in as strings, in the order given, after the ad's id.
        store("reportVideoComplete", adItem, position, duration, reportType, sourceAppend, adId);
    }

    /**
     * Same as report: the caller's array becomes the values, so an AdItem inside it still adds its
     * ids.
     */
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
        // Example: store(reportSkip, item, src) gives {event: reportSkip, adId, uniqueId, values:
        // [item's adId, src]}; the ad's ids go both at the top level and in place in values.
        JSONObject report = new JSONObject();
        try {
            report.put("event", event);
            JSONArray array = new JSONArray();
            for (Object value : values) {
                // With several AdItem values the last one's ids win at the top level, while each
                // keeps its own slot in values.
                if (value instanceof AdItem) {
                    AdItem item = (AdItem) value;
                    report.put("adId", item.getAdId());
                    report.put("uniqueId", item.getUniqueId());
                    array.put(item.getAdId());
                } else {
                    // Other values become their String.valueOf text, and null becomes JSON null so
                    // positions stay in order.
                    array.put(value == null ? JSONObject.NULL : String.valueOf(value));
                }
            }
            report.put("values", array);
        } catch (JSONException e) {
            // A JSON failure is logged and nothing is queued; the caller gets null.
            LogUtil.e("AdStatReporter", e.getMessage(), e);
            return null;
        }
        // The report travels as the request body text for REPORT_URL, and AdDatabase receives it
        // only after the JSON is complete.
        AdRequestInfo info = new AdRequestInfo(REPORT_URL, report.toString());
        AdDatabase.getInstance().insert(info);
        return info;
    }
}
