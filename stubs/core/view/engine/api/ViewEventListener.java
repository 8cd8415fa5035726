// Stand-in for the scene engine's listener API, outside code: the events a shown scene reports to
// whoever loaded it (members as app.zk.view's hosts call and implement them).
package core.view.engine.api;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface ViewEventListener {
    void onViewReady(View v, Map meta);

    void onLoaded();

    void onAction(String action, int fromState, int toState, int repeat, Map meta);

    void onActionEnd(String action, int fromState, int toState, int repeat, Map meta);

    void shake();

    void onTouchStart(MotionEvent e, int x, int y);

    void onTouchMove(MotionEvent e, int x, int y);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onMessage(String msg, int what, String param);

    void onReport(String event, int repeat, int weight, int what, Map params);

    void onEvent(String url, int param1, int param2, Map param3);

    void loadSound(String sound);
}
