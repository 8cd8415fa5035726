/*
 * Read-side view of a loaded ad: identity, pricing, reward and pattern codes, duration, texts, an
 * end-card flag and an indexed list of sub-ads, plus the setUpView step.
 */
package app.ads.provider;

import java.util.Map;

/**
 * A loaded ad as its view reads it (ids, price, reward, duration, texts, sub-ads); a provider that
 * is one also gets setUpView from AdLoader.
 */
public interface AdCapableView {
    String getObjectId();

    String getAppId();

    String getSlotId();

    Map<String, Object> getExtras();

    int getRewardType();

    int getPatternType();

    int getEcpm();

    String getPriceLevel();

    /** In seconds. */
    int getDuration();

    String getDescription();

    String getTitle();

    boolean hasEndCard();

    int getSubAdCount();

    Object getSubAd(int index);

    void setUpView();
}
