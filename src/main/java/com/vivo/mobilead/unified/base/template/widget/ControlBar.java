package com.vivo.mobilead.unified.base.template.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.template.RewardVideoCallback;

/** The template's interaction bar: hands its clicks to the view and keeps where the last was. */
public class ControlBar extends ViewBase {
    private RewardVideoCallback callback;
    private AdItem adItem;
    private ViewBase dspContainer;
    private String templateId;
    private boolean running;
    private double clickX;
    private double clickY;
    private double clickRatio;

    public String getTemplateId() {
        return templateId;
    }

    public void setCallback(RewardVideoCallback callback) {
        this.callback = callback;
    }

    public void bind(AdItem adItem, ViewBase dspContainer) {
        this.adItem = adItem;
        this.dspContainer = dspContainer;
        this.running = true;
    }

    public double getClickX() {
        return clickX;
    }

    public double getClickY() {
        return clickY;
    }

    public double getClickRatio() {
        return clickRatio;
    }

    public void restart() {
        running = true;
        setVisibility(1);
    }

    public void stop() {
        running = false;
    }

    public void hide() {
        setVisibility(2);
    }
}
