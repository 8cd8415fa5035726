// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
