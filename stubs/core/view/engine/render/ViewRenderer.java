// Stand-in for the scene engine's renderer, outside code (a renderer is not rebuilt): it keeps
// its size, mode and host, makes bare nodes, and hands vibration to the host; it draws nothing.
package core.view.engine.render;

import android.graphics.Bitmap;

import core.view.engine.api.GestureTracker;
import core.view.engine.api.ViewCallback;

public class ViewRenderer {
    public int width;
    public int height;
    public int mode;
    public ViewCallback listener;
    public boolean stopped;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    public void stop() {
        stopped = true;
    }

    public void reset() {
        stopped = false;
    }

    public void vibrate(long milliseconds) {
        if (listener != null) {
            listener.vibrate2(milliseconds);
        }
    }

    public GestureTracker createNode(String imgUrl, float deg, int scale) {
        return new GestureTracker() { };
    }

    public GestureTracker createBitmapNode(int width, int height, Bitmap.Config config) {
        return new GestureTracker() { };
    }
}
