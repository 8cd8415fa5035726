/*
 * Reads the number attribute into an unscaled ExpressionCondition that defaults to 0, then parses
 * the rest of the group. setProperty routes the name "number" to that expression.
 */
package app.ui.widget;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;
import app.ui.fling.expression.ExpressionCondition;

/** A number shown in digit images ("number" attribute); a trigger's command may set it. */
public class ImageNumberElement extends GroupElement implements NumericComponent {
    public ExpressionCondition number;

    public ImageNumberElement(SceneContext owner) {
        super(owner);
    }

    public boolean parseFromXml(XmlPullParser parser, String tagName) {
        // Built before the group is parsed, with no listener. Until parseFromXml runs, number is
        // null, and setProperty would throw.
        number = new ExpressionCondition(owner, "number", parser.getAttributeValue(null, "number"), 0f, null, false);
        return parseElement(parser, tagName);
    }

    @Override
    public void setProperty(String name, float value) {
        // Other property names are ignored.
        if ("number".equals(name)) {
            number.setValue(value);
        }
    }
}
