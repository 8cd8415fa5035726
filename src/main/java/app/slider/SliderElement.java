/*
 * A GroupElement that takes touches. A press or drag start records x, each move scrolls the group
 * sideways by the distance from that point, and release resets the scroll to zero.
 */
package app.slider;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;
import app.ui.fling.core.input.Interactive;
import app.ui.widget.GroupElement;

/**
 * A group the user drags sideways within its bounds; it follows the finger and goes back when
 * let go.
 */
public class SliderElement extends GroupElement implements Interactive {
    public float dragStartX;

    public SliderElement(SceneContext owner) {
        super(owner);
    }

    public boolean parseFromXml(XmlPullParser parser, String tagName) {
        return parseElement(parser, tagName);
    }

    @Override
    public boolean hitTest(float x, float y) {
        // Bounds are inclusive, so a touch exactly on an edge counts as a hit.
        return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDoubleClick() {
    }

    @Override
    public void onDragStart(float x, float y) {
        dragStartX = x;
    }

    @Override
    public void onPress(float x, float y) {
        dragStartX = x;
    }

    @Override
    public void onMove(float x, float y) {
        // For example, a press at x 100 followed by a move to 130 scrolls by 30. Vertical movement
        // is ignored.
        setScroll(x - dragStartX, 0f);
    }

    @Override
    public void onRelease(float x, float y) {
        // Resets the scroll to 0, 0 however far the finger went.
        setScroll(0f, 0f);
    }

    @Override
    public boolean isAnimating() {
        // Any effective visibility other than exactly 1.0, such as 0.5 while fading or 0 when
        // hidden, counts as animating.
        return getEffectiveVisibility() != 1.0f;
    }
}
