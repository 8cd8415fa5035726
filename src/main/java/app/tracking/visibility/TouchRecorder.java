/*
 * Records where a touch went down and came up on one weakly held view and writes those points into
 * a caller-supplied ActivityTracker draft. The recorder's own TouchData keeps the timing, pressure
 * and size. Each coordinate is cast to an int, converted with DensityUtils.px2dip, and stored as a
 * string. After each event the recorder's TouchData is published in a static SparseArray keyed by
 * the view's id.
 */
package app.tracking.visibility;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.ad.AdProvider;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ActivityTracker;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ViewIdHelper;
import com.vivo.mobilead.util.DensityUtils;

public class TouchRecorder implements TrackerCallback {

    /**
     * Shared by every TouchRecorder. A recorder whose view has the same id as an earlier one
     * replaces that entry with its own TouchData object.
     */
    public static final SparseArray<TouchData> recordsByView = new SparseArray<>();

    public static class TouchData {

        public float size;
        public long downTime;
        public long upTime;
        public float pressure;
    }

    public final int source;

    public final TrackerCallback callback;

    /**
     * One instance per recorder, reused across gestures; downTime stays until the next DOWN
     * overwrites it.
     */
    public final TouchData data = new TouchData();

    /**
     * Held weakly, so the view can be collected; after that, recordTouch does nothing.
     */
    public final WeakReference<View> viewRef;

    public final AdProvider viewSource;


    public TouchRecorder(View view, AdProvider adProvider, TrackerCallback trackerCallback, int position) {
        viewRef = new WeakReference<View>(view);
        viewSource = adProvider;
        source = position;
        callback = trackerCallback;
    }

    /**
     * Does nothing unless the event, the draft and the view are all present. With normalize true,
     * raw screen coordinates are used and the offsets are ignored. Otherwise the offset is added
     * to the view-relative value: getX 10.7 with offsetX 5 gives 15 after the cast.
     */
    public void recordTouch(MotionEvent motionEvent,
                            boolean normalize,
                            ActivityTracker draft,
                            int offsetX, int offsetY) {
        View view = this.viewRef.get();
        if (motionEvent != null) {
            if (draft != null) {
                if (view != null) {
                    // Calculate touch point
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            final int touchX = (int) (normalize ? motionEvent.getRawX() : motionEvent.getX() + offsetX);
                            final int touchY = (int) (normalize ? motionEvent.getRawY() : motionEvent.getY() + offsetY);
                            draft.downX = String.valueOf(DensityUtils.px2dip(view.getContext(), touchX));
                            draft.downY = String.valueOf(DensityUtils.px2dip(view.getContext(), touchY));
                            data.downTime = System.currentTimeMillis();
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            final int touchX = (int) (normalize ? motionEvent.getRawX() : motionEvent.getX() + offsetX);
                            final int touchY = (int) (normalize ? motionEvent.getRawY() : motionEvent.getY() + offsetY);
                            draft.upX = String.valueOf(DensityUtils.px2dip(view.getContext(), touchX));
                            draft.upY = String.valueOf(DensityUtils.px2dip(view.getContext(), touchY));
                            data.upTime = System.currentTimeMillis();
                            // Measured from this recorder's last DOWN; if no DOWN was seen,
                            // downTime is still 0 and the duration equals the current epoch
                            // milliseconds.
                            draft.duration = String.valueOf(data.upTime - data.downTime);
                            data.pressure = motionEvent.getPressure();
                            data.size = motionEvent.getSize();
                            break;
                        }
                    }
                    // Runs for every action, including ones other than DOWN and UP, which leave
                    // the data unchanged.
                    recordsByView.put(ViewIdHelper.idOf(view), data);
                }
            }
        }
    }
}
