/*
 * A plain holder of one request's report values. getAdEngine builds an AdEngine for the ad source
 * and applies the result flag only when one was set.
 */
package app.report.events;

import java.util.concurrent.atomic.AtomicReference;

import app.ad.sdk.core.lib.tracking.AdEngine;

/** What EventReporter reports about one ad request. */
public class ReportParams {
    public boolean isRetry;
    public boolean succeeded;
    /** Milliseconds the request took. */
    public int elapsed;
    /**
     * Null means no result was recorded, so getAdEngine skips setResult.
     */
    public final AtomicReference<Boolean> resultFlag = new AtomicReference<>();
    public String adSource;

    public String getAdSource() {
        return adSource;
    }

    public AdEngine getAdEngine() {
        AdEngine ad = AdEngine.of(adSource);
        Boolean result = resultFlag.get();
        if (result != null) ad.setResult(result);
        return ad;
    }
}
