/*
 * Moves account and device data into the WebView cookie store held by Android's CookieManager, and
 * reads values back out of it. syncCookie parses the cookie header for a URL to get two account
 * fields, builds a signed parameter map with buildCommonParams, and writes each entry as its own
 * cookie through setCookies. reportStats runs that same path first, then writes a set of
 * statistics cookies to a fixed URL. parseAccountInfo and parseOrderInfo work the other way:
 * parseCookieMap splits a URL's cookie header into a key-value map, and selected entries are
 * copied into model objects. All state lives in the process-wide CookieManager singleton, so
 * cookies written by one call are visible to later reads.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.UnionSdkConfig;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.DeviceIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.OrderInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.O0O0O0O0_2;
import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.OOo0O0o;

public class CookieUtils {
    /**
     * Returns false without writing anything when the context is null, the URL fails the whitelist
     * check, or no cookie is stored for the URL. True means the common parameters were written.
     */
    public static boolean syncCookie(Context context, String url) {
        if (context == null || !DomainWhitelist.isWhitelistedUrl(url)) {
            return false;
        }
        String sdkCookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(sdkCookie)) {
            return false;
        }
        // Each section is expected to be one name/value pair. A section whose split does not give
        // exactly two parts is skipped. Both fields stay empty strings when their names are
        // absent, and a repeated name keeps the last value seen.
        String[] split = sdkCookie.split(OOo0O0o.OOo0O0o(new byte[]{}, 127));
        String accountId = "";
        String openId = "";
        for (String section : split) {
            if (!TextUtils.isEmpty(section)) {
                String[] pair = section.split(O0O0O0O0_2.OOo0O0o(new byte[]{}, 134));
                if (pair.length == 2) {
                    if (TextUtils.equals(pair[0].trim(), OOo0O0o.OOo0O0o(new byte[]{}, 136))) {
                        accountId = pair[1];
                    } else if (TextUtils.equals(pair[0].trim(), O0O0O0O0_2.OOo0O0o(new byte[]{}, 152))) {
                        openId = pair[1];
                    }
                }
            }
        }
        // When the URL contains this marker, the cookies go to a fixed URL instead of the one that
        // was read. Later reads must then use that fixed URL.
        if (url.contains(OOo0O0o.OOo0O0o(new byte[]{}, 41))) {
            url = OOo0O0o.OOo0O0o(new byte[]{}, 182);
        }
        setCookies(url, buildCommonParams(context, accountId, openId));
        return true;
    }

    /**
     * Works only for a non-null context and a whitelisted URL. If syncCookie succeeds, the common
     * parameters are already stored and this map starts empty. If it fails, the common parameters
     * are built with null account fields and written together with the statistics.
     */
    public static void reportStats(Context context, String url) {
        if (context == null || !DomainWhitelist.isWhitelistedUrl(url)) {
            return;
        }

        HashMap<String, String> statParams = new HashMap<>();
        if (!syncCookie(context, url)) {
            statParams = buildCommonParams(context, null, null);
        }

        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        statParams.put(OOo0O0o.OOo0O0o(new byte[]{}, 136), sdkVersion);

        String systemVersion = Build.VERSION.RELEASE;
        statParams.put(OOo0O0o.OOo0O0o(new byte[]{}, 173), systemVersion);

        String packageName = context.getPackageName();
        statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 80), packageName);

        // The query string is parsed only when the URL contains this marker. A link entry is added
        // only when the parsed map has the checked key.
        if (!TextUtils.isEmpty(url) && url.contains(O0O0O0O0_2.OOo0O0o(new byte[]{}, 165))) {
            Map<String, String> linkParams = UrlHelpers.getUriQueryMap(url);
            if (linkParams != null && linkParams.containsKey(O0O0O0O0_2.OOo0O0o(new byte[]{}, 157))) {
                String pName = linkParams.get(OOo0O0o.OOo0O0o(new byte[]{}, 43));
                statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 158), pName);
            }
        }

        // The link type is always recorded as zero on this path.
        String linkType = String.valueOf(0);
        statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 130), linkType);

        String appVersionCode = Helpers.formatPackageVersion(context);
        statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 41), appVersionCode);

        String channelNum = ChannelInfoManager.getInstance().getChannel();
        statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 213), channelNum);

        String isVivoMobile = Helpers.isVivoMobile() ? O0O0O0O0_2.OOo0O0o(new byte[]{}, 203) : OOo0O0o.OOo0O0o(new byte[]{}, 154);
        statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 91), isVivoMobile);

        statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 138), O0O0O0O0_2.OOo0O0o(new byte[]{}, 252));

        // Every statistics entry goes to one fixed URL, not the incoming one, and each is written
        // as a separate cookie.
        setCookies(OOo0O0o.OOo0O0o(new byte[]{}, 50), statParams);
    }

    /**
     * Reads three values from the cookies of the given URL. Any missing entry reaches the
     * OrderInfo as null.
     */
    public static OrderInfo parseAccountInfo(String url) {
        Map<String, String> cookieMap = parseCookieMap(url);
        String openId = cookieMap.get(OOo0O0o.OOo0O0o(new byte[]{}, 137));
        String accountToken = cookieMap.get(OOo0O0o.OOo0O0o(new byte[]{}, 217));
        String userName = cookieMap.get(OOo0O0o.OOo0O0o(new byte[]{}, 224));
        return new OrderInfo(openId, accountToken, userName);
    }

    /**
     * Missing cookie entries become null fields. The slot is set only when it differs from the id,
     * so an equal slot, or both being null, leaves the slot unset.
     */
    public static PluginInfo parseOrderInfo(String url) {
        Map<String, String> cookieMap = parseCookieMap(url);
        String key = cookieMap.get(OOo0O0o.OOo0O0o(new byte[]{}, 82));
        String title = cookieMap.get(O0O0O0O0_2.OOo0O0o(new byte[]{}, 229));
        String desId = cookieMap.get(OOo0O0o.OOo0O0o(new byte[]{}, 4));
        String version = cookieMap.get(OOo0O0o.OOo0O0o(new byte[]{}, 68));
        String pSlot = cookieMap.get(O0O0O0O0_2.OOo0O0o(new byte[]{}, 13));
        LOG.d(OOo0O0o.OOo0O0o(new byte[]{}, 74), O0O0O0O0_2.OOo0O0o(new byte[]{}, 219) + desId + O0O0O0O0_2.OOo0O0o(new byte[]{}, 166) + title + OOo0O0o.OOo0O0o(new byte[]{}, 125) + version + OOo0O0o.OOo0O0o(new byte[]{}, 252) + key);
        PluginInfo info = new PluginInfo();
        info.setVersion(version);
        info.setId(desId);
        info.setName(title);
        info.setKey(key);
        if (!TextUtils.equals(pSlot, desId)) {
            info.setSlot(pSlot);
        }
        return info;
    }

    private static HashMap<String, String> buildCommonParams(Context context, String accountId, String openId) {
        HashMap<String, String> statParams = new HashMap<>();
        putDeviceIds(statParams, context);

        String productName = UnionSdkConfig.encode(Device.getProductName());
        statParams.put(OOo0O0o.OOo0O0o(new byte[]{}, 52), productName);

        String encodedOpenId = UnionSdkConfig.encode(openId);
        statParams.put(OOo0O0o.OOo0O0o(new byte[]{}, 1), encodedOpenId);

        String encodedAccountId = UnionSdkConfig.encode(accountId);
        statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 149), encodedAccountId);

        // Uses elapsed realtime, which keeps counting through sleep and does not follow wall-clock
        // changes. This makes the value differ between calls.
        String elapsedTime = UnionSdkConfig.encode(String.valueOf(SystemClock.elapsedRealtime()));
        statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 194), elapsedTime);

        String sign = SignedRequestBuilder.buildSignedQuery(context, statParams);
        statParams.put(OOo0O0o.OOo0O0o(new byte[]{}, 3), sign);

        return statParams;
    }

    /**
     * Returns an empty map, never null, when no cookie is stored. Sections that do not split into
     * exactly two parts are dropped. Keys are trimmed but values are kept as they are, and a later
     * duplicate key replaces an earlier one.
     */
    private static Map<String, String> parseCookieMap(String url) {
        String cookieStr = getCookie(url);
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return map;
        }
        String[] split = cookieStr.split(O0O0O0O0_2.OOo0O0o(new byte[]{}, 157));
        for (String section : split) {
            if (!TextUtils.isEmpty(section)) {
                String[] pair = section.split(O0O0O0O0_2.OOo0O0o(new byte[]{}, 17));
                if (pair.length == 2) {
                    String key = pair[0].trim();
                    String value = pair[1];
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    // Device ids are added from API 28; the IMEI only below API 29 and when enabled in preferences.
    private static void putDeviceIds(HashMap<String, String> statParams, Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
            // When the id lookup returns null, empty placeholders are stored under the id keys
            // instead.
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                // Only a DeviceIdInfo supplies a device id; any other IdInfo gets an empty
                // placeholder. The vaid is read from every non-null IdInfo.
                if (idInfo instanceof DeviceIdInfo) {
                    String encoded = UnionSdkConfig.encode(((DeviceIdInfo) idInfo).getDeviceId());
                    statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 105), encoded);
                } else {
                    statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 114), "");
                }
                String vaid = UnionSdkConfig.encode(idInfo.getVaid());
                statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 174), vaid);
            } else {
                statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 247), "");
                statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 174), "");
            }
        }
        // A null context skips this step. With a context, the IMEI entry needs both the preference
        // flag set (it defaults to false) and a release below Q.
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs.getBoolean(O0O0O0O0_2.OOo0O0o(new byte[]{}, 121), false) && sdkInt < Build.VERSION_CODES.Q) {
                String imeiEncoded = UnionSdkConfig.encode(Device.getImei(context));
                statParams.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 156), imeiEncoded);
            }
        }
    }

    /**
     * Does nothing for a null URL or a null or empty map. Cookie acceptance is switched on before
     * writing so the store takes the new cookies.
     */
    private static void setCookies(String url, Map<String, String> params) {
        if (url == null || params == null || params.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // CookieManager.setCookie takes one cookie string per call, so each map entry is
            // written as its key, a separator, its value and a fixed suffix.
            cookieManager.setCookie(url, key + O0O0O0O0_2.OOo0O0o(new byte[]{}, 115) + value + O0O0O0O0_2.OOo0O0o(new byte[]{}, 187));
        }
    }

    /**
     * On Lollipop and later, removal runs asynchronously with no callback, and flush persists the
     * change to storage. Older releases use the deprecated removeAllCookie.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Returns whatever CookieManager holds for the URL, which can be null when nothing is stored.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
