package com.vivo.mobilead.antifraud.dfp;

/**
 * Stand-in for the device-fingerprint security library (outside code, native in the shipped app)
 * that decrypts a stored id with its key. Nothing here encrypts what it stores, so it decrypts
 * nothing: the data comes back as it is.
 */
public final class SMSDK {
    private SMSDK() {
    }

    public static String xx6(String data, String key) {
        return data;
    }
}
