// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.view.text;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** A text node and its text. */
public class NativeText extends ViewBase {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
