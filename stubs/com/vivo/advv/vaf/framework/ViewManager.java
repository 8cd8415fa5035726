// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

/** Converts the template's rp unit (1/750 of the screen width) to pixels. */
public class ViewManager {
    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().widthPixels / 750);
    }
}
