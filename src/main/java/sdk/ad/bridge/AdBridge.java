/*
 * Sends construction, event and instance-lookup requests through static gdtadv entry points, each
 * call passing a fixed numeric selector and its arguments.
 */
package sdk.ad.bridge;

import yaq.gdtadv;

public class AdBridge {

    public AdBridge() {
        init();
    }
    public void sendEvent(String data, int retryCount) {
        gdtadv.getVresult(430, 0, this,data,retryCount);
    }

    public void init() {
        gdtadv.getVresult(434, 0, this);
    }

    public static AdBridge getInstance() {
        return (AdBridge) gdtadv.getobjresult(425, 1);
    }
}
