/*
 * Builds the same three-button dialog as ActionDialog; the retain config and the show time are
 * accepted but not used.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** The retain dialog of an ad whose server sets its own retain rule. */
public class VideoBinder extends ActionDialog {
    public VideoBinder(Context context, String retainConfig) {
        super(context);
    }

    public void setShowTime(long showTime) {
    }
}
