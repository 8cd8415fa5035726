/*
 * Stores the name given at construction and returns it; the scene context and listener passed in
 * are not kept.
 */
package app.ui.fling.expression;

import app.ui.fling.SceneContext;

/** The scene a sound cue extends ("extend" attribute), known by its name. */
public class ExtendedScene {
    public String name;

    public ExtendedScene(SceneContext sceneContext, String name, Object listener) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
