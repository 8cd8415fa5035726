/*
 * Masks a phone-like string by keeping a few characters and inserting decoded filler, with the
 * layout chosen by StringValidator's checks; empty or null input gives an empty string.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import com.vivo.sdkplugin.registry.validation.StringValidator;

public class PhoneMasker {

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (StringValidator.isValidFormat(phone)) {
            String[] parts = phone.split(StringCrypto.decode(new byte[]{}, 240));
            int length = parts[0].length();
            // Only the piece before the first delimiter match is shortened; e.g. length 10 keeps
            // its first four characters and its last one, and three or fewer leaves the input
            // unchanged.
            if (length > 3) {
                int visible = Math.min(4, length - 3);
                phone = parts[0].substring(0, visible)
                        + StringCrypto.decode(new byte[]{}, 179)
                        + parts[0].substring(parts[0].length() - 1)
                        + StringCrypto.decode(new byte[]{}, 18)
                        + parts[1];
            }
        } else if (StringValidator.matchesPattern(phone)) {
            // Keeps indices 0–2 and everything from index 7 on, so this branch needs at least
            // seven characters.
            phone = phone.substring(0, 3) + StringDecoder.decode(new byte[]{}, 171) + phone.substring(7);
        } else {
            // For the fallback, length 6 keeps three leading characters and the last one; length 3
            // keeps the first and last; length 2 keeps the first; length 1 is returned unchanged.
            int length = phone.length();
            if (length > 3) {
                int visible = Math.min(4, length - 3);
                phone = phone.substring(0, visible)
                        + StringCrypto.decode(new byte[]{}, 42)
                        + phone.substring(phone.length() - 1);
            } else if (length == 3) {
                phone = phone.substring(0, 1)
                        + StringCrypto.decode(new byte[]{}, 4)
                        + phone.substring(phone.length() - 1);
            } else if (length == 2) {
                phone = phone.substring(0, 1)
                        + StringCrypto.decode(new byte[]{}, 181);
            }
        }
        return phone;
    }

}
