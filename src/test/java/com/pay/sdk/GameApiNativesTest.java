/*
 * Checks that the payment, social and registry entry points are Java holders whose calls go
 * straight to native methods. Under Robolectric no native library is bound, so each call must
 * throw UnsatisfiedLinkError rather than fail in some other way.
 */
package com.pay.sdk;

import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.soltefen.social.SocialSdk;
import com.welnofen.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.locator.Registry;
import app.net.bridge.ReaderSettings;

/** The game-facing API's Java holders load and reach their natives, which the protector binds. */
@RunWith(RobolectricTestRunner.class)
public class GameApiNativesTest {

    @Test
    public void payAndSocialAndRegistryAreJoinedToTheirHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // PaymentManager is built outside assertThrows, so only the pay call is expected to reach
        // the native.
        PaymentManager payment = new PaymentManager();
        assertThrows(UnsatisfiedLinkError.class, () -> payment.pay(activity, new ReaderSettings(600, "coins")));
        assertThrows(UnsatisfiedLinkError.class, SocialSdk::getInstance);
        // The holder is used through the Registry interface, and the method is called by the name
        // it has there.
        Registry registry = new ServiceRegistry();
        assertThrows(UnsatisfiedLinkError.class, registry::OOo0O0o);
    }
}
