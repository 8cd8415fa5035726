/*
 * Turns a parameter map into a single signed, URL-encoded string. Only the map's values are used.
 * Each value is URL-decoded, the list is sorted, and each value is joined after a fixed separator.
 * Four-byte sequences are then removed, the result goes through Wave.waveStringNet, and it gets a
 * fixed prefix before being URL-encoded. Each failure along the way yields an empty string rather
 * than an exception.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class SignedRequestBuilder {
    /**
     * A null map logs an error with a fresh Throwable for its stack trace and returns an empty
     * string. An empty map reaches signSortedValues and also returns empty.
     */
    public static String buildSignedQuery(Context context, HashMap<String, String> params) {
        if (params != null) {
            return signSortedValues(context, collectValues(params, true));
        }
        LOG.e(StringDecoder.decodeString(new byte[]{}, 214), StringCrypto.decodeString(new byte[]{}, 193), new Throwable());
        return "";
    }

    /**
     * Keys are discarded and duplicate values are kept. A null value becomes empty, and if
     * decoding throws, the value stays as it was because the assignment never completes.
     */
    private static ArrayList<String> collectValues(HashMap<String, String> params, boolean decodeNeeded) {
        ArrayList<String> values = new ArrayList();
        if (!(params == null || params.isEmpty())) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (decodeNeeded) {
                    try {
                        value = URLDecoder.decode(value, StringCrypto.decodeString(new byte[]{}, 162));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                values.add(value);
            }
        }
        return values;
    }

    private static String signSortedValues(Context context, ArrayList<String> values) {
        if (values == null || values.size() <= 0) {
            return "";
        }
        // Sorting makes the output independent of HashMap iteration order, so equal maps give
        // equal strings; for example, values b, a become a, b.
        Collections.sort(values);
        Object[] params = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            params[i] = values.get(i);
        }
        return signAndEncode(context, params);
    }

    private static String signAndEncode(Context context, Object... params) {
        // A null context returns an empty string, even though the context is not otherwise read
        // here.
        if (context == null || params == null) {
            LOG.e(StringCrypto.decodeString(new byte[]{}, 93), StringCrypto.decodeString(new byte[]{}, 213));
            return "";
        }
        try {
            StringBuffer appends = new StringBuffer();
            if (params != null) {
                int length = params.length;
                for (int i = 0; i < length; i++) {
                    Object param = params[i];
                    if (param == null) {
                        param = "";
                    }
                    // Every value, including the first, gets the separator in front, so n values
                    // yield n separators.
                    appends.append(StringDecoder.decodeString(new byte[]{}, 139)).append(param.toString());
                }
            }
            // Any Throwable from Wave.waveStringNet or the encoder is caught below and turned into
            // an empty string.
            return URLEncoder.encode(StringDecoder.decodeString(new byte[]{}, 224) + Wave.waveStringNet(stripFourByteChars(appends.toString())), StringCrypto.decodeString(new byte[]{}, 54));
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    // Drops four-byte sequences (lead byte 11110xxx) from the encoded bytes before rebuilding the string.
    private static String stripFourByteChars(String input) {
        try {
            List<Byte> bytes = new ArrayList();
            byte[] inputBytes = input.getBytes(StringCrypto.decodeString(new byte[]{}, 101));
            int len = inputBytes.length;
            int i = 0;
            while (i < len) {
                byte b = inputBytes[i];
                // The mask 248 keeps the top five bits, so lead bytes 0xF0 to 0xF7 match; sign
                // extension of the byte to int leaves those bits intact. Skipping happens only
                // when at least four bytes remain. For 41 F0 9F 98 80, i moves from 1 to 5 and
                // only 41 is kept. A lead byte with fewer than four bytes left is kept.
                if ((b & 248) == 240 && len - i >= 4) {
                    // Together with the i++ below, this advances past the lead byte and its three
                    // following bytes.
                    i += 3;
                } else {
                    bytes.add(Byte.valueOf(b));
                }
                i++;
            }
            byte[] rawBytes = new byte[bytes.size()];
            for (int i2 = 0; i2 < rawBytes.length; i2++) {
                rawBytes[i2] = bytes.get(i2);
            }
            return new String(rawBytes, StringDecoder.decodeString(new byte[]{}, 33));
        } catch (Exception e) {
            // An unsupported charset or an encoding error is logged and returns an empty string,
            // which signAndEncode then processes as is.
            LOG.e(StringDecoder.decodeString(new byte[]{}, 45), e.getMessage(), e);
            return "";
        }
    }
}
