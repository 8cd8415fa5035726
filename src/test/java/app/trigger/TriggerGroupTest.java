/*
 * Parses trigger markup with TriggerGroup and checks what dispatching an action name does to a
 * SceneContext. It covers variables recomputed from expressions, commands sent to a component
 * named by the part of the target before the dot, sounds played with the scene's soundPath in
 * front, and commands held back by a condition or a delay. setUp registers one component, door,
 * whose setters append to doorCalls, so the list records which properties were driven and in what
 * order.
 */
package app.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;
import app.ui.fling.callback.ViewComponent;
import app.ui.fling.expression.ExpressionCondition;

@RunWith(RobolectricTestRunner.class)
public class TriggerGroupTest {
    private SceneContext scene;
    private final List<String> doorCalls = new ArrayList<>();

    @Before
    public void setUp() {
        scene = new SceneContext(RuntimeEnvironment.getApplication(), null);
        scene.soundPath = "sounds/";
        scene.components.put("door", new ViewComponent() {
            public String getName() { return "door"; }
            // door.visibility reaches applyVisibility, door.animation reaches onEventName and
            // door.clickable reaches setVisibility; each call is logged under the name the command
            // used.
            public void applyVisibility(String value) { doorCalls.add("visibility=" + value); }
            public void onEventName(String value) { doorCalls.add("animation=" + value); }
            public void setVisibility(String value) { doorCalls.add("clickable=" + value); }
        });
    }

    private TriggerGroup parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // nextTag moves to the root start tag; parseTriggers is called there with that tag's name.
        parser.nextTag();
        TriggerGroup group = new TriggerGroup(scene);
        assertTrue(group.parseTriggers(parser, parser.getName()));
        return group;
    }

    @Test
    public void dispatchedEventRunsItsTriggersCommands() throws Exception {
        TriggerGroup group = parse("<Triggers>"
                + "<Trigger action=\"tap\">"
                + "<VariableCommand name=\"score\" expression=\"score * 2 + 1\"/>"
                + "<Command target=\"door.visibility\" value=\"toggle\"/>"
                + "<SoundCommand sound=\"ding.ogg\" volume=\"0.5\"/>"
                + "</Trigger>"
                + "<Trigger action=\"reset\"><VariableCommand name=\"score\" expression=\"0\"/></Trigger>"
                + "</Triggers>");

        group.dispatch("tap");
        group.dispatch("tap");
        // score starts unset and reads as 0, so the first tap gives 0 × 2 + 1 = 1 and the second 1
        // × 2 + 1 = 3, stored as the float text "3.0".
        assertEquals("3.0", scene.variables.get("score"));
        // The value toggle reaches the component unchanged, once per dispatch.
        assertEquals(List.of("visibility=toggle", "visibility=toggle"), doorCalls);
        // The sound's file name is joined to soundPath, giving "sounds/ding.ogg".
        assertTrue(scene.audio.playing.contains("sounds/ding.ogg"));

        group.dispatch("reset");
        assertEquals("0.0", scene.variables.get("score"));
    }

    @Test
    public void commandsWaitForTheirConditionAndDelay() throws Exception {
        TriggerGroup group = parse("<Triggers><Trigger action=\"go\">"
                + "<Command target=\"door.animation\" value=\"play\" condition=\"level &gt;= 2\"/>"
                + "<Command target=\"door.clickable\" value=\"false\" delay=\"500\"/>"
                + "<Command target=\"door.clickable\" value=\"true\" delay=\"500\" delayCondition=\"0\"/>"
                + "</Trigger></Triggers>");

        group.dispatch("go");
        // Only the third command runs at once. The first is held because level is unset and reads
        // as 0, below 2, and the second waits 500 ms. The third also has a delay, but
        // delayCondition 0 makes it run immediately.
        assertEquals(List.of("clickable=true"), doorCalls);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // After 500 ms on the main looper, the delayed false arrives after the immediate true.
        assertEquals(List.of("clickable=true", "clickable=false"), doorCalls);

        doorCalls.clear();
        scene.setVariable("level", "2");
        group.dispatch("go");
        // With level at 2 the condition holds, and the animation command runs first, in markup
        // order.
        assertEquals(List.of("animation=play", "clickable=true"), doorCalls);
    }

    @Test
    public void malformedCommandsAndTriggersAreDropped() throws Exception {
        TriggerGroup group = parse("<Triggers>"
                + "<Trigger action=\"go\">"
                + "<Command target=\"nodot\" value=\"true\"/>"
                + "<SoundCommand volume=\"1\"/>"
                + "<Command target=\"door.visibility\" value=\"false\"/>"
                + "</Trigger>"
                + "<Trigger><Command target=\"door.visibility\" value=\"true\"/></Trigger>"
                + "</Triggers>");
        // The target with no dot and the SoundCommand without a sound are dropped while parsing,
        // which leaves one action.
        assertEquals(1, group.triggers.get(0).actions.size());
        group.dispatch("go");
        // The Trigger without an action never fires for go, so only false is seen.
        assertEquals(List.of("visibility=false"), doorCalls);

        XmlPullParser parser = Xml.newPullParser();
        // The input ends without a closing Triggers tag, so parseTriggers must report failure.
        parser.setInput(new StringReader("<Triggers><Trigger action=\"go\"></Trigger>"));
        parser.nextTag();
        assertFalse(new TriggerGroup(scene).parseTriggers(parser, "Triggers"));
    }

    @Test
    public void soundCueRegistersStartsAndAdjustsANamedSound() throws Exception {
        TriggerGroup group = parse("<Triggers>"
                + "<Trigger action=\"start\"><Sound name=\"bg\" src=\"bg.ogg\"/></Trigger>"
                + "<Trigger action=\"quiet\"><Sound name=\"bg\" sound=\"0.25\"/></Trigger>"
                + "<Trigger action=\"stop\"><Sound name=\"bg\" play=\"0\"/></Trigger>"
                + "</Triggers>");

        group.dispatch("start");
        SceneContext.Sound bg = scene.sounds.get("bg");
        // start registers bg under soundPath and plays it at once.
        assertEquals("sounds/bg.ogg", bg.path);
        assertTrue(bg.playing);

        group.dispatch("quiet");
        // A sound attribute of 0.25 sets both volume and pitch to 0.25 and leaves the sound
        // playing.
        assertEquals(0.25f, bg.volume, 0f);
        assertEquals(0.25f, bg.pitch, 0f);
        assertTrue(bg.playing);

        group.dispatch("stop");
        // play="0" stops the sound but keeps it registered under its name.
        assertFalse(bg.playing);
    }

    @Test
    public void expressionsReadNumbersVariablesArithmeticAndComparisons() {
        scene.setVariable("a", "4");
        scene.setVariable("word", "text");
        // Multiplication binds tighter, so 2 + 4 × 3 = 14. Unary minus applies to the bracket:
        // -(3) × 2 = -6. Comparisons yield 1 or 0.
        assertEquals(14f, new ExpressionCondition(scene, null, "2 + a * 3", 0f, null, false).getValue(), 0f);
        assertEquals(-6f, new ExpressionCondition(scene, null, "-(a - 1) * 2", 0f, null, false).getValue(), 0f);
        assertEquals(1f, new ExpressionCondition(scene, null, "a / 2 == 2", 0f, null, false).getValue(), 0f);
        assertEquals(0f, new ExpressionCondition(scene, null, "a < 4", 5f, null, false).getValue(), 0f);
        // Both an unset name and the non-numeric "text" read as 0, so the sum is 0, not the
        // fallback 5.
        assertEquals(0f, new ExpressionCondition(scene, null, "unset + word", 5f, null, false).getValue(), 0f);
        // A null expression, a dangling operator or an unclosed bracket yields the fourth argument
        // instead.
        assertEquals(5f, new ExpressionCondition(scene, null, null, 5f, null, false).getValue(), 0f);
        assertEquals(5f, new ExpressionCondition(scene, null, "2 +", 5f, null, false).getValue(), 0f);
        assertEquals(5f, new ExpressionCondition(scene, null, "(1", 5f, null, false).getValue(), 0f);

        scene.scale = 2f;
        ExpressionCondition x = new ExpressionCondition(scene, "x", "a + 1", 0f, null, true);
        // With scale 2, a + 1 = 5 is reported as 10. getValue keeps that value after a changes to
        // 9, while evaluate recomputes (9 + 1) × 2 = 20.
        assertEquals(10f, x.getValue(), 0f);
        scene.setVariable("a", "9");
        assertEquals(10f, x.getValue(), 0f);
        assertEquals(20f, x.evaluate(), 0f);
    }
}
