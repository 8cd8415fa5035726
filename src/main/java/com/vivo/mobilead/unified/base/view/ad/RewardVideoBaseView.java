/*
 * Defines the contract a reward video view meets: setup calls that bind the ad, its listeners and
 * its mute state, plus callbacks that the host forwards from its own lifecycle and back key. The
 * base keeps no state, so each subclass owns its playback and decides what back or destroy does.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** A reward video ad's view, driven by its host Activity. */
public abstract class RewardVideoBaseView extends FrameLayout {

    public RewardVideoBaseView(Context context) {
        super(context);
    }

    public abstract void bindAd(AdItem adItem, BackUrlInfo backUrlInfo, String sourceAppend, int adType,
                                int viewType, boolean muted);

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setMute(boolean mute);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void destroy();

    public abstract void onBackPressed();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();
}
