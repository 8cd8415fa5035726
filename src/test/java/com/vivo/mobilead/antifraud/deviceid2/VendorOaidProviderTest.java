/*
 * Tests three ways of reading an OAID: VendorOaidProviderTwo calls a vendor binder through its
 * AIDL proxy, OaidHelper reads extras from a sticky broadcast, and two content-resolver providers
 * must close an empty cursor. Each test builds its own fake: a Binder, a sticky Intent, or a
 * cursor set on the shadow content resolver.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VendorOaidProviderTest {

    @Test
    public void vendorProviderReadsTheIdThroughTheAidlProxy() throws Exception {
        // A vendor service that supports OAID (call FIRST+0) and answers it (call FIRST+2).
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // An AIDL proxy reads the exception header before any result, so every handled
                // reply starts with it.
                reply.writeNoException();
                if (code == IBinder.FIRST_CALL_TRANSACTION) {
                    // AIDL writes a boolean as an int, so 1 reads back as true for the support
                    // check.
                    reply.writeInt(1);
                } else if (code == IBinder.FIRST_CALL_TRANSACTION + 2) {
                    reply.writeString("oaid-vendor-2");
                } else {
                    // Any other transaction code is left unhandled.
                    return false;
                }
                return true;
            }
        };
        VendorOaidProviderTwo provider = new VendorOaidProviderTwo(RuntimeEnvironment.getApplication());
        // readOaid first asks whether OAID is supported and only then reads the id string.
        assertEquals("oaid-vendor-2", provider.readOaid(service));
    }

    @Test
    public void stickyBroadcastExtrasAreRead() {
        Application app = RuntimeEnvironment.getApplication();
        // OaidHelper gets its context from AppContextHolder, so the context is set before the
        // read.
        AppContextHolder.context = app;
        // The action and extra names are hidden strings (all ""), so the broadcast is sent under those.
        app.sendStickyBroadcast(new Intent("").putExtra("", 42));
        // The result maps each extra name to its Integer value.
        Map<String, Integer> extras = OaidHelper.readStickyIntentExtras();
        assertEquals(Integer.valueOf(42), extras.get(""));
    }

    @Test
    public void emptyProviderCursorIsClosed() {
        Application app = RuntimeEnvironment.getApplication();
        // The uri and column names are hidden strings (all ""); the provider answers with no rows.
        for (BaseOaidProvider provider : new BaseOaidProvider[]{new ContentResolverOaidProvider(app), new CursorIdProvider(app)}) {
            MatrixCursor cursor = new MatrixCursor(new String[]{""});
            // BaseCursor forwards only these calls to the MatrixCursor, so isClosed on the
            // MatrixCursor shows whether the provider's close reached it.
            shadowOf(app.getContentResolver()).setCursor(new BaseCursor() {
                @Override
                public boolean moveToNext() {
                    return cursor.moveToNext();
                }

                @Override
                public boolean moveToFirst() {
                    return cursor.moveToFirst();
                }

                @Override
                public int getColumnIndex(String name) {
                    return cursor.getColumnIndex(name);
                }

                @Override
                public String getString(int column) {
                    return cursor.getString(column);
                }

                @Override
                public void close() {
                    cursor.close();
                }
            });
            // With no rows the provider returns an empty string.
            assertEquals("", provider.getOaid(5000L));
            assertTrue(cursor.isClosed());
        }
    }
}
