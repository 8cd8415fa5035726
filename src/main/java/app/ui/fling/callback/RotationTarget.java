package app.ui.fling.callback;

import app.ui.fling.SceneContext;

/**
 * A scene node that animations and its parent drive: position, pivot, rotation on three axes,
 * alpha, scroll, visibility and its timelines; property changes are passed on to its listeners.
 */
public interface RotationTarget {
    void setPosition(float x, float y);
    void setPivot(float x, float y);
    SceneContext getOwner();
    void setRotation(float rotation);
    void setRotationX(float rotationX);
    void setRotationY(float rotationY);
    void setAlpha(float alpha);
    void setScroll(float x, float y);
    void notifyPropertyChanged(String name);
    void play();
    void stop();
    void control(String value);
    void startAll();
    void setVisibilityValue(float value);
    void setActive(float active);
}
