/*
 * Fields are public, so callers may read or write them without the setters; a new report holds
 * source 0, false and code 0.
 */
package com.vivo.mobilead.util;

/** An ad load's outcome as it is reported: source, success, code and message. Setters chain. */
public class AdReport {
    public int source;
    public boolean success;
    public int code;
    /**
     * Null until setMessage is called, unlike ActionResult's empty default.
     */
    public String message;

    public AdReport setSource(int source) {
        this.source = source;
        return this;
    }

    public AdReport setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdReport setCode(int code) {
        this.code = code;
        return this;
    }

    public AdReport setMessage(String message) {
        this.message = message;
        return this;
    }
}
