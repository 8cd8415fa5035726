/*
 * Constructed from the context, the web view whose page uses the bridge, and a
 * LightComponentsListener.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

/** The script interface that an ad's web view hands to its page for the page's light components. */
public class LightComponentsBridge {
    public LightComponentsBridge(Context context, WebView webView, LightComponentsListener listener) {
    }
}
