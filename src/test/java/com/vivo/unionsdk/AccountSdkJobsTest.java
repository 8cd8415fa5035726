/*
 * Drives the union SDK's account, pay and companion-service flows under Robolectric. It covers
 * init checks and the proxy client, which queues calls until a real client is loaded. It also
 * covers the offline client's exit dialog, pay, order query, real-name, vibration, secretary and
 * forum answers, plus the host Activity's web page. Finally it covers the AIDL-based service
 * client, with its reconnects and recharge results. Many tests touch shared singletons such as
 * SdkClientManager, UnionSdkManager and CommandClient, and work the code posts to the main looper
 * is drained with idle so callbacks have run before asserting.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.client.connect.SdkClientManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.impl.OfflineSdkImpl;
import com.vivo.unionsdk.manifest.ManifestVerifyTask;
import com.vivo.unionsdk.manifest.StartupChecker;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.state.ActivityStateManager;
import com.vivo.unionsdk.ui.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountSdkJobsTest {

    /**
     * setup runs create, start and resume, so the returned Activity is the resumed one that the
     * state trackers follow.
     */
    private static Activity resumedActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The offline client after its initSdk, as the init queue hands it on. */
    private static OfflineSdkImpl initialisedOfflineClient() {
        // The one-element array lets the lambda set a flag. Asserting it after idle requires
        // initSdk to finish through the main looper, so callers always get a client whose init is
        // complete.
        final boolean[] finished = {false};
        OfflineSdkImpl client = new OfflineSdkImpl();
        client.initSdk(RuntimeEnvironment.getApplication(), "1", new HashMap<String, String>(),
                () -> finished[0] = true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished[0]);
        return client;
    }

    /** Init stops at the check of the client interfaces' hidden names. */
    @Test
    public void initStopsAtTheHiddenInterfaceNameCheck() {
        try {
            // init is expected to throw a RuntimeException. The catch accepts it only if a frame
            // of its stack trace belongs to StartupChecker, whatever the message says.
            SdkClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "1", new VivoConfigInfo());
            fail("init went past the interface check");
        } catch (RuntimeException e) {
            // the names are hidden strings
            boolean atStartupChecker = false;
            for (StackTraceElement frame : e.getStackTrace()) {
                // The or-assign keeps the flag true once any frame matches.
                atStartupChecker |= frame.getClassName().equals(StartupChecker.class.getName());
            }
            assertTrue(e.toString(), atStartupChecker);
        }
    }

    /** Without the SDK's manifest asset the self-check reports its failure. */
    @Test(expected = IllegalArgumentException.class)
    public void manifestCheckWithoutItsAssetFails() {
        // doTask is expected to throw IllegalArgumentException because the test application has no
        // such manifest asset.
        new ManifestVerifyTask(RuntimeEnvironment.getApplication()).doTask();
    }

    /** A call through the proxy waits in the queue and reaches the client once it is there. */
    @Test
    public void proxyCallsWaitForTheClientAndThenRunOnIt() {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        // A dynamic proxy stands in for a real client and records each method name. Returning null
        // suits the void methods called here.
        ISdkClient client = (ISdkClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ISdkClient.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        SdkClientManager manager = SdkClientManager.getInstance();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("order-1").setOrderAmount("100").build();
        // The pay call goes through the proxy client before any client is loaded, and even after
        // idle it must not have reached the recorder.
        manager.getProxyClient().payV2(resumedActivity(), info, (code, result) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(calls.contains("payV2"));

        // Loads the recorder as the client. initSdk must be its first call, and the queued payV2
        // must follow by the next idle.
        SdkClientManager.getClientLoader(manager).init(client, RuntimeEnvironment.getApplication(), "1",
                new HashMap<String, String>(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("initSdk", calls.get(0));
        assertTrue(calls.contains("payV2"));
    }

    /** The offline client's exit prompt answers confirm and cancel. */
    @Test
    public void exitPromptReportsConfirmAndCancel() {
        final List<String> answers = new ArrayList<>();
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }
        };
        OfflineSdkImpl client = initialisedOfflineClient();
        Activity activity = resumedActivity();

        // On the first exit the negative button gives cancel. A second exit shows a new dialog
        // whose positive button gives confirm, so answers must read cancel then confirm, in that
        // order.
        client.exit(activity, callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // performClick runs the button's listener, and the idle that follows runs anything it
        // posted before the next exit.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        client.exit(activity, callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("cancel", "confirm"), answers);
    }

    /** Offline pay stops at its page (a hidden address: none opens); a return without a result is unpaid (-1). */
    @Test
    public void offlinePayWithoutAResultIsAnsweredUnpaid() {
        final OrderResultInfo[] result = new OrderResultInfo[1];
        final int[] code = {0};
        VivoPayCallback callback = (c, r) -> {
            code[0] = c;
            result[0] = r;
        };
        Activity activity = resumedActivity();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("order-7").setOrderAmount("600").build();

        // payV2 leaves VivoPayManager in the paying state without starting an Activity. finishPay
        // then ends the pay with code -1 and a result that still carries order-7.
        initialisedOfflineClient().payV2(activity, info, callback);
        assertTrue(VivoPayManager.getInstance().isPaying());
        assertNull(shadowOf(activity).getNextStartedActivity());
        VivoPayManager.getInstance().finishPay(activity);

        assertEquals(-1, code[0]);
        assertNotNull(result[0]);
        assertEquals("order-7", result[0].getCpOrderNumber());
    }

    /** A web link opens the SDK's host Activity with the web page in it; a link off the whitelist is the page's address then. */
    @Test
    public void webLinkOpensTheWebPageInTheHostActivity() {
        Activity activity = resumedActivity();
        // jumpToClientActivity returns true and starts HostActivity. Building the host from that
        // Intent shows a container whose first child is a WebView.
        assertTrue(JumpUtils.jumpToClientActivity(activity, "https://pay.example.com/page",
                activity.getPackageName(), new HashMap<String, String>()));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class, started).setup();
        View content = ((ViewGroup) host.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((ViewGroup) content).getChildAt(0) instanceof WebView);
        WebView web = (WebView) ((ViewGroup) content).getChildAt(0);
        // a link off the whitelist becomes the address that the page's bridge checks
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example.org/");
        Object page = ReflectionHelpers.getField(host.get(), "page");
        assertEquals("https://other.example.org/", ReflectionHelpers.getField(page, "currentUrl"));
        // a failed image or script leaves the page shown
        shadowOf(web).getWebViewClient().onReceivedError(web, (android.webkit.WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{android.webkit.WebResourceRequest.class}, (p, m, a) -> false), null);
        assertEquals(View.GONE, ((ViewGroup) content).getChildAt(1).getVisibility());
        host.get().onBackPressed();
        assertTrue(host.get().isFinishing());
    }

    /** A config without an app type (-1) leaves the mode as it is; a later app type is taken. */
    @Test
    public void configureTakesALaterAppType() {
        SdkInitializer initializer = SdkInitializer.getInstance();
        // The app type -1 goes first, then 2, and the mode field must then read 2. The call with 1
        // runs after the assertion.
        initializer.configure(true, -1);
        initializer.configure(true, 2);
        assertEquals(2, (int) ReflectionHelpers.getField(initializer, "mode"));
        initializer.configure(true, 1);
    }

    /** A command queued while the companion service is away goes out at the next reconnect only. */
    @Test
    public void aQueuedCommandIsSentOnceAcrossServiceRestarts() {
        final List<Integer> sent = new ArrayList<>();
        // The stub records each command key that arrives through doCommand; its other methods do
        // nothing.
        ExecuteServiceAIDL.Stub service = new ExecuteServiceAIDL.Stub() {
            public void registerCallBack(String p, IAccountCallBack a, IPayAndRechargeCallBack b, int o, ISinglePayCallBack s) { }
            public void registerClient(IClient c, String p, int id, int type, int v) { }
            public void registerProcessDeath(IBinder token, String p) { }
            public void doCommand(int key, String json, String p, int v) { sent.add(key); }
            public boolean checkApkAbility(String key, String a, String b) { return false; }
        };
        // Every bindService of the application is answered with this stub, whatever the component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(null, service);
        PluginServiceClient client = new PluginServiceClient(RuntimeEnvironment.getApplication(), "", 1, 600, status -> { });
        // The client becomes the command client's invoker; the test sets it back to null at its
        // end.
        CommandClient.getInstance().onInvokerChanged(client);
        // Command 77 is sent and the looper drained. The newest bound connection is then
        // disconnected and reconnected twice, and 77 must appear in sent exactly once.
        client.sendCommand(new BaseCommand(77));
        shadowOf(Looper.getMainLooper()).idle();
        List<ServiceConnection> bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections();
        ServiceConnection connection = bound.get(bound.size() - 1);
        for (int i = 0; i < 2; i++) {
            connection.onServiceDisconnected(null);
            connection.onServiceConnected(null, service);
        }
        assertEquals(1, Collections.frequency(sent, 77));
        CommandClient.getInstance().onInvokerChanged(null);
    }

    /** An old companion's recharge result answers the callback kept for its order. */
    @Test
    public void rechargeResultAnswersTheCallbackOfItsOrder() throws Exception {
        final IPayAndRechargeCallBack[] pay = new IPayAndRechargeCallBack[1];
        ExecuteServiceAIDL.Stub service = new ExecuteServiceAIDL.Stub() {
            // Keeps the pay-and-recharge callback the client registers, so the test can call it as
            // the companion would.
            public void registerCallBack(String p, IAccountCallBack a, IPayAndRechargeCallBack b, int o, ISinglePayCallBack s) { pay[0] = b; }
            public void registerClient(IClient c, String p, int id, int type, int v) { }
            public void registerProcessDeath(IBinder token, String p) { }
            public void doCommand(int key, String json, String p, int v) { }
            public boolean checkApkAbility(String key, String a, String b) { return false; }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(null, service);
        new PluginServiceClient(RuntimeEnvironment.getApplication(), "", 1, 500, status -> { }).connect();
        // Runs 100 ms of posted looper work so the bind and the callback registration complete.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        final int[] code = {1};
        // The callback for order-3 is put straight into the manager's payCallbacks map by
        // reflection. code starts at 1, so a change to 0 shows this callback was the one called.
        ReflectionHelpers.<java.util.Map<String, VivoPayCallback>>getField(UnionSdkManager.getInstance(), "payCallbacks")
                .put("order-3", (c, r) -> code[0] = c);
        // Reports a successful recharge for order-3 with "0". After idle, the kept callback's code
        // must be 0.
        pay[0].rechargeResult("order-3", true, "0", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, code[0]);
    }

    /** From the app's start on, the SDK knows the game's foreground Activity. */
    @Test
    public void appStartFollowsTheForegroundActivity() {
        Activity activity = resumedActivity();
        // The state manager must hold the most recently resumed Activity as current, with no
        // registration step in the test.
        assertSame(activity, ActivityStateManager.getInstance().getCurrentActivity());
    }

    /** Missed orders are queried only after the game registered its handler. */
    @Test
    public void missedOrdersNeedTheGamesHandlerFirst() {
        OfflineSdkImpl client = initialisedOfflineClient();
        try {
            // Before any handler is registered the query is expected to throw a RuntimeException.
            // After registerOrderResultEventHandler the same call must return without throwing.
            client.queryOrderResult("trans-1");
            fail("query without a handler");
        } catch (RuntimeException expected) {
            // the game must register its handler first
        }
        final List<List<OrderResultInfo>> handled = new ArrayList<>();
        client.registerOrderResultEventHandler(RuntimeEnvironment.getApplication(), handled::add);
        client.queryOrderResult("trans-1");
    }

    /**
     * Asks for real-name info and waits up to waitSeconds on a latch. answer[0] tells whether any
     * callback came in time, and answer[1] whether it was the failure callback.
     */
    private static boolean[] queryRealName(OfflineSdkImpl client, long waitSeconds) throws Exception {
        final java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        final boolean[] answer = {false, false};
        client.getRealNameInfo(resumedActivity(), new com.vivo.unionsdk.open.VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
                answered.countDown();
            }

            @Override
            public void onGetRealNameInfoFailed() {
                answer[1] = true;
                answered.countDown();
            }
        });
        // await returns false on timeout, so answer[0] false means neither callback ran.
        answer[0] = answered.await(waitSeconds, java.util.concurrent.TimeUnit.SECONDS);
        return answer;
    }

    /**
     * Nothing goes out before the player agreed to the privacy terms; after that the
     * real-name query, whose service address is hidden, answers "failed".
     */
    @Test
    public void requestsWaitForPrivacyConsentThenRealNameAnswersFailed() throws Exception {
        OfflineSdkImpl client = initialisedOfflineClient();
        // Before onPrivacyAgreed no answer arrives within one second. After it, the query must
        // answer onGetRealNameInfoFailed within ten.
        assertFalse(queryRealName(client, 1)[0]);

        client.onPrivacyAgreed(RuntimeEnvironment.getApplication());
        boolean[] answer = queryRealName(client, 10);
        assertTrue(answer[0]);
        assertTrue(answer[1]);
    }

    /** Without the companion app, vibration and the secretary are reported unavailable. */
    @Test
    public void offlineClientReportsVibrationAndSecretaryUnavailable() {
        OfflineSdkImpl client = initialisedOfflineClient();
        final int[] status = {0};
        // The status arrives synchronously as 3. The secretary handler is likewise told enable
        // false at registration, overwriting the starting true.
        client.queryVibrateStatus(s -> status[0] = s);
        assertEquals(3, status[0]);
        final boolean[] enabled = {true};
        client.registerSecretaryHandler(RuntimeEnvironment.getApplication(), new com.vivo.unionsdk.open.SecretaryHandler() {
            @Override
            public void onSecretaryEnable(boolean enable, int cause) {
                enabled[0] = enable;
            }

            @Override
            public void onMessageCountChanged(int count) {
            }
        });
        assertFalse(enabled[0]);
    }

    /** Without the companion app the forum page cannot open, and the player is told so. */
    @Test
    public void offlineForumJumpTellsThePlayer() {
        // Jumping to the forum must show a toast; the test checks only that one was shown, not its
        // text.
        initialisedOfflineClient().jumpTo(com.vivo.unionsdk.open.VivoConstants.JumpType.FORUM);
        assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast());
    }
}
