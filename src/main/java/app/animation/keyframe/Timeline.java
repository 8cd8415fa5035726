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
        lastTick = SystemClock.uptimeMillis();
    }

    public void stop() {
        update();
        playing = false;
    }

    public void pause() {
        update();
    }

    public void resume() {
        lastTick = SystemClock.uptimeMillis();
    }

    public void update() {
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        elapsed += now - lastTick;
        lastTick = now;
        if (elapsed >= getDuration()) {
            elapsed = getDuration();
            playing = false;
        }
        seekTo(elapsed);
    }
}
