/*
 * initialize stores the activity's application context in a static field, so it outlives the
 * activity; every call overwrites the field.
 */
package app.nativebridge;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the app's context, taken from the first screen that initializes it.
 */
public class AppUtil {
    public static Context context;

    public static void initialize(Activity activity) {
        context = activity.getApplicationContext();
    }
}
