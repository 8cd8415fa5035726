/*
 * Immutable holder of one ad's delay, set once at construction and read through getDelay.
 */
package ads.agent.core;

/**
 * One ad of a placement, as the ad agent hands it to the views.
 */
public class AdInfo {
    private final int delay;

    public AdInfo(int delay) {
        this.delay = delay;
    }

    /** Delay in ms before the ad may be closed or shown. */
    public int getDelay() {
        return delay;
    }
}
