/*
 * Small static string helpers: null-safe emptiness and blank checks, random ids and letters, and
 * hex encoding. decodeHexString and encodeInvertedHex share invertBytes and mirror each other's
 * steps: one parses hex then flips every bit, the other flips every bit then writes hex. Logger
 * relies on decodeHexString to build its tag during class loading.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public final class StringUtils {

    /**
     * Formats the current time in milliseconds and a random integer from 0 to 99999 with a decoded
     * format string; the fixed Locale keeps digit formatting independent of the device locale.
     */
    public static String generateId() {
        return String.format(Locale.CHINA, StringCrypto.decodeString(new byte[]{}, 4),
                new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf((new Random()).nextInt(100000))});
    }

    private static String randomLetters(int length) {
        char[] letters = new char[length];
        Random random = new Random();

        for (int i = 0; i < length; ++i) {
            // nextInt(26) yields 0 to 25, so adding 97 covers exactly the lowercase letters 'a' to
            // 'z'.
            letters[i] = (char) (97 + random.nextInt(26));
        }

        return new String(letters);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length << 1);

        for (byte b : bytes) {
            int value = b;

            // Maps signed bytes -128..-1 to 128..255, so byte -1 becomes 255 and prints as "ff".
            while (value < 0) {
                value += 256;
            }

            // Values below 16 have only one hex digit, so a decoded padding string is written
            // before them.
            if (value < 16) {
                builder.append(StringDecoder.decode(new byte[]{-95}, 145));
            }

            builder.append(Integer.toString(value, 16));
        }

        return builder.toString();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEqual(String first, String second) {
        // Android's TextUtils.equals treats two nulls as equal and a null and a non-null as
        // unequal.
        return TextUtils.equals(first, second);
    }

    // Parses the hex string and inverts every byte
    public static String decodeHexString(String hex) {
        // Both the hex parsing and the final String use the platform default charset.
        byte[] bytes = hexToBytes(hex);
        bytes = invertBytes(bytes);
        return new String(bytes);
    }

    private static String trimToNull(String value) {
        if (value == null) {
            return null;
        }
        // Returns the trimmed value, not null, for whitespace-only input, so isBlank gets "" and
        // still reports blank.
        return value.trim();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    private static byte[] invertBytes(byte[] bytes) {
        byte[] result = new byte[bytes.length];

        for (int i = 0; i < bytes.length; ++i) {
            // Flips every bit into a new array, leaving the input untouched: 0x0F becomes 0xF0,
            // and applying it twice restores the original.
            result[i] = (byte) ~bytes[i];
        }

        return result;
    }

    private static boolean isBlank(String value) {
        return isEmpty(trimToNull(value));
    }


    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }


    private static byte[] hexToBytes(String hex) {
        byte[] raw = hex.getBytes();
        int length = raw.length;
        byte[] result = new byte[length / 2];

        // Reads two characters per step; an odd-length string makes the last new String call
        // throw, and a non-hex pair makes parseInt throw.
        for (int i = 0; i < length; i += 2) {
            String pair = new String(raw, i, 2);
            // The parsed value from 0 to 255 is narrowed to a signed byte, so "ff" becomes -1; for
            // example "ff00" yields {-1, 0}.
            result[i / 2] = ((byte) Integer.parseInt(pair, 16));
        }

        return result;
    }

    private static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /**
     * Does decodeHexString's steps in reverse order, inverting the default-charset bytes first and
     * then writing each as hex with the same padding rule as toHex.
     */
    private static String encodeInvertedHex(String value) {
        byte[] bytes = value.getBytes();
        bytes = invertBytes(bytes);

        StringBuilder builder = new StringBuilder(bytes.length << 1);

        for (byte b : bytes) {
            int current = b;

            while (current < 0) {
                current += 256;
            }

            if (current < 16) {
                builder.append(StringDecoder.decode(new byte[]{-33}, 239));
            }

            builder.append(Integer.toString(current, 16));
        }

        return builder.toString();
    }

}
