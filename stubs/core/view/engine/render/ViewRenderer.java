// Stand-in for the scene engine's renderer, outside code (a renderer is not rebuilt): it keeps
// its width and host, makes bare nodes, and hands vibration to the host; it draws nothing.
package core.view.engine.render;

import android.graphics.Bitmap;

import core.view.engine.api.GestureTracker;
import core.view.engine.api.ViewCallback;

public class ViewRenderer {
    public int width;
    public ViewCallback listener;

    public void setSize(int width, int height) {
        this.width = width;
    }

    public void setMode(int mode) {
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    public void stop() {
    }

    public void reset() {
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
