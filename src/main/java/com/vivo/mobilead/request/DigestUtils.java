/*
 * Computes a message digest of a string and returns it as lowercase hexadecimal text, two
 * characters per digest byte; the digest algorithm is chosen by a decoded name, and any failure is
 * rethrown to the caller.
 */
package com.vivo.mobilead.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.StringCrypto;

public class DigestUtils {
    public static final String hexDigest(String text) throws NoSuchAlgorithmException {
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = text.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance(StringCrypto.decodeString(new byte[]{89, 121, 99, 83, 10}, 46));
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            char[] result = new char[digest.length * 2];
            int position = 0;
            // Each byte becomes two characters, high nibble first; for example, byte 0xA5 (-91)
            // gives (b >>> 4) & 15 = 10 and b & 15 = 5, so "A5" is written and later lowercased to
            // "a5".
            for (byte b : digest) {
                int next = position + 1;
                result[position] = hexChars[(b >>> 4) & 15];
                position = next + 1;
                result[next] = hexChars[b & 15];
            }
            return new String(result).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
