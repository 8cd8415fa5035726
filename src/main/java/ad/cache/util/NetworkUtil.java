/*
 * Checks connectivity and classifies the active network as Wi-Fi, 2G, 3G, 4G or unknown through
 * ConnectivityManager, and also tests HTTP redirect codes. Below API 24 getNetworkProvider
 * computes the state on every call with resolveNetState; from API 24 on it returns whatever
 * netStateProvider holds. resolveNetState handles Wi-Fi itself and hands mobile networks to
 * resolveMobileType, which maps the active network's subtype to a generation. Any exception on
 * these paths ends in UNKNOWN or false rather than reaching the caller.
 */
package ad.cache.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import ads.plugin.impl.core.base.runtime.AdRuntime;
import ad.sdk.core.base.cache.runtime.net.NetworkListener;
import ad.sdk.core.base.cache.runtime.net.NetworkType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

public class NetworkUtil {
    /**
     * True below API 24, where getNetworkProvider calls resolveNetState instead of reading
     * netStateProvider.
     */
    public static final boolean isLegacyApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    public static volatile String regexPrimary = "";
    public static volatile String regexSecondary = "";
    /**
     * Read by getNetworkProvider on API 24 and above. It is volatile so a write from another
     * thread is seen, and it stays null until assigned.
     */
    public static volatile NetworkType netStateProvider;

    static {
        Pattern.compile(regexSecondary, Pattern.CASE_INSENSITIVE);
        Pattern.compile(regexPrimary, Pattern.CASE_INSENSITIVE);
        AdRuntime.getInstance().getStorage().getInt(
                StringDecoder.decodeString(new byte[]{}, 33), 0);
    }

    public static HttpURLConnection bindToNetwork(HttpURLConnection connection, Network network) throws IOException {
        if (connection != null) {
            AdRuntime.getInstance().getStorage().getInt(
                    StringCrypto.decodeString(new byte[]{}, 239), 3);
            throw null;
        }
        // A null connection yields null.
        return null;
    }

    public static NetworkType getNetworkProvider() {
        return isLegacyApi ? resolveNetState() : netStateProvider;
    }

    /**
     * Passes a null Network to bindToNetwork.
     */
    public static HttpURLConnection bindDefault(HttpURLConnection connection) throws IOException {
        return bindToNetwork(connection, null);
    }

    /**
     * Reports true only when active network info exists, is connected and is in state CONNECTED.
     * Any Throwable, including one from a null context, gives false.
     */
    public static boolean isNetworkConnected() {
        Context context = AdRuntime.getInstance().getContext();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCrypto.decodeString(new byte[]{}, 8));
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    public static NetworkType resolveNetState() {
        try {
            Context context = AdRuntime.getInstance().getContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringCrypto.decodeString(new byte[]{}, 133));
            // If the manager is null, this throws, and the catch below turns that into UNKNOWN.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return NetworkType.UNKNOWN;
            }
            // Only mobile and Wi-Fi are classified. Any other type, such as Ethernet, falls
            // through to UNKNOWN.
            int type = info.getType();

            if (type == ConnectivityManager.TYPE_MOBILE) {
                return resolveMobileType(manager);

            } else if (type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }

        } catch (Exception e) {
        }
        return NetworkType.UNKNOWN;
    }

    public static NetworkType resolveMobileType(ConnectivityManager connectivityManager) {
        NetworkListener callback = AdRuntime.getInstance().getNetworkListener();
        if (callback != null) {
            callback.resolveNetworkType();
            throw null;
        }

        // Stays 0 when the subtype cannot be read, and 0 maps to UNKNOWN below.
        int technology = 0;
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                technology = networkInfo.getSubtype();
            }
        } catch (Throwable ignored) {
        }

        // Maps the mobile network subtype to its generation
        switch (technology) {
            // Subtypes follow TelephonyManager's NETWORK_TYPE constants. For example, 2 (EDGE)
            // gives NET_2G, 13 (LTE) gives NET_4G, and 20 (NR) is also reported as NET_4G.
            case 1:
            case 2:
            case 16:
                return NetworkType.NET_2G;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 17:
                return NetworkType.NET_3G;
            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
                return NetworkType.NET_4G;
            // Subtype 0 and every value above 20 land here.
            default:
                return NetworkType.UNKNOWN;
        }
    }

    /**
     * True only for 302, 301 and 303. Other redirects such as 307 and 308 return false.
     */
    public static boolean isRedirectCode(int code) {
        return code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER;
    }
}
