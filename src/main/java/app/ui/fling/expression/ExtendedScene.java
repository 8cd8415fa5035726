package app.ui.fling.expression;

import app.ui.fling.SceneContext;

/** The scene a sound cue extends ("extend" attribute), known by its name. */
public class ExtendedScene {
    public SceneContext sceneContext;
    public String name;
    public Object listener;

    public ExtendedScene(SceneContext sceneContext, String name, Object listener) {
        this.sceneContext = sceneContext;
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }
}
