/*
 * Receives gesture events (down, move, tap, scroll, fling, release, cancel) plus an enabled check.
 */
package app.ui.fling.callback;

public interface TouchHandler {
    void onCancel();
    boolean isEnabled();
    boolean onDown(float x,float y);
    void onMove(float x,float y);
    void onRelease();
    void onTap(float x,float y);
    void onFling(float vx,float vy);
    void onScroll(float x,float y);
}
