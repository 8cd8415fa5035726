package app.ui.widget;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;

/** A scene text ("text" attribute) placed like a group. */
public class TextElement extends GroupElement implements TextTarget {
    public String text;

    public TextElement(SceneContext owner) {
        super(owner);
    }

    public boolean parseFromXml(XmlPullParser parser, String tagName) {
        text = parser.getAttributeValue(null, "text");
        return parseElement(parser, tagName);
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
