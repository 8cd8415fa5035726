/*
 * Runs keyframe timelines through SceneContext on Robolectric's main looper, with time advanced by
 * hand. A SourceTimeline switches an ImageTarget's image name as keyframe times pass. A
 * RotationTimeline interpolates an angle between keyframes, and a keyframe's value can be an
 * expression over scene variables. Time while the scene is released does not count toward a
 * timeline. A timeline whose XML lacks its closing tag fails to parse.
 */
package app.animation.keyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;
import app.ui.fling.callback.RotationTarget;
import app.ui.widget.ImageTarget;

@RunWith(RobolectricTestRunner.class)
public class TimelineRunnerTest {
    private SceneContext scene;

    @Before
    public void setUp() {
        scene = new SceneContext(RuntimeEnvironment.getApplication(), null);
        // ticks at 13 ms, then every 10 ms
        scene.refreshInterval = 13;
    }

    /**
     * Leaves the parser on the root start tag, which is where parseFromXml expects to begin.
     */
    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    /**
     * Advances the looper's clock by millis and runs the tasks that fall due, so each call
     * triggers the scene ticks in that span.
     */
    private static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void runningSceneSwitchesAnImagesSourceAtItsKeyframes() throws Exception {
        ImageTarget image = new ImageTarget(scene);
        SourceTimeline timeline = new SourceTimeline(image);
        assertTrue(timeline.parseFromXml(parser("<SourcesAnimation>"
                + "<Source src=\"a.png\" time=\"0\"/><Source src=\"b.png\" time=\"100\"/>"
                + "<Source src=\"c.png\" time=\"200\"/></SourcesAnimation>")));
        scene.addAnimation(timeline);
        timeline.start();
        scene.start();

        // After the first tick at 13 ms the image is b.png, at 113 ms it is c.png, and at 313 ms
        // it is still c.png.
        advance(13);
        assertEquals("b.png", image.imageName);
        advance(100);
        assertEquals("c.png", image.imageName);
        advance(200);
        assertEquals("c.png", image.imageName);
        // By 313 ms the last keyframe at 200 ms has passed, so the timeline has stopped playing.
        assertFalse(timeline.playing);
    }

    /** Records the angles written; the rest of the node is not used by a rotation timeline. */
    private final class Node implements RotationTarget {
        final List<String> calls = new ArrayList<>();
        public void setRotation(float r) { calls.add("z" + r); }
        public void setRotationX(float r) { calls.add("x" + r); }
        public void setRotationY(float r) { calls.add("y" + r); }
        public SceneContext getOwner() { return scene; }
        public void setPosition(float x, float y) { }
        public void setPivot(float x, float y) { }
        public void setAlpha(float alpha) { }
        public void setScroll(float x, float y) { }
        public void notifyPropertyChanged(String name) { }
        public void play() { }
        public void stop() { }
        public void control(String value) { }
        public void startAll() { }
        public void setVisibilityValue(float value) { }
        public void setActive(float active) { }
    }

    @Test
    public void rotationInterpolatesKeyframeExpressionsAndPausedTimeDoesNotCount() throws Exception {
        // With turn at 50, the second keyframe's angle "turn * 2" comes to 100.
        scene.setVariable("turn", "50");
        Node node = new Node();
        RotationTimeline timeline = new RotationTimeline(node);
        assertTrue(timeline.parseFromXml(parser("<RotationAnimation>"
                + "<RotationX angle=\"0\" time=\"0\"/><RotationX angle=\"turn * 2\" time=\"100\"/>"
                + "</RotationAnimation>")));
        // The duration is the time of the last keyframe.
        assertEquals(100, timeline.getDuration());
        scene.addAnimation(timeline);
        timeline.start();
        scene.start();

        advance(33);
        // Ticks at 13, 23 and 33 ms. The angle goes linearly from 0 to 100 over 100 ms, so each
        // angle equals the elapsed milliseconds, and each write goes to rotationX.
        assertEquals(List.of("x13.0", "x23.0", "x33.0"), node.calls);

        scene.release();
        advance(500);
        scene.start();
        advance(13);
        // 46 is 33 ms before the release plus 13 ms after the restart, so the 500 ms spent
        // released did not count.
        assertEquals("x46.0", node.calls.get(node.calls.size() - 1));

        advance(200);
        // Time past the 100 ms duration clamps to the final angle, and playback stops.
        assertEquals("x100.0", node.calls.get(node.calls.size() - 1));
        assertFalse(timeline.playing);
    }

    @Test
    public void unfinishedTimelinesFailToParse() throws Exception {
        Node node = new Node();
        // Both XML snippets lack their closing tag, so parseFromXml returns false for either kind
        // of timeline.
        assertFalse(new RotationTimeline(node).parseFromXml(parser(
                "<RotationAnimation><Rotation angle=\"1\" time=\"0\"/>")));
        assertFalse(new SourceTimeline(new ImageTarget(scene)).parseFromXml(parser(
                "<SourcesAnimation><Source src=\"a\" time=\"0\"/>")));
    }
}
