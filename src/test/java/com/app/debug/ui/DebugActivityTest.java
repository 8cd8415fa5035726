/*
 * Opens DebugActivity with ActivityLauncher.enabled cleared and answers its gate dialog with a
 * wrong code. It then checks that the panel view stays INVISIBLE and the enabled flag stays false.
 * ShadowAlertDialog returns the dialog the activity showed during setup, which is how the test
 * reaches its input field and button.
 */
package com.app.debug.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.ss.app.vivoad.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.launch.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void wrongCodeKeepsThePanelLocked() {
        // enabled is static, so it is cleared first to keep a true value from an earlier test out
        // of this one.
        ActivityLauncher.enabled = false;
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        AlertDialog gate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pgk).getVisibility());
        ((EditText) gate.findViewById(R.id.m92)).setText("wrong");
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted before the state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(ActivityLauncher.enabled);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pgk).getVisibility());
    }
}
