/*
 * Tests ExitPromptActivity shown inside HostActivity. HostActivity.start only records an Intent,
 * which the test takes back from the application and builds into the host. The prompt dialog shows
 * the message passed in its params and has no left button. It ignores the back key on both the
 * dialog and the host, and clicking its right button kills the process.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.vivo.unionsdk.ui.HostActivity;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitPromptActivityTest {
    @Test
    public void hostShowsTheExitPromptThatOnlyItsButtonEnds() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        // The key is produced at run time by StringDecoder; it must be the key the prompt reads
        // its message from, or the text check below fails.
        params.put(StringDecoder.decode(new byte[]{}, 46), "Please update the game");
        assertTrue(HostActivity.start(app, ExitPromptActivity.class.getName(), params));
        // Under Robolectric, start launches nothing, so the recorded Intent is taken from the
        // application and the host is built from it by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class, started).setup();

        ExitPromptActivity.ExitPromptDialog dialog = (ExitPromptActivity.ExitPromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update the game", dialog.dialogView.getContentView().getText().toString());
        // The prompt has no left button, so the right button is the only way out.
        assertNull(dialog.dialogView.getLeftButton());

        // Neither back key closes it.
        dialog.onBackPressed();
        host.get().onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(host.get().isFinishing());

        dialog.dialogView.getRightButton().performClick();
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
