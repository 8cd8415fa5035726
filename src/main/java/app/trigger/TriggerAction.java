/*
 * Sets a property on a scene component looked up by id. parseAction splits the target attribute at
 * its first dot into component id and property, so "clock.alpha" gives id "clock" and property
 * "alpha", and builds the condition and delay expressions that execute relies on, so execute needs
 * a successful parse first. applyTask maps visibility, animation and clickable to dedicated
 * component calls and treats any other property as a number for a NumericComponent. parseScene
 * separately reads optional scene-level attributes.
 */
package app.trigger;

import android.os.Handler;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.expression.ExpressionCondition;
import app.ui.fling.expression.ExtendedScene;
import app.ui.fling.SceneContext;
import app.ui.fling.callback.ViewComponent;
import app.ui.widget.NumericComponent;

public class TriggerAction {
    public SceneContext sceneContext;
    public String targetId;
    public String property;
    public String value;
    public ExpressionCondition condition;
    public ExpressionCondition delayCondition;
    public int delayMillis;
    public int sceneType = -1;
    public ExtendedScene extendedScene;
    public String report;
    public String scene;

    public Runnable applyTask = new Runnable() {
        @Override
        public void run() {
            ViewComponent component = sceneContext.components.get(targetId);
            // An id with no registered component makes the task do nothing.
            if (component != null) {
                if (property.equals("visibility")) {
                    component.applyVisibility(value);
                }
                else if (property.equals("animation")) {
                    component.onEventName(value);
                }
                else if (property.equals("clickable")) {
                    component.setVisibility(value);
                }
                else {
                    // Any other property needs a value that parses as a float and a component that
                    // is a NumericComponent; otherwise the exception is printed and the component
                    // is left unchanged.
                    try {
                        float number = Float.parseFloat(value);
                        NumericComponent numberComponent = (NumericComponent) component;
                        numberComponent.setProperty(property,number);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public TriggerAction(SceneContext sceneContext) {
        this.sceneContext = sceneContext;
    }

    public void parseScene(XmlPullParser parser) {
        // Each attribute is optional, but any failure, such as a non-numeric scenetype, is
        // swallowed and leaves the later fields unread.
        try {
            String attribute = parser.getAttributeValue(null, "scenetype");
            if (attribute != null) {
                sceneType = Integer.parseInt(attribute);
            }
            attribute = parser.getAttributeValue(null, "extend");
            if (attribute != null) {
                extendedScene = new ExtendedScene(this.sceneContext, attribute, null);
            }
            report = parser.getAttributeValue(null, "report");
            scene = parser.getAttributeValue(null, "scene");
        } catch (Throwable e) {
        }
    }

    public boolean parseAction(XmlPullParser parser, String closingTag) {
        try {
            String attribute = parser.getAttributeValue(null, "target");
            // A target without a dot gives indexOf -1, so substring throws; a missing target
            // throws on the null; both are caught and the parse returns false.
            int pos = attribute.indexOf('.');
            targetId = attribute.substring(0, pos);
            property = attribute.substring(pos + 1);
            value = parser.getAttributeValue(null, "value");
            condition = new ExpressionCondition(sceneContext, null, parser
                    .getAttributeValue(null, "condition"), 1, null, false);
            attribute = parser.getAttributeValue(null, "delay");
            if (attribute != null) {
                delayMillis = Integer.parseInt(attribute);
            }
            delayCondition = new ExpressionCondition(sceneContext, null, parser
                    .getAttributeValue(null, "delayCondition"), 1, null, false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void execute() {
        condition.evaluate(null, null);
        if (condition.getValue() != 0) {
            delayCondition.evaluate(null, null);
            // The delay applies only when delayCondition evaluates to exactly 1 and delayMillis is
            // nonzero; new Handler() binds to the calling thread's Looper, so this path needs a
            // thread that has one.
            if (delayCondition.getValue() == 1 && delayMillis != 0) {
                new Handler().postDelayed(applyTask, delayMillis);
            } else {
                applyTask.run();
            }
        }
    }
}
