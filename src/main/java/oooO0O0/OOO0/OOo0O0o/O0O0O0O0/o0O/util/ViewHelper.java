/*
 * Measures the part of a view that is on screen with getGlobalVisibleRect, which returns false
 * when the view is fully clipped or off screen.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

/** How much of a view is on screen. */
public class ViewHelper {
    /** Whether at least minPixels of the view are on screen (and, with checkShown, it is shown). */
    public static boolean isVisibleFor(Context context, View view, int minPixels, boolean checkShown) {
        if (view == null || (checkShown && !view.isShown())) {
            return false;
        }
        Rect rect = new Rect();
        // The area is computed as a long to avoid int overflow; with minPixels 10000, a visible
        // rect of 100 by 100 passes.
        return view.getGlobalVisibleRect(rect) && (long) rect.width() * rect.height() >= minPixels;
    }

    /** First: whether less than percent of the view is on screen; second: the visible percent. */
    public static Pair<Boolean, Integer> getVisibilityPair(View view, int percent) {
        Rect rect = new Rect();
        // A width or height of zero gives 0 percent instead of a division by zero.
        long area = (long) view.getWidth() * view.getHeight();
        int visible = area > 0 && view.getGlobalVisibleRect(rect)
                ? (int) ((long) rect.width() * rect.height() * 100 / area) : 0;
        return new Pair<>(visible < percent, visible);
    }
}
