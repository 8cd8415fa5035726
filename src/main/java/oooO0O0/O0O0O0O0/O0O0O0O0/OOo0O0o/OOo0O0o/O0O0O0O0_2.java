package oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o;

import java.nio.charset.StandardCharsets;

/**
 * A hidden-string helper of the ad SDK. It decodes nothing: the bytes are read back as UTF-8 text
 * and the key is unused, so an empty array gives "".
 */
public final class O0O0O0O0_2 {
    private O0O0O0O0_2() {
    }

    public static String OOo0O0o(byte[] src, int key) {
        return new String(src, StandardCharsets.UTF_8);
    }
}
