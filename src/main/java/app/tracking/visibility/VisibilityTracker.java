/*
 * Keeps a static, id-keyed map of weakly held views. While the app is in the foreground, it polls
 * them on the main thread, starting the shared poller when any view is visible and stopping it
 * when none is. Each tracker registers its view and builds a TouchRecorder and a
 * ContextTrackerWrapper, which both write touch details into store. Codes and the position key go
 * separately into resultStore. The scheduled flag keeps a single poll chain posted at a time.
 */
package app.tracking.visibility;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.ad.AdProvider;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.ad.ViewMeta;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ActivityTracker;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.SdkInitializer;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ViewKeys;
import app.ui.labels.ResultStore;
import ads.plugin.impl.core.base.runtime.AdRuntime;
import ad.cache.util.ActivityTracker2;
import ad.cache.util.AppLog;
import ad.cache.util.MainThread;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.util.ViewHelper;

public class VisibilityTracker implements TrackerCallback {

    public static final SdkInitializer poller;

    public static final String tag = "a";

    public static final boolean requireFullyVisible = false;
    public static final long pollIntervalMs = 0L;
    /**
     * Shared by all trackers; entries whose view has been collected are dropped during polling.
     */
    public static final ConcurrentHashMap<Integer, WeakReference<View>> trackedViews = new ConcurrentHashMap<>();
    public static final AtomicBoolean scheduled = new AtomicBoolean(false);

    static {
        // Creates the single poller shared by every tracker when the class loads.
        poller = new SdkInitializer();
        AdRuntime.getInstance().getSettings().getInt("asdcvcr", 1);
    }

    public final ActivityTracker store = new ActivityTracker();

    public final ActivityTracker resultStore = new ActivityTracker();

    public final TouchRecorder touchRecorder;

    public final AdProvider viewSource;

    public final ContextTrackerWrapper labelProvider;

    public ResultStore delegate;

    /**
     * adProvider and targetView must be non-null, because bindSettings reads the provider and the
     * context comes from the view. A repeated viewId replaces the earlier entry.
     */
    public VisibilityTracker(int viewId, View targetView, AdProvider adProvider) {
        viewSource = adProvider;
        trackedViews.put(viewId, new WeakReference<View>(targetView));

        scheduleIfEnabled();

        touchRecorder = new TouchRecorder(targetView, adProvider, this, 0);
        labelProvider = new ContextTrackerWrapper(targetView.getContext(), this);

        bindSettings();
    }

    /**
     * In the background nothing is posted and the flag stays false, so a later call can retry;
     * compareAndSet lets only one caller start the chain.
     */
    public static void scheduleIfEnabled() {
        // fast exit
        if (!ActivityTracker2.getInstance().isInForeground()) {
            return;
        }
        if (scheduled.compareAndSet(false, true)) {
                MainThread.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        VisibilityTracker.runPoll();
                    }
                });
            }
        }

    public static void runPoll() {
        pollVisibility();
    }

    /**
     * Returns true at the first view that passes the check with a one-pixel minimum, and false for
     * an empty map. ConcurrentHashMap permits the removals made during iteration.
     */
    public static boolean hasVisibleView() {
        AppLog.logDebug(tag, "checking visibility");

        for (Map.Entry<Integer, WeakReference<View>> e : trackedViews.entrySet()) {
            int viewId = e.getKey();
            View view = e.getValue().get();
            if (view == null) {
                trackedViews.remove(viewId);
                continue;
            }
            int minPixels = 1;
            boolean visible = ViewHelper.isVisibleFor(
                    view.getContext(),
                    view,
                    minPixels,
                    true
            );
            if (!visible) {
                continue;
            }

            // optional second check, only when requireFullyVisible is set
            if (requireFullyVisible) {
                if (!ViewHelper.getVisibilityPair(view, 100).first) {
                    return true;
                }
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * start and stop are called only on a change of state.
     */
    public static void pollVisibility() {
        if (hasVisibleView()) {
            if (!poller.isRunning()) {
                poller.start();
            }
        } else {
            if (poller.isRunning()) {
                poller.stop();
            }
        }

        // reschedule while foreground and we still have views
        if (ActivityTracker2.getInstance().isInForeground() && !trackedViews.isEmpty()) {
            MainThread.postDelayed(new Runnable() {
                @Override public void run() { runPoll(); }
            }, pollIntervalMs);
        } else {
            scheduled.set(false);
        }
    }

    /**
     * With zero offsets and useRawCoordinates false, the view-relative coordinates are recorded
     * unchanged.
     */
    public void onTouchEvent(MotionEvent event, boolean useRawCoordinates) {
        int offsetX = 0;
        int offsetY = 0;
        dispatchTouch(event, useRawCoordinates, offsetX, offsetY);
    }

    /**
     * -999 stays "-999" and positive codes become their decimal string; zero and other negatives
     * become empty, so 5 gives "5" and -3 gives "".
     */
    public void setCode(int code) {
        if (-999 == code) {
            resultStore.code = String.valueOf(-999);
        } else {
            if (code > 0) {
                resultStore.code = String.valueOf(code);
            } else {
                resultStore.code = "";
            }
        }

    }

    /**
     * When the provider has no ViewMeta, position keeps its previous value.
     */
    public final void bindSettings() {
        ViewMeta viewMeta = viewSource.getViewMeta();
        if (viewMeta != null) {
            resultStore.position = viewMeta.getKey();
        }
    }


    /**
     * Returns the field itself, so later setters are visible through this reference.
     */
    public ActivityTracker getResultStore() {
        return resultStore;
    }

    public void setPositionCode(int code) {
        resultStore.source = String.valueOf(code);
    }

    public void setSecondCode(int code) {
        resultStore.secondCode = String.valueOf(code);
    }

    public AdProvider getViewSource() {
        return viewSource;
    }

    /**
     * Loads a new instance by class name on each call. On failure, delegate keeps its previous
     * value, so put is skipped only if no instance was ever loaded. It receives store, not
     * resultStore.
     */
    public void bindEvent(String eventName) {
        try {
            delegate = (ResultStore) Class
                    .forName("oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ResultStoreImpl").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (delegate != null) {
            delegate.put(eventName, store, ViewKeys.keys);
        }
    }

    /**
     * Both recorders get the same store and arguments, TouchRecorder first.
     */
    public void dispatchTouch(MotionEvent event, boolean useRawCoordinates, int offsetX, int offsetY) {
        touchRecorder.recordTouch(event, useRawCoordinates, store, offsetX, offsetY);
        labelProvider.recordTouch(event, useRawCoordinates, store, offsetX, offsetY);
    }

    public void removeView(int viewId) {
        trackedViews.remove(viewId);
    }
}
