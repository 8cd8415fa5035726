/*
 * Keys a view by System.identityHashCode, which ignores any overridden hashCode and the view's
 * resource id.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O;

import android.view.View;

/** A key for a view instance, distinct while the view lives. */
public class ViewIdHelper {
    public static int idOf(View view) {
        return System.identityHashCode(view);
    }
}
