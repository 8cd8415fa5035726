/*
 * Builds one JSON object with the title, style, type and a description of each of three views. It
 * then stores that object through AdStatReporter.store under the event viewReport. The public
 * overload fixes style and type at 0.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports how an ad's views are shown once they are drawn: for the title, the action button and
 * the container, where they are on screen, their alpha and visibility through their parents, and
 * the views over them. The report is stored like {@link AdStatReporter}'s.
 */
public final class AdViewReporter {
    private AdViewReporter() {
    }

    public static void report(Context context, AdItem adItem, View titleView, String title, View actionButton, View container) {
        report(adItem, titleView, title, actionButton, container, 0, 0);
    }

    static void report(AdItem adItem, View titleView, String title, View actionButton, View container, int style, int type) {
        JSONObject report = new JSONObject();
        try {
            report.put("title", title);
            report.put("style", style);
            report.put("type", type);
            report.put("titleView", describe(titleView));
            report.put("actionButton", describe(actionButton));
            report.put("container", describe(container));
        } catch (JSONException e) {
            // If building fails, the error is logged and no report is stored.
            LogUtil.e("AdViewReporter", e.getMessage(), e);
            return;
        }
        // Stored values are the ad's id and this JSON as text, so the view data stays one string
        // inside the report.
        AdStatReporter.store("viewReport", adItem, report.toString());
    }

    private static Object describe(View view) throws JSONException {
        // A missing view is recorded as JSON null, so all three keys are always present.
        if (view == null) {
            return JSONObject.NULL;
        }
        return new JSONObject()
                .put("bounds", ViewUtils.getScreenBounds(view))
                .put("alpha", ViewUtils.getEffectiveAlpha(view))
                .put("visible", ViewUtils.isVisibleInHierarchy(view))
                .put("overlaps", ViewUtils.getOverlappingViewsJson(view));
    }
}
