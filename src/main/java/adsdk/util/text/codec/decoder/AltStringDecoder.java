/*
 * Forwards to StringDecoder.decode unchanged, so the bytes come back as UTF-8 text and the key is
 * ignored.
 */
package adsdk.util.text.codec.decoder;

import app.crypto.StringDecoder;

/** The ad SDK's hidden-string helper; like StringDecoder it decodes nothing. */
public class AltStringDecoder {
    public static String decodeString(byte[] src, int key) {
        return StringDecoder.decode(src, key);
    }
}
