/*
 * Keeps one shared progress notification for one download at a time. setContext must run first,
 * and initDownloader in DownloadUtils does this. Until it has, showProgress returns without doing
 * anything. showProgress lets a download tag claim the notification, builds the channel (Android O
 * and later) and the builder once, picks a large icon, and posts the progress under id 11.
 * cancelNotification removes id 11 and frees the tag so another download can claim it.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.ss.diytpw.vivoad.vivo.R;
import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.util.BitmapUtils;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class DownloadNotifier {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DownloadNotifier instance;
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private NotificationChannel channel;
    private Bitmap icon;
    private String iconUrl;
    /**
     * Empty means no download owns the notification; showProgress sets it and cancelNotification
     * clears it.
     */
    private String tag = "";
    private Context context;
    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                // Second null check inside the lock, so two threads that both passed the outer
                // check still create only one instance.
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        // The returned service is cast to NotificationManager; showProgress returns early while
        // this has not been called.
        notificationManager = (NotificationManager)context.getSystemService(StringCrypto.decodeString(new byte[]{}, 170));
        this.context = context;
    }

    public void showProgress(float progress, String icon, String tag) {
        if (notificationManager == null ) {
            return;
        }
        if (context == null) {
            return;
        }

        // only the download that currently owns the notification may update it
        if (!TextUtils.isEmpty(this.tag)) {
            if (!this.tag.equals(tag)) {
                return;
            }
        }
        // Claims ownership. For example, while tag "a" owns the notification, calls with tag "b"
        // return early until cancelNotification resets the tag.
        this.tag = tag;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created once and cached, so later updates reuse the registered channel.
            if (channel == null) {
                String notificationChannelId = StringDecoder.decodeString(new byte[]{}, 226);
                String notificationChannelName = StringDecoder.decodeString(new byte[]{}, 62);
                channel = new NotificationChannel(
                        notificationChannelId,
                        notificationChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                String desc = StringDecoder.decodeString(new byte[]{}, 132);
                channel.setDescription(desc);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // The builder is reused across calls, so each update only changes the large icon, the
        // title and the progress.
        if (builder == null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                builder = new Notification.Builder(context, StringCrypto.decodeString(new byte[]{}, 55));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        if (!TextUtils.isEmpty(icon)) {
            // The bitmap is reloaded only when the URL changes; an empty icon argument keeps the
            // previous URL and bitmap.
            if (!icon.equals(iconUrl)) {
                iconUrl = icon;
                this.icon = ImageCache.getInstance().getBitmap(iconUrl);
            }
        }
        // Fallback order: retry the cache for the remembered URL, then load a bundled bitmap
        // through BitmapUtils.
        if (this.icon == null) {
            this.icon = ImageCache.getInstance().getBitmap(iconUrl);
            if (this.icon == null) {
                this.icon = BitmapUtils.loadBitmap(context, StringDecoder.decodeString(new byte[]{}, 243));
            }
        }
        builder.setLargeIcon(this.icon);
        if (builder != null && notificationManager != null) {
            // The cast truncates, so 57.9 shows as 57; with a maximum of 100, progress is expected
            // as a percentage from 0 to 100.
            int intProgress = (int) progress;
            builder.setContentTitle(StringDecoder.decodeString(new byte[]{}, 174) + intProgress + StringDecoder.decodeString(new byte[]{}, 112));
            builder.setProgress(100, intProgress, false);
            // A fixed id makes each call replace the same notification instead of stacking new
            // ones; cancelNotification uses the same id.
            notificationManager.notify(11, builder.build());
        }
    }


    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        // Ownership is released even when no manager is set.
        tag = "";
    }

}
