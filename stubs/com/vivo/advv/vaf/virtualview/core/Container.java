// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.widget.FrameLayout;

/** The native view that hosts a template's virtual view tree (the engine builds the tree). */
public class Container extends FrameLayout implements IContainer {
    private final ViewBase virtualView;

    public Container(Context context, ViewBase virtualView) {
        super(context);
        this.virtualView = virtualView;
    }

    @Override
    public ViewBase getVirtualView() {
        return virtualView;
    }
}
