// Stand-in for the ad plugin's network listener, outside code: tells the current network type.
package ad.sdk.core.base.cache.runtime.net;

public interface NetworkListener {
    NetworkType resolveNetworkType();
}
