/*
 * Request that measures the length of a URL's response and then stores the response stream in
 * ImageCache under that URL. parse runs under a class-wide lock, so parses from all instances
 * happen one at a time.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.ImageCache;

import java.io.IOException;
import java.util.Map;

import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.OOo0O0o;

public class LengthRequest extends ApiRequest<LengthRequest.LengthResult> {
    // 同步锁
    private static byte[] lock = new byte[0];

    private String url;

    public LengthRequest(String url, RequestConfig requestConfig) {
        super(1, url, requestConfig);
        this.url = url;
    }

    @Override
    public LengthResult parse(NetworkResponse response) {
        synchronized (lock) {
            LengthResult result = new LengthResult();
            // available() counts only the bytes readable without blocking, so this is a first
            // estimate. An IOException here leaves contentLength at 0.
            if (response != null && response.inputStream != null) {
                try {
                    result.contentLength = response.inputStream.available();
                } catch (IOException e) {
                    // nothing
                }
            }

            // A non-empty header value overrides the stream estimate. For example, a header of
            // 2048 gives 2048 even if available() returned 512. A parse failure, such as a
            // non-numeric header, is swallowed and keeps the earlier value.
            try {
                if (response != null && response.headers != null && response.headers.containsKey(OOo0O0o.OOo0O0o(new byte[]{}, 108))) {
                    String lengthHeader = response.headers.get(OOo0O0o.OOo0O0o(new byte[]{}, 169));
                    if (!TextUtils.isEmpty(lengthHeader)) {
                        result.contentLength = Long.parseLong(lengthHeader);
                    }
                }
            } catch (Exception e) {
                // no thing
            }
            // Caching happens after the length has been set, so it does not change the result.
            // With no stream, nothing is cached.
            if (response != null && response.inputStream != null) {
                ImageCache.getInstance().putFile(url, response.inputStream);
            }
            return result;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    /**
     * Holds the derived length. It stays 0 when neither the stream nor the header supplies a
     * value.
     */
    public static class LengthResult {
        public long contentLength;
    }
}
