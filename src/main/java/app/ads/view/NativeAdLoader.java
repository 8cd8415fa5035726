/*
 * Configures a native ad request's retry count, keywords, count, placement and timeout, and starts
 * it with loadAd.
 */
package app.ads.view;

import gdt.activity.Stub;

import java.util.List;

public interface NativeAdLoader {
    void setRetryCount(int retryCount);

    void setKeywords(List<String> keywords);

    void loadAd(int orientation, Stub callback);

    void setCount(int count);

    void setPlacement(String placement);

    void setTimeout(int timeoutMillis);
}
