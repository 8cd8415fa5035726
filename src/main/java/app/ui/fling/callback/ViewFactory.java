/*
 * Builds views by class name for a scene and hears clear, show and hide.
 */
package app.ui.fling.callback;

import android.view.View;

import app.ui.fling.SceneContext;

public interface ViewFactory {
    void onClear();
    View createView(String className, SceneContext scene);
    void onHide();
    void onShow();
}
