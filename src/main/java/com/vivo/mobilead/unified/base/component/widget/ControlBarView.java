/*
 * Forwards end-page commands to the native view when it is an AdWebView2, and ignores them
 * otherwise, including before any native view exists. Interaction is set in two steps:
 * setControlsEnabled only records a flag, and updateControls pushes that flag to the page. The
 * flag therefore takes effect only when updateControls runs afterwards. The progress, bottom-bar
 * and active setters accept their values and do nothing.
 */
package com.vivo.mobilead.unified.base.component.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.web.AdWebView2;
import com.vivo.mobilead.unified.base.view.web.WebCallback;

/**
 * The template's end-page node. Its native view is the interactive end page ({@link AdWebView2});
 * binding, callback, sound, pause and resume go to it.
 */
public class ControlBarView extends ViewBase {
    /**
     * Defaults to true, so updateControls enables interaction unless setControlsEnabled(false) ran
     * first.
     */
    private boolean controlsEnabled = true;

    private AdWebView2 webView() {
        // Returns null when the native view is missing or of another type, and every caller checks
        // for that before delegating.
        return nativeView instanceof AdWebView2 ? (AdWebView2) nativeView : null;
    }

    public void bindAd(AdItem adItem, String sourceId, BackUrlInfo backUrlInfo, int sourceType, int adPosition) {
        AdWebView2 web = webView();
        if (web != null) {
            web.bindAd(adItem, sourceId, backUrlInfo, sourceType, adPosition);
        }
    }

    public void setControlListener(WebCallback listener) {
        AdWebView2 web = webView();
        if (web != null) {
            web.setWebCallback(listener);
        }
    }

    public void setMute(boolean mute) {
        AdWebView2 web = webView();
        if (web != null) {
            web.setMute(mute);
        }
    }

    public void pause() {
        AdWebView2 web = webView();
        if (web != null) {
            web.pauseWebView();
        }
    }

    public void resume() {
        AdWebView2 web = webView();
        if (web != null) {
            web.resumeWebView();
        }
    }

    /** The page takes the user's interaction once it is about to show. */
    public void updateControls() {
        AdWebView2 web = webView();
        if (web != null) {
            web.setInteract(controlsEnabled);
        }
    }

    public void setControlsEnabled(boolean enabled) {
        this.controlsEnabled = enabled;
    }

    public void hideControls() {
        // Uses the same visibility value 2 that InfoWidget and BottomBarView pass for a missing
        // ad.
        setVisibility(2);
    }

    public void setProgress(int progress) {
    }

    public void startProgress() {
        // Starting progress only resumes the page's web view; no progress is tracked here.
        resume();
    }

    public void setBottomShown(boolean shown) {
    }

    public void setActive(boolean active) {
    }

    /** Why the page shows (1 clicked, 2 video ended): told to the page. */
    public void setMode(int mode) {
        AdWebView2 web = webView();
        if (web != null) {
            web.setFrom(mode);
        }
    }

    public void destroy() {
        AdWebView2 web = webView();
        if (web != null) {
            web.destroy();
        }
    }
}
