/*
 * A GroupElement subclass whose parseFromXml delegates to parseElement and adds no behaviour of
 * its own.
 */
package app.ui.widget;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;

/** A framed box of the scene: a group read from its Frame tag. */
public class FrameElement extends GroupElement {
    public FrameElement(SceneContext owner) {
        super(owner);
    }

    public boolean parseFromXml(XmlPullParser parser, String tagName) {
        return parseElement(parser, tagName);
    }
}
