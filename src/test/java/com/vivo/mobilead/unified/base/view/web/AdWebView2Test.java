/*
 * Checks AdWebView2 used as an interactive end page. Binding an ad with interactInfo.url loads
 * that page, and a visible tick repeats while the view is resumed and stops while it is paused.
 * The downloadApp method on the page's script interface reports a download click. The callback
 * records every event as a string, in order.
 */
package com.vivo.mobilead.unified.base.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.util.AppDownloadHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdWebView2Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private final WebCallback callback = new WebCallback() {
        @Override
        public void onVisibleTick() {
            events.add("tick");
        }

        @Override
        public void onPageFinished(String url) {
            events.add("finished " + url);
        }

        @Override
        public void onPageError() {
            events.add("error");
        }

        @Override
        public void onDownloadClick(int clickState, boolean jumpCompliant, int launchType) {
            events.add("download " + clickState + " " + launchType);
        }
    };

    private AdWebView2 interactivePage() throws Exception {
        AdItem item = new AdItem(new JSONObject().put("adId", "a1")
                .put("interactInfo", new JSONObject().put("url", "https://ads.example/play.html")));
        AdWebView2 view = new AdWebView2(context);
        // The interactive mode and the callback are set before bindAd, so events raised from
        // binding reach the list.
        view.setInteract(true);
        view.setWebCallback(callback);
        view.bindAd(item, "src", null, 1, 0);
        return view;
    }

    @Test
    public void interactiveEndPageLoadsTicksWhileShownAndReportsItsDownloadClick() throws Exception {
        AdWebView2 view = interactivePage();
        // the page loads first; mute and pause messages to its script follow it
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl() != null);

        // Robolectric loads no real page, so the client's onPageFinished is called by hand with
        // the page's url.
        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, "https://ads.example/play.html");
        assertEquals("finished https://ads.example/play.html", events.get(0));

        view.resumeWebView();
        // Running 2100 ms of main-looper time while the view is resumed gives exactly two ticks.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(2, events.stream().filter("tick"::equals).count());
        view.pauseWebView();
        // A further 3000 ms while paused adds no tick, so the count stays at 2.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(2, events.stream().filter("tick"::equals).count());

        // the page's script calls downloadApp() on the interface the view hands it
        Object bridge = Shadows.shadowOf(view).getJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 61));
        // The bridge's type is not referenced, so downloadApp, which takes no arguments, is called
        // by reflection.
        bridge.getClass().getMethod("downloadApp").invoke(bridge);
        // The click is reported with state OPENED_PAGE and launch type WEB, as the last event.
        assertEquals("download " + AppDownloadHelper.OPENED_PAGE + " " + AdConstants.LaunchType.WEB, events.get(events.size() - 1));
    }
}
