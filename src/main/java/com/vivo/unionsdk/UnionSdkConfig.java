/*
 * Holds a mutable pay-report address and a helper that percent-encodes a value as UTF-8 form data,
 * so a space becomes + and & becomes %26.
 */
package com.vivo.unionsdk;

import java.net.URLEncoder;

/** Request settings: the pay-report address (a hidden string in the shipped SDK: empty here). */
public class UnionSdkConfig {
    public static String payUrl = "";

    /** URL-encodes a value (UTF-8); null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
