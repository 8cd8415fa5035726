/*
 * Controls a named sound in one of three ways when it runs. If the sound expression evaluates to
 * anything other than -1, that value is applied as both volume and pitch. Otherwise, a src
 * attribute registers the file under the name, together with scene details, and starts it playing.
 * With neither, playback is switched on or off from the play expression. parseAction must run
 * first, because the expression fields are null until then.
 */
package app.trigger;

import app.ui.fling.SceneContext;
import app.ui.fling.expression.ExpressionCondition;
import org.xmlpull.v1.XmlPullParser;

public class SoundCue extends TriggerAction {
    public String name;
    public ExpressionCondition playAttr;
    public String src;
    public ExpressionCondition resetAttr;
    public ExpressionCondition soundAttr;

    public SoundCue(SceneContext sceneContext) {
        super(sceneContext);
    }

    @Override
    public void execute() {
        // The sound expression takes priority over src, and with the default of -1 execution falls
        // through to the other branches.
        if (this.soundAttr.evaluate() != -1.0F) {
            float volume = this.soundAttr.evaluate();
            this.sceneContext.setVolume(this.name, volume);
            this.sceneContext.setPitch(this.name, volume);
        } else if (this.src != null) {
            this.sceneContext.addSound(this.name, new StringBuilder(String.valueOf(this.sceneContext.soundPath)).append(this.src).toString(), this.scene, this.sceneType, this.extendedScene != null ? this.extendedScene.getName() : "", this.report);
            // Playing is always true on this path; reset is true when the reset expression
            // evaluates to 1, which is also its default.
            this.sceneContext.setPlaying(this.name, true, this.resetAttr.evaluate() == 1.0F);
        } else {
            // With the play default of -1, this stops playback rather than starting it.
            this.sceneContext.setPlaying(this.name, this.playAttr.evaluate() == 1.0F, this.resetAttr.evaluate() == 1.0F);
        }
    }

    @Override
    public boolean parseAction(XmlPullParser parser, String closingTag) {
        try {
            this.name = parser.getAttributeValue(null, "name");
            this.src = parser.getAttributeValue(null, "src");
            this.playAttr = new ExpressionCondition(this.sceneContext, "play", parser.getAttributeValue(null, "play"), -1.0F, null, false);
            this.soundAttr = new ExpressionCondition(this.sceneContext, "sound", parser.getAttributeValue(null, "sound"), -1.0F, null, false);
            this.resetAttr = new ExpressionCondition(this.sceneContext, "reset", parser.getAttributeValue(null, "reset"), 1.0F, null, false);
            // Reads the scene details that execute later passes to addSound.
            parseScene(parser);
            return true;
        } catch (Exception exc) {
            exc.printStackTrace();
            return false;
        }
    }
}
