package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.view.View;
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
}
