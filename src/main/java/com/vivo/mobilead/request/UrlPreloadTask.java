/*
 * Makes sure a URL's content is available, reporting to an optional listener and returning 0 for
 * success or 1 for failure. A null URL fails with code 402122; a URL that ImageCache already holds
 * as primary succeeds at once; otherwise a UrlRequest is sent with HttpRequest.retryRequest(3),
 * and a RequestException becomes an AdError carrying its code and message.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class UrlPreloadTask implements Callable<Integer> {

    private AdCallback listener;
    private String url;

    public UrlPreloadTask(String appId, String url, AdCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        if (null == url) {
            if (null != listener) {
                listener.onFailure(new AdError(402122,
                    StringCrypto.decodeString(new byte[] {}, 211), null, null));
            }
            return 1;
        }
        boolean hasCached = ImageCache.getInstance().hasPrimary(url);
        String msg = StringDecoder.decode(new byte[] {}, 60) + hasCached;
        LogUtil.info(StringCrypto.decodeString(new byte[] {}, 75), msg);
        if (hasCached) {
            if (null != listener) {
                listener.onSuccess();
            }
            return 0;
        }
        UrlRequest request = new UrlRequest(url, null);
        HttpRequest httpRequest = new HttpRequest(request);
        try {
            // Exceptions other than RequestException leave call() without notifying the listener.
            httpRequest.retryRequest(3);
        } catch (RequestException e) {
            if (null != listener) {
                listener.onFailure(new AdError(e.getCode(), e.getMsg(),
                    null, null));
            }
            return 1;
        }
        if (null != listener) {
            listener.onSuccess();
        }
        return 0;
    }
}
