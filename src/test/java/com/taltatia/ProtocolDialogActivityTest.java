/*
 * Tests the consent flow. PrefsHelper.launchWithResult either reports granted at once when the
 * consent flag is stored, or starts ProtocolDialogActivity. Clicks on that screen grant, deny, ask
 * again or open a policy page, and report to the ResultListener. setUp clears the PrefsHelper
 * instance, the AdController flag and NoticePopup's policy URLs, because these singletons outlive
 * each test. results records the callbacks in order so a test can compare the whole sequence.
 */
package com.taltatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.ss.diytpw.vivoad.vivo.R;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.notice.popup.NoticePopup;
import app.prefs.PrefsHelper;
import app.prefs.ResultListener;
import handler.AdController;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogActivityTest {
    private Activity host;
    /**
     * An empty string means no callback fired. "granted;" means exactly one grant.
     */
    private final StringBuilder results = new StringBuilder();
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onGranted() {
            results.append("granted;");
        }

        @Override
        public void onDenied() {
            results.append("denied;");
        }
    };

    @Before
    public void setUp() {
        // With the instance cleared, the next getInstance builds a new one on the current context.
        PrefsHelper.instance = null;
        AdController.getInstance().flag = -1;
        NoticePopup.getInstance().policyUrls.clear();
        // setup() takes the host through create, start and resume, so it can start activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the consent screen as the host does; its onCreate stops at a hidden colour. */
    private ProtocolDialogActivity startConsent() {
        // No consent flag is stored at this point, so the call starts the consent screen instead
        // of answering right away.
        PrefsHelper.launchWithResult(host, 7, listener);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ProtocolDialogActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the exact intent the host started, so it receives the same
        // extras.
        ActivityController<ProtocolDialogActivity> controller = Robolectric.buildActivity(ProtocolDialogActivity.class, started);
        assertStopsAtHiddenColour(() -> controller.create());
        return controller.get();
    }

    /**
     * Passes only when the action throws a RuntimeException with Color.parseColor somewhere on its
     * stack. If the action returns normally the test fails, and an exception thrown elsewhere
     * fails the assert with the exception's text as the message.
     */
    private static void assertStopsAtHiddenColour(Runnable run) {
        try {
            run.run();
            fail("expected the hidden colour to stop it");
        } catch (RuntimeException e) {
            // Color.parseColor("") throws: the hidden colour decodes to nothing.
            boolean atParseColor = false;
            for (StackTraceElement frame : e.getStackTrace()) {
                // The OR keeps any matching frame, so parseColor may sit anywhere in the stack,
                // not only at the top.
                atParseColor |= frame.getClassName().equals("android.graphics.Color") && frame.getMethodName().equals("parseColor");
            }
            assertTrue(e.toString(), atParseColor);
        }
    }

    /**
     * onClick picks its action from the view's integer tag. The tests use 1 for close, 2 for agree
     * and 3 for disagree.
     */
    private View tagged(int tag) {
        View view = new View(host);
        view.setTag(tag);
        return view;
    }

    @Test
    public void consentScreenStartsAndStopsAtHiddenColour() {
        ProtocolDialogActivity activity = startConsent();
        assertNotNull(activity.findViewById(R.id.yif));
        // The layout is already in place when create throws, so the visibilities set before the
        // failure can still be read.
        assertEquals(View.GONE, activity.findViewById(R.id.bjf).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xye).getVisibility());
        assertEquals("", results.toString());
    }

    @Test
    public void consentFlagSkipsTheScreen() {
        // With the flag stored, launchWithResult answers granted synchronously and starts no
        // activity.
        PrefsHelper.getInstance(host).setFlag();
        PrefsHelper.launchWithResult(host, 7, listener);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("granted;", results.toString());
    }

    @Test
    public void flagIsKeptAfterTheFirstContextIsCollected() {
        // The singleton is first built on a wrapper context, which is then dropped and collected,
        // with up to 50 GC attempts. The test passes only if setting and reading the flag still
        // work after that context is gone.
        Context first = new ContextWrapper(host);
        WeakReference<Context> collected = new WeakReference<>(first);
        PrefsHelper.getInstance(first);
        // Clearing the local strong reference lets the weak reference be cleared by the collector.
        first = null;
        for (int i = 0; i < 50 && collected.get() != null; i++) {
            System.gc();
        }
        PrefsHelper.getInstance(host).setFlag();
        assertTrue(PrefsHelper.getInstance(host).isFlagSet());
    }

    @Test
    public void agreeGrantsAndRemembers() {
        ProtocolDialogActivity activity = startConsent();
        // Agree reports a grant, stores the consent flag and finishes the screen.
        activity.onClick(tagged(2));
        assertEquals("granted;", results.toString());
        assertTrue(PrefsHelper.getInstance(host).isFlagSet());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAndDisagreeFollowTheAgreementFlag() {
        ProtocolDialogActivity activity = startConsent();
        // Unset flag (-1 reads as 6): close and disagree both ask again in the cancel dialog.
        assertStopsAtHiddenColour(() -> activity.onClick(tagged(1)));
        assertStopsAtHiddenColour(() -> activity.onClick(tagged(3)));
        // Flag 4: close asks nothing, it denies and clears the consent flag.
        AdController.getInstance().flag = 4;
        PrefsHelper.getInstance(host).setFlag();
        activity.onClick(tagged(1));
        assertEquals("denied;", results.toString());
        assertFalse(PrefsHelper.getInstance(host).isFlagSet());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ageTipOpensItsPage() {
        ProtocolDialogActivity activity = startConsent();
        // Key 0 holds the page that the age tip opens.
        NoticePopup.getInstance().policyUrls.put(0, "https://example.invalid/age");
        activity.onClick(activity.findViewById(R.id.bv4));
        // The page opens as an ACTION_VIEW intent started from the consent activity, with the URL
        // as its data.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.invalid/age", page.getDataString());
    }
}
