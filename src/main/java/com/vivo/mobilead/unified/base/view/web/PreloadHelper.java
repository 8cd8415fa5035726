/*
 * The app sets the flag; the page reads it.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.webkit.JavascriptInterface;

/** Tells an ad's web page, through its script interface, whether it was preloaded (1) or not (0). */
public class PreloadHelper {
    /**
     * Volatile because script interface calls run on the web view's background thread, not the
     * thread that sets the flag.
     */
    private volatile int preloadFlag;

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
