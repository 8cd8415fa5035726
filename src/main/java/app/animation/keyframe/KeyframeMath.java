/*
 * Evaluates keyframe expressions at a time. Before the start it clamps to the first value, after
 * the end to the last, and between two keyframes it interpolates linearly.
 */
package app.animation.keyframe;

import java.util.List;

import app.ui.fling.expression.ExpressionCondition;

/** Linear interpolation over keyframes in ascending time order. */
final class KeyframeMath {
    private KeyframeMath() {
    }

    static float valueAt(List<ExpressionCondition> values, List<Long> times, long millis) {
        int last = times.size() - 1;
        // An empty list throws here, because times.get(0) has no element.
        if (millis <= times.get(0)) {
            return values.get(0).evaluate();
        }
        for (int i = 1; i <= last; i++) {
            if (millis <= times.get(i)) {
                float from = values.get(i - 1).evaluate();
                float to = values.get(i).evaluate();
                long start = times.get(i - 1);
                // Example: times 0 and 1000 with values 0 and 255 at millis 500 give 0 + 255 * 500
                // / 1000 = 127.5, with float arithmetic throughout.
                return from + (to - from) * (millis - start) / (times.get(i) - start);
            }
        }
        return values.get(last).evaluate();
    }
}
