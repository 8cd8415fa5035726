/*
 * Records touch coordinates when the finger lifts, builds an AdConfig from them when the click
 * fires, reports it through ClickReporter, then passes it to the widget click listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;
import com.vivo.mobilead.util.ClickReporter;

/**
 * An ad layout that is clicked as a whole: it keeps where the last touch ended and, on a click,
 * reports it and hands it to its widget click listener.
 */
public class AdWidgetView extends RelativeLayout implements View.OnClickListener, AdWidgetClickable {
    /**
     * Screen coordinates of the last lift; clickX and clickY are relative to this view.
     */
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdViewCallback widgetClickListener;

    public AdWidgetView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super.onTouchEvent, which raises the click on ACTION_UP, so onClick reads
        // this touch's point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        AdConfig config = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdConstants.LaunchType.value).fromView(v);
        // Reported even when no listener is set; a click with no prior touch, such as
        // performClick, carries the last or zero coordinates.
        ClickReporter.report(v, config);
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, config);
        }
    }

    @Override
    public void setOnADWidgetClickListener(AdViewCallback callback) {
        widgetClickListener = callback;
    }
}
