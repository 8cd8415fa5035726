/*
 * Static helpers for ad request URLs: they parse query strings into maps, append URL-encoded
 * parameters, sign requests through RequestSigner, fill URL macros, and handle HTTP plumbing such
 * as reading or copying streams, picking a charset from headers and installing a default SSL
 * context. The three signing methods all start from parseQueryParams and differ only in where the
 * signature goes: signAndAppend appends it to the URL through appendParam, signIntoParams stores
 * it in the caller's map, and signWithParams returns it. Many methods swallow failures by logging
 * or printing them, then return an empty string or the input, or leave state unchanged.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONObject;

public class UrlUtils extends HttpBase {

    public static String base64Encode(String text) {
        try {
            // The bytes come from the platform default charset, and NO_WRAP keeps the Base64
            // output on a single line; a null text throws inside the try, so the method returns an
            // empty string.
            byte[] bytes = text.getBytes();
            return new String(Base64.encode(bytes, Base64.NO_WRAP),
                    StringCrypto.decodeString(new byte[]{}, 206));
        } catch (Exception e) {
            LogUtil.error(StringCrypto.decodeString(new byte[]{}, 248), StringDecoder.decodeString(new byte[]{}, 48), e);
        }
        return "";
    }

    public static String urlEncode(String text) {
        try {
            // URLEncoder.encode throws on null text, and the catch turns that into an empty
            // string, so callers such as replacePlaceholders get "" rather than an exception for a
            // null value.
            return URLEncoder.encode(text, StringCrypto.decodeString(new byte[]{}, 70));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decodeString(new byte[]{}, 35), StringCrypto.decodeString(new byte[]{}, 136), e);
        }
        return "";
    }

    public static String signAndAppend(String url) {
        // The query values are URL-decoded before signing, so the signature is computed over
        // decoded values while the returned URL keeps its original encoding.
        HashMap<String, String> paramsMap = parseQueryParams(url, true);
        try {
            String sign = RequestSigner.sign(StringCrypto.decodeString(new byte[]{}, 151), url, paramsMap);
            try {
                LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 154), StringDecoder.decodeString(new byte[]{}, 35) + sign);
                // On success the signature is added as one more parameter; if signing or appending
                // throws, the caller gets the URL back unchanged with no signature.
                return appendParam(url, StringCrypto.decodeString(new byte[]{}, 20), sign);
            } catch (Exception e) {
                e.printStackTrace();
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static String getCharset(Map<String, String> headers, String defaultValue) {
        String headerValue = headers.get(StringCrypto.decodeString(new byte[]{}, 52));
        if (headerValue != null) {
            // The header value is split into parts, and the loop starts at index 1, so only the
            // parts after the first are searched. A part is matched only when its trimmed text
            // splits into exactly two pieces and the first piece equals the decoded name; a part
            // with a missing or repeated separator is skipped, and with no match the default is
            // returned.
            String[] parts = headerValue.split(StringDecoder.decodeString(new byte[]{}, 147));
            // the first part is skipped, only the attributes after it are searched
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].trim().split(StringDecoder.decodeString(new byte[]{}, 219));
                if (pair.length == 2 && pair[0].equals(StringCrypto.decodeString(new byte[]{}, 60))) {
                    return pair[1];
                }
            }
        }
        return defaultValue;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 8192-byte chunks until end of stream, so an empty stream yields a zero-length
        // array. The input stream is left open, and closing it stays with the caller.
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toByteArray() != null ? byteArrayOutputStream.toByteArray() : new byte[0];
        } finally {
            byteArrayOutputStream.flush();
        }
    }

    public static void useDefaultSslContext(HttpsURLConnection httpsURLConnection) {
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decodeString(new byte[]{}, 161));
            // Passing null for the key managers, trust managers and random source makes the
            // context use the platform defaults. If any step throws, the connection keeps the
            // socket factory it already had.
            sslContext.init(null, null, null);
            httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            return;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return;
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
            return;
        } catch (Exception e3) {
            return;
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 1024-byte chunks. Whether the copy ends normally or a read or write throws,
        // the finally block flushes the output, ignoring flush errors, and closes it, so the
        // caller must not reuse outputStream afterwards; the input stream is not closed.
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    return;
                }
                outputStream.write(buffer, 0, read);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                IoUtils.closeQuietly(outputStream);
            }
        }
    }

    public static String signWithParams(String url, boolean decodeUrl, String params, boolean decodeParams) {
        HashMap<String, String> urlParams = parseQueryParams(url, decodeUrl);
        HashMap<String, String> extraParams = parseQueryParams(params, decodeParams);
        String sign = "";
        try {
            // putAll lets a key present in both maps take its value from params; for example, URL
            // query a=1 with params a=2 signs over a=2.
            if (!(urlParams == null || extraParams == null)) {
                urlParams.putAll(extraParams);
            }
            // The sign is pre-set to an empty string, so a failure inside RequestSigner.sign makes
            // the method return "" rather than throw.
            sign = RequestSigner.sign(StringCrypto.decodeString(new byte[]{}, 170), url, urlParams);
            try {
                LogUtil.debug(StringCrypto.decodeString(new byte[]{}, 171), StringDecoder.decodeString(new byte[]{}, 92) + sign);
                return sign;
            } catch (Exception e) {
                e.printStackTrace();
                return sign;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return sign;
        }
    }

    public static void signIntoParams(String url, Map<String, String> params) {
        try {
            String sign = RequestSigner.sign(StringDecoder.decodeString(new byte[]{}, 247), url, params);
            try {
                LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 108), StringCrypto.decodeString(new byte[]{}, 4) + sign);
                // The signature is written into the caller's map, which is changed in place; if
                // signing throws, the map is left unchanged.
                params.put(StringDecoder.decodeString(new byte[]{}, 31), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static String appendParam(String url, String key, String value) {
        // Two separator pairs exist, chosen by whether the URL already contains the decoded
        // marker; in either case the value is URL-encoded, and the key is appended as given.
        if (url.contains(StringDecoder.decodeString(new byte[]{}, 21))) {
            return url + StringDecoder.decodeString(new byte[]{}, 112) + key + StringCrypto.decodeString(new byte[]{}, 222) + urlEncode(value);
        }
        return url + StringDecoder.decodeString(new byte[]{}, 170) + key + StringDecoder.decodeString(new byte[]{}, 93) + urlEncode(value);
    }

    public static HashMap<String, String> parseQueryParams(String url, boolean decode) {
        String query = url;
        HashMap<String, String> params = new HashMap<>();
        // A null or empty input returns an empty map. A fresh map is built on every call, so the
        // result is never null.
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        String empty = "";
        // When the marker is present, only the second split piece is kept as the query, and later
        // pieces are dropped. If the marker ends the URL, the split has no index 1, and the caught
        // exception makes the query empty; without the marker, the whole input is treated as the
        // query.
        if (url.contains(StringDecoder.decodeString(new byte[]{}, 108))) {
            try {
                query = url.split(StringCrypto.decodeString(new byte[]{}, 35))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = empty;
            }
        }
        // A query lacking the pair-separator token, even one holding a single pair, is logged and
        // yields an empty map.
        if (!TextUtils.isEmpty(query) && query.contains(StringCrypto.decodeString(new byte[]{}, 24))) {
            for (String pair : query.split(StringCrypto.decodeString(new byte[]{}, 162))) {
                // A pair with more than two pieces keeps only the first two. A key with no value
                // piece maps to an empty string, a pair that splits into nothing is skipped, and
                // for a duplicate key the last occurrence wins.
                String[] keyValue = pair.split(StringDecoder.decodeString(new byte[]{}, 195));
                if (keyValue.length > 1) {
                    if (TextUtils.isEmpty(keyValue[1])) {
                        keyValue[1] = empty;
                    }
                    String value = keyValue[1];
                    if (decode) {
                        try {
                            // If decoding fails, for example on a malformed percent escape, the
                            // error is printed and the raw value is kept.
                            value = URLDecoder.decode(value, StringCrypto.decodeString(new byte[]{}, 54));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    params.put(keyValue[0], value);
                } else if (keyValue.length == 1) {
                    params.put(keyValue[0], empty);
                }
            }
        } else {
            LogUtil.error(StringCrypto.decodeString(new byte[]{}, 17), StringDecoder.decodeString(new byte[]{}, 190));
        }
        return params;
    }

    // Substitutes the macros found in the URL template with the given values.
    public static String replacePlaceholders(String url, long time, int code, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, AdConfig adConfig, int type, String firstValue, String secondValue, String thirdValue, String fourthValue, String rawValue, String secondRawValue, String optionalRawValue, String optionalEncodedValue) {
        // Replacements run in sequence on the growing result, so an inserted value that itself
        // contains a later macro is replaced again. Values passed through urlEncode turn null into
        // "", but rawValue and secondRawValue are inserted as given, and String.replace throws on
        // a null replacement when its macro is present.
        String encodedSource;
        String result = url;
        // The four string values and the type itself are substituted only when type is 2; for any
        // other type, those macros are left in the URL untouched.
        if (type == 2) {
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 3))) {
                result = result.replace(StringDecoder.decodeString(new byte[]{}, 177), urlEncode(String.valueOf(type)));
            }
            if (result.contains(StringCrypto.decodeString(new byte[]{}, 59))) {
                result = result.replace(StringCrypto.decodeString(new byte[]{}, 185), urlEncode(firstValue));
            }
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 131))) {
                result = result.replace(StringCrypto.decodeString(new byte[]{}, 128), urlEncode(secondValue));
            }
            if (result.contains(StringCrypto.decodeString(new byte[]{}, 175))) {
                result = result.replace(StringDecoder.decodeString(new byte[]{}, 250), urlEncode(thirdValue));
            }
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 56))) {
                result = result.replace(StringDecoder.decodeString(new byte[]{}, 132), urlEncode(fourthValue));
            }
        }
        if (result.contains(StringCrypto.decodeString(new byte[]{}, 208))) {
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 78), rawValue);
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 120))) {
            result = result.replace(StringCrypto.decodeString(new byte[]{}, 23), secondRawValue);
        }
        if (result.contains(StringCrypto.decodeString(new byte[]{}, 20))) {
            result = result.replace(StringCrypto.decodeString(new byte[]{}, 135), urlEncode(String.valueOf(time)));
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 207))) {
            result = result.replace(StringCrypto.decodeString(new byte[]{}, 88), urlEncode(String.valueOf(code)));
        }
        // Coordinates are written with String.valueOf and no encoding; for example, 12.5f becomes
        // "12.5" and 3f becomes "3.0".
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 194))) {
            result = result.replace(StringCrypto.decodeString(new byte[]{}, 142), String.valueOf(x2));
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 185))) {
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 47), String.valueOf(y2));
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 53))) {
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 199), String.valueOf(x1));
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 167))) {
            result = result.replace(StringCrypto.decodeString(new byte[]{}, 12), String.valueOf(y1));
        }
        if (result.contains(StringCrypto.decodeString(new byte[]{}, 114))) {
            result = result.replace(StringCrypto.decodeString(new byte[]{}, 129), String.valueOf(x3));
        }
        if (result.contains(StringCrypto.decodeString(new byte[]{}, 41))) {
            result = result.replace(StringCrypto.decodeString(new byte[]{}, 108), String.valueOf(y3));
        }
        if (result.contains(StringCrypto.decodeString(new byte[]{}, 162))) {
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 214), String.valueOf(x4));
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 70))) {
            result = result.replace(StringDecoder.decodeString(new byte[]{}, 66), String.valueOf(y4));
        }
        // Without a config, only the boolean macro is filled, with "false", and the other config
        // macros remain in the URL.
        if (adConfig != null) {
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 127))) {
                result = result.replace(StringCrypto.decodeString(new byte[]{}, 254), Boolean.toString(adConfig.isEnabled()));
            }
            if (result.contains(StringCrypto.decodeString(new byte[]{}, 219))) {
                result = result.replace(StringDecoder.decodeString(new byte[]{}, 10), String.valueOf(adConfig.getFirstValue()));
            }
            if (result.contains(StringCrypto.decodeString(new byte[]{}, 88))) {
                result = result.replace(StringCrypto.decodeString(new byte[]{}, 162), String.valueOf(adConfig.getSecondValue()));
            }
            if (result.contains(StringCrypto.decodeString(new byte[]{}, 193))) {
                result = result.replace(StringCrypto.decodeString(new byte[]{}, 219), String.valueOf(adConfig.getThirdValue()));
            }
            if (result.contains(StringCrypto.decodeString(new byte[]{}, 101))) {
                result = result.replace(StringCrypto.decodeString(new byte[]{}, 255), String.valueOf(adConfig.getFourthValue()));
            }
        } else {
            if (result.contains(StringDecoder.decodeString(new byte[]{}, 7))) {
                result = result.replace(StringCrypto.decodeString(new byte[]{}, 171), Boolean.toString(false));
            }
        }
        // Both optional values are substituted only when non-empty; otherwise their macros stay in
        // the result as they are.
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 109)) && !TextUtils.isEmpty(optionalRawValue)) {
            result = result.replace(StringCrypto.decodeString(new byte[]{}, 166), optionalRawValue);
        }
        if (result.contains(StringDecoder.decodeString(new byte[]{}, 56))) {
            encodedSource = optionalEncodedValue;
            if (!TextUtils.isEmpty(encodedSource)) {
                result = result.replace(StringCrypto.decodeString(new byte[]{}, 139), urlEncode(encodedSource));
            }
        }
        return result;
    }

    public static String toJsonString(HashMap<String, String> hashMap) {
        // A null or empty map gives an empty string rather than "{}". Entries with an empty key or
        // value are skipped, so {a=1, b=""} yields {"a":"1"}, and a failing put discards
        // everything and returns "".
        if (hashMap == null || hashMap.size() == 0) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        json.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
        } catch (Exception e2) {
        }
        return json.toString();
    }

    public static Map<String, String> firstValues(Map<String, List<String>> map) {
        HashMap result = new HashMap();
        if (map == null || map.size() == 0) {
            return result;
        }
        for (Map.Entry entry : map.entrySet()) {
            // Only the first element of each list is kept, and entries with a null key are
            // dropped. Each remaining list must be non-null and non-empty, or get(0) throws out of
            // this method.
            if (entry.getKey() != null) {
                result.put(entry.getKey(), ((List) entry.getValue()).get(0));
            }
        }
        return result;
    }

    // Returns the given text unchanged.
    public static String passThrough(String text) {
        return text;
    }
}
