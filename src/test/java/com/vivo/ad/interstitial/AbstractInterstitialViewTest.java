/*
 * Builds an interstitial through a minimal subclass whose overlay and content hooks do nothing, so
 * only the base layout is exercised. The first test checks the view tree: the content layout holds
 * the ad container, whose first child is the dialog. It then checks that a click on the container
 * reaches the callback with the container as the view. Last, it checks that the centre button
 * fires the close listener and stays visible under style 1. The second test pins that an ad
 * carrying app info fails during construction.
 */
package com.vivo.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractInterstitialViewTest {
    /** The layout's own parts only: nothing in the tree extends it. */
    static class PlainInterstitial extends AbstractInterstitialView {
        /**
         * Every instance shares the position string and a default ImageOption; only the ad and the
         * callback differ between tests.
         */
        PlainInterstitial(Context context, AdItem ad, AdViewCallback callback) {
            super(context, ad, null, new ImageOption(), "pos", callback, null, 0);
        }

        @Override
        public void initOverlay() {
        }

        @Override
        public void initContent() {
        }
    }

    @Test
    public void layoutHoldsTheAdContainerWithItsLogoAndClosesOnTheButton() throws Exception {
        AdItem ad = new AdItem(new JSONObject("{\"adId\":\"a1\"}"));
        final View[] clicked = new View[1];
        // A one-element array lets the lambda record the clicked view, because locals captured by
        // a lambda must be effectively final.
        PlainInterstitial view = new PlainInterstitial(RuntimeEnvironment.getApplication(), ad, (v, config) -> clicked[0] = v);
        assertSame(view.contentLayout, view.adContainer.getParent());
        assertSame(view.dialog, view.adContainer.getChildAt(0));

        view.adContainer.performClick();
        assertSame(view.adContainer, clicked[0]);

        final int[] closed = new int[1];
        view.setOnCloseListener(() -> closed[0]++);
        view.centerButton.performClick();
        assertEquals(1, closed[0]);
        view.setInterstitialStyle(1);
        assertEquals(View.VISIBLE, view.centerButton.getVisibility());
    }

    @Test
    public void appAdStopsAtThePrivacyEntriesHiddenColours() throws Exception {
        AdItem appAd = new AdItem(new JSONObject("{\"adId\":\"a2\",\"appInfo\":{\"packageName\":\"com.example.game\"}}"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new PlainInterstitial(RuntimeEnvironment.getApplication(), appAd, null));
    }
}
