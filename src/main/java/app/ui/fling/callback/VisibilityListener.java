/*
 * A pair of callbacks told when something is shown or hidden.
 */
package app.ui.fling.callback;

public interface VisibilityListener {
    void onHide();
    void onShow();
}
