/*
 * Lets an overlay drive an end card: fill in app info, bind background and close clicks, attach
 * and show the views, and pause or resume the reward countdown while it shows.
 */
package com.vivo.ad.nativeview;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.AdViewCallback;

import java.io.File;

/**
 * 结束页（End card）：浮层用它填充应用信息、绑定点击，并在展示时暂停/恢复奖励倒计时
 */
public interface EndCardActions {
    void setTitle(String title);

    void setDesc(String desc);

    void setIcon(Bitmap bitmap);

    /**
     * Takes raw icon bytes and the file to cache them in, while setIcon takes an already decoded
     * bitmap.
     */
    void cacheIcon(byte[] bitmapBuffer, File cacheFile);

    void setBg(Bitmap bitmap);

    void setAppSize(long appSize);

    void setDownloadCount(String downloadCount);

    void setScore(float score);

    void setScoreState(boolean show);

    void setRewardText(String closePrefix);

    void setAdLogo(String source, String adMarkText, String iconName);

    void setBgClick(AdViewCallback callback);

    void setCloseClick(View.OnClickListener clickListener);

    void relocateInstallView();

    void attachEndViews();

    void showEndCard();

    void resume();

    void pause();

    View getView();
}
