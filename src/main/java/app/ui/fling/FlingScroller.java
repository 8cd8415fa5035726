/*
 * Runs a scroll fling as a per-frame loop on the main thread. A Handler posts itself a message
 * every 16 ms and turns the elapsed time into a fraction of one item height. Once the first item
 * is passed, it walks a decaying velocity through a list of position stops instead. Each frame
 * reports the scrolled amount to a FlingCallback, and onFinish follows the frame that schedules no
 * further message.
 */
package app.ui.fling;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class FlingScroller {
    /**
     * onUpdate receives perItemHeight times the current fraction each frame, and onFinish is
     * called after the onUpdate of the frame that posts nothing more.
     */
    public interface FlingCallback {
        void onFinish();
        void onUpdate(float scrolled);
    }

    /**
     * Fallback stops used when no positions were ever given. Both are 0, so the ascending test
     * holds and the fling ends on the first frame past the first item, reporting 0.
     */
    public static float[] zeroPair = {0f, 0f};

    /**
     * decay, velocity, offset, stepCount and friction are per-fling state that fling resets and
     * its Handler changes each frame.
     */
    public float decay;
    public float[] positions;
    public float velocity;
    /**
     * Running sum of |positions[k]| + |positions[k-1]| over the stops already reached. It shifts
     * the ever-growing velocity back into the range of the current segment.
     */
    public float offset;
    /**
     * Index of the stop being approached. It starts at 1 so positions[stepCount - 1] is the
     * segment start, which means positions needs at least two entries.
     */
    public int stepCount;
    public float friction;

    /**
     * These static accessors are how the anonymous Handler reads and writes the scroller's fields.
     */
    public static float getDecay(FlingScroller scroller) {
        return scroller.decay;
    }

    public static float getFriction(FlingScroller scroller) {
        return scroller.friction;
    }

    public static float getVelocity(FlingScroller scroller) {
        return scroller.velocity;
    }

    public static float setVelocity(FlingScroller scroller, float value) {
        scroller.velocity = value;
        return scroller.velocity;
    }

    public static float setDecay(FlingScroller scroller, float value) {
        scroller.decay = value;
        return scroller.decay;
    }

    public static float[] getPositions(FlingScroller scroller) {
        return scroller.positions;
    }

    public static float setOffset(FlingScroller scroller, float value) {
        scroller.offset = value;
        return scroller.offset;
    }

    public static float getOffset(FlingScroller scroller) {
        return scroller.offset;
    }

    public static int getStepCount(FlingScroller scroller) {
        return scroller.stepCount;
    }

    /**
     * Post-increment returns the index before it advances, and the callers ignore the result.
     */
    public static int incrementStepCount(FlingScroller scroller) {
        return scroller.stepCount++;
    }

    /**
     * Steps through the given positions on the main thread every 16 ms,
     * reporting the scrolled amount until the last position is reached.
     */
    public void fling(final float initialVelocity,
                      final float acceleration,
                      final float perItemHeight,
                      final FlingCallback callback,
                      float[] positionArray) {
        // A given array is cloned, so later edits by the caller do not reach a running fling. A
        // null array keeps the stops from the previous fling.
        if (positionArray != null) {
            positions = positionArray.clone();
        }
        if (positions == null) {
            positions = zeroPair;
        }
        stepCount = 1;
        offset = 0.0f;
        velocity = 0.0f;
        // Each frame past the first item subtracts decay from velocity and friction from decay.
        // Velocity goes 0, -0.036, -0.0714 and so on, and decay hits its 0.01 floor after about 43
        // frames.
        decay = 0.036f;
        friction = 0.0006f;
        // Elapsed time is measured from this call, not from the first frame.
        final long startTime = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                float elapsed = (SystemClock.uptimeMillis() - startTime) / 1000.0f;
                // Example: with perItemHeight 100, initialVelocity 200 and acceleration 0, at
                // 0.016 s the fraction is 0.968 and onUpdate gets 96.8. The fraction turns
                // negative after 0.5 s.
                float movedDistance = perItemHeight -
                        (initialVelocity * elapsed + acceleration * elapsed * elapsed / 2.0f);
                float progressFraction = movedDistance / perItemHeight;
                float adjustedFraction = progressFraction;
                // Past the first item: continue with a decaying velocity
                if (progressFraction < 0.0f) {
                    // Velocity starts at 0, so it is negative from the first such frame, and the
                    // non-positive fraction moves on to the stop-walking branch.
                    velocity = getVelocity(FlingScroller.this) - getDecay(FlingScroller.this);
                    decay = getDecay(FlingScroller.this) - getFriction(FlingScroller.this);
                    if (decay < 0.01f) {
                        decay = 0.01f;
                    }
                    adjustedFraction = getVelocity(FlingScroller.this);
                }
                // A positive fraction means the fling is still within the first item, so it keeps
                // animating.
                if (adjustedFraction > 0) {
                    sendEmptyMessageDelayed(0, 16);
                } else {
                    if (getPositions(FlingScroller.this)[getStepCount(FlingScroller.this)] >=
                            getPositions(FlingScroller.this)[getStepCount(FlingScroller.this) - 1]) {
                        // Example with stops {0, 1, 0}: the first frame gives 0 - (-0.036) - 0 =
                        // 0.036. Once the value reaches 1 it is clamped, offset becomes 1 and
                        // stepCount becomes 2.
                        adjustedFraction = getPositions(FlingScroller.this)[getStepCount(FlingScroller.this) - 1] - adjustedFraction -
                                getOffset(FlingScroller.this);
                        if (adjustedFraction >= getPositions(FlingScroller.this)[getStepCount(FlingScroller.this)]) {
                            adjustedFraction = getPositions(FlingScroller.this)[getStepCount(FlingScroller.this)];
                            setOffset(FlingScroller.this,
                                    getOffset(FlingScroller.this) + (Math.abs(getPositions(FlingScroller.this)[getStepCount(FlingScroller.this)]) + Math
                                            .abs(getPositions(FlingScroller.this)[getStepCount(FlingScroller.this) - 1])
                                    ));
                            incrementStepCount(FlingScroller.this);
                        }
                        // After the last stop is reached nothing is posted, so this frame ends the
                        // fling.
                        if (getStepCount(FlingScroller.this) < getPositions(FlingScroller.this).length) {
                            sendEmptyMessageDelayed(0, 16);
                        }
                    } else {
                        // Continuing the example, the segment from 1 down to 0 gives 1 + velocity
                        // + 1. That is about 1 just after the step, when velocity is near -1, and
                        // it reaches 0 when velocity reaches -2.
                        adjustedFraction = getPositions(FlingScroller.this)[getStepCount(FlingScroller.this) - 1] + adjustedFraction +
                                getOffset(FlingScroller.this);
                        if (adjustedFraction <= getPositions(FlingScroller.this)[getStepCount(FlingScroller.this)]) {
                            adjustedFraction = getPositions(FlingScroller.this)[getStepCount(FlingScroller.this)];
                            setOffset(FlingScroller.this,
                                    getOffset(FlingScroller.this) + (Math.abs(getPositions(FlingScroller.this)[getStepCount(FlingScroller.this)]) + Math
                                            .abs(getPositions(FlingScroller.this)[getStepCount(FlingScroller.this) - 1])
                                    ));
                            incrementStepCount(FlingScroller.this);
                        }
                        if (getStepCount(FlingScroller.this) < getPositions(FlingScroller.this).length) {
                            sendEmptyMessageDelayed(0, 16);
                        }
                    }
                }
                callback.onUpdate(perItemHeight * adjustedFraction);
                // hasMessages is false only when this pass scheduled nothing, so onFinish follows
                // the final onUpdate.
                if (!hasMessages(0)) {
                    callback.onFinish();
                }
            }
        }.sendEmptyMessageDelayed(0, 16);
    }
}
