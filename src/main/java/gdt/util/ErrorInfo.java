/*
 * Pairs a numeric error code with a message; the no-argument constructor leaves the code at 0 and
 * the message null.
 */
package gdt.util;

public class ErrorInfo {
    public String message;
    public int code;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorInfo() {
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
