/*
 * Interface for one ad request. State, status code and start time are plain accessors. The rest
 * are no-argument setup steps, with getItems, getDefaultUrl and getPolicy supplying data along the
 * way.
 */
package app.ads.provider;

import java.util.List;

/**
 * An ad request: its state and the status code it ended with, and the steps AdLoader runs on it
 * (in the order it calls them).
 */
public interface AdProvider {
    int getState();

    int getStatusCode();

    long getStartTime();

    void reset();

    void initialize();

    List<AdItem> getItems();

    void applyDefaults();

    String getDefaultUrl();

    void onUrlResolved();

    void applySettings();

    AdPolicy getPolicy();

    void prepareView();

    void attach();

    void finishSetup();
}
