/*
 * A single setter that wires a widget's clicks to an AdViewCallback.
 */
package com.vivo.mobilead.unified.base.callback;

/** An ad widget that reports its clicks to a callback; null stops the reports. */
public interface AdWidgetClickable {
    void setOnADWidgetClickListener(AdViewCallback callback);
}
