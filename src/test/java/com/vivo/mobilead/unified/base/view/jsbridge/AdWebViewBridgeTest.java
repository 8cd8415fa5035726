/*
 * Checks the script bridge of AdWebView. loadAd loads webInfo.url and registers a JsBridge, and
 * the page asks for its data through getAdsData. Replies are posted to the main looper, so each
 * test idles it before reading the last evaluated script. That script is parsed as JSON, and its
 * payload category is "success" or "failure".
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.crypto.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewBridgeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AdItem adWithPage(String content) throws Exception {
        JSONObject web = new JSONObject().put("url", "https://ads.example/page.html").put("content", content);
        // The ad has an empty adConfig, and its webInfo carries both the page url and the content
        // handed to the page.
        return new AdItem(new JSONObject().put("adId", "a1").put("webInfo", web).put("adConfig", new JSONObject()));
    }

    /** Loads the ad's page and returns the script interface the view hands to it. */
    private static JsBridge load(AdWebView view, AdItem item) {
        view.loadAd(item, "pos");
        ShadowWebView shadow = Shadows.shadowOf(view);
        assertEquals("https://ads.example/page.html", shadow.getLastLoadedUrl());
        // the interface's name is a hidden string; the view registers it under the same call
        return (JsBridge) shadow.getJavascriptInterface(StringDecoder.decode(new byte[]{}, 214));
    }

    @Test
    public void pageAskingForAdDataGetsTheAdContent() throws Exception {
        AdWebView view = new AdWebView(context, true);
        JsBridge bridge = load(view, adWithPage("{\"title\":\"Game\"}"));

        // "{}" stands for a well-formed request message from the page.
        bridge.getAdsData("{}");
        ShadowLooper.idleMainLooper();

        // The whole evaluated script is the reply message, so it parses as a JSON object.
        JSONObject sent = new JSONObject(Shadows.shadowOf(view).getLastEvaluatedJavascript());
        JSONObject payload = sent.getJSONObject("payload");
        assertEquals("success", payload.getString("category"));
        assertTrue(payload.getJSONObject("data").toString().contains("Game"));
        // A successful reply does not mark the view as having a load error.
        assertFalse(view.isLoadError());
    }

    @Test
    public void unreadableAdContentIsAFailureAndALoadError() throws Exception {
        AdWebView view = new AdWebView(context, true);
        JsBridge bridge = load(view, adWithPage("not json"));

        bridge.getAdsData("{}");
        ShadowLooper.idleMainLooper();

        JSONObject sent = new JSONObject(Shadows.shadowOf(view).getLastEvaluatedJavascript());
        assertEquals("failure", sent.getJSONObject("payload").getString("category"));
        // Content that is not JSON gives a failure reply, marks a load error and leaves the view
        // not ready.
        assertTrue(view.isLoadError());
        assertFalse(view.isReady());
    }

    @Test
    public void malformedPageMessageIsDropped() throws Exception {
        AdWebView view = new AdWebView(context, true);
        JsBridge bridge = load(view, adWithPage("{}"));

        // The message "{" cannot be parsed, so no reply is evaluated and the last evaluated script
        // stays null.
        bridge.getAdsData("{");
        ShadowLooper.idleMainLooper();
        assertEquals(null, Shadows.shadowOf(view).getLastEvaluatedJavascript());
    }
}
