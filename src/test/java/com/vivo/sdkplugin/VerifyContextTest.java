/*
 * Tests that AuthManager.verify reports success only when the companion answers a purchase check
 * with status "0". A fake companion stub is installed as CommandClient's invoker. When the stub
 * receives the RequestParams command, it answers through onReceiveServerCommand with code 50202,
 * and that answer reaches the AuthenticCallback. The verify helper collects the callback's answers
 * and then advances the main looper one second, so a second verify in the same test is not turned
 * away. The invoker is reset to null in finally because CommandClient is a shared singleton.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.BaseClient;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringCrypto;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyContextTest {
    /** A companion app that can check purchases and answers the check with the test's status. */
    private static final class Companion extends ExecuteServiceAIDL.Stub {
        /**
         * Set by the test before each verify, and read when the check command arrives.
         */
        String status;

        @Override
        public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) {
            // The check is recognised by comparing against a fresh RequestParams' command key; any
            // other command is ignored.
            if (commandKey == new RequestParams().getCommandKey()) {
                try {
                    // The reply is a JSON object whose one key is produced by StringCrypto at run
                    // time and whose value is the status under test.
                    String answer = new JSONObject().put(StringCrypto.decode(new byte[]{}, 24), status).toString();
                    // The answer goes back through the same CommandClient under code 50202, as a
                    // reply from the companion would.
                    CommandClient.getInstance().onReceiveServerCommand(50202, answer, true);
                } catch (Exception e) {
                    // A failure while building the answer fails the test, instead of leaving the
                    // callback silent.
                    throw new AssertionError(e);
                }
            }
        }

        @Override
        public boolean checkApkAbility(String key, String arg1, String arg2) {
            // Answers true for every ability key the SDK asks about.
            return true;
        }

        @Override
        public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                     int orientation, ISinglePayCallBack singlePayCallBack) {
        }

        @Override
        public void registerClient(IClient client, String packageName, int appId, int registerType, int sdkVersion) {
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
        }
    }

    /**
     * Runs one verification on the given activity and returns what its callback recorded, such as
     * [ok] or [failed 1]; an empty list means the callback never fired.
     */
    private static List<String> verify(Activity activity) {
        final List<String> answers = new ArrayList<>();
        AuthManager.getInstance().verify(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                answers.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                answers.add("failed " + code);
            }
        }, activity, "com.example.game");
        // the one-second guard against repeated requests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return answers;
    }

    @Test
    public void purchaseCheckPassesOnlyOnTheCompanionsPaidAnswer() {
        final Companion companion = new Companion();
        // The client's getService returns the stub, while connect, disconnect and sendCommand do
        // nothing, so commands reach the companion only through getService.
        CommandClient.getInstance().onInvokerChanged(new BaseClient(RuntimeEnvironment.getApplication(), "companion", 1, null) {
            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public ExecuteServiceAIDL getService() {
                return companion;
            }

            @Override
            public void sendCommand(BaseCommand cmd) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // With status "1" the failure code is 1, so the status is passed through as the code
            // in verifyFailed.
            companion.status = "1";
            assertEquals("[failed 1]", verify(activity).toString());
            companion.status = "0";
            assertEquals("[ok]", verify(activity).toString());
        } finally {
            // Runs even when an assertion fails, so later tests don't find this stub still
            // installed in the singleton.
            CommandClient.getInstance().onInvokerChanged(null);
        }
    }
}
