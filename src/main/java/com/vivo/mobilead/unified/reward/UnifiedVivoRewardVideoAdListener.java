/*
 * Four no-argument callbacks that tell the app the events of one reward video ad.
 */
package com.vivo.mobilead.unified.reward;

/** The app's listener for a reward video ad: shown, clicked, closed, reward earned. */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
