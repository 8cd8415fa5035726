/*
 * Runs the request tasks against a local HTTP server that counts hits and always answers 200 with
 * an empty JSON object. The server is created before each test and stopped after it. Its port is
 * chosen by the system, so url is built only once the server has started. The tests expect the ad
 * list and config tasks to fail with 402127 without any network use, and URL preload and check to
 * fail with the hit count still zero. They also expect a null URL to fail with 402122 and
 * LengthRequest to take its length from the response headers.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.model.AdModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port, and the real one is read back from getAddress
        // after start. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The hit is counted first, so any request that reaches the handler shows in hits even
            // if writing the response fails.
            hits.incrementAndGet();
            byte[] body = "{}".getBytes();
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length given matches the body, two bytes for "{}", so the response goes out with
            // a fixed length rather than chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The handler answers every path under "/", so the .png path only gives the tasks an
        // image-like address.
        url = "http://localhost:" + server.getAddress().getPort() + "/res.png";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Ad list and SDK config requests stop before the network: no request key to encrypt with. */
    @Test
    public void adListAndConfigRequestsStopWithoutRequestKey() throws Exception {
        // Slot 0 holds the ad list callback's outcome and slot 1 the config callback's. A value of
        // -1 marks a success; any other value is the failure code.
        final int[] failure = new int[2];
        AdListTask list = new AdListTask("slot", "uuid", 3, 0, 1, 0, 0, "token", null, null, new AdListCallback() {
            @Override
            public void onSuccess(List<AdItem> items) {
                failure[0] = -1;
            }

            @Override
            public void onFailure(int code, String message) {
                failure[0] = code;
            }
        }, 0, -1, "dt", null, 0, 1);
        // Both tasks return null from call. The codes are asserted right after without waiting, so
        // each failure must reach its callback before call returns.
        assertNull(list.call());
        RequestTask config = new RequestTask("app", new ResponseListener() {
            @Override
            public void onSuccess(AdModel model) {
                failure[1] = -1;
            }

            @Override
            public void onError(int code, String message) {
                failure[1] = code;
            }
        });
        assertNull(config.call());
        assertEquals(402127, failure[0]);
        assertEquals(402127, failure[1]);
    }

    /** URL preload and check stop at the hidden HTTP method name, before reaching the server. */
    @Test
    public void urlPreloadAndCheckStopAtHiddenMethod() throws Exception {
        // The image cache gets the application before the preload task is built and run.
        ImageCache.getInstance().init(RuntimeEnvironment.getApplication());
        final AdError[] error = new AdError[1];
        UrlPreloadTask task = new UrlPreloadTask("app", url, new AdCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(AdError e) {
                error[0] = e;
            }
        });
        // The preload task returns 1 and reports 40216 through onFailure. The hit count of 0 after
        // the checker also returns false shows that neither sent a request to the server.
        assertEquals(Integer.valueOf(1), task.call());
        assertEquals(40216, error[0].getCode());
        assertFalse(new UrlChecker().checkUrl(url));
        assertEquals(0, hits.get());
    }

    /** A missing URL fails at once with its own code. */
    @Test
    public void urlPreloadWithoutUrlFails() throws Exception {
        final AdError[] error = new AdError[1];
        // With a null URL the task fails with 402122 through its callback. Its return value is not
        // checked here.
        new UrlPreloadTask("app", null, new AdCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(AdError e) {
                error[0] = e;
            }
        }).call();
        assertEquals(402122, error[0].getCode());
    }

    /** The length comes from the response's length header, not from the part of the body read so far. */
    @Test
    public void lengthComesFromTheHeader() {
        // the header's name is a hidden string; the response carries it under that same name
        NetworkResponse response = new NetworkResponse(new SequenceInputStream(
                new ByteArrayInputStream(new byte[4]), new ByteArrayInputStream(new byte[6])),
                Collections.singletonMap("", "10"));
        // The body stream joins 4 and then 6 zero bytes, and the header map's single value is
        // "10". The expected 10 therefore has to come from the header, not from the first segment
        // that a partial read would see.
        assertEquals(10, new LengthRequest(url, null).parse(response).contentLength);
    }
}
