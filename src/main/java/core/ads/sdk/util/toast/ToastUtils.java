/*
 * Logs the message under the given tag, then shows it as a long toast over the activity that
 * ActivityTracker reports as current. When there is no current activity, only the log line is
 * written. Toast.makeText needs a thread with a Looper, so call this from the main thread.
 */
package core.ads.sdk.util.toast;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.sdk.core.service.tracking.ActivityTracker;

/**
 * Shows a long toast on the current screen, and logs it under the tag.
 */
public class ToastUtils {
    public static void showLong(String tag, String message) {
        Log.i(tag, message);
        Activity activity = ActivityTracker.getInstance().getActivity();
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
