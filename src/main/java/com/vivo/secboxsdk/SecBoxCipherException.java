package com.vivo.secboxsdk;

/** Thrown when a sec-box query or cipher step fails; carries an error code. */
public class SecBoxCipherException extends Exception {
    /** The failure's code (-1000: malformed query). */
    final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
