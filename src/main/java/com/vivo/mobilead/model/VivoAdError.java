/*
 * An immutable pair of message and numeric code, both set once in the constructor; nothing here
 * checks the code's range.
 */
package com.vivo.mobilead.model;

/** An ad SDK error: message and code. */
public class VivoAdError {
    private final String errorMsg;
    private final int code;

    public VivoAdError(String errorMsg, int code) {
        this.errorMsg = errorMsg;
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getCode() {
        return code;
    }
}
