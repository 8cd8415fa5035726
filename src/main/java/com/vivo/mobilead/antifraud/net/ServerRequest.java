/*
 * Sends one POST per attempt to an address taken from a system property and reports the outcome
 * through a ResponseCallback. send records the body, the attempt limit and a time-based tag in a
 * RequestInfo, links the callback to this request and calls post. post writes the headers and,
 * when auth is set, auth headers with an HMAC-SHA256 signature of the body, then writes the body
 * itself. It ends in either onResponse or onFailure. onFailure calls post again with the same info
 * while attempts remain, so retries run one after another on the same thread.
 */
package com.vivo.mobilead.antifraud.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.request.UrlUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Posts a request body to the anti-fraud server and hands the reply to a callback, which may
 * send it again. Failure codes: 0 no answer, 1 timed out, 2 error status, 3 unreadable reply.
 */
public final class ServerRequest {
    /** The server's address, from the setting {@code antifraud.server.url}. */
    static String serverUrl() {
        // An unset property gives an empty string, which post treats as failure code 0 without
        // connecting.
        return System.getProperty("antifraud.server.url", "");
    }

    private AuthParams auth;
    private Map<String, String> headers;

    public ServerRequest setAuth(AuthParams auth) {
        this.auth = auth;
        return this;
    }

    public void send(byte[] body, boolean blocked, Map<String, String> headers, ResponseCallback<?> callback) {
        RequestInfo info = new RequestInfo();
        info.body = body;
        info.blocked = blocked;
        // Without retry only one attempt is allowed; with retry and maxAttempts 3, attempts 0, 1
        // and 2 are made.
        info.maxAttempts = callback.retry ? callback.maxAttempts : 1;
        info.tag = Long.toString(System.currentTimeMillis());
        // Stored on the instance because post receives only the callback and reads the headers
        // from here on every attempt.
        this.headers = headers;
        callback.requestInfo = info;
        callback.request = this;
        post(callback);
    }

    void post(ResponseCallback<?> callback) {
        String url = serverUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onFailure("no server address", 0);
            return;
        }
        byte[] body = callback.requestInfo.body;
        HttpURLConnection conn = null;
        String reply;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for reading; either timeout ends in failure code
            // 1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (auth != null) {
                conn.setRequestProperty("X-Token", String.valueOf(auth.token));
                conn.setRequestProperty("X-App-Key", String.valueOf(auth.key));
                // Signs the exact bytes that are sent; String.valueOf turns a null secret into the
                // text "null" rather than failing, and any error while signing ends as code 0.
                conn.setRequestProperty("X-Signature", sign(body, auth.secret));
            }
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, fails with code 2 without
            // reading the body.
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onFailure("status " + status, 2);
                return;
            }
            reply = new String(UrlUtils.readAllBytes(conn.getInputStream()), StandardCharsets.UTF_8);
        } catch (SocketTimeoutException e) {
            callback.onFailure(e.toString(), 1);
            return;
        } catch (Exception e) {
            callback.onFailure(e.toString(), 0);
            return;
        } finally {
            // For failures inside the try, onFailure and any retry it starts run before this
            // disconnect; for a successful reply, the disconnect comes first.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // An empty reply body counts as unreadable, code 3, and may be retried like any other
        // failure.
        if (TextUtils.isEmpty(reply)) {
            callback.onFailure("empty reply", 3);
            return;
        }
        callback.onResponse(reply);
    }

    private static String sign(byte[] body, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(String.valueOf(secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(body), Base64.NO_WRAP);
    }

    /** One request as sent: its body, attempts and tag. */
    public static final class RequestInfo {
        public boolean blocked;
        public int attempt;
        public int maxAttempts;
        public byte[] body;
        public String tag;
    }

    /** Told of the reply; a failure sends the request again while attempts remain. */
    public abstract static class ResponseCallback<T> {
        public RequestInfo requestInfo;
        private final boolean retry;
        private final int maxAttempts;
        /**
         * Set by send; a callback that was never passed to send keeps null here and never retries.
         */
        private ServerRequest request;

        public ResponseCallback(boolean retry, int maxAttempts) {
            this.retry = retry;
            this.maxAttempts = maxAttempts;
        }

        public abstract void onResponse(String response);

        /** Returns true when the request has failed for good, false when it was sent again. */
        public boolean onFailure(String message, int code) {
            // attempt starts at 0 and is raised before each resend. Example: with maxAttempts 2,
            // the first failure gives 0+1<2 and resends, and the second gives 1+1<2 false, so the
            // request has failed for good.
            if (request != null && requestInfo.attempt + 1 < requestInfo.maxAttempts) {
                requestInfo.attempt++;
                request.post(this);
                return false;
            }
            return true;
        }
    }
}
