/*
 * Keyframe position timeline. parseFromXml collects Position keyframes up to the PositionAnimation
 * end tag into parallel x, y and time lists. seekTo interpolates x and y separately over the same
 * times and then moves the target. duration is the largest keyframe time seen.
 */
package app.animation.keyframe;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.callback.RotationTarget;
import app.ui.fling.expression.ExpressionCondition;

/**
 * Moves the target between &lt;Position x="..." y="..." time="..."/&gt; keyframes of a
 * PositionAnimation, interpolating linearly; before the first keyframe it holds that keyframe.
 */
public class PositionTimeline extends Timeline {
    public RotationTarget target;
    public ArrayList<ExpressionCondition> xs = new ArrayList<>();
    public ArrayList<ExpressionCondition> ys = new ArrayList<>();
    public ArrayList<Long> times = new ArrayList<>();
    public long duration;

    public PositionTimeline(RotationTarget target) {
        this.target = target;
    }

    @Override
    public void seekTo(long millis) {
        // Both coordinates share the times list, so xs and ys must stay as long as times, and each
        // keyframe adds one entry to each.
        target.setPosition(KeyframeMath.valueAt(xs, times, millis), KeyframeMath.valueAt(ys, times, millis));
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean parseFromXml(XmlPullParser parser) {
        return readKeyframes(parser, "Position", "PositionAnimation");
    }

    @Override
    protected void addKeyframe(XmlPullParser parser, long time) {
        // x and y are built with 0f and true, where AlphaTimeline passes 255f and false for its a
        // expression.
        xs.add(new ExpressionCondition(target.getOwner(), null, parser.getAttributeValue(null, "x"), 0f, null, true));
        ys.add(new ExpressionCondition(target.getOwner(), null, parser.getAttributeValue(null, "y"), 0f, null, true));
        times.add(time);
        // Uses the maximum rather than the last time, so a keyframe listed out of order cannot
        // shorten the duration.
        duration = Math.max(duration, time);
    }
}
