/*
 * A FrameLayout with a generated id that stores the scene url, the merged options, the layer and
 * the size, and creates its SdkViewHost lazily in start. setSize must come before the first start,
 * because the host takes the width and height only when it is created. Until start runs, pause,
 * setMuted, setLayer's host update and findChild do nothing. destroy detaches the view and
 * releases the host, and a later start makes a new host.
 */
package app.zk.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * A scene view that ViewManager2 keeps: it hosts the scene loaded from its url in an SdkViewHost
 * of its size and layer, and passes show, pause, mute and removal on to the host.
 */
public class ManagedView extends FrameLayout {
    public final String url;
    public final HashMap<ZkViewSDK.KEY, Object> options = new HashMap<ZkViewSDK.KEY, Object>();
    public int layer;
    public int width;
    public int height;
    public SdkViewHost host;

    public ManagedView(Activity activity, Context context, int liveWindowCode, String url,
                       HashMap<ZkViewSDK.KEY, Object> options, int layer, Map extra,
                       ZkViewSDK.ActionCallBack callback) {
        super(context);
        // An id generated at run time does not clash with the app's resource ids.
        setId(View.generateViewId());
        this.url = url;
        // Merged into the existing map rather than replacing it; a null map adds nothing.
        updateParams(options);
        this.layer = layer;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Replaces the layout params each time the size is set. A host that already exists keeps
        // the size it was created with.
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public void updateParams(HashMap<ZkViewSDK.KEY, Object> options) {
        if (options != null) {
            this.options.putAll(options);
        }
    }

    /** Loads the scene into this view; the host is made once, with the size set by then. */
    public void start() {
        if (host == null) {
            host = new SdkViewHost(getContext(), layer, width, height);
        }
        // Loads the url again on every call, even when the host already exists.
        View content = host.loadView(url, null);
        // A view that already has a parent, for example the same view returned by a second start,
        // is not added again; adding it would throw.
        if (content != null && content.getParent() == null) {
            addView(content);
        }
    }

    public void setLayer(int layer) {
        this.layer = layer;
        if (host != null) {
            // With no host yet, only the field is stored, and start passes it to the new host.
            host.getViewSession().setLayer(layer);
        }
    }

    public void show() {
        // The view becomes visible even before a host exists.
        setVisibility(VISIBLE);
        if (host != null) {
            host.onResume();
        }
    }

    public void pause() {
        if (host != null) {
            host.onPause();
        }
    }

    public void setMuted(boolean muted) {
        if (host != null) {
            host.setMuted(muted);
        }
    }

    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    public View findChild(String name) {
        // Null before start or after destroy.
        return host != null ? host.getViewSession().findView(name) : null;
    }

    public void detach() {
        // Only a ViewGroup parent can remove the view; without one nothing happens.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void destroy() {
        detach();
        if (host != null) {
            host.release();
            // Cleared so that later calls do nothing and start builds a new host.
            host = null;
        }
    }
}
