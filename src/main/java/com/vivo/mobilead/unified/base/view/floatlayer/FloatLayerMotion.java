/*
 * Builds a full-size RelativeLayout that holds the layer's cached animation, and measures each
 * touch on it from press to lift. On lift it stores distance, angle and speed for the getters and
 * tells the speed-up listener. It then treats a short move as a click and a longer one as a swipe.
 * createFloatLayer must run before destroy can remove anything, and setPaused lets the owner stop
 * the layer from consuming touches.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.view.AdChildView;
import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.view.interaction.AdInteractionCallback;
import com.vivo.mobilead.util.LogUtil;

/**
 * One float layer over the ad: shows the layer's cached material and follows the user's gesture on
 * it (angle in degrees, distance in pixels, speed in pixels per millisecond). A tap is the ad's
 * click; a swipe ends a skippable layer (mode 0).
 */
public class FloatLayerMotion {
    private final Context context;
    private final AdViewCallback callback;
    private final AdItem2 layerInfo;
    /**
     * Platform touch slop in pixels. A lift closer than this to the press counts as a tap.
     */
    private final int touchSlop;
    private RelativeLayout layer;
    private FloatLayerSpeedupListener speedupListener;
    /**
     * Starts at 1, so swipes finish the layer only after setLayerMode(0).
     */
    private int layerMode = 1;
    private boolean paused;
    private double angle;
    private double speed;
    private double distance;
    private float downX;
    private float downY;
    private long downTime;

    public FloatLayerMotion(Context context, AdItem adItem, int orientation, AdViewCallback callback, AdItem2 layerInfo, AdInteractionCallback interactionCallback) {
        this.context = context;
        this.callback = callback;
        this.layerInfo = layerInfo;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public double getAngle() {
        return angle;
    }

    public double getSpeed() {
        return speed;
    }

    public double getDistance() {
        return distance;
    }

    public void setSpeedupListener(FloatLayerSpeedupListener listener) {
        this.speedupListener = listener;
    }

    public void setLayerMode(int layerMode) {
        this.layerMode = layerMode;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public RelativeLayout createFloatLayer() {
        layer = new RelativeLayout(context);
        layer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdChildView material = new AdChildView(context);
        material.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A missing or unreadable material is logged, and the layer is still returned, empty but
        // touchable.
        try {
            material.setAnimation(ImageCache.getInstance().getSecondaryPath(context, layerInfo.getId()), layerInfo.getId());
            layer.addView(material, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            LogUtil.printException(e);
        }
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onLayerTouch(v, event);
            }
        });
        return layer;
    }

    private boolean onLayerTouch(View v, MotionEvent event) {
        // While paused the event is not consumed, so it reaches the views below and no gesture is
        // recorded.
        if (paused) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
            if (speedupListener != null) {
                speedupListener.onSpeedupStart(v);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            double dx = event.getX() - downX;
            double dy = event.getY() - downY;
            distance = Math.hypot(dx, dy);
            // The y difference is negated because screen y grows downward. A lift 30 px right and
            // 40 px up from the press gives distance 50 and about 53 degrees; over 100 ms that is
            // a speed of 0.5.
            angle = Math.toDegrees(Math.atan2(-dy, dx));
            // Elapsed time is clamped to at least 1 ms, so a press and lift with equal timestamps
            // do not divide by zero.
            speed = distance / Math.max(1L, event.getEventTime() - downTime);
            if (speedupListener != null) {
                speedupListener.onSpeedupEnd(v);
            }
            // A tap reports the ad click with both screen and view coordinates. A swipe in mode 0
            // finishes the layer only if a listener is set.
            if (distance < touchSlop) {
                if (callback != null) {
                    callback.onAdClick(v, AdConfig.create((int) event.getRawX(), (int) event.getRawY(),
                            (int) event.getX(), (int) event.getY(), false, AdConstants.LaunchType.value).setView(v));
                }
            } else if (layerMode == 0 && speedupListener != null) {
                speedupListener.onFinish();
            }
        }
        // Every other action, including moves, is consumed, so the rest of the press-to-lift
        // sequence keeps arriving here.
        return true;
    }

    /** Takes the layer off the screen. */
    public void destroy() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        // After destroy, a further touch still records values but calls no listener.
        speedupListener = null;
    }
}
