/*
 * Derives elapsed time from how many times it has run rather than from a clock, so it relies on
 * its scheduler running it once per second.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

import com.vivo.ad.nativeview.EndCardActions;

/**
 * The float layer's one-second tick: on the main thread it asks the view for the layer due at the
 * time passed since the timer started (milliseconds) and puts a new layer into the view.
 */
public class CycleTask implements Runnable {
    private final FloatLayerView floatLayerView;
    private final View rootView;
    private final boolean autoTrigger;
    private long ticks;

    public CycleTask(FloatLayerView floatLayerView, View rootView, boolean autoTrigger, EndCardActions controller) {
        this.floatLayerView = floatLayerView;
        this.rootView = rootView;
        this.autoTrigger = autoTrigger;
    }

    @Override
    public void run() {
        // Taken before posting, so each post keeps its own value: runs 1, 2 and 3 give 0, 1000 and
        // 2000 ms.
        final long currentTime = ticks++ * 1000L;
        floatLayerView.post(new Runnable() {
            @Override
            public void run() {
                View layer = floatLayerView.obtainFloatLayer(currentTime, floatLayerView.getTargetType(), rootView, autoTrigger);
                // A layer that already has a parent is left alone, so a layer returned again on a
                // later tick is not added twice, which addView would reject.
                if (layer != null && layer.getParent() == null) {
                    floatLayerView.addView(layer);
                }
            }
        });
    }
}
