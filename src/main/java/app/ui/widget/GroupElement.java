/*
 * Builds one group node of a scene from XML and keeps it in step with the rest of the scene.
 * parseElement reads the element's attributes into expression properties, then pulls child tags
 * through tagHandlers. Each handler builds an image, frame, text, image number, slider, button,
 * nested group or timeline, and registers it with the owning SceneContext. Position, rotation,
 * alpha and visibility getters combine this node's values with the parent chain by recursion.
 * Setters and property changes are forwarded by name to propertyListeners. The getters need
 * parseElement to have run first, because the expression fields stay null until then.
 */
package app.ui.widget;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import app.animation.keyframe.AlphaTimeline;
import app.animation.keyframe.PositionTimeline;
import app.animation.keyframe.RotationTimeline;
import app.animation.keyframe.Timeline;
import app.ui.fling.expression.ExpressionCondition;
import app.slider.SliderElement;
import app.trigger.Button2;
import app.ui.fling.SceneContext;
import app.ui.fling.callback.RotationTarget;
import app.ui.fling.api.TagHandler;
import app.ui.fling.callback.ViewComponent;

public class GroupElement implements ExpressionCondition.PropertyTarget, RotationTarget, ViewComponent {
    /**
     * Each of these expression fields is null until parseElement assigns it, so getX, getAlpha,
     * getEffectiveVisibility and the other getters throw if called before a successful parse.
     */
    public ExpressionCondition xProperty;
    public ExpressionCondition yProperty;
    public ExpressionCondition width;
    public ExpressionCondition height;
    public ExpressionCondition alphaProperty;
    public ExpressionCondition rotationProperty;
    public ExpressionCondition rotationXProperty;
    public ExpressionCondition rotationYProperty;
    public ExpressionCondition visibilityProperty;
    public ExpressionCondition layeredProperty;
    public ExpressionCondition clipProperty;

    public SceneContext owner;

    /**
     * Runtime offsets set through setPosition and setScroll; the getters add them on top of the
     * parsed x and y expressions.
     */
    public float x;
    public float y;
    public float scrollX;
    public float scrollY;
    /**
     * Multiplied into effective visibility; it is read once from the "active" attribute (default
     * 1) and afterwards changes only through setActive.
     */
    public float active;

    /**
     * Runtime alpha on a 0 to 255 scale, multiplied with alphaProperty in getAlpha; starting at
     * 255 leaves the parsed alpha unchanged until setAlpha is called.
     */
    public float alpha;
    public float rotation;
    public float rotationX;
    public float rotationY;
    public String name;
    public Object tag;
    public GroupElement parent;
    /**
     * Receives property names from the setters and from onPropertyChanged; a nested GroupElement
     * adds itself here through setParent.
     */
    public ArrayList<RotationTarget> propertyListeners;

    /**
     * Only timelines that parsed successfully under this group; play, stop and startAll act on
     * this list alone, while the owner also holds each one.
     */
    public ArrayList<Timeline> frames;
    public ArrayList<SliderElement> sliders;


    public ArrayList<Button2> texts;

    /**
     * Images kept inside this group rather than registered as named child nodes; parseImage
     * decides which path an image takes.
     */
    public ArrayList<ImageTarget> images;
    public HashMap<String, TagHandler<XmlPullParser, Void>> tagHandlers;

    public GroupElement(SceneContext owner) {
        this.owner = owner;

        propertyListeners = new ArrayList<>();

        alpha = 255;

        frames = new ArrayList<>();
        sliders = new ArrayList<>();
        texts = new ArrayList<>();
        images = new ArrayList<>();

        // The handlers must exist before parseElement runs, since every child tag is looked up in
        // this map.
        registerTagHandlers();
    }

    public void addTextChild(Button2 button) {
        texts.add(button);
    }

    public float getEffectiveVisibility() {
        // Product up the parent chain, so any zero hides the whole subtree; for example, parent 1,
        // visibility 0.5 and active 1 give 0.5.
        float parentVisibility = parent != null ? parent.getEffectiveVisibility() : 1.0f;
        return parentVisibility * visibilityProperty.getValue() * active;
    }

    public float getHeight() {
        return height.getValue();
    }

    @Override
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        // Both names are sent to every listener even when only one coordinate changed.
        for (RotationTarget target: propertyListeners) {
            target.notifyPropertyChanged("x");
            target.notifyPropertyChanged("y");
        }

        for (Button2 button: texts) {
            button.updateBounds();
        }
    }

    @Override
    public void setPivot(float x, float y) {

    }

    public final void addImage(ImageTarget image) {
        images.add(image);
    }

    public final void parseAlphaAnimation(XmlPullParser parser) {
        AlphaTimeline frameAnimation = new AlphaTimeline(this);
        // A timeline that fails to parse is dropped and is never registered with the owner.
        if (frameAnimation.parseFromXml(parser)) {
            owner.addAnimation(frameAnimation);
            frames.add(frameAnimation);
        }
    }

    public ArrayList<ImageTarget> getImages() {
        return images;
    }

    public final void parseGroup(XmlPullParser parser) {
        // The child takes this group's tag before parsing, but it is linked as a child and
        // registered by name only if its parse succeeds.
        GroupElement group = new GroupElement(owner);
        group.setTag(tag);
        if (group.parseElement(parser, "Group")) {
            group.setParent(this);
            if (group.getName() != null) {
                owner.namedElements.put(group.getName(), group);
            }
        }
    }

    public final void parsePositionAnimation(XmlPullParser parser) {
        PositionTimeline frameAnimation = new PositionTimeline(this);
        if (frameAnimation.parseFromXml(parser)) {
            owner.addAnimation(frameAnimation);
            frames.add(frameAnimation);
        }
    }

    /**
     * Unlike addImage, the image becomes a child node with this group as its parent and is not put
     * in the images list.
     */
    public final void addImageNode(ImageTarget image) {
        image.setTag(tag);
        image.setParent(this);
        if (image.getName() != null) {
            owner.namedElements.put(image.getName(), image);
        }
    }

    /**
     * Passes this group to each expression as its property target; it runs only after a successful
     * parse, once every expression exists.
     */
    public void updateProperties() {
        xProperty.bind(this);
        yProperty.bind(this);
        width.bind(this);
        height.bind(this);

        alphaProperty.bind(this);
        rotationProperty.bind(this);
        rotationXProperty.bind(this);
        rotationYProperty.bind(this);

        visibilityProperty.bind(this);
    }


    public float getRotation() {
        float parentRotation = parent != null ? parent.getRotation() : 0.0f;
        // Sums the whole parent chain with the parsed and runtime values; for example, parent 10,
        // property 30 and runtime 5 give 45.
        return rotationProperty.getValue() + parentRotation + rotation;
    }

    @Override
    public SceneContext getOwner() {
        return owner;
    }

    public final void parseRotationAnimation(XmlPullParser parser) {
        RotationTimeline frameAnimation = new RotationTimeline(this);
        if (frameAnimation.parseFromXml(parser)) {
            owner.addAnimation(frameAnimation);
            frames.add(frameAnimation);
        }
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;

        for (RotationTarget target: propertyListeners) {
            target.notifyPropertyChanged("rotation");
        }
    }

    /**
     * Returns true only when an end tag named endTag is reached. It returns false at end of
     * document or after any Throwable, which is printed. End tags with other names are skipped.
     * Unknown start tags are not skipped as a subtree, so known tags nested inside them are still
     * handled by this group.
     */
    public boolean parseElement(XmlPullParser parser, String endTag) {
        try {
            name = parser.getAttributeValue(null, "name");

            xProperty = new ExpressionCondition(owner, "x", parser.getAttributeValue(null, "x"), 0.0f, null, true);
            yProperty = new ExpressionCondition(owner, "y", parser.getAttributeValue(null, "y"), 0.0f, null, true);

            // The short form "w" wins; "width" is read only when "w" is absent, and the same holds
            // for "h" and "height".
            String widthValue = parser.getAttributeValue(null, "w");
            if (widthValue == null) {
                widthValue = parser.getAttributeValue(null, "width");
            }
            width = new ExpressionCondition(owner, "width", widthValue, 0.0f, null, true);

            String heightValue = parser.getAttributeValue(null, "h");
            if (heightValue == null) {
                heightValue = parser.getAttributeValue(null, "height");
            }

            height = new ExpressionCondition(owner, "height", heightValue, 0.0f, null, true);

            // Alpha defaults to 255, so an element without the attribute is fully opaque.
            alphaProperty = new ExpressionCondition(owner, "alpha", parser.getAttributeValue(null, "alpha"), 255.0f, null, false);

            // "angle" is accepted when "rotation" is not given
            String rotationValue = parser.getAttributeValue(null, "rotation");
            if (rotationValue == null) {
                rotationValue = parser.getAttributeValue(null, "angle");
            }

            rotationProperty = new ExpressionCondition(owner, "rotation", rotationValue, 0.0f, null, false);

            rotationXProperty = new ExpressionCondition(owner, "rotationX", parser.getAttributeValue(null, "rotationX"), 0.0f, null, false);
            rotationYProperty = new ExpressionCondition(owner, "rotationY", parser.getAttributeValue(null, "rotationY"), 0.0f, null, false);

            // The expression is evaluated once and only its float value is kept.
            active = new ExpressionCondition(owner, "active", parser.getAttributeValue(null, "active"), 1.0f, null, false).getValue();

            visibilityProperty = new ExpressionCondition(owner, "visibility", parser.getAttributeValue(null, "visibility"), 1.0f, null, false);
            layeredProperty = new ExpressionCondition(owner, "layered", parser.getAttributeValue(null, "layered"), 0.0f, null, false);
            clipProperty = new ExpressionCondition(owner, "clip", parser.getAttributeValue(null, "clip"), 0.0f, null, false);

            do {
                int eventType = parser.next();
                switch (eventType) {
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(endTag)) {
                            // Bound only on success, so a group that fails to parse leaves its
                            // expressions unbound.
                            updateProperties();
                            return true;
                        }
                        break;
                    case XmlPullParser.START_TAG:
                        TagHandler<XmlPullParser, Void> handler = tagHandlers.get(parser.getName());
                        if (handler != null) {
                            handler.handle(parser);
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        return false;
                }
            } while (true);
        } catch (Throwable exception) {
            exception.printStackTrace();
        }

        return false;
    }

    public float getAlpha() {
        float parentAlpha = parent != null ? parent.getAlpha() / 255.0f : 1.0f;
        // Parent alpha is scaled to 0 to 1, then multiplied with the parsed and runtime alpha and
        // rounded half up. For example, parent 128, property 255 and alpha 255 give 0.50196 × 255
        // = 128.0, then 128.5, then 128.
        return (int)(parentAlpha * alphaProperty.getValue() * alpha / 255.0f + 0.5f);
    }

    @Override
    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
        for (RotationTarget target: propertyListeners) {
            target.notifyPropertyChanged("rotationX");
        }
    }

    @Override
    public void onPropertyChanged(String name, float value) {
        for (RotationTarget target: propertyListeners) {
            target.notifyPropertyChanged(name);
        }

        if (name.equals("x") || name.equals("y")) {
            for (Button2 button: texts) {
                button.updateBounds();
            }
        }

        if (name.equals("visibility")) {
            // Effective visibility is used, so the group's timelines are stopped when a parent or
            // active is zero, even if its own visibility is 1.
            if (getEffectiveVisibility() != 0.0f) {
                play();
                for (SliderElement slider: sliders) {
                    slider.setVisibility("true");
                }
            } else {
                stop();
                for (SliderElement slider: sliders) {
                    slider.setVisibility("false");
                }
            }

            if (this.name != null) {
                // The value is the float as text, such as "1.0" or "0.0".
                owner.dispatchProperty(this.name + ".visibility", getEffectiveVisibility() + "");
            }
        }
    }

    public ArrayList<RotationTarget> getPropertyListeners() {
        return propertyListeners;
    }

    @Override
    public void startAll() {
        for (Timeline frame: frames) {
            frame.start();
        }
    }

    @Override
    public void control(String value) {
        // Values other than "play" and "stop" are ignored; a null value throws.
        if (value.equals("play")) {
            play();
        } else if (value.equals("stop")) {
            stop();
        }
    }

    @Override
    public void notifyPropertyChanged(String name) {
        for (RotationTarget target: propertyListeners) {
            target.notifyPropertyChanged(name);
        }
    }

    @Override
    public void play() {
        for (Timeline frame: frames) {
            frame.play();
        }
    }

    @Override
    public void setVisibility(String value) {
        // For "toggle", only a visibility of exactly 1 goes to 0; any other value, 0.5 included,
        // becomes 1. Other strings do nothing.
        if (value.equals("true")) {
            visibilityProperty.setValue(1.0f);
        } else if (value.equals("false")) {
            visibilityProperty.setValue(0.0f);
        } else if (value.equals("toggle")) {
            if (visibilityProperty.getValue() == 1.0f) {
                visibilityProperty.setValue(0.0f);
            } else {
                visibilityProperty.setValue(1.0f);
            }
        }
    }

    @Override
    public void applyVisibility(String value) {
        setVisibility(value);
    }

    @Override
    public void onEventName(String value) {
        control(value);
    }

    @Override
    public void stop() {
        for (Timeline frame: frames) {
            frame.stop();
        }
    }

    @Override
    public void notifyChildren(String name) {
        // The call goes only to listeners that are also ViewComponents; this group does nothing
        // else with it.
        for (RotationTarget target: propertyListeners) {
            if (target instanceof ViewComponent) {
                ((ViewComponent)target).notifyChildren(name);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setScroll(float x, float y) {
        scrollX = x;
        scrollY = y;
        for (RotationTarget target: propertyListeners) {
            target.notifyPropertyChanged("x");
            target.notifyPropertyChanged("y");
        }

        for (Button2 button: texts) {
            button.updateBounds();
        }
    }

    /**
     * Sliders are kept so that visibility changes on this group reach them.
     */
    public final void parseSlider(XmlPullParser parser) {
        SliderElement slider = new SliderElement(owner);
        if (slider.parseFromXml(parser, "Slider")) {
            owner.interactiveElements.add(slider);
            if (slider.getName() != null) {
                owner.namedElements.put(slider.getName(), slider);
            }

            sliders.add(slider);
        }
    }

    public float getRotationX() {
        float parentRotationX = parent != null ? parent.getRotationX() : 0.0f;
        return parentRotationX + rotationXProperty.getValue() + rotationX;
    }


    public float getY() {
        float parentY = parent != null ? parent.getY() : 0.0f;
        return parentY + yProperty.getValue() + scrollY + y;
    }

    public final void parseFrame(XmlPullParser parser) {
        FrameElement frame = new FrameElement(owner);
        if (frame.parseFromXml(parser, "Frame")) {
            frame.setTag(tag);
            frame.setParent(this);
            if (frame.getName() != null) {
                owner.namedElements.put(frame.getName(), frame);
            }
        }
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        for (RotationTarget target: propertyListeners) {
            target.notifyPropertyChanged("alpha");
        }
    }

    @Override
    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
        for (RotationTarget target: propertyListeners) {
            target.notifyPropertyChanged("rotationY");
        }
    }

    public final void parseImage(XmlPullParser parser) {
        ImageTarget image = new ImageTarget(owner);
        if (image.parseFromXml(parser, "Image")) {
            // An image becomes a child node unless the group is layered (exactly 1) and the image
            // source is empty. For example, layered 1 with source "" is kept in images; layered 0
            // always gives a child node.
            if (layeredProperty.getValue() != 1.0f || !TextUtils.isEmpty(image.getSource())) {
                addImageNode(image);
            } else {
                addImage(image);
            }
        }
    }

    public float getX() {
        float parentX = parent != null ? parent.getX() : 0.0f;
        // For example, parent X 100, expression 20, scroll -5 and runtime 3 give 118.
        return parentX + xProperty.getValue() + scrollX + x;
    }

    public float getWidth() {
        return width.getValue();
    }

    public final void parseText(XmlPullParser parser) {
        TextElement textNode = new TextElement(owner);
        if (textNode.parseFromXml(parser, "Text")) {
            textNode.setTag(tag);
            textNode.setParent(this);
            if (textNode.getName() != null) {
                owner.namedElements.put(textNode.getName(), textNode);
            }
        }
    }

    /**
     * A null parent throws; calling this twice adds this node to the parent's listeners twice.
     */
    public void setParent(GroupElement parent) {
        this.parent = parent;
        parent.addPropertyListener(this);
    }

    public boolean isClipped() {
        // The null check makes this false before parsing; only a value of exactly 1 counts as
        // clipped.
        return clipProperty != null && clipProperty.getValue() == 1.0f;
    }

    public final void parseImageNumber(XmlPullParser parser) {
        ImageNumberElement imageNumber = new ImageNumberElement(owner);
        if (imageNumber.parseFromXml(parser, "ImageNumber")) {
            imageNumber.setTag(tag);
            imageNumber.setParent(this);
            if (imageNumber.getName() != null) {
                owner.namedElements.put(imageNumber.getName(), imageNumber);
            }
        }
    }

    @Override
    public void setVisibilityValue(float value) {
        visibilityProperty.setValue(value);
    }

    public final void parseButton(XmlPullParser parser) {
        Button2 button = new Button2(owner);
        // The button gets this group before parsing; it is not added to texts here, since only
        // addTextChild fills that list.
        button.setAnimation(this);
        if (button.parseFromXml(parser, "Button")) {
            owner.interactiveElements.add(button);
            if (button.getName() != null) {
                owner.namedElements.put(button.getName(), button);
            }
        }
    }

    public void setTag(Object value) {
        tag = value;
    }

    public void registerTagHandlers() {
        // Keys are exact, case-sensitive tag names, and each handler just calls the matching parse
        // method and returns null.
        tagHandlers = new HashMap<>();

        tagHandlers.put("Image", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseImage(parser);
                return null;
            }
        });

        tagHandlers.put("Frame", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseFrame(parser);
                return null;
            }
        });

        tagHandlers.put("Text", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseText(parser);
                return null;
            }
        });

        tagHandlers.put("ImageNumber", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseImageNumber(parser);
                return null;
            }
        });

        tagHandlers.put("Slider", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseSlider(parser);
                return null;
            }
        });

        tagHandlers.put("Button", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseButton(parser);
                return null;
            }
        });

        tagHandlers.put("Group", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseGroup(parser);
                return null;
            }
        });

        tagHandlers.put("PositionAnimation", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parsePositionAnimation(parser);
                return null;
            }
        });

        tagHandlers.put("AlphaAnimation", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseAlphaAnimation(parser);
                return null;
            }
        });

        tagHandlers.put("RotationAnimation", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseRotationAnimation(parser);
                return null;
            }
        });
    }

    public void addPropertyListener(RotationTarget target) {
        propertyListeners.add(target);
    }

    public float getRotationY() {
        float parentRotationY = parent != null ? parent.getRotationY() : 0.0f;
        // Composed the same way as getRotationX: parent value, then the parsed expression, then
        // the runtime setter value.
        return parentRotationY + rotationYProperty.getValue() + rotationY;
    }

    @Override
    public void setActive(float active) {
        this.active = active;
        // The 0.0f is not used by onPropertyChanged for this name. The call only re-evaluates
        // effective visibility to play or stop timelines and sliders, then dispatches the new
        // value; visibilityProperty itself is left unchanged.
        onPropertyChanged("visibility", 0.0f);
    }
}
