/*
 * Walks from a view up its parent chain. At each view it searches the view's class and
 * superclasses for an interface named S<n>View in the viewcallback package, and the first number
 * found is the area. handlerJump calls getArea, so the jump decision and the area number always
 * agree.
 */
package com.vivo.mobilead.nnative;

import android.view.View;

/**
 * Tells, for a clicked view, which ad area it belongs to and whether the click leads to the ad's
 * jump. An ad view marks its area by the S&lt;n&gt;View interface (package viewcallback) it implements.
 */
public class NativeManager {
    private static final String MARKER_PREFIX = "com.vivo.mobilead.nnative.viewcallback.S";

    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The area number of the view or of its nearest marked parent; 0 when none is marked. */
    public int getArea(View view) {
        Object current = view;
        // The walk stops at null or at the first parent that is not a View, such as the view root.
        while (current instanceof View) {
            int area = markedArea(current.getClass());
            // An area of 0 means unmarked, so the walk moves on to the parent.
            if (area > 0) {
                return area;
            }
            current = ((View) current).getParent();
        }
        return 0;
    }

    /** Whether the click on this view leads to the ad's jump: it does within a marked area. */
    public boolean handlerJump(View view) {
        return getArea(view) > 0;
    }

    private static int markedArea(Class<?> type) {
        // Only interfaces declared directly on each class in the chain are checked, not the
        // interfaces those interfaces extend.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                String name = i.getName();
                // For S14View, the text between the prefix and the last four characters, "View",
                // is "14", so the area is 14. A name whose middle is not a number is skipped and
                // the search goes on.
                if (name.startsWith(MARKER_PREFIX) && name.endsWith("View")) {
                    try {
                        return Integer.parseInt(name.substring(MARKER_PREFIX.length(), name.length() - 4));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return 0;
    }
}
