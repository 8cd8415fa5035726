/*
 * A GroupElement subclass whose parseFromXml only delegates to parseElement; no text is drawn or
 * stored in this class.
 */
package app.ui.widget;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;

/** A scene text placed like a group (the engine draws its text). */
public class TextElement extends GroupElement {

    public TextElement(SceneContext owner) {
        super(owner);
    }

    public boolean parseFromXml(XmlPullParser parser, String tagName) {
        return parseElement(parser, tagName);
    }
}
