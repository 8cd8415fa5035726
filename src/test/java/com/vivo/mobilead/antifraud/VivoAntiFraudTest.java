/*
 * Tests the anti-fraud device-id path. VivoAntiFraud.init with a VivoOption drives the single
 * request held by DeviceIdProvider. requestDeviceId then serves one of three things: a stored
 * server id, an encoded request body, or an encoded error report before init. setUp clears the
 * cached id, the option and the request's device id and token, because these are static or
 * singleton state that persists between tests. decode and readDeviceId turn a served value back
 * into text for JSON parsing.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.net.ServerRequest;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class VivoAntiFraudTest {
    private Application app;
    private DeviceIdProvider.DeviceIdRequest request;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.cachedId = null;
        VivoAntiFraud.option = null;
        // getRequest returns the provider's own request object, the same one init fills.
        request = DeviceIdProvider.getRequest(DeviceIdProvider.getInstance());
        DeviceIdProvider.DeviceIdRequest.setDeviceId(request, null);
        DeviceIdProvider.DeviceIdRequest.setToken(request, null);
    }

    private static VivoAntiFraud.VivoOption option(boolean enabled) {
        // Each option carries fixed ids and only differs in the enabled flag.
        return new VivoAntiFraud.VivoOption("app-1", "key-1", "secret-1", "vendor-1", enabled, false, null);
    }

    private static String decode(String encoded) throws Exception {
        // A served value is gzip data wrapped in Base64 without line breaks, so the Base64 layer
        // is undone first and then the gzip layer.
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String readDeviceId() throws Exception {
        // A one-slot queue hands the asynchronous answer to the test thread. poll waits up to 5 s
        // and yields null if nothing came, which fails the assert.
        BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        DeviceIdProvider.getInstance().requestDeviceId(result::offer, false);
        String id = result.poll(5, TimeUnit.SECONDS);
        assertNotNull(id);
        return id;
    }

    @Test
    public void startBuildsTheRequestBody() throws Exception {
        VivoAntiFraud.init(app, option(true), null);
        // init runs the request off the test thread, so the test polls every 10 ms, for up to 5 s,
        // until the token appears.
        long end = System.currentTimeMillis() + 5000;
        // the token is set after the body (the app's start runs the same request)
        while (DeviceIdProvider.DeviceIdRequest.getToken(request) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The request then stops at its hidden charset name, before anything is sent.
        JSONObject body = new JSONObject(DeviceIdProvider.DeviceIdRequest.getDeviceId(request));
        assertEquals("app-1", DeviceIdProvider.DeviceIdRequest.getToken(request));
        assertTrue(body.getJSONObject("ids").has("settingsId"));
        assertTrue(body.has("cell"));
    }

    @Test
    public void storedIdIsServedAndCached() throws Exception {
        VivoAntiFraud.init(app, option(false), null);
        // writeAll stores the server id. Reading it must both return it and cache it in
        // AppContextHolder.cachedId.
        DeviceIdManager.getInstance().writeAll("server-id-7");
        assertEquals("server-id-7", readDeviceId());
        assertEquals("server-id-7", AppContextHolder.cachedId);
    }

    @Test
    public void withoutStoredIdTheEncodedRequestBodyIsServed() throws Exception {
        VivoAntiFraud.init(app, option(false), null);
        // With no stored id the served value is the encoded body, whose settingsId is empty here.
        JSONObject body = new JSONObject(decode(readDeviceId()));
        assertEquals("", body.getJSONObject("ids").getString("settingsId"));
    }

    @Test
    public void beforeInitAnEncodedErrorReportIsServed() throws Exception {
        // Only the context is set. The option stays null from setUp, so the provider answers as it
        // does before init.
        AppContextHolder.context = app;
        // The report's keys are hidden strings, so only its form can be checked.
        assertNotNull(new JSONObject(decode(readDeviceId())));
    }

    @Test
    public void unreadableServerReplyIsReportedAsAnError() {
        // A one-element array lets the anonymous callback write back the code.
        int[] error = {0};
        VivoAntiFraud.init(app, option(false), new VivoAntiFraud.ServerIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
            }

            @Override
            public void onError(int code) {
                error[0] = code;
            }
        });
        // The callback gets a RequestInfo with an empty body, so onResponse has a request to refer
        // to while it handles a reply that is HTML rather than the expected data.
        request.callback.requestInfo = new ServerRequest.RequestInfo();
        request.callback.requestInfo.body = new byte[0];
        request.callback.onResponse("<html>busy</html>");
        // an unreadable reply (3) reaches the host as -2
        assertEquals(-2, error[0]);
    }
}
