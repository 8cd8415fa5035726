/*
 * Leaves the animation itself to subclasses. They implement how the listener is stored, how the
 * action view is added, and how the animation is started or cancelled.
 */
package com.vivo.mobilead.unified.base.view.video.swing;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An animated guide shown over an ad: it holds an action view, starts and cancels its animation,
 * and tells a listener when the animation ends.
 */
public abstract class BaseAnimationView extends FrameLayout {
    /**
     * Protected so a subclass can keep the listener from setAnimatorListener and notify it from
     * its own animator.
     */
    protected Animator.AnimatorListener animatorListener;

    public BaseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationEnable(boolean enable) {
    }

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);

    public abstract void addActionView(View view);

    public abstract void startAnimation();

    public abstract void cancelAnimation();
}
