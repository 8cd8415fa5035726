// Stand-in for the scene engine's host callback API, outside code (the engine is not in this
// tree): what the engine calls on the host that shows its scenes. Members are the ones the host
// (app.zk.view.SdkViewHost) implements.
package core.view.engine.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface ViewCallback {
    void startActivitySafely(Intent intent);

    void onConfigure(String userData, String[] style, String touchInfo, String[] sensors,
                     String petConfig, String ad, String[] images, String[] sounds);

    void onViewReady(View v, Map meta);

    void onHidden();

    void onLoaded();

    void onAction(String action, int fromState, int toState, int repeat, Map meta);

    void onActionEnd(String action, int fromState, int toState, int repeat, Map meta);

    void shake();

    void onTouchStart(MotionEvent e, int x, int y);

    void onTouchMove(MotionEvent e, int x, int y);

    void onTouchEnd(MotionEvent e, int x, int y);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void resetRenderer();

    void loadSound(String sound);

    void playSound(String sound, float volume, boolean loop, boolean background);

    void showMedia(String url, String[] options);

    void onEvent(String url, int param1, int param2, Map param3);

    void onMessage(String msg, int what, String param);

    GestureTracker createNode(String imgUrl, float deg, int scale);

    GestureTracker createBitmapNode(int width, int height, Bitmap.Config config);

    void onReport(String event, int repeat, int weight, int what, Map params);

    void vibrate2(long milliseconds);
}
