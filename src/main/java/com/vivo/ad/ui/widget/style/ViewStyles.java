/*
 * Holds only constants; the private constructor blocks instances.
 */
package com.vivo.ad.ui.widget.style;

/** Styles of the ad views that AdViewHelper measures. */
public final class ViewStyles {
    public static final int APP_INFO_STYLE = 1;

    private ViewStyles() {
    }
}
