/*
 * Static helpers that combine numeric codes into larger ints and map sub codes to text messages.
 * Each parse method puts a decoded prefix in front of the decimal text of its argument and parses
 * the result, returning the argument unchanged if parsing fails. Both message lookups share one
 * SparseArray that is filled on first use.
 */
package com.vivo.mobilead.unified.base.message;

import android.text.TextUtils;
import android.util.SparseArray;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ErrorMessages {
    /**
     * Keyed by sub code; stays empty until the first getMessage or getMessageOrDefault call fills
     * it through initMessages.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    public static int parseCode(int code) {
        int num = code;
        try {
            // A NumberFormatException, for example when the combined digits exceed int range, is
            // swallowed and num keeps the input; the other parse methods follow the same pattern
            // with their own prefixes.
            num = Integer.parseInt(StringDecoder.decode(new byte[]{}, 87) + code);
        } catch (Exception e) {
        }
        return num;
    }

    public static int parseStatus(int status) {
        int num = status;
        try {
            num = Integer.parseInt(StringCrypto.decodeString(new byte[]{},54) + status);
        } catch (Exception e) {
        }
        return num;
    }

    public static int parseType(int type) {
        int num = type;
        try {
            num = Integer.parseInt(StringDecoder.decode(new byte[]{},4) + type);
        } catch (Exception e) {
        }
        return num;
    }

    public static int parseSubCode(int code) {
        int num = code;
        try {
            num = Integer.parseInt(StringDecoder.decode(new byte[]{},245) + code);
        } catch (Exception e) {
        }
        return num;
    }

    public static String getMessage(int subCode) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(subCode);
        // A missing key, such as 20004, which initMessages never adds, falls back to a decoded
        // default, and so does an empty stored text.
        if (TextUtils.isEmpty(msg)) {
            return StringDecoder.decode(new byte[]{},209);
        }
        return msg;
    }

    public static int parseResult(int result) {
        int num = result;
        try {
            num = Integer.parseInt(StringCrypto.decodeString(new byte[]{},146) + result);
        } catch (Exception e) {
        }
        return num;
    }

    public static String getMessageOrDefault(int subCode, String defStr) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(subCode);
        if (TextUtils.isEmpty(msg)) {
            // Same lookup as getMessage, but the caller chooses the fallback, which may be null.
            return defStr;
        }
        return msg;
    }

    private static void initMessages() {
        // Adds nine entries; because the getters check the size first, this runs only while the
        // array is empty.
        messages.put(2, StringDecoder.decode(new byte[]{},30));
        messages.put(4, StringDecoder.decode(new byte[]{},109));
        messages.put(5, StringDecoder.decode(new byte[]{},167));
        messages.put(20001, StringCrypto.decodeString(new byte[]{},235));
        messages.put(20002, StringCrypto.decodeString(new byte[]{},114));
        messages.put(20003, StringCrypto.decodeString(new byte[]{},182));
        messages.put(20005, StringDecoder.decode(new byte[]{},11));
        messages.put(20006, StringCrypto.decodeString(new byte[]{},59));
        messages.put(20007, StringCrypto.decodeString(new byte[]{},178));
    }

}
