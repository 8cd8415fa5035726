/*
 * Plays one sound file with a fixed volume, a loop flag and a keep-current flag, all read from XML
 * attributes. parseAction needs the "sound" attribute: it adds the context's sound path in front
 * and preloads the file. Missing optional attributes keep the defaults of 1.0, false and false.
 */
package app.trigger;

import app.ui.fling.SceneContext;
import org.xmlpull.v1.XmlPullParser;

public class SoundAction extends TriggerAction {
    public String soundName;
    public float volume = 1.0F;
    public boolean loop = false;
    public boolean keepCurrent = false;

    public SoundAction(SceneContext sc) {
        super(sc);
    }

    @Override
    public void execute() {
        this.sceneContext.audio.play(this.soundName, this.volume, this.loop, this.keepCurrent);
    }

    @Override
    public boolean parseAction(XmlPullParser parser, String closingTag) {
        try {
            this.soundName = parser.getAttributeValue(null, "sound");
            if (this.soundName == null) {
                // Without a sound name the action is rejected and nothing is loaded.
                return false;
            }
            this.soundName = this.sceneContext.soundPath + this.soundName;
            this.sceneContext.audio.load(this.soundName);

            String volStr = parser.getAttributeValue(null, "volume");
            if (volStr != null) {
                // A volume that is not a number throws here and is caught below, giving false; by
                // then the sound has already been loaded.
                this.volume = Float.parseFloat(volStr);
            }

            String loopStr = parser.getAttributeValue(null, "loop");
            if (loopStr != null) {
                // Boolean.parseBoolean returns true only for "true", ignoring case; any other text
                // gives false.
                this.loop = Boolean.parseBoolean(loopStr);
            }

            String keepStr = parser.getAttributeValue(null, "keepCur");
            if (keepStr != null) {
                this.keepCurrent = Boolean.parseBoolean(keepStr);
            }

            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
