/*
 * Builds the query parameters sent with ad requests: it appends map entries to a URL, fills a map
 * with device, identifier, network, permission and app-config values, and copies chosen keys out
 * of such a map. appendParams hands each entry to appendParam. appendParam either appends the
 * entry directly through appendEncodedParam, or splits the value, appends its first piece and
 * feeds the remainder back through parseQuery and appendParams, so nested values recurse.
 * fillDeviceInfo writes into a map owned by the caller and uses checkPermissionStatus to reduce
 * permission state to a single numeric code.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.CheckUtils;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PermissionState;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class RequestParams {
    /**
     * Starts as an empty array, and getKeys hands out this same instance rather than a copy.
     */
    private static String[] keys = {};

    /**
     * Returns url unchanged when url or map is null. Entries with a null key are skipped, but null
     * values are passed on. Entries are appended in the map's own iteration order, which a HashMap
     * does not fix.
     */
    public static String appendParams(String url, Map<String, String> map) {
        if ((url != null) && (map != null)) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (key != null) {
                    url = appendParam(url, key, value);
                }
            }
            // Runs once after every entry is appended: if the URL lacks a decoded marker, the
            // first match of a decoded pattern is replaced, and replaceFirst treats its first
            // argument as a regular expression.
            if (!url.contains(StringDecoder.decodeString(new byte[]{}, 142))) {
                url = url.replaceFirst(StringCrypto.decodeString(new byte[]{}, 51), StringCrypto.decodeString(new byte[]{}, 88));
            }

        }
        return url;
    }

    /**
     * A null key leaves url unchanged. If encoding fails, the raw key or value is kept and the
     * stack trace is printed.
     */
    private static String appendEncodedParam(String url, String key, String param) {
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, StringCrypto.decodeString(new byte[]{}, 219));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (param != null) {
            try {
                param = URLEncoder.encode(param, StringDecoder.decodeString(new byte[]{}, 22));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null param is written as the text null, because string concatenation renders null that
        // way.
        return url + StringDecoder.decodeString(new byte[]{}, 33) + key + StringCrypto.decodeString(new byte[]{}, 200) + param;
    }

    /**
     * Returns a fresh, possibly empty map and never null; blank or null input gives an empty map.
     * Each regex match stores group 1 as the key and group 2 as the value, and a repeated key
     * keeps its last match.
     */
    private static Map<String, String> parseQuery(String urlQuery) {
        Map<String, String> uriParams = new HashMap<>();
        if ((urlQuery != null) && (urlQuery.trim().length() > 0)) {
            Matcher paramMatcher = Pattern.compile(StringCrypto.decodeString(new byte[]{}, 174)).matcher(urlQuery);
            while (paramMatcher.find()) {
                uriParams.put(paramMatcher.group(1), paramMatcher.group(2));
            }
        }
        return uriParams;
    }

    /**
     * A null or empty name leaves url unchanged, and a null or blank value is appended as it is.
     * The value is split with a decoded regex; with two or more pieces, the first piece becomes
     * this name's value. The text after that piece and one more character is parsed as a query and
     * appended through appendParams, which can call back here for nested values.
     */
    public static String appendParam(String url, String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return url;
        }
        String[] urlFragment = null;
        if ((value != null) && (value.trim().length() > 0)) {
            urlFragment = value.split(StringDecoder.decodeString(new byte[]{}, 216));
        }
        return ((urlFragment != null) && (urlFragment.length > 1)) ? appendParams(appendEncodedParam(url, name, urlFragment[0]), parseQuery(value.substring(urlFragment[0].length() + 1))) : appendEncodedParam(url, name, value);
    }

    /**
     * A null map is ignored. Any exception stops filling at that point and is printed, so keys
     * written before it stay in the map.
     */
    public static void fillDeviceInfo(Map<String, String> reqParamMap) {
        if (reqParamMap == null) {
            return;
        }
        try {
            reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 240), encodeValue(Build.VERSION.RELEASE));
            reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 4), encodeValue(String.valueOf(Build.VERSION.SDK_INT)));
            reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 214), encodeValue(String.valueOf(Build.MANUFACTURER)));
            reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 125), encodeValue(String.valueOf(System.currentTimeMillis())));
            reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 98), SystemUtils.getProductName());
            // Screen, model, identifier, network, language and permission values are added only
            // when AdManager supplies a context.
            final Context context = AdManager.getInstance().getContext();
            if (context != null) {
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 56), encodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 239), encodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 157), encodeValue(DeviceInfo.getInstance(context).getModel()));
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 68), String.valueOf(DeviceInfo.getInstance(context).getDensity()));
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 71), String.valueOf(DeviceInfo.getInstance(context).getTotalMemory()));
                String isRoot = String.valueOf(CheckUtils.isRoot(AdManager.getInstance().getContext()));
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 53), encodeValue(isRoot));
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 53), encodeValue(DeviceInfo.getInstance(context).getStorageSize()));
                reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 169), AppConfig.getInstance().getBuildInfo());
                // IMEI and OAID are written only when non-empty, so their keys can be absent.
                String imei = DeviceInfo.getInstance(context).getImei();
                if (!TextUtils.isEmpty(imei)) {
                    reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 116), encodeValue(imei));
                }
                String oaid = AppConfig.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 253), encodeValue(oaid));
                }
                reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 223), DeviceInfo.getInstance(context).getOperator());
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 75), String.valueOf(DeviceInfo.getInstance(context).getDpi()));
                reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 79), String.valueOf(DeviceInfo.getInstance(context).getNetworkState()));
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 142), DeviceInfo.getInstance(context).getLanguage());
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 93), String.valueOf(checkPermissionStatus(context)));
            }
            // These fixed values are written whether or not a context exists.
            reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 165), String.valueOf(6244));
            reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 162), StringCrypto.decodeString(new byte[]{}, 207));
            reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 136), String.valueOf(3));
            reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 71), StringCrypto.decodeString(new byte[]{}, 28));
            // macAddress stays empty without a context. If it is empty or equals a decoded
            // placeholder, the PrefsManager copy is used instead, and with a context a 1 or 0 flag
            // records whether a decoded permission is granted.
            String macAddress = "";
            String udidKey = StringDecoder.decodeString(new byte[]{}, 81);
            reqParamMap.put(udidKey, encodeValue(String.valueOf(AdManager.getInstance().getUdid())));
            if ((context != null)) {
                macAddress = AppConfig.getInstance().getMacAddress();
            }
            if ((TextUtils.isEmpty(macAddress)) || (StringDecoder.decodeString(new byte[]{}, 58).equals(macAddress))) {
                macAddress = PrefsManager.getInstance().getMacAddress();
                boolean isHasAnyPermission;
                if (context != null) {
                    // From API 23 checkSelfPermission is used; on older systems checkPermission is
                    // asked about this process's own pid and uid. Both branches produce the same
                    // flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkPermissionFlat = context.checkSelfPermission(StringCrypto.decodeString(new byte[]{}, 184));
                        isHasAnyPermission = checkPermissionFlat == PackageManager.PERMISSION_GRANTED;
                    } else {
                        String permission = StringDecoder.decodeString(new byte[]{}, 80);
                        int checkPermission = context.checkPermission(permission, Process.myPid(), Process.myUid());
                        isHasAnyPermission = checkPermission == PackageManager.PERMISSION_GRANTED;
                    }
                    reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 80), String.valueOf(isHasAnyPermission ? 1 : 0));
                }
            }
            reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 206), encodeValue(macAddress));
            reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 139), encodeValue(AppConfig.getInstance().getChannel()));
            // Uptime is written only when non-zero.
            if (CommonUtils.getUptime() != 0) {
                reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 97), String.valueOf(CommonUtils.getUptime()));
            }
            String propId = AppConfig.getInstance().getPropId();
            if (!TextUtils.isEmpty(propId)) {
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 152), propId);
            }
            // IMSI is written only when non-empty, and SIM state only alongside it and only with a
            // context.
            String imsi = AppConfig.getInstance().getImsi();
            if (!TextUtils.isEmpty(imsi)) {
                reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 104), encodeValue(imsi));
                if (context != null) {
                    reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 136), String.valueOf(DeviceInfo.getInstance(context).getSimState()));
                }
            }
            // These four values are stored as returned, without encodeValue.
            reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 61), AppConfig.getInstance().getExtParams());
            reqParamMap.put(StringCrypto.decodeString(new byte[]{}, 209), AppConfig.getInstance().getTestMode());
            reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 215), AppConfig.getInstance().getPackageName());
            reqParamMap.put(StringDecoder.decodeString(new byte[]{}, 2), String.valueOf(AppConfig.getInstance().getRandom()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes with a decoded charset name; on any failure the input is returned unchanged.
     */
    private static String encodeValue(String value) {
        try {
            value = URLEncoder.encode(value, StringCrypto.decodeString(new byte[]{}, 64));
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * 过滤上报
     *
     * @param allParams  原始参数
     * @param expentKeys 需要过滤的字段
     */
    public static Map<String, String> filterParams(Map<String, String> allParams, String[] expentKeys) {
        // Always returns a new map and never null; it is empty when either input is null or empty.
        // Only requested keys present in allParams are copied, including keys whose value is null,
        // and repeated requested keys are harmless.
        Map<String, String> result = new HashMap<>();
        if (allParams == null || allParams.isEmpty() || expentKeys == null || expentKeys.length <= 0) {
            return result;
        }
        for (String k : expentKeys) {
            if (allParams.containsKey(k)) {
                result.put(k, allParams.get(k));
            }
        }
        return result;
    }

    public static String[] getKeys() {
        return keys;
    }

    /**
     * Returns a code: 0 when restricted and not lifted; 1 on API 23 and later when neither of two
     * decoded permissions is granted; 2 when PermissionState reports denial; 3 when no items are
     * granted; 4 when status is 4; 5 or 6 once after such a status change; otherwise 7. Below API
     * 23 the code-1 check is skipped.
     */
    private static int checkPermissionStatus(Context context) {
        int permissionResult = 0;
        if (AppConfig.getInstance().isRestricted() && !AppConfig.getInstance().isRestrictionLifted()) {
            LogUtil.log(StringCrypto.decodeString(new byte[]{}, 142), StringDecoder.decodeString(new byte[]{}, 86));
            return permissionResult;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(StringDecoder.decodeString(new byte[]{}, 75)) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringCrypto.decodeString(new byte[]{}, 235)) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.log(StringCrypto.decodeString(new byte[]{}, 16), StringDecoder.decodeString(new byte[]{}, 43));
                return 1;
            } else if (PermissionState.isDenied(context)) {
                LogUtil.log(StringDecoder.decodeString(new byte[]{}, 176), StringDecoder.decodeString(new byte[]{}, 169));
                return 2;
            } else if (PermissionState.getGrantedItems(context).isEmpty()) {
                LogUtil.log(StringDecoder.decodeString(new byte[]{}, 244), StringDecoder.decodeString(new byte[]{}, 106));
                return 3;
            } else {
                permissionResult = PermissionState.status;
                if (4 == permissionResult) {
                    LogUtil.log(StringCrypto.decodeString(new byte[]{}, 78), StringCrypto.decodeString(new byte[]{}, 229));
                    return 4;
                } else {
                    // Since && binds tighter than ||, this reads (status is neither 5 nor 6) or
                    // not changed. For example, status 5 with statusChanged true skips this
                    // branch; status 5 with the flag already cleared returns 7.
                    if (permissionResult != 5 && permissionResult != 6 || !PermissionState.statusChanged) {
                        LogUtil.log(StringDecoder.decodeString(new byte[]{}, 64), StringDecoder.decodeString(new byte[]{}, 211));
                        return 7;
                    } else {
                        // the changed status is reported only once
                        PermissionState.statusChanged = false;
                        LogUtil.log(StringCrypto.decodeString(new byte[]{}, 46), PermissionState.status == 5 ? StringCrypto.decodeString(new byte[]{}, 56) : StringDecoder.decodeString(new byte[]{}, 0));
                        // Status is read again after the flag is cleared. With status 5, this call
                        // returns 5, and a following call with no new change returns 7.
                        permissionResult = PermissionState.status;
                        return permissionResult;
                    }
                }
            }
        }
    }
}
