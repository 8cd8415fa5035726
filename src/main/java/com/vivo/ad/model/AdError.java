package com.vivo.ad.model;

/** An ad load error: code, message, and the request and ad it belongs to. */
public class AdError {
    private final int code;
    private final String msg;
    private final String requestId;
    private final String adId;

    public AdError(int code, String msg, String requestId, String adId) {
        this.code = code;
        this.msg = msg;
        this.requestId = requestId;
        this.adId = adId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }
}
