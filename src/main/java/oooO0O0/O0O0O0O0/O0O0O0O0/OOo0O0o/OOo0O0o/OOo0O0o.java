/*
 * Non-instantiable static forwarder: its one method hands the bytes and key unchanged to
 * StringDecoder.decode and returns that result.
 */
package oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o;

import app.crypto.StringDecoder;

/** A hidden-string helper of the ad SDK; like StringDecoder it decodes nothing. */
public final class OOo0O0o {
    private OOo0O0o() {
    }

    public static String OOo0O0o(byte[] src, int key) {
        return StringDecoder.decode(src, key);
    }
}
