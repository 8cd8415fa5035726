package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads a bitmap from a web address or a file path. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The bitmap at url (http/https) or at the file path; null when it can't be read. */
    public static Bitmap loadBitmap(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url);
        }
        // The network branch blocks the calling thread, and Android rejects network access on the
        // main thread, so call this from a worker.
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 seconds each to connect and to read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            in = connection.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.e("BitmapUtils", "load failed: " + url, e);
            return null;
        } finally {
            // The stream is closed and the connection released on every path.
            IoUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The bitmap of an asset file; null when it is absent or not an image. */
    public static Bitmap getBitmapFromAssets(Context context, String name) {
        return AssetUtils.getBitmap(context, name);
    }
}
