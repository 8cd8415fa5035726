package com.vivo.mobilead.unified.base.view.bridge;

/**
 * The base of the script interfaces that an ad's web view hands to its page; each subclass
 * declares the page's calls as @JavascriptInterface methods.
 */
public class JsBridgeBase {
}
