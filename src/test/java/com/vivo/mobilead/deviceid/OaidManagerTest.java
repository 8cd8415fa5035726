package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    @Test
    public void oaidComesFromTheMakersServiceAfterAppStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No maker name: OaidManager skips the system id provider and asks the OAID SDK, then the
        // maker's service. Service names are hidden strings (all ""), so the service sits there.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "");
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-from-service");
                return true;
            }
        };
        Intent intent = new Intent().setAction("").setComponent(new ComponentName("", ""));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("", ""), service);

        // GameApplication.onCreate handed the context over; the first call starts the read.
        OaidManager manager = OaidManager.getInstance();
        // the singleton outlives earlier tests in this JVM: start it afresh
        ReflectionHelpers.setField(manager, "initStarted", false);
        ReflectionHelpers.setField(manager, "oaid", null);
        String oaid = manager.getOaid();
        long end = System.currentTimeMillis() + 5000;
        while (oaid == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            oaid = manager.getOaid();
        }
        assertEquals("oaid-from-service", oaid);
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
    }

    @Test
    public void singletonKeepsTheApplicationNotTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        OaidManager.getInstance().setContext(activity);
        assertSame(activity.getApplicationContext(), ReflectionHelpers.getField(OaidManager.getInstance(), "context"));
    }
}
