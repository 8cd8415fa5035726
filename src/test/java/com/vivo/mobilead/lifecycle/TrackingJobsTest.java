package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.broadcast.ActionDispatcher;
import com.vivo.mobilead.util.broadcast.ClickHandler;
import com.vivo.mobilead.util.broadcast.ClickListener;
import com.vivo.mobilead.util.broadcast.IntentPayload;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrackingJobsTest {

    /** The app's start registers the activity tracker: the resumed activity is the current one. */
    @Test
    public void startTracksActivities() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityTracker.getInstance().getCurrentActivity());
    }

    public static class TwinActivity extends Activity {
    }

    /** Closing one of two open screens of the same class leaves the other one tracked. */
    @Test
    public void closingOneOfTwoSameScreensKeepsTheOther() {
        ActivityController<TwinActivity> first = Robolectric.buildActivity(TwinActivity.class).setup();
        ActivityController<TwinActivity> second = Robolectric.buildActivity(TwinActivity.class).setup();
        second.pause().stop().destroy();
        assertEquals("TwinActivity", ActivityTracker.getInstance().getTopActivityName());
        first.pause().stop().destroy();
        assertFalse(ActivityTracker.getInstance().getActivityStack().contains("TwinActivity"));
    }

    /** A click state broadcast reaches the listener registered for the ad's unique id. */
    @Test
    public void clickBroadcastReachesAdListener() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        AdItem item = new AdItem(new JSONObject());
        final IntentPayload[] got = new IntentPayload[1];
        ClickListener listener = new ClickListener() {
            @Override
            public void onClick(IntentPayload payload) {
                got[0] = payload;
            }
        };
        ClickHandler.register(item, listener);
        assertTrue(ActionDispatcher.getInstance().hasListener(item.getUniqueId(), listener));
        // the relay's action and extra names are hidden strings; the sender uses the same ones
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", item.getUniqueId()));
        ShadowLooper.idleMainLooper();
        assertEquals(item.getUniqueId(), got[0].getKey());
    }
}
