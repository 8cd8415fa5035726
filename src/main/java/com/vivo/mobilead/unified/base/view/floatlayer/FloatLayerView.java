/*
 * Plays a queue of timed overlay layers over a child view, one at a time, with a separate queue
 * for each layer type. init supplies the queues and callbacks, and startCycleTimer runs a
 * CycleTask once a second. Each obtainFloatLayer call looks at the head of the queue for the type
 * it is given, drops heads that are disabled or lack a cached image, and builds a FloatLayerMotion
 * once the head's start time is reached, returning that motion's layer. A layer ends when its end
 * time passes or its motion finishes; then the head is removed and the next call moves on. onShow,
 * clearCurrentAds and release end the whole session through the shared flags and fields.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.nativeview.EndCardActions;
import com.vivo.ad.view.AdChildView;
import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.view.interaction.AdInteractionCallback;
import com.vivo.mobilead.util.AdActionUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class FloatLayerView extends FrameLayout {

    /**
     * Queues of layer configs keyed by layer type; the head of each list is the layer being shown
     * or waiting for its start time.
     */
    private LinkedHashMap<Integer, LinkedList<AdItem2>> adListMap;

    /**
     * Type last passed to obtainFloatLayer; only when it equals targetType is the controller
     * paused or resumed and the queue cleared on focus loss.
     */
    private int currentType;

    /**
     * Head item of the current queue once selected; reset sets it back to null so the next call
     * reads the new head.
     */
    private AdItem2 floatLayerInfo;

    /**
     * 是否加了浮层
     */
    private boolean isLayerAdded;

    /**
     * Set by onShow and cleared by clearCurrentAds or a finished layer; while true,
     * obtainFloatLayer stops the scheduler and returns nothing.
     */
    private boolean isShowing;

    /**
     * 浮层结束后是否恢复子View
     */
    private boolean isHidden;

    private boolean isSkippable;

    /**
     * Queue type read by startCycleTimer; it is 2 by default and 4 when the view is built with
     * doubleType.
     */
    private int targetType = 2;

    /**
     * Root view from the latest obtainFloatLayer call; it is hidden while a layer plays and shown
     * or hidden again by innerListener.onFinish.
     */
    private View childView;

    /**
     * Layers built since the last restart; it is reported to onLayerShown and onAllFinished.
     */
    private int showCount;

    private FloatLayerMotion motion;

    private RelativeLayout currentFloatLayer;

    private FloatLayerCallback listener;

    private FloatLayerSpeedupListener speedupListener;

    private AdInteractionCallback viewCallback;

    private AdViewCallback callback;

    /**
     * True between a speedup start and its end or finish; obtainFloatLayer returns null during
     * that time so no new layer interrupts the gesture.
     */
    private boolean isInteracting;

    private Handler mainHandler;

    private ScheduledExecutorService scheduler;

    private int cycleCount;

    private AdItem adModel;

    private EndCardActions controller;

    private boolean isPaused;

    public FloatLayerView(Context context, boolean doubleType) {
        super(context);
        if (doubleType) {
            targetType = 4;
        }
    }

    /**
     * Motion metrics read 0 before the first layer is built and after reset destroys the motion.
     */
    public double getAngel() {
        if (motion != null) {
            return motion.getAngle();
        }
        return 0;
    }

    int getTargetType() {
        return targetType;
    }

    public RelativeLayout getCurrentFloatLayer() {
        return currentFloatLayer;
    }

    public AdItem2 getFloatLayerConfigInfo() {
        return floatLayerInfo;
    }

    public double getSpeed() {
        if (motion != null) {
            return motion.getSpeed();
        }
        return 0;
    }

    public double getDistance() {
        if (motion != null) {
            return motion.getDistance();
        }
        return 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus while the target-type queue is current drops all of its remaining
        // layers.
        if (currentType == targetType && !hasWindowFocus) {
            clearCurrentAds();
        }
    }

    public void setOnFloatLayerSpeedupListener(FloatLayerSpeedupListener speedupListener) {
        this.speedupListener = speedupListener;
    }

    /**
     * 浮层事件回调
     */
    public interface FloatLayerCallback {

        /**
         * Receives an event name and the current layer's id, or an empty string when no layer is
         * selected.
         */
        void onEvent(String event, String adId);

        /**
         * 播放完成，恢复子View
         *
         * @param adCount    播放的广告数量
         * @param restartChildView 是否恢复子View
         */
        void onAllFinished(int adCount, boolean restartChildView);

        /**
         * 浮层移除了
         */
        void onLayerRemoved(int currentType);

        /**
         * 浮层展示了
         */
        void onLayerShown(int showCount, int source, String groupId);
    }

    /**
     * Tracks isInteracting, forwards every call to the external speedupListener, and on finish
     * decides whether the child view comes back. Example with two queued layers: the first starts
     * with size 2, so isHidden stays false and the child stays GONE with the controller paused;
     * the second starts with size 1, which sets isHidden, so the child becomes VISIBLE and the
     * controller resumes.
     */
    private final FloatLayerSpeedupListener innerListener = new FloatLayerSpeedupListener() {
        @Override
        public void onSpeedupStart(View clickView) {
            isInteracting = true;
            if (speedupListener != null) {
                speedupListener.onSpeedupStart(clickView);
            }
        }

        @Override
        public void onSpeedupEnd(View clickView) {
            isInteracting = false;
            if (speedupListener != null) {
                speedupListener.onSpeedupEnd(clickView);
            }
        }

        @Override
        public void onFinish() {
            isInteracting = false;
            if (speedupListener != null) {
                speedupListener.onFinish();
            }
            if (childView != null) {
                childView.setVisibility(isHidden ? VISIBLE : GONE);
                if (currentType == targetType && controller != null) {
                    if (isHidden) {
                        controller.resume();
                    } else {
                        controller.pause();
                    }
                }
            }
        }
    };

    /**
     * Tears down the current layer but leaves its queue untouched; callers remove the head
     * themselves. onLayerRemoved fires even if no layer was ever added.
     */
    private void reset() {
        if (motion != null) {
            motion.destroy();
            motion = null;
        }
        if (listener != null) {
            listener.onLayerRemoved(currentType);
        }
        isLayerAdded = false;
        floatLayerInfo = null;
    }

    private void restartChildView() {
        if (childView instanceof AdChildView) {
            ((AdChildView) childView).restart();
        }
    }

    private void stopScheduler() {
        if (scheduler != null) {
            // shutdownNow also interrupts a CycleTask that is running; the field is nulled so
            // startCycleTimer can build a fresh scheduler.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Empties only the queue of currentType. The event is reported only if a layer was on screen,
     * and release runs only when the queue held items, so an empty queue leaves the motion and
     * scheduler as they are.
     */
    public void clearCurrentAds() {
        isShowing = false;
        if (adListMap != null) {
            LinkedList<AdItem2> currentList = adListMap.get(currentType);
            if (currentList != null) {
                int size = currentList.size();
                if (size > 0) {
                    currentList.clear();
                    if (isLayerAdded) {
                        reportEvent(StringCrypto.decrypt(new byte[]{74}, 120), floatLayerInfo != null ? floatLayerInfo.getId() : "");
                    }
                    release();
                }
            }
        }
    }

    public void reportStateChange() {
        if (listener != null) {
            listener.onEvent(StringCrypto.decrypt(new byte[]{-91}, 148), floatLayerInfo != null ? floatLayerInfo.getId() : "");
        }
    }

    /**
     * Order matters: reset notifies the listener with currentType before the timer stops.
     */
    public void release() {
        reset();
        stopScheduler();
    }

    public void init(AdItem adModel, AdInteractionCallback viewCallback, AdViewCallback callback, FloatLayerCallback listener) {
        this.adModel = adModel;
        AdInfo adInfo = adModel.getAdInfo();
        isSkippable = false;
        if (adInfo != null) {
            // The skippable flag is true only when getFlag on the action flags with index 2
            // returns 1, and false when the model has no AdInfo.
            isSkippable = AdActionUtil.getFlag(adInfo.getActionFlags(), 2) == 1;
        }
        LinkedHashMap<Integer, LinkedList<AdItem2>> adMap = adModel.getFloatLayerMap();
        // A null or empty map keeps the previous queues, so init must have supplied a non-empty
        // map before obtainFloatLayer runs, since that method reads adListMap without a null
        // check.
        if (adMap != null && adMap.size() > 0) {
            adListMap = adMap;
        }
        this.viewCallback = viewCallback;
        this.callback = callback;
        this.listener = listener;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Ends the layer session: the count is reset, the showing flag blocks further layers, and a
     * child hidden after its final layer is made visible again before release.
     */
    public void onShow() {
        showCount = 0;
        isShowing = true;
        if (isLayerAdded && isHidden) {
            if (childView != null) {
                childView.setVisibility(VISIBLE);
                isHidden = false;
            }
        }
        reportEvent(StringCrypto.decrypt(new byte[]{-48}, 225), floatLayerInfo != null ? floatLayerInfo.getId() : "");
        release();
    }

    private void reportEvent(String eventName, String adUuid) {
        if (listener != null) {
            listener.onEvent(eventName, adUuid);
        }
    }

    public View obtainFloatLayer(long currentTime, int layerType, View rootView, boolean autoTrigger) {
        // Recorded even when the call returns early, so innerListener.onFinish acts on the latest
        // root view.
        childView = rootView;
        if (isInteracting) {
            return null;
        }
        if (!isShowing) {
            currentType = layerType;
            LinkedList<AdItem2> infoList = adListMap.get(currentType);
            if (infoList != null) {
                int size = infoList.size();
                if (isLayerAdded) {
                    // A layer is retired by time once its end time is strictly before currentTime,
                    // for example end 5000 with a call at 6000; the next call then reads the new
                    // head.
                    if (floatLayerInfo != null && floatLayerInfo.getEndTime() < currentTime) {
                        String uuid = floatLayerInfo.getId();
                        reportEvent(StringDecoder.decode(new byte[]{}, 240), uuid);
                        reset();
                        infoList.remove(0);
                        isShowing = false;
                    }
                    // Reached only while a layer was added; with the queue drained, onAllFinished
                    // receives the number of layers shown and whether the child should come back.
                    if (infoList.size() == 0) {
                        listener.onAllFinished(showCount, isHidden);
                        stopScheduler();
                        showCount = 0;
                    }
                } else if (size > 0) {
                    if (floatLayerInfo == null) {
                        floatLayerInfo = infoList.get(0);
                    }
                    if (floatLayerInfo != null) {
                        // Disabled heads, and heads whose secondary image is not yet cached, are
                        // dropped; the next call tries the following item.
                        if (!floatLayerInfo.isEnabled() || !ImageCache.getInstance().hasSecondary(floatLayerInfo.getId())) {
                            infoList.remove(0);
                            floatLayerInfo = null;
                            return null;
                        }
                        // A head with start 1000 called at 500 returns null and stays selected;
                        // the call at 1000 builds it.
                        if (floatLayerInfo.getStartTime() <= currentTime) {
                            // With further layers queued the child is restarted, and only the last
                            // layer sets isHidden so that its finish brings the child back.
                            if (size > 1) {
                                restartChildView();
                            } else {
                                isHidden = true;
                            }
                            if (rootView != null) {
                                // Unless autoTrigger is set, the root is hidden while the layer
                                // plays, and for the target type its controller is paused too.
                                if (!autoTrigger) {
                                    rootView.setVisibility(GONE);
                                    if (currentType == targetType) {
                                        if (controller != null) {
                                            controller.pause();
                                        }
                                    }
                                }
                            }
                            motion = new FloatLayerMotion(getContext(), adModel, DensityUtils.getOrientation(getContext()), callback, floatLayerInfo, viewCallback);
                            motion.setSpeedupListener(new FloatLayerSpeedupListener() {
                                @Override
                                public void onSpeedupStart(View clickView) {
                                    if (innerListener != null) {
                                        innerListener.onSpeedupStart(clickView);
                                    }
                                }

                                @Override
                                public void onSpeedupEnd(View clickView) {
                                    if (innerListener != null) {
                                        innerListener.onSpeedupEnd(clickView);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // A finished motion retires its layer the same way as an
                                    // expired end time; the isEmpty guard covers a queue already
                                    // emptied by clearCurrentAds.
                                    String uuid = floatLayerInfo.getId();
                                    reportEvent(StringCrypto.decrypt(new byte[]{-77}, 130), uuid);
                                    reset();
                                    if (!infoList.isEmpty()) {
                                        infoList.remove(0);
                                    }
                                    isShowing = false;
                                    if (innerListener != null) {
                                        innerListener.onFinish();
                                    }
                                }
                            });
                            // Layer mode 0 is set only for type 1 when the ad is skippable.
                            if (currentType == 1) {
                                if (isSkippable) {
                                    motion.setLayerMode(0);
                                }
                            }
                            // Counted before createFloatLayer, so a null layer still raises
                            // showCount.
                            showCount++;
                            RelativeLayout layer = motion.createFloatLayer();
                            if (layer != null) {
                                isLayerAdded = true;
                                currentFloatLayer = layer;
                                // Fires once, on the layer's first draw, then removes itself, so
                                // onLayerShown is reported once for each layer.
                                currentFloatLayer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        currentFloatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                        if (listener != null && floatLayerInfo != null) {
                                            listener.onLayerShown(showCount, floatLayerInfo.getSource(), floatLayerInfo.getId());
                                        }
                                        return true;
                                    }
                                });
                                return currentFloatLayer;
                            }
                        }
                    }
                } else if (currentType == targetType) {
                    stopScheduler();
                }
            }
        } else {
            stopScheduler();
        }
        return null;
    }

    /**
     * Runs only when the target-type queue has items. clearCurrentAds works on whichever queue
     * currentType names, then counters reset and a single-thread scheduler runs CycleTask right
     * away and again every second.
     */
    public void startCycleTimer(EndCardActions controller, boolean autoTrigger, View rootView) {
        if (adListMap == null) {
            return;
        }
        LinkedList<AdItem2> infoList = adListMap.get(targetType);
        if (infoList != null) {
            int size = infoList.size();
            if (size > 0) {
                this.controller = controller;
                clearCurrentAds();
                cycleCount = 0;
                showCount = 0;
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                scheduler = Executors.newScheduledThreadPool(1);
                scheduler.scheduleAtFixedRate(new CycleTask(this, rootView, autoTrigger, controller), 0L, 1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Forwards to the current motion; it does nothing when no layer is built.
     */
    public void setSpeedPaused(boolean paused) {
        if (motion != null) {
            motion.setPaused(paused);
        }
    }
}
