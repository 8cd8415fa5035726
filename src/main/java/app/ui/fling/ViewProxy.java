/*
 * A thin wrapper over a SceneContext built from a Context and a ViewCallback. View creation and
 * lookup, layer, mode, focus, lifecycle and attribute reads are passed straight to it. The text
 * and bitmap setters act on a view only when it implements TextTarget or ImageTarget. Event
 * dispatch and value queries go through the context's EventBridge, and they do nothing or return
 * null when no bridge is set.
 */
package app.ui.fling;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.ui.widget.TextTarget;
import app.ui.widget.ImageTarget;
import core.view.engine.api.GestureTracker;
import core.view.engine.api.ViewEventListener;
import core.view.engine.api.ViewCallback;
import app.ui.bridge.EventBridge;

public class ViewProxy {

    /**
     * The scene context that every method delegates to, created in the constructor.
     */
    public SceneContext core;

    public ViewProxy(Context context, ViewCallback callback) {
        core = new SceneContext(context, callback);
    }

    public View createView(String viewName, ViewEventListener listener) {
        return core.createView(viewName, listener);
    }

    public View findView(String viewName) {
        return core.findView(viewName);
    }

    public void release() {
        core.release();
    }

    /**
     * Scale, layer, count, index and title are read directly from the context's fields.
     */
    public float getScale() {
        return core.scale;
    }

    public void setLayer(int layer) {
        core.setLayer(layer);
    }

    public void setFocusable(boolean focusable) {
        core.setFocusable(focusable);
    }

    public void reset() {
        core.reset();
    }

    public int getLayer() {
        return core.layer;
    }

    public void setMode(int mode) {
        core.setMode(mode);
    }

    public float getFloatAttribute(String key) {
        return core.getFloatAttribute(key);
    }

    public void setListener(GestureTracker tracker) {
        core.setListener(tracker);
    }

    public void setImage(View view, String imageName, Bitmap bitmap) {
        // The instanceof test also fails for null, so null views and views of other types are
        // ignored.
        if (view != null && view instanceof ImageTarget) {
            ImageTarget target = (ImageTarget) view;
            target.setBitmap(imageName, bitmap);
        }
    }

    public int getCount() {
        return core.count;
    }

    public int getIndex() {
        return core.index;
    }

    public void setText(View view, String text) {
        if (view != null && view instanceof TextTarget) {
            TextTarget target = (TextTarget) view;
            target.setText(text);
        }
    }

    public void sendEvent(String name, String params) {
        EventBridge bridge = core.eventBridge;
        // With no bridge set, the event is dropped without notice.
        if (bridge != null) {
            bridge.dispatch(name, params);
        }
    }

    public void start() {
        this.core.start();
    }

    public String getTitle() {
        return core.title;
    }

    public String getValue(String name) {
        EventBridge bridge = core.eventBridge;
        // The bridge's answer is returned as is. Without a bridge the result is null.
        if (bridge != null) {
            return bridge.query(name);
        }
        return null;

    }

}
