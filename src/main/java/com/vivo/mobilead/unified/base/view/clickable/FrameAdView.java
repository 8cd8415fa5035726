/*
 * FrameLayout that implements S14View and holds three string fields set at construction; layout
 * and touch handling are left to FrameLayout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.crypto.StringDecoder;

/**
 * 实现S14View的帧布局
 * @see FrameLayout
 * @see S14View
 */
public class FrameAdView extends FrameLayout implements S14View  {

    private String landingUrl = StringDecoder.decode(new byte[]{-81}, 158);
    private String trackUrl = StringDecoder.decode(new byte[]{-93}, 144);
    private String sourceTag = StringDecoder.decode(new byte[]{76}, 120);

    /**
     * Only forwards the context to FrameLayout.
     */
    public FrameAdView(@NonNull Context context) {
        super(context);
    }
}
