package app.ui.fling.callback;

import app.ui.fling.SceneContext;

/**
 * Receives drag, pinch, rotation and tuning callbacks; getScene exposes the SceneContext.
 */
public interface RotationTarget {
    void onDrag(float dx,float dy);
    void onEnd();
    void onDragEnd(float dx,float dy);
    void onPinch(float x, float y);
    void onRotate(float centerX);
    void onStart();
    void onReset();
    void onTag(String tag);
    void onOffset(float offset);
    void onDelay(float delay);
    void onSpeed(float speed);
    void onZoom(float zoom);
    void onRadius(float radius);
    SceneContext getScene();
}
