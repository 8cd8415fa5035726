/*
 * Pairs a template context with the view built in it, so both can be handed around and then
 * released together by destroy.
 */
package com.vivo.mobilead.model;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;

/** A template-rendered ad view and the template context it was made in. */
public class VirtualViewHost {
    private VafContext vafContext;
    private View view;

    public VirtualViewHost(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }

    /** Takes the view off the screen and lets both go. */
    public void destroy() {
        // The view is removed only when its parent is a ViewGroup. After destroy both getters
        // return null, and calling destroy again does nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        vafContext = null;
    }
}
