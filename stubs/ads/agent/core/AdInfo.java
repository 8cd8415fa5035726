// Stand-in for the ad-agent framework's ad record, outside code: the one value the front ends read.
package ads.agent.core;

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
