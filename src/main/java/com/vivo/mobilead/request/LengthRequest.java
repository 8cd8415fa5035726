package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.ImageCache;

import java.io.IOException;
import java.util.Map;

import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.OOo0O0o;

public class LengthRequest extends ApiRequest<LengthRequest.LengthResult> {
    // 同步锁
    private static byte[] lock = new byte[0];

    private String url2;

    public LengthRequest(String url2, RequestConfig requestConfig) {
        super(1, url2, requestConfig);
        this.url2 = url2;
    }

    @Override
    public LengthResult parse(NetworkResponse response) {
        synchronized (lock) {
            LengthResult result = new LengthResult();
            if (response != null && response.inputStream != null) {
                try {
                    result.contentLength = response.inputStream.available();
                } catch (IOException e) {
                    // nothing
                }
            }

            try {
                if (result.contentLength == 0 && response != null && response.headers != null && response.headers.containsKey(OOo0O0o.OOo0O0o(new byte[]{}, 108))) {
                    String s = response.headers.get(OOo0O0o.OOo0O0o(new byte[]{}, 169));
                    if (!TextUtils.isEmpty(s)) {
                        result.contentLength = Long.parseLong(s);
                    }
                }
            } catch (Exception e) {
                // no thing
            }
            if (response != null && response.inputStream != null) {
                ImageCache.getInstance().putFile(url2, response.inputStream);
            }
            return result;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public static class LengthResult {
        public long contentLength;
    }
}
