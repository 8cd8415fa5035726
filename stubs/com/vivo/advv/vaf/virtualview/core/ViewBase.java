// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;

/**
 * A node of a template's virtual view tree. Visibility: 0 invisible, 1 visible, 2 gone.
 */
public class ViewBase {
    protected String action;
    protected String actionParam;
    protected String name;
    protected int visibility = 1;
    protected boolean autoDL;
    protected boolean clickable;
    protected boolean click2;
    protected View nativeView;

    public String getAction() {
        return action;
    }

    public String getActionParam() {
        return actionParam;
    }

    /** This node if it carries the name (the stand-in builds no tree below a node). */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(this.name) ? this : null;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int decideFinalVisibility() {
        return visibility;
    }

    public boolean isAutoDL() {
        return autoDL;
    }

    public View getNativeView() {
        return nativeView;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isClick2() {
        return click2;
    }

    public void setShaderPaint(Paint paint) {
    }

    public void setBackgroundImg(Bitmap bitmap) {
    }
}
