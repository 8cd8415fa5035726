/*
 * Hands template clicks to the hosting view. Plain clicks and gestures carry an action id and both
 * raw and view-relative coordinates, and gestures add a type and a value. Area clicks carry a
 * ClickArea instead.
 */
package com.vivo.mobilead.unified.base.template;

import com.vivo.ad.model.ClickArea;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Clicks that a reward video template's control bar hands to its view. */
public interface RewardVideoCallback {
    void onTemplateClick(ViewBase view, boolean autoDownload, String actionId, int rawX, int rawY, int x, int y);

    void onTemplateGesture(ViewBase view, boolean autoDownload, String actionId, int type, double value,
                           int rawX, int rawY, int x, int y);

    void onTemplateAreaClick(ViewBase view, ClickArea clickArea, boolean autoDownload);
}
