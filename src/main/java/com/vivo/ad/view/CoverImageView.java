/*
 * Shows a cover image cropped to fill the view and forwards clicks to an optional widget click
 * listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;

/** An ad's cover image; a click on it is told to the widget click listener. */
public class CoverImageView extends ImageView {
    private AdViewCallback widgetClickListener;

    public CoverImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are dropped; the AdConfig carries only the view,
                // with no touch coordinates.
                if (widgetClickListener != null) {
                    widgetClickListener.onAdClick(v, new AdConfig().setView(v));
                }
            }
        });
    }

    public void setOnADWidgetClickListener(AdViewCallback listener) {
        this.widgetClickListener = listener;
    }
}
