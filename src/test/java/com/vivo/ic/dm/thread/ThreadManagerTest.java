/*
 * Posts one task to a named thread and one to the pool. A latch of two makes both tasks run within
 * five seconds before the thread name is checked.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {
    @Test
    public void postRunsOnTheNamedThreadAndPoolRunsTasks() throws Exception {
        final CountDownLatch done = new CountDownLatch(2);
        final AtomicReference<String> posted = new AtomicReference<>();
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                posted.set(Thread.currentThread().getName());
                done.countDown();
            }
        }, "probe-thread");
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // The name is read only after await succeeds; the latch's countdown makes the value set on
        // the other thread visible here.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("probe-thread", posted.get());
    }
}
