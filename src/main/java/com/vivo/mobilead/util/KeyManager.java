/*
 * A shared instance with no key. getKey always gives null, and both encrypt methods always throw
 * IllegalStateException, whatever the arguments.
 */
package com.vivo.mobilead.util;

import java.util.Map;

/**
 * The request cipher's key. The key and the cipher come from the ad server and are not in this
 * tree: getKey gives null, and encrypting throws, so requests go unencrypted (their callers fall
 * back on that).
 */
public final class KeyManager {
    private static final KeyManager INSTANCE = new KeyManager();

    private KeyManager() {
    }

    public static KeyManager getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        return null;
    }

    /**
     * Callers must catch IllegalStateException. Nothing is ever returned.
     */
    public String encrypt(String text, byte[] key) {
        throw new IllegalStateException("no request key");
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) {
        throw new IllegalStateException("no request key");
    }
}
