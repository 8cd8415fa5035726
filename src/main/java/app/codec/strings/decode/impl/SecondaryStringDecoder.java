/*
 * Passes straight to StringDecoder.decode, so the bytes come back as UTF-8 text and the key is
 * ignored.
 */
package app.codec.strings.decode.impl;

import app.crypto.StringDecoder;

/** Second hidden-string helper; like StringDecoder it decodes nothing. */
public class SecondaryStringDecoder {
    public static String decode(byte[] src, int key) {
        return StringDecoder.decode(src, key);
    }
}
