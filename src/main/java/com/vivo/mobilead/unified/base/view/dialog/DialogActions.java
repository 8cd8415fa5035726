/*
 * Holds the action codes a dialog passes to Callback, together with the touch point of the pressed
 * button and the click's launch type.
 */
package com.vivo.mobilead.unified.base.view.dialog;

/** Actions of an ad dialog: 501 close, 502 resume, 503 confirm, 504 dialog closed, 505 download. */
public final class DialogActions {
    public static final int CLOSE = 501;
    public static final int RESUME = 502;
    public static final int CONFIRM = 503;

    private DialogActions() {
    }

    public interface Callback {
        void onAction(int actionCode, DialogButton.ClickPoint clickPoint, int launchType);
    }
}
