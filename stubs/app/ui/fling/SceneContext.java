// Stand-in for the scene engine's core, outside code (an engine is not rebuilt, and no scene
// files ship): a "scene" is a plain placeholder view kept under its name; on creation it reports
// ready and loaded to the host, as the engine does once a scene is up. Members are the ones
// app.ui.fling.ViewProxy calls.
package app.ui.fling;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.ui.bridge.EventBridge;
import core.view.engine.api.GestureTracker;
import core.view.engine.api.ViewCallback;
import core.view.engine.api.ViewEventListener;

public class SceneContext {
    public final Context context;
    public final ViewCallback callback;
    public final Map<String, View> views = new HashMap<>();
    public final Map<String, Float> attributes = new HashMap<>();
    public float scale = 1f;
    public int layer;
    public int mode;
    public int count;
    public int index;
    public boolean focusable;
    public boolean paused;
    public String title;
    public EventBridge eventBridge;
    public GestureTracker listener;

    public SceneContext(Context context, ViewCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public View createView(String name, ViewEventListener listener) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        views.put(name, view);
        count = views.size();
        title = name;
        if (callback != null) {
            callback.onViewReady(view, new HashMap<>());
            callback.onLoaded();
        }
        return view;
    }

    public View findView(String name) {
        return views.get(name);
    }

    public void release() {
        paused = true;
    }

    public void start() {
        paused = false;
    }

    public void reset() {
        paused = false;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getFloatAttribute(String key) {
        Float value = attributes.get(key);
        return value != null ? value : 0f;
    }

    public void setListener(GestureTracker listener) {
        this.listener = listener;
    }
}
