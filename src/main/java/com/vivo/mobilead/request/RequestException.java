/*
 * Carries an SDK error code alongside the message; msg keeps the same string that is passed to
 * Exception as its message.
 */
package com.vivo.mobilead.request;

/** A failed request: the SDK's error code and message. */
public class RequestException extends Exception {
    private final int code;
    private final String msg;

    public RequestException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
