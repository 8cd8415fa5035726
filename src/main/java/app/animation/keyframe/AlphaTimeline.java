/*
 * Keyframe opacity timeline. parseFromXml collects Alpha keyframes until the AlphaAnimation end
 * tag, storing each value expression and its time in parallel lists. seekTo then sets the target's
 * alpha from KeyframeMath's interpolation. duration tracks the largest keyframe time, which
 * Timeline.update uses to stop playback.
 */
package app.animation.keyframe;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.callback.RotationTarget;
import app.ui.fling.expression.ExpressionCondition;

/**
 * Fades the target between &lt;Alpha a="..." time="..."/&gt; keyframes of an AlphaAnimation,
 * interpolating linearly; before the first keyframe it holds that keyframe's value.
 */
public class AlphaTimeline extends Timeline {
    public RotationTarget target;
    public ArrayList<ExpressionCondition> values = new ArrayList<>();
    public ArrayList<Long> times = new ArrayList<>();
    public long duration;

    public AlphaTimeline(RotationTarget target) {
        this.target = target;
    }

    @Override
    public void seekTo(long millis) {
        target.setAlpha(KeyframeMath.valueAt(values, times, millis));
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean parseFromXml(XmlPullParser parser) {
        return readKeyframes(parser, "Alpha", "AlphaAnimation");
    }

    @Override
    protected void addKeyframe(XmlPullParser parser, long time) {
        values.add(new ExpressionCondition(target.getOwner(), null, parser.getAttributeValue(null, "a"), 255f, null, false));
        // values and times stay the same length, because each keyframe appends exactly one entry
        // to each list.
        times.add(time);
        // Uses the maximum rather than the last time; for example, times 0, 500, 300 give a
        // duration of 500.
        duration = Math.max(duration, time);
    }
}
