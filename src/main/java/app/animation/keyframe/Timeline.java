/*
 * Base for keyframe animations that play on uptime. start zeroes elapsed and plays. update adds
 * the time since the last tick, clamps at getDuration and seeks there, while stop, pause and
 * resume adjust the clock. Subclasses supply seekTo, getDuration and XML parsing, reading
 * keyframes through readKeyframes and addKeyframe.
 */
package app.animation.keyframe;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

/**
 * A keyframe animation driven by the scene's TimelineRunner: each update seeks to the time played
 * so far, and at the last keyframe's time it holds there and stops. Time spent stopped or paused
 * does not count.
 */
public abstract class Timeline {
    public boolean playing;
    public long elapsed;
    /**
     * The uptimeMillis of the last counted tick; elapsed grows only by the gap since this value.
     */
    public long lastTick;

    public abstract void seekTo(long millis);

    public abstract long getDuration();

    public abstract boolean parseFromXml(XmlPullParser parser);

    /** Plays from the beginning. */
    public void start() {
        elapsed = 0;
        play();
    }

    public void play() {
        playing = true;
        // Resetting lastTick keeps time spent stopped from counting, and play keeps elapsed, so
        // playback continues where it stopped.
        lastTick = SystemClock.uptimeMillis();
    }

    public void stop() {
        update();
        playing = false;
    }

    public void pause() {
        // Only adds the time so far; playing stays true, so update keeps advancing unless resume
        // resets lastTick.
        update();
    }

    public void resume() {
        // Without this reset, the next update would count the paused gap. resume does not set
        // playing, so after stop it has no effect.
        lastTick = SystemClock.uptimeMillis();
    }

    public void update() {
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        elapsed += now - lastTick;
        lastTick = now;
        // Example: duration 1000, elapsed 950 and a 100 ms gap give 1050, which is clamped to
        // 1000, and playing ends after this final seek.
        if (elapsed >= getDuration()) {
            elapsed = getDuration();
            playing = false;
        }
        seekTo(elapsed);
    }

    /**
     * Reads the frameTag keyframes up to the end of endTag, handing each with its time to
     * addKeyframe. False when the document ends first or a keyframe can't be read.
     */
    protected boolean readKeyframes(XmlPullParser parser, String frameTag, String endTag) {
        try {
            int eventType;
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals(frameTag)) {
                    // A missing or non-numeric time throws inside the try, so the method returns
                    // false.
                    addKeyframe(parser, Long.parseLong(parser.getAttributeValue(null, "time")));
                } else if (eventType == XmlPullParser.END_TAG && parser.getName().equals(endTag)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void addKeyframe(XmlPullParser parser, long time) {
    }
}
