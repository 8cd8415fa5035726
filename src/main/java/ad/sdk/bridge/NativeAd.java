/*
 * Contract for a loaded native ad. Callers place it either by adding it to a container with layout
 * params and clickable views, or by binding it to a container view with splash parameters and a
 * video listener. They then control it with show, render, mute, resume and destroy. Getters expose
 * its text, image URLs, impression URLs and type codes, and a status listener receives its events.
 */
package ad.sdk.bridge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ad.sdk.lib.client.bridge.widget.AdContainerLayout;
import app.splash.config.SplashAdParams;
import app.ads.view.AdResponse;

public interface NativeAd extends AdResponse {

    void addToContainer(Context context, AdContainerLayout container, FrameLayout.LayoutParams params, List<View> clickableViews);

    void bindToContainer(AdContainerView containerView, SplashAdParams params, AdVideoListener listener);

    int getAdType();

    int getPlatform();

    void setIndex(int index);

    int getMaterialType();

    List<String> getImpressionUrls();

    int getActionType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    boolean isVideo();

    void show();

    void setAdListener(AdStatusListener listener);

    void render();

    void setMuted(boolean muted);

    @Deprecated
    void trackImpression();

    void resume();

    void destroy();

}
