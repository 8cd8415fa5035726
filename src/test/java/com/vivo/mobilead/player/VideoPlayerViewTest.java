/*
 * Checks that VideoPlayerView plays an ad video for the duration set in its bound ad model and
 * then stops playing. The three cases are a callback that records events, no callback at all, and
 * a callback that blocks the main thread. Each test builds a view through player, starts playback,
 * drains the main looper once so the start is handled, then polls with runUntilStopped. The final
 * assertFalse on isPlaying is what fails if completion never arrives within ten seconds.
 */
package com.vivo.mobilead.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    /**
     * Binds an AdItem whose adInfo JSON holds videoDuration in seconds. Every test passes 1, so a
     * run should end in about one second, well inside the ten-second polling limit.
     */
    private static VideoPlayerView player(int seconds) throws Exception {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        view.bindAdModel(new AdItem(new JSONObject().put("adInfo", new JSONObject().put("videoDuration", seconds))));
        return view;
    }

    /** Runs the main looper until the view stops playing, or for at most millis. */
    private static void runUntilStopped(VideoPlayerView view, long millis) throws InterruptedException {
        // The deadline is wall-clock time, because the ticks being waited for come from a timer
        // the test does not drive. With 10000 the loop gives up after ten seconds and leaves the
        // verdict to the caller's assertion.
        long end = System.currentTimeMillis() + millis;
        while (view.isPlaying() && System.currentTimeMillis() < end) {
            // Each pass runs whatever the timer has posted to the main looper so far, then sleeps
            // 20 ms so later ticks can arrive. Without the idle call, posted ticks would stay
            // queued and playback would never be seen to stop.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The ad video plays for the ad's duration, telling the callback its start, progress and end. */
    @Test
    public void playsForTheAdDurationAndCompletes() throws Exception {
        VideoPlayerView view = player(1);
        // Events are kept as strings in arrival order. The assertion below only checks that start,
        // progress and complete each appear, not their order or how often.
        final List<String> events = new ArrayList<>();
        view.setMediaCallback(new PlayerCallback() {
            public void onPrepared() { events.add("prepared"); }
            public void onVideoStart() { events.add("start"); }
            public void onProgress(long currentMs, long totalMs) { events.add("progress"); }
            public void onVideoPause() { events.add("pause"); }
            public void onVideoResume() { events.add("resume"); }
            public void onVideoCompletion() { events.add("complete"); }
            public void onError(int what, int extra, String message) { events.add("error"); }
            public void onStateChanged(int state) { }
            public void onRenderStart() { }
        });
        view.startPlayback();
        ShadowLooper.idleMainLooper();
        // Playback must already report playing right after the start and a single idle, before any
        // time has passed.
        assertTrue(view.isPlaying());
        runUntilStopped(view, 10000);
        // Passing events.toString() as the message means a failed run shows which callbacks did
        // arrive.
        assertTrue(events.toString(), events.contains("start") && events.contains("progress") && events.contains("complete"));
        assertFalse(view.isPlaying());
    }

    /** Without a callback the video still runs to its end. */
    @Test
    public void completesWithoutCallback() throws Exception {
        VideoPlayerView view = player(1);
        view.startPlayback();
        ShadowLooper.idleMainLooper();
        runUntilStopped(view, 10000);
        assertFalse(view.isPlaying());
    }

    /** A main thread that falls behind the timer's ticks (the position passes the duration) still completes. */
    @Test
    public void completesWhenTheMainThreadLagsBehindTheTicks() throws Exception {
        VideoPlayerView view = player(1);
        view.setMediaCallback(new PlayerCallback() {
            public void onProgress(long currentMs, long totalMs) {
                // the first progress holds the main thread until the timer's next tick is queued
                for (int i = 0; currentMs == 0 && i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                    // An interrupt ends the wait early instead of propagating, since onProgress
                    // cannot throw a checked exception.
                    try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                }
            }
            public void onPrepared() { }
            public void onVideoStart() { }
            public void onVideoPause() { }
            public void onVideoResume() { }
            public void onVideoCompletion() { }
            public void onError(int what, int extra, String message) { }
            public void onStateChanged(int state) { }
            public void onRenderStart() { }
        });
        view.startPlayback();
        ShadowLooper.idleMainLooper();
        runUntilStopped(view, 10000);
        assertFalse(view.isPlaying());
    }
}
