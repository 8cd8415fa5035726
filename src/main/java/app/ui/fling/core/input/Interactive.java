/*
 * The touch contract for scene elements: a bounds test plus callbacks for press, move, release,
 * click, double click and drag start, given in coordinates.
 */
package app.ui.fling.core.input;

/**
 * A scene element that takes touches at its bounds; while isAnimating (hidden or fading) it takes
 * none.
 */
public interface Interactive {
    boolean hitTest(float x, float y);
    void onClick();
    void onDoubleClick();
    void onDragStart(float x, float y);
    void onPress(float x, float y);
    void onMove(float x, float y);
    void onRelease(float x, float y);
    boolean isAnimating();
}
