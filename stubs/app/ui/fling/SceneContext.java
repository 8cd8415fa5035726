// Stand-in for the scene engine's core, outside code (an engine is not rebuilt, and no scene
// files ship): a "scene" is a plain placeholder view kept under its name; on creation it reports
// ready and loaded to the host, as the engine does once a scene is up. It keeps the scene's
// variables (text, read as numbers by expressions), its named components, its sounds (name, file,
// volume, pitch, playing; nothing is heard) and runs its timelines while started. Members are the
// ones app.ui.fling.ViewProxy and the scene's triggers and timelines call.
package app.ui.fling;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.animation.keyframe.Timeline;
import app.animation.keyframe.TimelineRunner;
import app.ui.bridge.EventBridge;
import app.ui.fling.callback.ViewComponent;
import app.ui.fling.core.input.Interactive;
import core.view.engine.api.GestureTracker;
import core.view.engine.api.ViewCallback;
import core.view.engine.api.ViewEventListener;

public class SceneContext {
    public final Context context;
    public final ViewCallback callback;
    public final Map<String, View> views = new HashMap<>();
    public float scale = 1f;
    public int layer;
    public int count;
    public int index;
    public boolean paused;
    public String title;
    public EventBridge eventBridge;
    public int refreshInterval = 33;
    public String soundPath = "";
    public final Map<String, String> variables = new HashMap<>();
    public final Map<String, ViewComponent> components = new HashMap<>();
    public final Map<String, Sound> sounds = new HashMap<>();
    public final Audio audio = new Audio();
    public final TimelineRunner timelines = new TimelineRunner(this);
    /** The scene's named elements; those that take commands are its components too. */
    public final Map<String, Object> namedElements = new HashMap<String, Object>() {
        @Override
        public Object put(String key, Object value) {
            if (value instanceof ViewComponent) {
                components.put(key, (ViewComponent) value);
            }
            return super.put(key, value);
        }
    };
    public final List<Interactive> interactiveElements = new ArrayList<>();

    /** A named sound of the scene. */
    public static class Sound {
        public String path;
        public float volume = 1f;
        public float pitch = 1f;
        public boolean playing;
    }

    /** Sound effects by file: a loaded one may be played, alongside the others or alone. */
    public static class Audio {
        public final Set<String> loaded = new HashSet<>();
        public final Set<String> playing = new HashSet<>();

        public void load(String path) {
            loaded.add(path);
        }

        public void play(String path, float volume, boolean loop, boolean keepCurrent) {
            if (!loaded.contains(path)) {
                return;
            }
            if (!keepCurrent) {
                playing.clear();
            }
            playing.add(path);
        }
    }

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
        timelines.pause();
    }

    public void start() {
        paused = false;
        timelines.resume();
    }

    public void addAnimation(Timeline timeline) {
        timelines.addTimeline(timeline);
    }

    public void setVariable(String name, String value) {
        variables.put(name, value);
    }

    /** Publishes an element's property (e.g. "door.visibility") as a scene variable. */
    public void dispatchProperty(String key, String value) {
        setVariable(key, value);
    }

    /** An unset or non-numeric variable reads 0. */
    public float getVariable(String name) {
        try {
            return Float.parseFloat(variables.get(name));
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public void addSound(String name, String path, String scene, int sceneType, String extendedScene, String report) {
        Sound sound = new Sound();
        sound.path = path;
        sounds.put(name, sound);
    }

    public void setVolume(String name, float volume) {
        Sound sound = sounds.get(name);
        if (sound != null) {
            sound.volume = volume;
        }
    }

    public void setPitch(String name, float pitch) {
        Sound sound = sounds.get(name);
        if (sound != null) {
            sound.pitch = pitch;
        }
    }

    public void setPlaying(String name, boolean playing, boolean reset) {
        Sound sound = sounds.get(name);
        if (sound != null) {
            sound.playing = playing;
        }
    }

    public void reset() {
        paused = false;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setFocusable(boolean focusable) {
    }

    public void setMode(int mode) {
    }

    public float getFloatAttribute(String key) {
        return 0f;
    }

    public void setListener(GestureTracker listener) {
    }
}
