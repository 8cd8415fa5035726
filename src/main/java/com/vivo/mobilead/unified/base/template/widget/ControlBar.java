/*
 * A virtual-view node whose query methods return null or 0.0 and whose callback, bind and stop
 * methods do nothing; restart and hide only set visibility to 1 and 2.
 */
package com.vivo.mobilead.unified.base.template.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.template.RewardVideoCallback;

/** The template's interaction bar node. */
public class ControlBar extends ViewBase {
    public String getTemplateId() {
        return null;
    }

    public void setCallback(RewardVideoCallback callback) {
    }

    public void bind(AdItem adItem, ViewBase dspContainer) {
    }

    public double getClickX() {
        return 0.0;
    }

    public double getClickY() {
        return 0.0;
    }

    public double getClickRatio() {
        return 0.0;
    }

    public void restart() {
        // Only shows the node again; no other state is reset.
        setVisibility(1);
    }

    public void stop() {
    }

    public void hide() {
        setVisibility(2);
    }
}
