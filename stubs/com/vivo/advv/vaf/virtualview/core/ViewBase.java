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
    protected Paint shaderPaint;
    protected Bitmap backgroundImg;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setName(String name) {
        this.name = name;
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
        if (nativeView != null) {
            nativeView.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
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
        this.shaderPaint = paint;
        if (nativeView != null) {
            nativeView.invalidate();
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        this.backgroundImg = bitmap;
        if (nativeView != null) {
            nativeView.setBackground(new android.graphics.drawable.BitmapDrawable(nativeView.getResources(), bitmap));
        }
    }
}
