/*
 * An immutable pair of a code and a message passed to app listeners; neither value is checked, so
 * msg may be null.
 */
package com.vivo.mobilead.unified.base;

/** An error handed to the app's ad listeners: a code and a message. */
public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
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
