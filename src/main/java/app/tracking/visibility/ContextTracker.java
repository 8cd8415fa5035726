/*
 * Implements TrackerCallback with two constructors; the one-argument form passes a null callback,
 * and neither argument is stored.
 */
package app.tracking.visibility;

import android.content.Context;

public class ContextTracker implements TrackerCallback {

    public ContextTracker(Context context) {
        this(context, null);
    }

    public ContextTracker(Context context, TrackerCallback callback) { }
}
