/*
 * Exercises ViewManager2 from start to finish. createView returns a ManagedView registered in
 * viewMap under its id, whose host renderer takes the requested width and whose first child is the
 * scene view found by path. showView sets the layer on the host's view session, removeView both
 * detaches the view and unregisters it, and after destroy createView returns null. The second case
 * checks that CloseableFrameLayout adds itself to its anchor and runs its close callback only once
 * across repeated anim_end messages.
 */
package app.zk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewManager2Test {

    @Test
    public void createShowFindRemoveAndDestroyViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewManager2 manager = new ViewManager2();
        manager.setContext(activity);

        View view = manager.createView(activity, "scene/a", 300, 200, true, null, null, 2, null, 0);
        ManagedView managed = (ManagedView) view;
        assertSame(managed, manager.viewMap.get(managed.getId()));
        assertEquals(300, managed.host.renderer.width);
        // findChildView looks the scene up by the same path given to createView.
        View scene = manager.findChildView(view, "scene/a");
        assertSame(managed.getChildAt(0), scene);

        manager.showView(view, 5);
        assertEquals(5, managed.host.getViewSession().getLayer());

        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view);
        manager.removeView(view);
        assertNull(view.getParent());
        // removeView empties viewMap as well as detaching the view from its parent.
        assertTrue(manager.viewMap.isEmpty());

        manager.destroy();
        assertNull(manager.createView(activity, "scene/b", 1, 1, true, null, null, 0, null, 0));
    }

    @Test
    public void closeLayoutShowsCloseSceneOnItsAnchorAndRunsCallbackOnAnimEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        CloseableFrameLayout close = new CloseableFrameLayout(activity, anchor, "scene/a");
        assertSame(anchor, close.getParent());
        // The close view is found under the given path followed by "/close/".
        assertSame(close.contentView, close.host.getViewSession().findView("scene/a/close/"));

        int[] runs = {0};
        close.setCloseCallback(() -> runs[0]++);
        close.host.onMessage("anim_end", 0, null);
        close.host.onMessage("anim_end", 0, null);
        // The second anim_end does not run the callback again, so the count stays at 1.
        assertEquals(1, runs[0]);
    }
}
