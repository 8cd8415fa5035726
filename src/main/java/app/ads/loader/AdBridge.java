/*
 * Delegates video-result fetching for a loader and its response to gdtadv.getVresult, using fixed
 * leading arguments.
 */
package app.ads.loader;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.view.AdResponse;

import yaq.gdtadv;

public class AdBridge {

    static {
        new AtomicInteger();
    }

    public static void fetchVideoResult(AdLoader loader, AdResponse response) {
        gdtadv.getVresult(184, 1, loader, response);
    }

}
