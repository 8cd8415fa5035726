/*
 * Declares what an ad video view must do: take an ad item and a PlayerCallback, then be driven
 * through pause, resume and stop while callers read its positions and duration.
 */
package com.vivo.mobilead.player;

import com.vivo.ad.model.AdItem;

/** An ad's video view: binds the ad, plays, pauses, resumes and stops, and tells a callback. */
public interface AdVideoView {
    void setupViews();

    void bindAdModel(AdItem adModel);

    void setMediaCallback(PlayerCallback callback);

    void setNeedLooper(boolean looper);

    void setOnTouchListenerIntercept(boolean intercept);

    void pausePlayback();

    void resume();

    void stop();

    int getCurrentPosition();

    int getLastCurrentPosition();

    int getDuration();
}
