/*
 * All three factory methods lead to createError, which passes the code and null to the ErrorInfo
 * constructor.
 */
package gdt.util;

/**
 * Builds the ErrorInfo handed to onNoAD and onVideoError from an error code. The three names are
 * the ones the loaders call.
 */
public class AdErrorFactory {
    public static ErrorInfo createError(int code) {
        return new ErrorInfo(code, null);
    }

    public static ErrorInfo fromCode(int code) {
        return createError(code);
    }

    public static ErrorInfo create(int code) {
        return createError(code);
    }
}
