/*
 * Wraps one GroupElement parsed from a state tag, attaches it to the parent given to init, and
 * switches it on and off through string visibility values. show and hide need a successful parse
 * first, because content is null until then.
 */
package app.ui.fling.state;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;
import app.ui.widget.GroupElement;

/** A button's look in one state (Normal, Pressed): a group of its own, shown or hidden. */
public class ButtonState {
    public SceneContext sceneContext;
    public GroupElement parent;
    public GroupElement content;

    public ButtonState(SceneContext sceneContext) {
        this.sceneContext = sceneContext;
    }

    /**
     * Must come before parse; otherwise the parsed group gets no parent.
     */
    public void init(GroupElement parent) {
        this.parent = parent;
    }

    public boolean parse(XmlPullParser parser, String tagName) {
        // Each parse replaces the earlier content group.
        content = new GroupElement(sceneContext);
        if (!content.parseElement(parser, tagName)) {
            return false;
        }
        if (parent != null) {
            content.setParent(parent);
        }
        return true;
    }

    public void show(boolean show) {
        // Visibility is passed as the strings "true" and "false", not as a boolean.
        content.setVisibility(show ? "true" : "false");
    }

    public void hide() {
        content.setVisibility("false");
    }
}
