/*
 * Wraps a TextView whose single click listener checks the pause flag and the close listener at
 * click time. So pause, resume and setCloseListener can be called in any order without
 * re-registering. setStyle and setRewardCloseBg both replace the background, so whichever runs
 * last wins.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The close control of a reward ad's end page: it shows the reward text and closes the page on a
 * click. While paused (the end page not yet shown) a click does nothing.
 */
public class RewardCloseView extends TextView {
    private View.OnClickListener closeListener;
    private boolean paused;

    public RewardCloseView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paused && closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void setRewardText(String text) {
        setText(text);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Text, fill and border colours ("#RRGGBB"). */
    public void setStyle(String textColor, String fillColor, String borderColor) {
        // Color.parseColor throws IllegalArgumentException on an unparsable string. A bad fill or
        // border colour therefore fails after the text colour is already set.
        setTextColor(Color.parseColor(textColor));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(fillColor));
        // The border is 1 px wide and is not scaled by density.
        background.setStroke(1, Color.parseColor(borderColor));
        setBackground(background);
    }

    /** Moves the control to the given distance (px) from its parent's top. */
    public void updatePosition(Context context, int top) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without margin params, for example before the view has been added to a parent, the call
        // changes nothing.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
            setLayoutParams(params);
        }
    }

    public void setRewardCloseBg(Drawable background) {
        setBackground(background);
    }
}
