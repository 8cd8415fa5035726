/*
 * Performs one image load: it reads the cache, joins a fetch already running for the same url, or
 * starts a new fetch and waits for it. A cache hit goes straight to the callback through Deliver.
 * A miss while a task is running posts Pending to the loader's handler thread, which adds the
 * callback to that task or, if the task has delivered or is gone, reruns this load. Otherwise a
 * new ImageFetchTask is stored, run and awaited, its outcome goes to its callbacks, and Finish
 * removes it from the map.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.CallbackPoster;
import com.vivo.mobilead.util.ExecutorHelper;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class LoadRunnable extends SafeRunnable {
    public final ImageLoader outer;
    public final String url;
    public final ImageLoadListener callback;

    public LoadRunnable(ImageLoader outer, String url, ImageLoadListener callback) {
        this.outer = outer;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // A suffix check on the url selects bytes mode. In that mode the file is read only on
        // Android P and later.
        boolean isBytes = url.endsWith(StringCrypto.decodeString(new byte[]{}, 19));
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;
        if (isBytes) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = ImageCache.getInstance().getFile(url);
            }
            bytes = ImageCache.getInstance().getBytes(url);
        } else {
            bitmap = ImageCache.getInstance().getBitmap(url);
        }
        // Any non-null value counts as a hit, so in bytes mode a file alone, with null bytes, is
        // still delivered.
        if (bitmap == null && bytes == null && file == null) {
            ImageFetchTask task = (ImageFetchTask) ImageLoader.getTasks().get(url);

            // With a null callback there is nothing to attach, so a new task starts instead and
            // replaces the running one in the map.
            if (task != null && callback != null) {
                // task已存在，且callback存在的时候，添加消息处理，等待返回
                ImageLoader.getHandler(outer).post(new Pending(this));
            } else {
                final ImageFetchTask newTask = new ImageFetchTask.Builder(url).setCallback(callback).build();
                // Stored before it runs, so loads of the same url that start now join this task
                // through Pending.
                ImageLoader.getTasks().put(url, newTask);
                // 提交给线程池处理返回
                Future future = ExecutorHelper.submit(newTask);

                try {
                    // Waits at most 10 * 1000 = 10000 ms on this executor thread. A timeout, an
                    // interruption or a failure in call() falls into the catch and becomes error
                    // 402110; the fetch itself is not cancelled.
                    LoadResult result = (LoadResult) future.get(10 * 1000, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        // A second suffix check on the url chooses between the bitmap and the
                        // bytes result.
                        if (!url.endsWith(StringDecoder.decodeString(new byte[]{}, 98))) {
                            newTask.notifyBitmap(result.bitmap);
                        } else {
                            newTask.notifyBytes(result.bytes, result.file);
                        }
                    } else {
                        newTask.notifyError(result.error);
                    }
                } catch (Exception e) {
                    if (newTask != null) {
                        // 回调错误结果给客户端
                        newTask.notifyError(new VivoAdError(StringCrypto.decodeString(new byte[]{}, 120), 402110));
                    }
                } finally {
                    // Removal is posted to the handler thread, so it is ordered with any Pending
                    // already queued there; a Pending that runs after it finds no task and
                    // reloads.
                    ImageLoader.getHandler(outer).post(new Finish(this));
                }
            }
        } else {
            CallbackPoster.getInstance().post(new Deliver(this, bytes, file, bitmap));
        }
    }

    // Drops the finished task from the running tasks
    private static class Finish extends SafeRunnable {
        private final LoadRunnable loadRunnable;

        public Finish(LoadRunnable loadRunnable) {
            this.loadRunnable = loadRunnable;
        }

        @Override
        public void safelyRun() {
            ImageLoader.getTasks().remove(loadRunnable.url);
        }
    }

    // Attaches the callback to the task already loading the same url, or loads again once it has ended
    static class Pending extends SafeRunnable {
        private final LoadRunnable loadRunnable;

        public Pending(LoadRunnable loadRunnable) {
            this.loadRunnable = loadRunnable;
        }

        @Override
        public void safelyRun() {
            // Runs on the handler thread, where Finish may already have removed the task.
            ImageFetchTask task = (ImageFetchTask) ImageLoader.getTasks().get(loadRunnable.url);
            if (task == null || !task.addCallback(loadRunnable.callback)) {
                // That fetch has ended: load again, from the cache it filled or by a new fetch
                ExecutorHelper.execute(loadRunnable);
            }
        }
    }

    // Hands a cached result straight to the callback
    static class Deliver extends SafeRunnable {
        private final LoadRunnable loadRunnable;
        private final byte[] bytes;
        private final File file;
        private final Bitmap bitmap;

        public Deliver(LoadRunnable loadRunnable, byte[] bytes, File file, Bitmap bitmap) {
            this.loadRunnable = loadRunnable;
            this.bytes = bytes;
            this.file = file;
            this.bitmap = bitmap;
        }

        @Override
        public void safelyRun() {
            ImageLoadListener callback = loadRunnable.callback;
            if (callback == null) {
                return;
            }
            // A bitmap takes precedence; otherwise bytes and file are passed on, either of which
            // may be null.
            if (bitmap != null) {
                callback.onBitmapLoaded(loadRunnable.url, bitmap);
            } else {
                callback.onBytesLoaded(loadRunnable.url, bytes, file);
            }
        }
    }
}
