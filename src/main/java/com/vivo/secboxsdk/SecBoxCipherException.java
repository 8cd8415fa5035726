/*
 * A checked exception carrying a message, so code that throws it must catch it or declare it.
 */
package com.vivo.secboxsdk;

/** Thrown when a sec-box query or cipher step fails. */
public class SecBoxCipherException extends Exception {
    public SecBoxCipherException(String message, int errorCode) {
        super(message);
    }
}
