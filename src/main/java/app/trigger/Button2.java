/*
 * Models a tappable rectangular button that is built from XML and reacts to touch input.
 * parseFromXml reads the name and the position, size and visibility expressions, sets the bounds
 * from them, then passes each child tag to parseChild until the matching closing tag. The touch
 * callbacks fire the triggers whose event name matches the gesture and swap between the pressed
 * and normal states. Expression changes arrive through setProperty, which either sets the hidden
 * flag or recomputes the bounds. setAnimation must run before parsing, because parseChild and the
 * end of parseFromXml both read the animation field.
 */
package app.trigger;

import android.graphics.RectF;

import app.ui.fling.SceneContext;
import app.ui.fling.core.input.Interactive;
import app.ui.fling.callback.ViewComponent;
import app.ui.fling.expression.ExpressionCondition;
import app.ui.fling.state.ButtonState;
import app.ui.widget.GroupElement;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

public class Button2 implements ExpressionCondition.TouchListener,
        Interactive, ViewComponent {
    public SceneContext sceneContext;
    public RectF bounds;
    /**
     * Set by applyVisibility and setProperty; while it is true, isAnimating returns true.
     */
    public boolean hidden;
    /**
     * Holds only the triggers whose own parse succeeded, in document order; the input callbacks
     * fire them in that order.
     */
    public ArrayList<Trigger> triggers;
    /**
     * Stays null when the tag is absent or fails to parse, so every use checks for null first.
     */
    public ButtonState pressedState;
    public ButtonState normalState;
    /**
     * These four expressions give the bounds as left x, top y, right x+w and bottom y+h.
     */
    public ExpressionCondition xPosition;
    public ExpressionCondition yPosition;
    public ExpressionCondition width;
    public ExpressionCondition height;
    public ExpressionCondition visibilityAttr;
    public String name;
    public GroupElement animation;

    public Button2(SceneContext sceneContext) {
        this.sceneContext = sceneContext;
        this.bounds = new RectF();
        this.triggers = new ArrayList();
    }

    @Override
    public boolean hitTest(float x, float y) {
        return this.bounds.contains(x, y);
    }

    /**
     * Returns the expression's raw value text, or the default when there is no expression;
     * setProperty uses it to learn which variable name controls visibility.
     */
    public String resolveString(ExpressionCondition expr, String defaultVal) {
        if (expr == null) {
            return defaultVal;
        }
        return expr.value;
    }

    /**
     * Returns true only when the closing tag named tagName is reached; reaching the end of the
     * document or any Throwable gives false.
     */
    public boolean parseFromXml(XmlPullParser parser, String tagName) {
        try {
            this.name = parser.getAttributeValue(null, "name");
            this.xPosition = new ExpressionCondition(this.sceneContext, null, parser.getAttributeValue(null, "x"), 0.0F, this, true);
            this.yPosition = new ExpressionCondition(this.sceneContext, null, parser.getAttributeValue(null, "y"), 0.0F, this, true);
            this.width = new ExpressionCondition(this.sceneContext, null, parser.getAttributeValue(null, "w"), 0.0F, this, true);
            this.height = new ExpressionCondition(this.sceneContext, null, parser.getAttributeValue(null, "h"), 0.0F, this, true);
            this.visibilityAttr = new ExpressionCondition(this.sceneContext, "visibility", parser.getAttributeValue(null, "visibility"), 1.0F, this, false);
            // For example, x=10, y=20, w=100 and h=50 give the rectangle (10, 20, 110, 70); unlike
            // updateBounds, no animation offset is added here.
            this.bounds.set(this.xPosition.evaluate(), this.yPosition.evaluate(), this.xPosition.evaluate() + this.width.evaluate(), this.yPosition.evaluate() + this.height.evaluate());
            // Event types: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (eventType == XmlPullParser.START_TAG) {
                    // Tags that parseChild does not recognise are ignored, and so are closing tags
                    // with other names; the loop continues in both cases.
                    parseChild(parser);
                } else if (eventType == XmlPullParser.END_TAG && parser.getName().equals(tagName)) {
                    // The initial look is the normal state shown and the pressed state hidden.
                    if (this.normalState != null) {
                        this.normalState.show(true);
                    }
                    if (this.pressedState != null) {
                        this.pressedState.hide();
                    }
                    if (this.animation != null) {
                        this.animation.addTextChild(this);
                    }
                    return true;
                }
            }
        } catch (Throwable exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * A repeated Normal or Pressed tag replaces the earlier state, and a failed parse leaves that
     * state null.
     */
    public final void parseChild(XmlPullParser parser) {
        if ("Trigger".equals(parser.getName())) {
            Trigger trigger = new Trigger(this.sceneContext);
            if (trigger.parse(parser, "Trigger")) {
                this.triggers.add(trigger);
            }
        } else if (parser.getName().equals("Normal")) {
            this.normalState = new ButtonState(this.sceneContext);
            this.normalState.init(this.animation);
            if (!this.normalState.parse(parser, "Normal")) {
                this.normalState = null;
            }
        } else if (parser.getName().equals("Pressed")) {
            this.pressedState = new ButtonState(this.sceneContext);
            this.pressedState.init(this.animation);
            if (!this.pressedState.parse(parser, "Pressed")) {
                this.pressedState = null;
            }
        }
    }

    @Override
    public void onClick() {
        for (Trigger t : this.triggers) {
            if (t.eventName != null && t.eventName.equals("click")) {
                t.fire();
            }
        }
        if (this.pressedState != null) {
            this.pressedState.hide();
        }
        if (this.normalState != null) {
            this.normalState.show(true);
        }
    }

    @Override
    public void onDragStart(float x, float y) {
    }

    @Override
    public void onDoubleClick() {
        for (Trigger t : this.triggers) {
            if (t.eventName != null && t.eventName.equals("double")) {
                t.fire();
            }
        }
    }

    @Override
    public void onPress(float x, float y) {
        for (Trigger t : this.triggers) {
            if (t.eventName != null && t.eventName.equals("down")) {
                t.fire();
            }
        }
        if (this.pressedState != null) {
            this.pressedState.show(true);
        }
        if (this.normalState != null) {
            this.normalState.hide();
        }
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onRelease(float x, float y) {
        for (Trigger t : this.triggers) {
            if (t.eventName != null && t.eventName.equals("up")) {
                t.fire();
            }
        }
        if (this.pressedState != null) {
            this.pressedState.hide();
        }
        if (this.normalState != null) {
            this.normalState.show(true);
        }
    }

    @Override
    public void setVisibility(String value) {
        applyVisibility(value);
    }

    @Override
    public void applyVisibility(String value) {
        // A null value throws here. Values other than "true", "false" and "toggle" leave
        // visibility unchanged.
        if (value.equals("true")) {
            this.hidden = false;
        } else if (value.equals("false")) {
            this.hidden = true;
        } else if (value.equals("toggle")) {
            this.hidden = !this.hidden;
        }
    }

    @Override
    public boolean isAnimating() {
        // A hidden button returns true here; otherwise the result is true only while the group's
        // effective visibility differs from 1.0.
        if (this.hidden) {
            return true;
        }
        if (this.animation != null) {
            return this.animation.getEffectiveVisibility() != 1.0F;
        } else {
            return false;
        }
    }

    @Override
    public void onEventName(String eventName) {
    }

    @Override
    public String getName() {
        return this.name;
    }

    // Called when an expression changes: the visibility variable toggles visibility, anything else moves the bounds
    @Override
    public void setProperty(String name, float value) {
        // For example, with the visibility variable named "visibility", a value of 0 or -1 hides
        // the button and 0.5 shows it; any other name, including null, recomputes the bounds
        // instead.
        if (name != null && name.equals(resolveString(this.visibilityAttr, "visibility"))) {
            this.hidden = value > 0.0F ? false : true;
        } else {
            updateBounds();
        }
    }

    public void setAnimation(GroupElement anim) {
        this.animation = anim;
    }

    public void updateBounds() {
        // Does nothing until all four expressions exist, which means parseFromXml must have run
        // first.
        if ((this.xPosition != null) && (this.yPosition != null) && (this.width != null) && (this.height != null)) {
            this.bounds.set(this.xPosition.evaluate(), this.yPosition.evaluate(), this.xPosition.evaluate() + this.width.evaluate(), this.yPosition.evaluate() + this.height.evaluate());
            if (this.animation != null) {
                // For example, x=10 with the group at (5, 5) gives a left edge of 15.
                this.bounds.offset(this.animation.getX(), this.animation.getY());
            }
        }
    }
}
