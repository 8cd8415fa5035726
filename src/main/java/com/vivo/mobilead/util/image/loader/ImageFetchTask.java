/*
 * Loads one image url on an executor and fans the result out to every callback waiting on that
 * url. call() downloads the data when ImageCache lacks it, then reads it back as a bitmap, or as
 * bytes plus a file. The notify methods post the outcome to each registered callback through
 * CallbackPoster and mark the task delivered, after which addCallback refuses new callbacks.
 * addCallback and the notify methods share this task's lock, so any added callback is either
 * notified or refused.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.UrlRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.CallbackPoster;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ImageFetchTask implements Callable<LoadResult> {

    /**
     * The builder holding the url, read through Builder's static getters.
     */
    public Builder request;
    /**
     * A Vector, so additions are synchronized. It starts with the builder's callback if one was
     * set.
     */
    public List<ImageLoadListener> callbacks;
    // Set once the callbacks have had the result; later ones must load again
    private boolean delivered;

    public ImageFetchTask(Builder builder) {
        this.request = builder;
        this.callbacks = new Vector<>();
        if (Builder.getCallback(builder) != null) {
            callbacks.add(Builder.getCallback(builder));
        }
    }

    /**
     * Returns a LoadResult holding either an error or the cached data; a network failure becomes
     * error code 40214 instead of an exception. A suffix check on the url selects bytes mode, and
     * a null or empty url takes bitmap mode.
     */
    @Override
    public LoadResult call() {
        String url = Builder.getUrl(request);
        boolean isBytes = !TextUtils.isEmpty(url) && url.endsWith(StringCrypto.decodeString(new byte[]{}, 148));
        boolean hasCache = ImageCache.getInstance().hasPrimary(url);
        LoadResult result = new LoadResult();
        // 若无缓存，拉取原始数据

        if (!hasCache) {
            UrlRequest urlRequest = new UrlRequest(url, null);
            try {
                // Only the response's success flag is used, and a response of another type counts
                // as success. The image itself is read from ImageCache below.
                Object response = new HttpRequest(urlRequest).retryRequest(1);
                if (response instanceof UrlRequest.Response && !((UrlRequest.Response) response).success) {
                    result.error = new VivoAdError(StringDecoder.decodeString(new byte[]{}, 244), 40214);
                    return result;
                }
            } catch (RequestException e) {
                String message = StringCrypto.decodeString(new byte[]{}, 95) + e.getMessage();
                LogUtil.error(StringCrypto.decodeString(new byte[]{}, 57), message);
                result.error = new VivoAdError(StringCrypto.decodeString(new byte[]{}, 223), 40214);
                return result;
            }
        }

        if (!isBytes) {
            result.bitmap = ImageCache.getInstance().getBitmap(url);
        } else {
            // The file is read only on Android P and later, so on older versions result.file stays
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = ImageCache.getInstance().getFile(url);
            }
            result.bytes = ImageCache.getInstance().getBytes(url);
        }

        return result;
    }

    /**
     * Returns false once the result has gone out, telling the caller to start a new load. In that
     * case the callback is not stored.
     */
    public synchronized boolean addCallback(ImageLoadListener callback) {
        if (!delivered) {
            callbacks.add(callback);
        }
        return !delivered;
    }

    /**
     * Marks the task delivered first, under the same lock as addCallback, then posts each callback
     * and empties the list.
     */
    public synchronized void notifyBitmap(Bitmap bitmap) {
        delivered = true;
        try {
            for (ImageLoadListener callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(Builder.getUrl(request), bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decodeString(new byte[]{}, 214), e.getMessage());
        }
    }

    /**
     * Same as notifyBitmap but for the bytes result; bytes or file may be null and are passed on
     * as given.
     */
    public synchronized void notifyBytes(byte[] bytes, File file) {
        delivered = true;
        try {
            for (ImageLoadListener callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBytesLoaded(Builder.getUrl(request), bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decodeString(new byte[]{}, 231), e.getMessage());
        }
    }

    /**
     * Like the other notify methods but without a catch, so an exception while posting reaches the
     * caller.
     */
    public synchronized void notifyError(final VivoAdError error) {
        delivered = true;
        for (final ImageLoadListener callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onLoadFailed(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /**
     * Every callback runs through CallbackPoster, not on the thread that finished the load.
     */
    private void post(SafeRunnable runnable) {
        CallbackPoster.getInstance().post(runnable);
    }

    /**
     * Carries the url and an optional first callback; build() makes a task with that callback
     * already added.
     */
    public static class Builder {

        @NonNull
        private String url;
        private ImageLoadListener callback;

        public Builder(String url) {
            setUrl(url);
        }

        public static ImageLoadListener getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageLoadListener callback) {
            this.callback = callback;
            return this;
        }

        public ImageFetchTask build() {
            return new ImageFetchTask(this);
        }
    }
}
