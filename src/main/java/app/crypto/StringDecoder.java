/*
 * All three entry points end in decode, which builds a String from the bytes as UTF-8;
 * decodeString and decrypt are aliases for it.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;

/**
 * The app's hidden-string helper. It decodes nothing: the bytes are read back as UTF-8 text and
 * the key is unused, so an empty array gives "".
 */
public class StringDecoder {
    public static String decode(byte[] src, int key) {
        // Invalid UTF-8 sequences become replacement characters instead of failing, and a null
        // array throws.
        return new String(src, StandardCharsets.UTF_8);
    }

    public static String decodeString(byte[] src, int key) {
        return decode(src, key);
    }

    public static String decrypt(byte[] src, int key) {
        return decode(src, key);
    }
}
