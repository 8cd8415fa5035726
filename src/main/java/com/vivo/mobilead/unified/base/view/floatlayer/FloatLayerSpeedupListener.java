/*
 * FloatLayerMotion calls start on the press and end on the lift, before it decides tap or swipe.
 * It calls finish only for a swipe in mode 0.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

/** Told when the user starts and ends a gesture on a float layer, and when the layer is done. */
public interface FloatLayerSpeedupListener {
    void onSpeedupStart(View clickView);

    void onSpeedupEnd(View clickView);

    void onFinish();
}
