/*
 * Parses one trigger element from a pull parser. Each child tag that createAction recognises
 * becomes a TriggerAction, and fire runs the actions in the order they were read. parse consumes
 * events up to the matching end tag, which leaves the caller's parser just past it.
 */
package app.trigger;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;

/**
 * A scene's &lt;Trigger action="event"&gt; and the commands inside it, run in order when the
 * event fires: Command (a component's property), VariableCommand (a scene variable),
 * SoundCommand (a sound effect) and Sound (a named sound's playback).
 */
public class Trigger {
    public SceneContext sceneContext;
    public String eventName;
    public ArrayList<TriggerAction> actions = new ArrayList<TriggerAction>();

    public Trigger(SceneContext sceneContext) {
        this.sceneContext = sceneContext;
    }

    /**
     * Reads the trigger up to its end tag named tagName; false at end of document or on an error.
     * Commands that fail to parse are dropped, other tags are skipped.
     */
    public boolean parse(XmlPullParser parser, String tagName) {
        try {
            // Null when the tag has no action attribute.
            eventName = parser.getAttributeValue(null, "action");
            int eventType;
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // An unknown tag yields null, so its events simply pass through this loop. Any
                    // known tag nested inside it is still read as an action.
                    TriggerAction action = createAction(parser.getName());
                    // The action's own parseAction consumes its tag. An action that fails is
                    // dropped, and the loop carries on from wherever the parser stopped.
                    if (action != null && action.parseAction(parser, parser.getName())) {
                        actions.add(action);
                    }
                } else if (eventType == XmlPullParser.END_TAG && parser.getName().equals(tagName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // After an exception the actions read so far are kept, but parse reports false.
            e.printStackTrace();
        }
        return false;
    }

    public TriggerAction createAction(String tag) {
        if ("Command".equals(tag)) {
            return new TriggerAction(sceneContext);
        } else if ("VariableCommand".equals(tag)) {
            return new ExpressionAction(sceneContext);
        } else if ("SoundCommand".equals(tag)) {
            return new SoundAction(sceneContext);
        } else if ("Sound".equals(tag)) {
            return new SoundCue(sceneContext);
        }
        return null;
    }

    public void fire() {
        // Runs the actions in list order, which is the order they appeared in the document.
        for (TriggerAction action : actions) {
            action.execute();
        }
    }
}
