/*
 * Checks that obtainId, given preferences that hold no cached id, produces a non-empty string of
 * decimal digits.
 */
package com.vivo.ad.identity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdProviderTest {
    @Test
    public void obtainIdMakesANumericIdWhenNoneIsCached() {
        Application app = RuntimeEnvironment.getApplication();
        String id = IdProvider.obtainId(app, app.getSharedPreferences("ids", Context.MODE_PRIVATE));
        // The id doubles as the assertion message, so a failure prints the value that did not
        // match.
        assertTrue(id, id.matches("\\d+"));
    }
}
