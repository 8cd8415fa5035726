/*
 * Hashes the UTF-8 bytes of the text with SHA-256 and turns the 32-byte digest into text with
 * FileUtils.toHex. A null input or any exception returns empty text instead of throwing.
 */
package com.vivo.unionsdk;

import com.vivo.unionsdk.utils.FileUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Signs request strings (SHA-256, hex). */
public class Wave {
    /** The digest needs no setup. */
    public static void init() {
    }

    public static String waveStringNet(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return FileUtils.toHex(digest);
        } catch (Exception e) {
            return "";
        }
    }
}
