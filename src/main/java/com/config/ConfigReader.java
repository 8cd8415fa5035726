/*
 * Holds config strings in a public static map that callers fill directly; lookup returns null for
 * any key that was not put.
 */
package com.config;

import java.util.HashMap;

/**
 * The app's config values by key (null for a key that is not set).
 */
public class ConfigReader {
    public static final HashMap<String, String> values = new HashMap<String, String>();

    public static String lookup(String key) {
        return values.get(key);
    }
}
