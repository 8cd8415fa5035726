/*
 * Records where a button press started, so a dialog can report it with the chosen action.
 */
package com.vivo.mobilead.unified.base.view.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

/** A dialog button that keeps the point where it was last touched. */
public class DialogButton extends TextView {
    private final ClickPoint clickPoint = new ClickPoint();

    public DialogButton(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Taken on the press, in view coordinates, before the event reaches the button's own
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickPoint.x = (int) event.getX();
            clickPoint.y = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Always returns the same object, so values read later reflect the newest press.
     */
    public ClickPoint getClickPoint() {
        return clickPoint;
    }

    public static class ClickPoint {
        private int x;
        private int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
