/*
 * Tests DataLoader.load against a local HttpServer. The server binds port 0, so the OS picks a
 * free port, and url builds addresses from the port actually bound. The /ok handler records the
 * request body and replies with fixed JSON. Outcome records either callback and counts down a
 * latch, so the test can wait for completion that happens off the test thread. The test expects
 * failure code 0 and no recorded body, which shows the request never reached the server.
 */
package com.vivo.unionsdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The SDK's requests (config, channel, orders, plugin update) as DataLoader runs them. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
    private HttpServer server;
    private final AtomicReference<String> lastBody = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // the game passed the privacy terms in its config
        com.vivo.unionsdk.account.SdkInitializer.getInstance().configure(true, 1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            // Stays null unless a request actually reaches this handler.
            lastBody.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"channel\":\"c-9\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length must match the bytes written, or the client would read a
            // truncated or hanging response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once and frees the port for the next test.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Outcome implements DataLoadListener {
        /**
         * A count of one: either callback opens the latch, and only the first one matters.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on the loader's thread and read by the test after the latch opens.
         */
        volatile DataResult result;
        volatile RequestError error;

        @Override
        public void onDataLoadSucceeded(DataResult result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onDataLoadFailed(RequestError error) {
            this.error = error;
            done.countDown();
        }
    }

    /**
     * The HTTP method's name is a hidden string, so every request stops before it is sent and is
     * reported as a failure of kind 0 (the kind that callers such as the channel request tell
     * apart from the others).
     */
    @Test
    public void requestsStopAtTheHiddenMethodNameAndReportKindZero() throws Exception {
        Outcome outcome = new Outcome();
        Map<String, String> params = new HashMap<>();
        params.put("pkg", "com.example.game");
        DataLoader.load(url("/ok"), params, outcome, new DataParser() {
            @Override
            public DataResult parseData(JSONObject data) {
                return new DataResult();
            }
        });
        // Fails if neither callback fires within ten seconds.
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        // Only the failure path ran, and its code is 0.
        assertEquals(0, outcome.error.getCode());
        // No body was recorded, so the server's handler never ran.
        assertNull(lastBody.get());
    }
}
