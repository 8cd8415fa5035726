/*
 * Entry point for asynchronous image loads by url. Each request runs a LoadRunnable on the shared
 * executor. The static task map joins concurrent requests for the same url to one ImageFetchTask.
 * The handler of the private HandlerThread runs the steps that attach to or remove those tasks one
 * at a time.
 */
package com.vivo.mobilead.util.image.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.CallbackPoster;
import com.vivo.mobilead.util.ExecutorHelper;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ImageLoader {

    private static volatile ImageLoader instance;
    /**
     * Maps a url to the fetch currently running for it. It is shared by all loads, and
     * LoadRunnable removes a url's entry when its fetch ends.
     */
    private static ConcurrentHashMap<String, ImageFetchTask> tasks = new ConcurrentHashMap<>();

    private HandlerThread thread;
    private Handler handler;

    /**
     * Starts a dedicated looper thread once, when the singleton is built; handler posts to that
     * thread.
     */
    private ImageLoader() {
        thread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 177));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(String url) {
        loadImage(url, null);
    }

    public void load(String url, ImageLoadListener callback) {
        loadImage(url, callback);
    }

    /**
     * An empty or null url fails at once with code 40219, posted through CallbackPoster; with a
     * null callback that post does nothing. Any other url is loaded off the calling thread.
     */
    public void loadImage(final String url, final ImageLoadListener callback) {
        if (TextUtils.isEmpty(url)) {
            CallbackPoster.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onLoadFailed(new VivoAdError(StringCrypto.decodeString(new byte[]{}, 88), 40219));
                    }
                }
            });
            return;
        }

        // 提交给线程池，得到缓存或者拉取网络数据
        ExecutorHelper.execute(new LoadRunnable(this, url, callback));
    }

    /**
     * Returns the live map, not a copy, so callers cast its values to ImageFetchTask.
     */
    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }
}
