/*
 * Banner ad contract: listener and payload setters, load, pause and resume, attaching or adding to
 * a container and removing from it, and its dimensions.
 */
package app.ads.view;

import android.view.ViewGroup;
import app.ads.sdk.api.event.AdClickHandler;
import gdt.activity.Stub;
import app.channel.callback.ChannelCallback;

public interface BannerAd extends AdResponse {
    void attachTo(ViewGroup container);

    void setEventListener(Stub callback);

    /**
     * The payload here is raw bytes, while AdFactory.createBanner takes the payload as a String.
     */
    void setPayload(byte[] payload);

    void load();

    void setNativeListener(ChannelCallback callback);

    void detachFrom(ViewGroup container);

    void setResultListener(AdClickHandler handler);

    void pause();

    void resume();

    void addTo(ViewGroup container);

    void removeFrom(ViewGroup container);

    void setHeight(int heightDp);

    void setWidth(int widthDp);
}
