/*
 * Downloads a URL through ApiRequest, and parse copies the body into the primary disk cache,
 * reporting only whether the store worked.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache2.ImageCache;

import java.util.Map;

/** Fetches a resource (an image, a video) into the primary disk cache. */
public class UrlRequest extends ApiRequest<UrlRequest.Response> {

    public UrlRequest(String url, RequestConfig config) {
        super(1, url, config);
    }

    @Override
    public Response parse(NetworkResponse response) {
        // Short-circuits: a null response or a null body skips putPrimary and yields false.
        // Otherwise the result is whatever putPrimary returns for this URL.
        boolean stored = response != null && response.inputStream != null
                && ImageCache.getInstance().putPrimary(getUrl(), response.inputStream);
        return new Response(stored);
    }

    @Override
    public Map<String, String> getParams() {
        // This request sends no parameters.
        return null;
    }

    /** Whether the resource was stored. */
    public static class Response {
        public final boolean success;

        public Response(boolean success) {
            this.success = success;
        }
    }
}
