/*
 * An immutable holder for an ad load error code, set once in the constructor.
 */
package com.vivo.ad.model;

/** An ad load error: its code. */
public class AdError {
    private final int code;

    public AdError(int code, String msg, String requestId, String adId) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
