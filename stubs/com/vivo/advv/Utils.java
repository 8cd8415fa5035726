// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
