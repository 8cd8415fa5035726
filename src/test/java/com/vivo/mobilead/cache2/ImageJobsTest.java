/*
 * Tests the ad image pipeline. ImageCache keeps disk entries keyed by URL. ImageLoader loads
 * asynchronously: it reads the cache when an entry exists, otherwise it fetches or joins a fetch
 * already registered in its task map, and reports through ImageLoadCallback. init sets up the
 * ImageCache singleton with the app context before each test. awaitMain keeps idling the
 * Robolectric main looper while it waits, so results posted there reach the callbacks.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.ImageFetchTask;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageJobsTest {
    /**
     * These five bytes are not an image. The test only checks that they come back unchanged.
     */
    private final byte[] image = {1, 2, 3, 4, 5};

    @Before
    public void init() {
        ImageCache.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** An image in the disk cache is loaded through the image loader and handed to the callback. */
    @Test
    public void loaderDeliversCachedImage() throws Exception {
        String url = "https://cdn.test/a.gif";
        // putPrimary stores the stream under the URL and reports success as true.
        assertTrue(ImageCache.getInstance().putPrimary(url, new ByteArrayInputStream(image)));
        assertTrue(ImageCache.getInstance().hasPrimary(url));
        final byte[][] got = new byte[1][];
        final CountDownLatch done = new CountDownLatch(1);
        ImageLoader.getInstance().loadImage(url, new ImageLoadCallback() {
            @Override
            public void onLoaded(String u, byte[] bytes, File file) {
                got[0] = bytes;
                done.countDown();
            }
        });
        awaitMain(done);
        assertArrayEquals(image, got[0]);
    }

    /** An entry written from an empty stream reads back as no bytes. */
    @Test
    public void emptyEntryReadsBackEmpty() throws Exception {
        final String url = "https://cdn.test/empty.gif";
        assertTrue(ImageCache.getInstance().putPrimary(url, new ByteArrayInputStream(new byte[0])));
        // getBytes runs on a daemon thread with a 10 s limit, so a read that blocks fails the test
        // with a timeout instead of stalling the run.
        FutureTask<byte[]> read = new FutureTask<>(() -> ImageCache.getInstance().getBytes(url));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        assertArrayEquals(new byte[0], read.get(10, TimeUnit.SECONDS));
    }

    /** An image that is not cached is fetched; the fetch stops at the hidden HTTP method. */
    @Test
    public void loaderReportsFetchFailure() throws Exception {
        final VivoAdError[] error = new VivoAdError[1];
        final CountDownLatch done = new CountDownLatch(1);
        // Nothing is cached for this URL and nothing listens on port 1, so the load has to fetch
        // and the fetch fails.
        assertFalse(ImageCache.getInstance().hasPrimary("http://localhost:1/none.png"));
        ImageLoader.getInstance().loadImage("http://localhost:1/none.png", new ImageLoadCallback() {
            @Override
            public void onFail(VivoAdError e) {
                error[0] = e;
                done.countDown();
            }
        });
        awaitMain(done);
        assertNotNull(error[0]);
        assertEquals(40214, error[0].getCode());
    }

    /** A second load of a url whose fetch is dropped before the second callback is attached still gets the result. */
    @Test
    public void loadJoiningAnEndedFetchStillGetsResult() throws Exception {
        String url = "http://localhost:1/joined.png";
        // A task posted to the loader's handler holds that thread until release, so later work for
        // the thread queues behind it.
        Handler loaderThread = ImageLoader.getHandler(ImageLoader.getInstance());
        final CountDownLatch held = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        loaderThread.post(() -> {
            held.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        // The test waits until the blocking task is running, so the loader thread is known to be
        // busy.
        held.await(5, TimeUnit.SECONDS);
        // An unstarted task registered under the URL makes the load treat a fetch as already in
        // progress and join it.
        ImageLoader.getTasks().put(url, new ImageFetchTask.Builder(url).build());
        final VivoAdError[] error = new VivoAdError[1];
        final CountDownLatch done = new CountDownLatch(1);
        ImageLoader.getInstance().loadImage(url, new ImageLoadCallback() {
            @Override
            public void onFail(VivoAdError e) {
                error[0] = e;
                done.countDown();
            }
        });
        // The test waits up to 5 s for the second load's message, which is queued behind the
        // blocking task.
        for (int i = 0; i < 500 && !loaderThread.hasMessages(0); i++) {
            Thread.sleep(10); // until the second load waits on the handler to join the fetch
        }
        // The task is removed before the loader thread is released, so when the queued join runs
        // its fetch is already gone. The test expects onFail to arrive anyway.
        ImageLoader.getTasks().remove(url);
        release.countDown();
        awaitMain(done);
        assertNotNull(error[0]);
    }

    /**
     * Idles the main looper, then waits 20 ms, and repeats for up to 15 s. On timeout it returns
     * without failing, leaving the caller's asserts to catch a missing callback.
     */
    private static void awaitMain(CountDownLatch done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            done.await(20, TimeUnit.MILLISECONDS);
        }
    }
}
