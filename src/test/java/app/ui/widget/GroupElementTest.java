/*
 * Parses scene XML into a GroupElement tree over a shared SceneContext and checks what the parse
 * registers: named elements in namedElements and buttons in interactiveElements. The tests then
 * check how a button hit-tests and runs its trigger, how children combine their parents' position,
 * rotation, alpha and visibility, and how a position animation moves a group together with its
 * button bounds. setUp gives each test a fresh SceneContext, and parse expects the root tag of the
 * document to be Group.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import java.io.StringReader;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import app.trigger.Button2;
import app.ui.fling.SceneContext;

@RunWith(RobolectricTestRunner.class)
public class GroupElementTest {
    private SceneContext scene;

    @Before
    public void setUp() {
        scene = new SceneContext(RuntimeEnvironment.getApplication(), null);
        // This is set before any element is built, so every element parsed in a test is created
        // with the same interval.
        scene.refreshInterval = 13;
    }

    private GroupElement parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // nextTag moves the parser onto the root start tag. parseElement reads the tag from there
        // and returns true only when it matches the name given.
        parser.nextTag();
        GroupElement root = new GroupElement(scene);
        assertTrue(root.parseElement(parser, "Group"));
        return root;
    }

    @Test
    public void clickedButtonRunsItsTriggerOnTheScene() throws Exception {
        GroupElement root = parse("<Group name=\"root\">"
                + "<Group name=\"door\"><Image name=\"door_img\" src=\"door.png\"/></Group>"
                + "<Button name=\"btn\" x=\"10\" y=\"20\" w=\"100\" h=\"50\">"
                + "<Normal/><Pressed/>"
                + "<Trigger action=\"click\">"
                + "<VariableCommand name=\"clicks\" expression=\"clicks + 1\"/>"
                + "<Command target=\"door.visibility\" value=\"false\"/>"
                + "</Trigger></Button></Group>");

        // The document has one button, so it is the first interactive element.
        Button2 button = (Button2) scene.interactiveElements.get(0);
        assertSame(button, scene.namedElements.get("btn"));
        assertEquals("door.png", ((ImageTarget) scene.namedElements.get("door_img")).getSource());
        // The button spans x 10 to 110 and y 20 to 70, so (15, 25) is inside it and (5, 25) lies
        // left of it.
        assertTrue(button.hitTest(15, 25));
        assertFalse(button.hitTest(5, 25));
        assertFalse(button.isAnimating());
        // Before a press the normal state's content is visible and the pressed state's content is
        // hidden. onPress at a point inside the button shows the pressed content.
        assertEquals(1f, button.normalState.content.getEffectiveVisibility(), 0f);
        assertEquals(0f, button.pressedState.content.getEffectiveVisibility(), 0f);
        button.onPress(15, 25);
        assertEquals(1f, button.pressedState.content.getEffectiveVisibility(), 0f);

        // The click trigger runs in document order. clicks has no value yet, so clicks + 1
        // evaluates to 1 and is stored as "1.0". The Command then hides the door group and also
        // records its visibility as "0.0". Afterwards the normal content is visible again.
        button.onClick();
        assertEquals("1.0", scene.variables.get("clicks"));
        assertEquals(1f, button.normalState.content.getEffectiveVisibility(), 0f);
        GroupElement door = (GroupElement) scene.namedElements.get("door");
        assertEquals(0f, door.getEffectiveVisibility(), 0f);
        assertEquals("0.0", scene.variables.get("door.visibility"));

        // Hiding the root does not change the button at once. It starts an animation on it.
        root.setVisibility("false");
        assertTrue(button.isAnimating());
    }

    @Test
    public void childrenAddTheirParentsPositionAlphaAndVisibility() throws Exception {
        // The root carries x 100 and alpha 128. The child adds x 10, y 5 and rotation 30. hidden
        // starts inactive.
        GroupElement root = parse("<Group name=\"root\" x=\"100\" alpha=\"128\">"
                + "<Group name=\"child\" x=\"10\" y=\"5\" rotation=\"30\"/>"
                + "<Group name=\"hidden\" active=\"0\"/>"
                + "</Group>");
        GroupElement child = (GroupElement) scene.namedElements.get("child");
        // Root rotation is set after the parse and still reaches the child: 30 + 15 reads as 45.
        // Position adds up the same way: 100 + 10 = 110 and 0 + 5 = 5. The child has no alpha of
        // its own and reads the root's 128.
        root.setRotation(15);
        assertEquals(110f, child.getX(), 0f);
        assertEquals(5f, child.getY(), 0f);
        assertEquals(45f, child.getRotation(), 0f);
        assertEquals(128f, child.getAlpha(), 0f);

        GroupElement hidden = (GroupElement) scene.namedElements.get("hidden");
        // active 0 hides the group and setActive(1) shows it. Toggling the visible root hides it
        // again, because effective visibility also follows the parent.
        assertEquals(0f, hidden.getEffectiveVisibility(), 0f);
        hidden.setActive(1f);
        assertEquals(1f, hidden.getEffectiveVisibility(), 0f);
        root.setVisibility("toggle");
        assertEquals(0f, hidden.getEffectiveVisibility(), 0f);
    }

    @Test
    public void positionAnimationMovesTheGroupAndItsButtonsBounds() throws Exception {
        // The keyframes move the group from (0, 0) at time 0 to (100, 50) at time 100.
        GroupElement root = parse("<Group name=\"root\">"
                + "<PositionAnimation><Position x=\"0\" y=\"0\" time=\"0\"/>"
                + "<Position x=\"100\" y=\"50\" time=\"100\"/></PositionAnimation>"
                + "<Button name=\"btn\" x=\"0\" y=\"0\" w=\"10\" h=\"10\"/>"
                + "</Group>");
        Button2 button = (Button2) scene.namedElements.get("btn");
        // startAll starts the group's animations and scene.start starts the scene. Idling the main
        // looper for 300 ms runs past the last keyframe, so the group is read at its end point.
        root.startAll();
        scene.start();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertEquals(100f, root.getX(), 0f);
        assertEquals(50f, root.getY(), 0f);
        // The button's 0..10 box moves with the group by (100, 50). (105, 55) now hits it and its
        // old spot (5, 5) does not.
        assertTrue(button.hitTest(105, 55));
        assertFalse(button.hitTest(5, 5));
    }
}
