/*
 * Collects Trigger elements from XML and dispatches events to them by name. parseTriggers advances
 * the shared parser until the end tag named tagName, keeping each Trigger whose own parse
 * succeeds; dispatch later fires every kept trigger whose eventName matches.
 */
package app.trigger;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ui.fling.SceneContext;

public class TriggerGroup {
    public ArrayList<Trigger> triggers;
    public SceneContext sceneContext;

    public TriggerGroup(SceneContext sceneContext) {
        this.sceneContext = sceneContext;
        triggers = new ArrayList<Trigger>();
    }

    public boolean parseTriggers(XmlPullParser parser, String tagName) {
        try {
            int eventType;

            while((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {

                        if(parser.getName().equals("Trigger")) {
                            Trigger trigger = new Trigger(sceneContext);
                            // Triggers whose parse fails are dropped, and parsing continues with
                            // the next element.
                            if(trigger.parse(parser, "Trigger")) {
                                triggers.add(trigger);
                            }
                        }

                        break;
                    }
                    case XmlPullParser.END_TAG: {

                        String elementName = parser.getName();
                        // Meeting the closing tag is the only path that returns true; reaching end
                        // of document or any exception returns false while keeping the triggers
                        // already added.
                        if(elementName.equals(tagName)) return true;

                        break;
                    }
                }

            }

        } catch(XmlPullParserException xmlPullException) {
            xmlPullException.printStackTrace();
        }
        catch(Throwable exception) {
            exception.printStackTrace();
        }

        return false;
    }

    public void dispatch(String eventName) {
        // Triggers with equal event names all fire, in parse order; those with a null eventName
        // never fire.
        for (Trigger trigger : triggers) {
            if(trigger.eventName!=null){
                if(trigger.eventName.equals(eventName))trigger.fire();
            }
        }
    }
}
