package gdt.util;

/** Builds the ErrorInfo that listeners get from a numeric error code. */
public class AdErrorFactory {

    public static ErrorInfo fromCode(int code) {
        return new ErrorInfo(code, null);
    }

    public static ErrorInfo create(int code) {
        return fromCode(code);
    }
}
