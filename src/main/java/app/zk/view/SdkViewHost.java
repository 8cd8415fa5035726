/*
 * Hosts one rendered view and receives the engine's callbacks as a ViewCallback. The constructor
 * ties a ViewProxy session and a ViewRenderer to this host and sizes the renderer from the display
 * when no size is given. loadView creates the view once and records the listener that most UI
 * callbacks are forwarded to. The host also owns a SoundPool with a name-to-id map and a
 * ViewBridge for media, each created on first use, plus a resumed flag read by resumeBridge. Many
 * entry points swallow every Throwable, so a failure can leave state partly updated without the
 * caller knowing.
 */
package app.zk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import core.view.engine.api.GestureTracker;
import core.view.engine.api.ViewCallback;
import core.view.engine.api.ViewEventListener;
import app.ui.fling.ViewProxy;
import app.sensor.ViewBridge;
import core.view.engine.render.ViewRenderer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SdkViewHost implements ViewCallback {
    public Context context;
    public ViewEventListener listener;
    public ViewProxy viewSession;
    public ViewRenderer renderer;
    public HashMap<String, Integer> soundIds;
    public SoundPool soundPool;
    /**
     * Id of the last stream started by playSound, or 0 when there is none.
     */
    public int streamId;
    public ViewBridge bridge;
    /**
     * True after onResume and false after onPause; showMedia passes it to the bridge, and
     * resumeBridge acts only while it is set.
     */
    public boolean resumed;
    public int screenHeight;
    public int screenWidth;
    /**
     * Set by setMuted; while it is true, playSound returns before touching the pool.
     */
    public boolean muted = false;
    public View view;

    public SdkViewHost(Context context, int layer, int width, int height) {
        this.context = context;
        viewSession = new ViewProxy(context, this);
        viewSession.setLayer(layer);
        renderer = new ViewRenderer();
        int myHeight = height;
        int myWidth = width;
        // A zero in either dimension means the screen size is used. For example, (1, 0, 0) sizes
        // the renderer to the portrait screen size worked out by updateScreenSize.
        if (height == 0 || width == 0) {
            updateScreenSize();
            myWidth = screenWidth;
            myHeight = screenHeight;
        }
        renderer.setSize(myWidth, myHeight);
        renderer.setMode(0);
        renderer.setListener(this);
    }

    @Override
    public void startActivitySafely(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Throwable t){
        }
    }

    public void onResume() {
        try {
            resumed = true;
            // resumed is set before resumeBridge because that method returns early unless the flag
            // is already true.
            viewSession.reset();
            resumeBridge();
        } catch (Throwable t) {
        }
    }

    public void onPause() {
        try {
            resumed = false;
            // Clears the flag so resumeBridge does nothing until the next onResume. autoPause
            // pauses the active streams but keeps the loaded sounds.
            viewSession.release();
            if (soundPool != null) {
                soundPool.autoPause();
            }
            pauseBridge();
        } catch (Throwable t){}
    }

    public void release() {
        try {
            // The renderer, pool and sound map are nulled so the null checks elsewhere skip them.
            // view is nulled too, so a later loadView asks the session for a new view.
            viewSession.release();
            if (renderer != null) {
                renderer.stop();
                renderer = null;
            }
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            if (soundIds != null) {
                soundIds.clear();
                soundIds = null;
            }
            pauseBridge();
            if (bridge != null) {
                bridge.release();
            }
            view = null;
        }catch (Throwable ignored) {
        }
    }

    public ViewProxy getViewSession() {
        return viewSession;
    }

    public synchronized View loadView(String url, ViewEventListener listener) {
        this.listener = listener;
        // The view is created only on the first call. The listener is replaced on every call, so
        // callbacks go to whichever listener was passed last.
        if (view == null) {
            view = viewSession.createView(url, listener);
        }
        return view;
    }

    @Override
    public void onConfigure(String userData, String[] style, String touchInfo, String[] sensors, String petConfig, String ad, String[] images, String[] sounds) {
    }

    @Override
    public void onViewReady(View v, Map meta) {
        if (listener != null) {
            listener.onViewReady(v, meta);
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onLoaded() {
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void onAction(String action, int fromState, int toState, int repeat, Map meta) {
        if (listener != null) {
            listener.onAction(action, fromState, toState, repeat, meta);
        }
    }

    @Override
    public void onActionEnd(String action, int fromState, int toState, int repeat, Map meta) {
        if (listener != null) {
            listener.onActionEnd(action, fromState, toState, repeat, meta);
        }
    }

    @Override
    public void shake() {
        // Vibrates for 300 ms through the renderer instead of forwarding shake to the listener.
        renderer.vibrate(300L);
    }

    @Override
    public void onTouchStart(MotionEvent e, int x, int y) {
        if (listener != null) {
            listener.onTouchStart(e, x, y);
        }
    }

    @Override
    public void onTouchMove(MotionEvent e, int x, int y) {
        if (listener != null) {
            listener.onTouchMove(e, x, y);
        }
    }

    @Override
    public void onTouchEnd(MotionEvent e, int x, int y) {
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (listener != null) {
            listener.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public void resetRenderer() {
        if (renderer == null) {
            return;
        }

        renderer.reset();
    }

    public void setMuted(boolean mute) {
        try {
            if (viewSession != null) {
                // muted changes only when a session exists. Muting also auto-pauses the active
                // streams; unmuting resumes nothing here.
                muted = mute;
                viewSession.setFocusable(mute);
                viewSession.sendEvent("mute_external", mute ? "1" : "0");
            }
            if (mute && soundPool != null) {
                soundPool.autoPause();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void loadSound(String sound) {
        try {
            if (soundIds == null) {
                soundIds = new HashMap<String, Integer>();
            }
            if (soundPool == null) {
                // Up to 10 streams at once on the music stream. Created together with the map the
                // first time a sound is loaded.
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            // The sound string is passed to SoundPool.load as a file path. Loading the same name
            // again replaces its stored id.
            soundIds.put(sound, soundPool.load(sound, 1));
        } catch (Throwable t) {
        }
    }

    @Override
    public void playSound(String sound, float volume, boolean loop, boolean background) {
        try {
            if (muted) {
                return;
            }
            // A foreground sound stops the previous tracked stream first. A background sound plays
            // alongside it but still overwrites streamId, so the earlier stream is no longer
            // tracked.
            if (!background && streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }
            // In SoundPool, a loop count of -1 repeats forever and 0 plays once.
            int doloop = loop ? -1 : 0;
            Integer soundId = soundIds.get(sound);
            // A sound that was never loaded is loaded on demand, then its id is read back from the
            // map.
            if (soundId == null) {
                loadSound(sound);
                soundId = soundIds.get(sound);
            }
            streamId = soundPool.play(soundId, volume, volume, 0, doloop, 1);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void showMedia(String url, String[] options) {
        try {
            if (bridge == null) {
                // The bridge is created on the first media request and reused after that; the
                // current resumed flag goes with each play.
                bridge = new ViewBridge(context, viewSession);
            }
            bridge.play(url, options, resumed);
        } catch (Throwable ignored) {
        }
    }

    public final void pauseBridge() {
        if (bridge != null) {
            bridge.pause();
        }
    }

    public final void resumeBridge() {
        if (!resumed) {
            return;
        }
        if (bridge != null) {
            bridge.resume();
        }
    }

    @Override
    public void onEvent(String url, int param1, int param2, Map param3) {
        if (listener != null) {
            listener.onEvent(url, param1, param2, param3);
        }
    }

    @Override
    public void onMessage(String msg, int what, String param) {
        // Null messages are dropped here. Exceptions from the listener are swallowed, so they
        // never propagate back to the caller.
        if (msg == null) {
            return;
        }
        try {
            if (listener != null) {
                listener.onMessage(msg, what, param);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public GestureTracker createNode(String imgUrl, float deg, int scale) {
        // Returns null once release has cleared the renderer; the same holds for createBitmapNode.
        return renderer != null ? renderer.createNode(imgUrl, deg, scale) : null;
    }

    @Override
    public GestureTracker createBitmapNode(int width, int height, Bitmap.Config config) {
        return renderer != null ? renderer.createBitmapNode(width, height, config) : null;
    }

    @Override
    public void onReport(String event, int repeat, int weight, int what, Map params) {
        if (listener != null) {
            listener.onReport(event, repeat, weight, what, params);
        }
    }

    @Override
    public void vibrate2(long milliseconds) {
        try {
            // Uses the system vibrator directly for the requested duration, unlike shake, which
            // goes through the renderer.
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets screenWidth and screenHeight to the full display size in pixels, with the shorter side
     * as width. Does nothing without a context.
     */
    public final void updateScreenSize() {
        if (context == null) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // The metrics leave out system decorations. These values are kept when the raw-size
        // lookups below are skipped or fail.
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // On API 14 to 16, the raw size comes from hidden Display methods called by
                // reflection; if that fails, the metrics values remain.
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                width = (Integer) mGetRawW.invoke(display);
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                height = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                width = realSize.x;
                height = realSize.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // keep the shorter side as the width
        if (width > height) {
            // For example, a landscape reading of 1920x1080 becomes width 1080 and height 1920.
            int t = width;
            width = height;
            height = t;
        }
        screenHeight = height;
        screenWidth = width;
    }
}
