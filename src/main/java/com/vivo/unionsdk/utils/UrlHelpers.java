/*
 * Builds and reads the URLs and parameter maps of account requests. appendParams and
 * getUriQueryMap move between a map and a query string, and getPureUrl strips the query and
 * fragment. On the request side, appendAccountGeneralParams fills in the common app and device
 * parameters and getSignParamForPostRequest signs the sorted parameters. Parsing goes through
 * android.net.Uri, so keys and values are encoded on the way out and decoded on the way in.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;


/** URL building and parsing for the SDK's pages and requests. */
public class UrlHelpers {

    /** Appends the parameters to the URL's query. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null) {
            // A null URL becomes "", so appending {a=1} to it yields "?a=1".
            url = "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null) {
                // Null keys are skipped and null values are sent as empty, so {a=null} adds "a="
                // to the query.
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** The URL's query as a map, or null when it cannot be parsed. */
    public static Map<String, String> getUriQueryMap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            Map<String, String> map = new HashMap<>();
            // Opaque URIs such as "mailto:x" make getQueryParameterNames throw, which gives null;
            // a URL with no query gives an empty map.
            for (String name : uri.getQueryParameterNames()) {
                // For a repeated name getQueryParameter keeps the first value, so "?a=1&a=2" maps
                // a to 1.
                map.put(name, uri.getQueryParameter(name));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int f = url.indexOf('#');
        if (f >= 0 && f < end) {
            end = f;
        }
        return url.substring(0, end);
    }

    /**
     * The signature pair of a POST body: {parameter name, SHA-256 over the sorted parameters}.
     */
    public static String[] getSignParamForPostRequest(Map<String, String> params) {
        if (params == null) {
            // Null parameters give an empty array rather than a pair, so callers must check its
            // length.
            return new String[0];
        }
        StringBuilder sb = new StringBuilder();
        // TreeMap orders the keys naturally, so {b=2, a=1} builds "a=1&b=2&", with a trailing '&',
        // which is then passed to Wave.waveStringNet.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            // A null value is written as empty, producing "c=&".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        return new String[]{"sign", Wave.waveStringNet(sb.toString())};
    }

    /** Adds the app and device parameters that every account request carries. */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        if (context == null || params == null) {
            return;
        }
        // These puts replace any values of the same names already in the map; "model" takes its
        // value from Device.getProductName.
        params.put("pkgName", context.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(context));
        params.put("model", Device.getProductName());
        params.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
    }
}
