/*
 * Drives one rotation property of a RotationTarget from keyframes read out of XML. parseFromXml
 * fills the keyframe list, sets axis from the tag name and keeps the largest keyframe time as
 * duration; seekTo later turns a time in milliseconds into an angle. Each keyframe holds an
 * expression that seekTo evaluates on every seek rather than once at parse time. seekTo expects
 * the keyframes in ascending time order, which is the order the XML lists them in. It caches the
 * last angle it applied in lastValue and calls a setter only when the angle changes.
 */
package app.animation.keyframe;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ui.fling.expression.ExpressionCondition;
import app.ui.fling.callback.RotationTarget;

public class RotationTimeline extends Timeline {
    public static class Keyframe {
        public ExpressionCondition spec;
        public long time;

        public Keyframe(ExpressionCondition specification, long time) {
            this.spec = specification;
            this.time = time;
        }
    }

    public RotationTarget target;
    public ArrayList<Keyframe> keyframes;
    /**
     * Chooses the setter: 0 calls setRotation, 1 setRotationX and 2 setRotationY. Any other value
     * applies nothing, though seekTo still updates lastValue.
     */
    public int axis;
    /**
     * Last angle handed to the target. It starts at 0, so a first seek that lands on angle 0 calls
     * no setter.
     */
    public float lastValue;
    /**
     * Largest keyframe time seen by parseFromXml, in milliseconds; it stays 0 until a keyframe is
     * parsed.
     */
    public long duration;

    public RotationTimeline(RotationTarget targetObject) {
        super();
        this.target = targetObject;
        keyframes = new ArrayList<Keyframe>();
        lastValue = 0;
    }

    public final void addKeyframe(ExpressionCondition specification, long time) {
        Keyframe keyframe = new Keyframe(specification, time);
        keyframes.add(keyframe);
    }

    @Override
    public void seekTo(long millis) {
        int totalKeyframes = keyframes.size();
        // The start point before the first keyframe is angle 0 at time 0, so a time earlier than
        // the first keyframe interpolates from 0 toward that keyframe.
        float previousValue = 0;
        long previousTime = 0;
        for (int i = 0; i < totalKeyframes; i++) {
            Keyframe currentKeyframe = keyframes.get(i);
            long currentTime = currentKeyframe.time;
            // Passed keyframes only move the interpolation start forward. If millis is past every
            // keyframe, the loop ends without touching the target and the last applied angle
            // stays.
            if (millis > currentTime) {
                previousValue = currentKeyframe.spec.evaluate();
                previousTime = currentKeyframe.time;
            } else if (millis == currentTime) {
                // our new animation value is the exact value of the keyframe
                // set the target property
                if (!Float.valueOf(currentKeyframe.spec.evaluate()).equals((lastValue))) {
                    if (axis == 0)
                        target.setRotation(currentKeyframe.spec.evaluate());
                    else if (axis == 1)
                        target.setRotationX(currentKeyframe.spec.evaluate());
                    else if (axis == 2)
                        target.setRotationY(currentKeyframe.spec.evaluate());
                    // save new value
                    lastValue = currentKeyframe.spec.evaluate();
                }
                return; // done
            } else {
                // we are currently between keyframes so interpolate
                float interpolatedValue = previousValue + ((currentKeyframe.spec.evaluate() - previousValue) * ((float) (millis - previousTime) / (currentTime - previousTime)));
                if (!Float.valueOf(interpolatedValue).equals(lastValue)) {
                    // set the target property
                    if (axis == 0)
                        target.setRotation(interpolatedValue);
                    else if (axis == 1)
                        target.setRotationX(interpolatedValue);
                    else if (axis == 2)
                        target.setRotationY(interpolatedValue);
                    // save new value
                    lastValue = interpolatedValue;
                }
                return; // done
            }
        }
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean parseFromXml(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // A start tag with any other name leaves axis at its previous value but
                        // still becomes a keyframe below.
                        if (parser.getName().equals("Rotation")) {
                            axis = 0;
                        } else if (parser.getName().equals("RotationX")) {
                            axis = 1;
                        } else if (parser.getName().equals("RotationY")) {
                            axis = 2;
                        }
                        ExpressionCondition keyframeSpec = new ExpressionCondition(target.getOwner(), null,
                                parser.getAttributeValue(null, "angle"), 0.0F, null, false);
                        // A missing or non-numeric time attribute throws NumberFormatException,
                        // which neither catch block handles.
                        long keyframeTime = Long.parseLong(parser.getAttributeValue(null, "time"));

                        // set the duration if this keyframe is the last from this timeline
                        if (keyframeTime > duration)
                            duration = keyframeTime;

                        addKeyframe(keyframeSpec, keyframeTime);
                        break;
                    case XmlPullParser.END_TAG:
                        // Only the closing RotationAnimation tag returns true. Reaching
                        // END_DOCUMENT, or a parser or I/O error, returns false and keeps the
                        // keyframes read so far.
                        if (parser.getName().equals("RotationAnimation"))
                            return true;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
