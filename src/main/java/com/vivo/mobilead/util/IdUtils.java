/*
 * Creates view ids with View.generateViewId and measures views on screen. It gives their bounds
 * and whether a given percentage of their area is visible.
 */
package com.vivo.mobilead.util;

import android.graphics.Rect;
import android.view.View;

/** View ids and view geometry. */
public final class IdUtils {
    private IdUtils() {
    }

    /**
     * Both methods give ids that are unique within the process and do not clash with resource ids.
     */
    public static int generateId() {
        return View.generateViewId();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The view's bounds on screen: left, top, right, bottom. */
    public static int[] getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[]{location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()};
    }

    /** Whether at least percent of the view's area shows on screen. */
    public static boolean isVisible(View view, int percent) {
        Rect rect = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // The area is computed as a long because width times height, and then that times 100, can
        // overflow an int.
        long area = (long) view.getWidth() * view.getHeight();
        // For example, a 200×100 view has area 20000 and a visible 200×60 part has area 12000. At
        // percent 50, 1,200,000 ≥ 1,000,000 gives true. A zero-size view always gives false.
        return area > 0 && (long) rect.width() * rect.height() * 100 >= area * percent;
    }
}
