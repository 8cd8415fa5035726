/*
 * Keeps a button's last lift coordinates and its widget click listener for a subclass, which must
 * supply onClick: the class registers itself as its own click listener but leaves onClick
 * abstract.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;

/**
 * A clickable ad button: it keeps where the last touch ended for its subclass's click report and
 * holds the widget click listener.
 */
public abstract class ClickableAdWidget extends TextView implements View.OnClickListener, AdWidgetClickable {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdViewCallback widgetClickListener;

    public ClickableAdWidget(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super.onTouchEvent raises the click, so the subclass's onClick sees this
        // touch's point; raw values are screen coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdViewCallback callback) {
        widgetClickListener = callback;
    }
}
