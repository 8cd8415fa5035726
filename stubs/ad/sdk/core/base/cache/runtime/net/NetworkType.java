// Stand-in for the ad plugin's network types, outside code.
package ad.sdk.core.base.cache.runtime.net;

public enum NetworkType {
    UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G
}
