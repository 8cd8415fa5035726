/*
 * Decodes Base64 bytes with android.util.Base64; malformed input throws IllegalArgumentException.
 */
package app.crypto;

import android.util.Base64;

/** Base64 text to bytes, for StringCrypto. */
public class Base64Decoder {
    public static byte[] decode(byte[] src, int flags) {
        return Base64.decode(src, flags);
    }
}
