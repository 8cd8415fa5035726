package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** The retain dialog of an ad whose server sets its own retain rule (its config and show time). */
public class VideoBinder extends ActionDialog {
    private final String retainConfig;
    private long showTime;

    public VideoBinder(Context context, String retainConfig) {
        super(context);
        this.retainConfig = retainConfig;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
