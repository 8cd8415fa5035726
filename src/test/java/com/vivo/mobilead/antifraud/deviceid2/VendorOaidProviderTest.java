package com.vivo.mobilead.antifraud.deviceid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class VendorOaidProviderTest {

    @Test
    public void readThatNeverEndsGivesEmptyAfterTheTimeout() {
        final CountDownLatch never = new CountDownLatch(1);
        BaseOaidProvider stuck = new BaseOaidProvider() {
            @Override
            public String getOaid() {
                try {
                    never.await();
                } catch (InterruptedException ignored) {
                }
                return "late";
            }
        };
        long start = System.currentTimeMillis();
        assertEquals("", stuck.getOaid(150L));
        assertTrue(System.currentTimeMillis() - start < 2000L);
        never.countDown();
    }

    @Test
    public void stickyBroadcastExtrasAreRead() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        // The action and extra names are hidden strings (all ""), so the broadcast is sent under those.
        app.sendStickyBroadcast(new Intent("").putExtra("", 42));
        Map<String, Integer> extras = OaidHelper.readStickyIntentExtras();
        assertEquals(Integer.valueOf(42), extras.get(""));
    }
}
