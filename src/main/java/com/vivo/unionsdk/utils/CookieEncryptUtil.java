/*
 * Stores web cookies per account in private SharedPreferences, encrypted with AES-GCM under a
 * random 128-bit key that is made on first use and kept in the same file. encrypt and decrypt
 * share the key through key(). Each stored value is the 12-byte IV followed by ciphertext and a
 * 16-byte tag, Base64-encoded, under "c_" plus the account. A separate entry records the last
 * account.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Keeps each account's web cookies encrypted (AES-GCM, app-private key) and remembers the last account. */
public class CookieEncryptUtil {
    private static final String PREFS = "unionsdk_cookies";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_LAST = "lastAccount";

    private static SharedPreferences prefs(Context context) {
        // Uses the application context so that every caller reaches one file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SecretKeySpec key(SharedPreferences prefs) {
        String stored = prefs.getString(KEY_SECRET, null);
        byte[] raw;
        // The first call generates the key and stores it with commit, so it is on disk before any
        // value is encrypted under it; later calls decode it.
        if (stored == null) {
            raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            prefs.edit().putString(KEY_SECRET, Base64.encodeToString(raw, Base64.NO_WRAP)).commit();
        } else {
            raw = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(raw, "AES");
    }

    public static boolean encrypt(Context context, String account, String cookies) {
        if (context == null || account == null || cookies == null) {
            return false;
        }
        try {
            SharedPreferences prefs = prefs(context);
            // A fresh IV on every call means that encrypting the same cookies twice gives
            // different stored strings.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(prefs), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(cookies.getBytes(StandardCharsets.UTF_8));
            // Lays out the IV, then the sealed bytes; for example, 20 bytes of cookies seal to 36
            // bytes with the tag and are stored as 48 bytes.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return prefs.edit().putString("c_" + account, Base64.encodeToString(out, Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "encrypt", e);
            return false;
        }
    }

    /** The account's cookies, or null when none are kept or they cannot be read. */
    public static String decrypt(Context context, String account) {
        if (context == null || account == null) {
            return null;
        }
        try {
            SharedPreferences prefs = prefs(context);
            String stored = prefs.getString("c_" + account, null);
            if (stored == null) {
                return null;
            }
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Reads the IV from the first 12 bytes and treats the rest as ciphertext with tag. A
            // changed value or a different key fails the tag check, which throws and yields null.
            cipher.init(Cipher.DECRYPT_MODE, key(prefs), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "decrypt", e);
            return null;
        }
    }

    public static String getLastAccount(Context context) {
        return context == null ? null : prefs(context).getString(KEY_LAST, null);
    }

    public static void updateLastAccount(Context context, String account) {
        if (context != null) {
            // A null account removes the entry, since putString with null acts as remove.
            prefs(context).edit().putString(KEY_LAST, account).apply();
        }
    }
}
