package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class RequestSigner {

    /**
     * Generate signature from request parameters.
     *
     * @param method     Request method.
     * @param url        Request URL.
     * @param parameters Request parameters.
     * @return Signature.
     * @throws Exception Process failed.
     */
    public static String sign(String method, String url, Map<String, String> parameters)
            throws Exception {
        URL requestURL = new URL(url);

        String path = requestURL.getPath();
        LogUtil.log(StringCrypto.decodeString(new byte[]{}, 249), StringCrypto.decodeString(new byte[]{}, 205) + requestURL.getPath());

        // Build signature content
        StringBuilder builder = new StringBuilder();
        builder.append(method.toUpperCase()); // Request method.
        builder.append("\r"); // CR.
        builder.append(path); // URL path.
        builder.append("\r"); // CR.
        builder.append(buildQueryString(parameters)); // Query string.

        // Hash signature content.
        return DigestUtils.hexDigest(builder.toString());
    }

    /**
     * Build query string from parameters.
     *
     * @param parameters Request parameters.
     * @return Query string.
     * @throws Exception Process failed.
     */
    private static String buildQueryString(Map<String, String> parameters) throws Exception {
        Map<String, String> sortedParameters = new TreeMap<>();
        StringBuilder queryStringBuilder = new StringBuilder();

        try {
            // Sort by parameter key.
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                String key = parameter.getKey();
                String value = parameter.getValue();
                String encodedValue;

                if (TextUtils.isEmpty(value)) {
                    encodedValue = parameter.getValue();
                } else {
                    // URL encode parameter value.
                    encodedValue = URLEncoder.encode(parameter.getValue(), StringDecoder.decode(new byte[]{}, 51));
                }
                sortedParameters.put(key, encodedValue);
            }

            // Build query string.
            for (Map.Entry<String, String> sortedParameter : sortedParameters.entrySet()) {
                if (queryStringBuilder.length() > 0) {
                    queryStringBuilder.append(StringDecoder.decode(new byte[]{}, 1));
                }
                queryStringBuilder.append(sortedParameter.getKey());
                queryStringBuilder.append(StringDecoder.decode(new byte[]{}, 238));
                queryStringBuilder.append(sortedParameter.getValue());
            }
            queryStringBuilder.append(StringDecoder.decode(new byte[]{}, 139));
            queryStringBuilder.append(StringDecoder.decode(new byte[]{}, 242));
            queryStringBuilder.append(StringDecoder.decode(new byte[]{}, 234));
            queryStringBuilder.append(StringDecoder.decode(new byte[]{}, 90));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }

        return queryStringBuilder.toString();
    }

}
