/*
 * Holds one stateless static check.
 */
package com.vivo.mobilead.unified.base.view.web;

import com.vivo.ic.webview.CommonWebView;

/**
 * Decides whether a click that an ad's page reports may act. In click mode 1 (the ad's render
 * info default) it acts only after the user has tapped the web view, so a page can't click by
 * itself; other modes let the page's clicks through.
 */
public final class ClickGuard {
    private ClickGuard() {
    }

    public static boolean allowClick(int clickMode, CommonWebView webView) {
        // Without a web view nothing can be checked, so the click is refused whatever the mode.
        if (webView == null) {
            return false;
        }
        // Mode 1 before any tap gives false. Mode 1 after a tap, or any other mode such as 0,
        // gives true.
        return clickMode != 1 || webView.isClick();
    }
}
