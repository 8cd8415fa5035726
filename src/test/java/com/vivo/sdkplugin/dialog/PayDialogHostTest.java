/*
 * Drives three account and pay paths through the SDK's singletons. In the first, an authentication
 * left waiting is answered when the pay dialog host finishes. In the second, the companion's
 * pay-info answers reach a pay request's callback. In the third, late callbacks arrive after the
 * manager's context was cleared. Work posted to the main looper is drained explicitly so that
 * results can be checked right after.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.payment.PayInfoCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.state.ActivityStateManager;
import com.vivo.unionsdk.ui.HostActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayDialogHostTest {
    @Test
    public void payPageWithoutAKnownTypeClosesAndFailsTheAuthentication() {
        Application app = RuntimeEnvironment.getApplication();
        // A resumed game Activity is built first and handed to verify along with the game's
        // package name.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        // Offline, the authentication waits at the companion's page; the pay page then answers it.
        AuthManager.getInstance().verify(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                answers.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                answers.add("failed " + code);
            }
        }, game, "com.example.game");

        // The dialog types are hidden strings, so no page type is known.
        assertTrue(HostActivity.start(app, PayDialogHost.class.getName(), new HashMap<String, String>()));
        // HostActivity.start launches through the application, so the started Intent is read from
        // the application's shadow and used to build the host.
        Intent started = shadowOf(app).getNextStartedActivity();
        HostActivity host = Robolectric.buildActivity(HostActivity.class, started).setup().get();
        // The host finishes during setup. By then the verify callback has been told failed with
        // code 107, exactly once, and never ok.
        assertTrue(host.isFinishing());
        assertEquals("[failed 107]", answers.toString());
        // Runs main-looper work posted in the second after the finish, so it executes inside this
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void payInfoAnswerReachesThePayRequestsCallback() throws Exception {
        final List<VivoPayInfo> infos = new ArrayList<>();
        // The PayInfoCallback is registered together with a PayRequest for the game's package. The
        // two commands below are answered to it in order.
        UnionSdkManager.getInstance().sendVibrateCommand(new PayRequest(), new PayInfoCallback() {
            @Override
            public void onPayInfo(VivoPayInfo payInfo) {
                infos.add(payInfo);
            }
        }, "com.example.game");
        String marker = StringDecoder.decode(new byte[]{}, 244);
        // The companion's answer (50203) builds the pay info only when it carries the expected marker.
        CommandClient.getInstance().onReceiveServerCommand(50203, new JSONObject().put(marker, "").toString(), true);
        CommandClient.getInstance().onReceiveServerCommand(50203, new JSONObject().put(marker, "other").toString(), true);
        assertEquals(2, infos.size());
        assertNotNull(infos.get(0));
        assertNull(infos.get(1));
    }

    /** After the game's reset a late launch result and the Activity's state changes pass without a crash. */
    @Test
    public void launchResultAndStateChangesAfterTheResetPass() {
        UnionSdkManager manager = UnionSdkManager.getInstance();
        // Initialises with app id "1" and a default config, then idles so posted init work runs
        // before clearContext. The test has no assertions: it passes if the later launch result
        // and the two state changes do not throw.
        manager.init(RuntimeEnvironment.getApplication(), "1", true, new VivoConfigInfo());
        shadowOf(Looper.getMainLooper()).idle();
        manager.clearContext();
        manager.onLaunchResultCode(0);
        ActivityStateManager.getInstance().setState(4);
        ActivityStateManager.getInstance().setState(5);
    }
}
