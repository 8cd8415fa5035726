/*
 * Static helpers for the anti-fraud code that keep no state and work only on their arguments and
 * on AppContextHolder.context. Payloads are packed by gzip and then Base64. SHA-256 and MD5
 * digests share one hex formatter. A permission check runs against the held context, and file
 * reading and stream closing are passed on to the shared file and stream helpers. toJson joins a
 * ReportData's device data and its stack trace into one JSON object.
 */
package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.util.IoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import ad.cache.util.FileUtils2;

/** Encoding, digests, file reading and permission checks for the anti-fraud classes. */
public final class Codec {
    private Codec() {
    }

    /** Gzips the bytes and gives them as Base64 text. */
    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            // Closing the gzip stream finishes it and writes its trailer into out, so out must be
            // read only after this line; read earlier, the stream would be cut short.
            gzip.close();
        }
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** SHA-256 of the bytes, as hex. */
    public static String digest(byte[] data) throws IOException {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is turned into an IOException here, while hash below gives null
            // for the same case.
            throw new IOException(e);
        }
    }

    /** MD5 of the text, as hex; null if it can't be made. */
    public static String hash(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Gives two lowercase hex digits per byte, high nibble first. The & 0xf removes the sign bits
     * that >> spreads over negative bytes. For example, byte -85 (0xAB) gives (b >> 4) & 0xf = 10,
     * which is 'a', and b & 0xf = 11, which is 'b', so the result is "ab". An empty array gives
     * "".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    /**
     * False while AppContextHolder holds no context. Otherwise it asks whether the calling
     * process, or this app when no IPC call is in progress, holds the permission.
     */
    public static boolean hasPermission(String permission) {
        Context context = AppContextHolder.context;
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) {
        return FileUtils2.readText(file);
    }

    public static void close(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }

    /** The whole report: its device data and its stack trace. */
    public static JSONObject toJson(ReportData data) throws JSONException {
        // put returns the same object, so the stack trace is written under "stackTrace" into the
        // very object getData returns, replacing any earlier value of that key.
        return data.getData().put("stackTrace", data.getStackTrace());
    }
}
