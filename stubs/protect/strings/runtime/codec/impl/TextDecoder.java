// Stand-in for the protector's string runtime, outside code. It decodes nothing: the bytes are
// read back as UTF-8 text and the key is unused, so an empty array gives "".
package protect.strings.runtime.codec.impl;

import java.nio.charset.StandardCharsets;

public class TextDecoder {
    public static String decode(byte[] src, int key) {
        return new String(src, StandardCharsets.UTF_8);
    }
}
