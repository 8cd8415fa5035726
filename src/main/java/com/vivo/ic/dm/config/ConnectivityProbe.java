/*
 * Decides whether the current network really reaches the internet by requesting a probe URL and
 * judging the HTTP reply, and caches the verdict against the current Wi-Fi SSID or SIM operator
 * code. Callers use one of two lazily created singletons, whose constructor argument is passed on
 * as the connection type. isNetworkOnline calls startCheck and then waits on a shared lock, for at
 * most five seconds, until the check task stores an online or failed state and notifies. The check
 * task calls runProbe, which builds the URL from config once and then has probeRedirects loop over
 * openConnection and readResponse, reopening the connection whenever handleRedirect throws
 * RedirectException.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ConnectivityProbe {
    public static final String LOG_TAG;
    private static final String NETWORK_TAG;
    private static final String SYNC_TAG;

    static {
        // Decoded once at class load, so the tags exist before any instance logs.
        SYNC_TAG = StringDecoder.decodeString(new byte[]{}, 53);
        LOG_TAG = StringDecoder.decodeString(new byte[]{}, 66);
        NETWORK_TAG = StringDecoder.decodeString(new byte[]{}, 226);
    }

    public static final int STATE_UNKNOWN = 0;

    /**
     * The state field starts at 0 (the same value as STATE_UNKNOWN). startCheck moves it to
     * CHECKING, and the check task later writes FAILED or ONLINE while holding lock.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_ONLINE = 3;

    /**
     * probeRedirects ends its loop once this many socket timeouts and redirects have been counted
     * together and the latest failure was a timeout.
     */
    private static final int MAX_RETRIES = 3;
    private static final int MAX_SOCKET_ERRORS = 6;
    /**
     * Used for both the connect timeout and the read timeout of every probe connection.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * handleRedirect stops following redirects once redirectCount reaches this value; readResponse
     * then reports offline.
     */
    public static final int MAX_REDIRECTS = 7;

    /**
     * readResponse compiles each entry case-insensitively, and a match found anywhere in a 200
     * body counts as online.
     */
    private static final String[] RESPONSE_PATTERNS = new String[] {
    };

    /**
     * Passed to ConnectionFactory.open as the connection type. The primary instance uses 1 and the
     * secondary uses 2, and 2 makes runProbe skip the active-network check.
     */
    private int type;
    /**
     * The monitor that isNetworkOnline waits on and that the check task notifies once it has
     * stored a result.
     */
    private final Object lock = new Object();
    /**
     * Null means not resolved yet. An empty string means no probe is configured, so runProbe
     * returns false without any network I/O.
     */
    public String probeUrl = null;
    /**
     * Volatile because startCheck, ensureChecked and the final return of isNetworkOnline read it
     * without holding lock.
     */
    private volatile int state = STATE_UNKNOWN;
    /**
     * The network name captured when the last check finished. If the current name differs,
     * isNetworkOnline runs a new check.
     */
    private String ssid = null;

    private static ConnectivityProbe primaryInstance;
    private static ConnectivityProbe secondaryInstance;

    /**
     * Reads a system property through getSystemProperty. Unless it equals one particular value,
     * probeUrl is preset here; otherwise it stays null and runProbe builds it from config.
     */
    private ConnectivityProbe(int type) {
        this.type = type;
        if (!getSystemProperty(
                StringCrypto.decodeString(new byte[]{}, 27),
                StringDecoder.decodeString(new byte[]{}, 25)
                ).equals(StringDecoder.decodeString(new byte[]{}, 6))) {
            this.probeUrl = StringDecoder.decodeString(
                    new byte[]{},
                    255
            );
        }
    }

    /**
     * Returns false straight away while the download manager is not initialised. A cached ONLINE
     * result is reused only if the network name is unchanged. For example, if the last check was
     * online on "A" and the device is now on "B", a new check starts. A null recorded name or a
     * FAILED state always forces a recheck.
     */
    public boolean isNetworkOnline(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }

        String currentSsid = resolveNetworkName(context);
        boolean needsCheck = this.ssid == null || !this.ssid.equals(currentSsid) || state != STATE_ONLINE;

        if (needsCheck) {
            startCheck(context);
            synchronized (lock) {
                // startCheck runs the probe inline when called off the main thread, so the state
                // may already be final here, and waiting would then only burn the timeout.
                // Checking under the lock means a notifyAll cannot slip in between this test and
                // the wait.
                if (state != STATE_FAILED && state != STATE_ONLINE) {
                    try {
                        // On the main thread the task is only posted. If 5000 ms pass first, the
                        // state is still CHECKING and the method returns false. An interrupt is
                        // printed and also leads to returning the current state.
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_ONLINE;
    }

    /**
     * Starts a check only if none has ever been started, because the state is still 0. It never
     * waits and never refreshes a finished result.
     */
    public void ensureChecked(Context context) {
        if (state == STATE_INITIAL) {
            startCheck(context);
        }
    }

    public static ConnectivityProbe getPrimaryInstance() {
        // Double-checked under the class lock, so concurrent first calls create only one instance,
        // built with type 1.
        if (primaryInstance == null) {
            synchronized (ConnectivityProbe.class) {
                if (primaryInstance == null) {
                    primaryInstance = new ConnectivityProbe(STATE_CHECKING);
                }
            }
        }
        return primaryInstance;
    }

    public static ConnectivityProbe getSecondaryInstance() {
        // Same lazy pattern as the primary instance, but built with type 2.
        if (secondaryInstance == null) {
            synchronized (ConnectivityProbe.class) {
                if (secondaryInstance == null) {
                    secondaryInstance = new ConnectivityProbe(STATE_FAILED);
                }
            }
        }
        return secondaryInstance;
    }

    // Inner classes
    public static class RedirectState {
        /**
         * originalUrl is the base used to resolve every Location header, currentUrl is the next
         * URL to open, and redirectCount persists across loop iterations because probeRedirects
         * reuses one object.
         */
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;

        private RedirectState() {
        }
    }

    /**
     * Extends Throwable rather than Exception, so probeRedirects' catch of Exception does not
     * absorb it. Its own catch block counts the redirect and loops again.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }
    /**
     * Prefers the Wi-Fi SSID. A null or empty SSID falls back to the SIM operator code.
     */
    private String resolveNetworkName(Context context) {
        String name = getWifiSsid(context);
        if (TextUtils.isEmpty(name)) {
            name = getOperatorCode(context);
        }
        return name;
    }

    private boolean runProbe(Context context, int connectionType) {
        // The URL is resolved only once per instance. A missing config value caches an empty
        // string, so later config changes are not read.
        if (probeUrl == null) {
            String configValue = ConfigManager.getInstance().getString(
                    StringDecoder.decodeString(new byte[]{}, 162),
                    null
            );

            if (configValue == null) {
                probeUrl = "";
            } else {
                probeUrl = StringDecoder.decodeString(new byte[]{}, 178) + configValue +
                          StringDecoder.decodeString(new byte[]{}, 112);
            }
        }

        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }

        // Type 2 probes whatever route the connection factory provides, without looking at the
        // active network.
        if (connectionType == STATE_FAILED) {
            return probeRedirects(connectionType);
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                StringDecoder.decodeString(new byte[]{}, 211)
        );
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // For other types, an active mobile network or no active network returns false without a
        // request; only a connected Wi-Fi network is probed.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }

        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED &&
            networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return probeRedirects(connectionType);
        }

        return false;
    }

    /**
     * Uses reflection to call a static one-String method of a class looked up by name. Any
     * Throwable, a null result or an empty result yields defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decodeString(new byte[]{}, 187));
            Method method = clazz.getMethod(
                    StringCrypto.decodeString(new byte[]{}, 209),
                    String.class
            );
            value = (String) method.invoke(null, key);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return (value != null && value.length() != 0) ? value : defaultValue;
    }
    /**
     * Each pass opens currentUrl and asks readResponse for a verdict. Either verdict ends the
     * loop, and only timeouts and redirects repeat it.
     */
    private boolean probeRedirects(int connectionType) {
        RedirectState state = new RedirectState();
        state.originalUrl = probeUrl;
        state.currentUrl = probeUrl;

        // Counts timeouts and redirects together. For example, three redirects followed by one
        // timeout reach 4, which is at least MAX_RETRIES, so the loop stops; redirects alone are
        // bounded by MAX_REDIRECTS and the overall cap of 10.
        int socketErrors = STATE_INITIAL;
        boolean result = false;
        boolean done = false;

        while (!done && socketErrors < 10) {
            HttpURLConnection connection = null;
            try {
                connection = openConnection(state.currentUrl, connectionType);
                if (connection == null) {
                    // The factory returned no connection, so the probe fails at once. The finally
                    // block has nothing to close.
                    return false;
                }

                boolean success = readResponse(state, connection);
                if (success) {
                    result = true;
                    done = true;
                } else {
                    done = true;
                }

            } catch (SocketTimeoutException e) {
                VLog.i(StringCrypto.decodeString(new byte[]{}, 65),
                      StringCrypto.decodeString(new byte[]{}, 139) + socketErrors);
                socketErrors++;
                done = socketErrors >= MAX_RETRIES;

            } catch (RedirectException e) {
                VLog.i(StringDecoder.decodeString(new byte[]{}, 215),
                      StringDecoder.decodeString(new byte[]{}, 192) + socketErrors);
                socketErrors++;

            } catch (Exception e) {
                VLog.i(StringCrypto.decodeString(new byte[]{}, 97),
                      StringDecoder.decodeString(new byte[]{}, 107) + e);
                e.printStackTrace();
                // Any other exception, including a malformed URL from openConnection, stops the
                // loop with result still false.
                done = true;

            } finally {
                // Disconnects after every attempt, so each retry or redirect opens a fresh
                // connection. If disconnect throws, the result is forced to false and the loop
                // stops.
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                        VLog.i(StringCrypto.decodeString(new byte[]{}, 97),
                              StringDecoder.decodeString(new byte[]{}, 107) + e);
                        e.printStackTrace();
                        result = false;
                        done = true;
                    }
                }
            }
        }

        VLog.i(StringDecoder.decodeString(new byte[]{}, 227),
              StringDecoder.decodeString(new byte[]{}, 134) + result +
              StringDecoder.decodeString(new byte[]{}, 147) + type);
        return result;
    }
    private HttpURLConnection openConnection(String url, int connectionType) throws IOException {
        // A malformed URL throws here and reaches the generic catch in probeRedirects.
        URL urlObj = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.getInstance()
                .open(urlObj, null, connectionType);

        if (connection == null) {
            return null;
        }

        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(
                StringCrypto.decodeString(new byte[]{}, 44),
                StringCrypto.decodeString(new byte[]{}, 204)
        );
        connection.setRequestProperty(
                StringDecoder.decodeString(new byte[]{}, 31),
                StringDecoder.decodeString(new byte[]{}, 185)
        );
        connection.setDoOutput(true);
        connection.setDoInput(true);

        return connection;
    }

    /**
     * Returns true for a 204, or for a 200 whose body matches a pattern. Redirect codes go to
     * handleRedirect, which either throws to ask for a retry or returns, making the result false.
     * Every other code gives false.
     */
    private boolean readResponse(RedirectState state, HttpURLConnection connection) throws RedirectException {
        // Starts true, and only an explicit outcome clears it. An SSLPeerUnverifiedException
        // therefore returns true.
        boolean isOnline = true;
        InputStream inputStream = null;
        BufferedReader reader = null;

        try {
            int responseCode = connection.getResponseCode();
            VLog.d(StringDecoder.decodeString(new byte[]{}, 221),
                  StringDecoder.decodeString(new byte[]{}, 77) + responseCode);

            if (responseCode == 204 || responseCode == 200) {
                // Read response content
                inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decodeString(new byte[]{}, 9)));

                StringBuilder responseBuilder = new StringBuilder();
                String line;
                // readLine drops line breaks, so patterns see the body as one joined string.
                while ((line = reader.readLine()) != null) {
                    responseBuilder.append(line);
                }

                String response = responseBuilder.toString();
                VLog.d(StringCrypto.decodeString(new byte[]{}, 91),
                      StringDecoder.decodeString(new byte[]{}, 121) + response);

                // A 204 counts as online whatever its body holds. A 200 with an empty body skips
                // the pattern loop and ends offline.
                boolean matched = responseCode == 204;
                if (!TextUtils.isEmpty(response)) {
                    for (String pattern : RESPONSE_PATTERNS) {
                        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(response);
                        if (m.find()) {
                            matched = true;
                            VLog.d(StringCrypto.decodeString(new byte[]{}, 112),
                                  StringDecoder.decodeString(new byte[]{}, 110) + m.group());
                            break;
                        }
                    }
                }
                if (!matched) {
                    isOnline = false;
                }
            } else if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                handleRedirect(state, connection, responseCode);
                isOnline = false;
            } else {
                isOnline = false;
            }

        } catch (SSLPeerUnverifiedException e) {
            // An unverified peer leaves the result unchanged
            VLog.i(StringCrypto.decodeString(new byte[]{}, 136),
                  StringDecoder.decodeString(new byte[]{}, 67) + e);
        } catch (IOException e) {
            VLog.i(StringCrypto.decodeString(new byte[]{}, 60),
                  StringDecoder.decodeString(new byte[]{}, 14) + e);
            e.printStackTrace();
            isOnline = false;
        } finally {
            // The stream and the reader are each closed in their own try, so a failure closing one
            // does not skip the other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isOnline;
    }

    /**
     * Returns normally, and so leaves readResponse reporting offline, when the redirect cap is
     * reached or the Location header is missing or cannot be parsed.
     */
    private void handleRedirect(RedirectState state, HttpURLConnection connection, int responseCode)
            throws RedirectException {
        String logMsg = StringDecoder.decodeString(new byte[]{}, 80) + responseCode;
        VLog.i(StringDecoder.decodeString(new byte[]{}, 173), logMsg);

        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String location = connection.getHeaderField(StringDecoder.decodeString(new byte[]{}, 189));
        if (TextUtils.isEmpty(location)) {
            return;
        }

        String redirectMsg = StringCrypto.decodeString(new byte[]{}, 16) + location;
        VLog.d(StringCrypto.decodeString(new byte[]{}, 154), redirectMsg);

        try {
            URI originalUri = new URI(state.originalUrl);
            URI redirectUri = new URI(location);
            // Resolves against originalUrl, not currentUrl. A relative Location such as "/next"
            // therefore points at the original host even after earlier redirects to another host.
            location = originalUri.resolve(redirectUri).toString();
        } catch (URISyntaxException e) {
            String errorMsg = StringCrypto.decodeString(new byte[]{}, 113) + location +
                             StringDecoder.decodeString(new byte[]{}, 108) + state.originalUrl;
            VLog.d(StringDecoder.decodeString(new byte[]{}, 130), errorMsg);
            return;
        }

        // Updated before throwing, so the next loop pass in probeRedirects opens the new URL with
        // the raised count.
        state.redirectCount++;
        state.currentUrl = location;
        throw new RedirectException();
    }
    /**
     * Returns early if the download manager is not initialised or a check is already running, so
     * callers arriving together share one check.
     */
    public void startCheck(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }

        if (state == STATE_CHECKING) {
            String logMsg = StringCrypto.decodeString(new byte[]{}, 38) + type;
            VLog.i(StringDecoder.decodeString(new byte[]{}, 84), logMsg);
            return;
        }

        // Set before the task is scheduled, so a second caller sees CHECKING and does not start
        // another probe.
        state = STATE_CHECKING;

        Runnable checkTask = new Runnable() {
            @Override
            public void run() {
                // The probe runs without holding the lock, so isNetworkOnline can take the lock
                // and start waiting while the request is in progress.
                boolean isOnline = probeNetwork(ConnectivityProbe.this, context, getType(ConnectivityProbe.this));

                // The state, the network name and notifyAll are all set under the lock that
                // isNetworkOnline tests and waits on, so a waiter cannot miss the wakeup.
                synchronized (getLock(ConnectivityProbe.this)) {
                    setState(ConnectivityProbe.this, isOnline ? STATE_ONLINE : STATE_FAILED);
                    // The name is read after the probe. If the network changed during the probe,
                    // the verdict is stored under the new name.
                    setSsid(ConnectivityProbe.this, getNetworkName(ConnectivityProbe.this, context));

                    VLog.i(StringDecoder.decodeString(new byte[]{}, 53),
                          StringCrypto.decodeString(new byte[]{}, 36) + getSsid(ConnectivityProbe.this) +
                          StringCrypto.decodeString(new byte[]{}, 226) + getState(ConnectivityProbe.this));
                    getLock(ConnectivityProbe.this).notifyAll();
                }
            }
        };

        // On the main looper the task is posted to ThreadManager, keeping network I/O off the main
        // thread. On any other thread it runs synchronously and blocks the caller for the whole
        // probe.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(
                    checkTask,
                    StringCrypto.decodeString(new byte[]{}, 82)
            );
        } else {
            checkTask.run();
        }
    }

    // Static accessors used by the check task
    private static int getType(ConnectivityProbe probe) {
        return probe.type;
    }

    private static Object getLock(ConnectivityProbe probe) {
        return probe.lock;
    }

    private static int getState(ConnectivityProbe probe) {
        return probe.state;
    }

    private static String getSsid(ConnectivityProbe probe) {
        return probe.ssid;
    }

    private static boolean probeNetwork(ConnectivityProbe probe, Context context, int type) {
        return probe.runProbe(context, type);
    }

    private static String getNetworkName(ConnectivityProbe probe, Context context) {
        return probe.resolveNetworkName(context);
    }

    /**
     * Returns the stored value, which the check task ignores. The task holds lock around this
     * write.
     */
    private static int setState(ConnectivityProbe probe, int newState) {
        probe.state = newState;
        return newState;
    }

    private static String setSsid(ConnectivityProbe probe, String newSsid) {
        probe.ssid = newSsid;
        return newSsid;
    }

    // Utility methods
    private String getWifiSsid(Context context) {
        // Returns an SSID only when the active network is Wi-Fi. Any exception gives null.
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decodeString(new byte[]{}, 221)
            );
            if (cm == null) {
                return null;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                // WifiManager is fetched from the application context rather than from the
                // caller's context.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(StringDecoder.decodeString(new byte[]{}, 152));
                if (wifiManager == null) {
                    return null;
                }

                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return wifiInfo != null ? wifiInfo.getSSID() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "0" when there is no TelephonyManager, the operator code is null or shorter than 5
     * characters, or digit extraction fails. It returns null only for a null context or an
     * exception outside extraction.
     */
    private String getOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringDecoder.decodeString(new byte[]{}, 244)
            );
            if (tm == null) {
                return String.valueOf(0);
            }

            String simOperator = tm.getSimOperator();
            if (simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }

            StringBuilder result = new StringBuilder();
            try {
                int maxLength = simOperator.length();
                if (maxLength > 6) {
                    maxLength = 6;
                }

                // Scans at most the first 6 characters, skipping leading non-digits and stopping
                // at the first non-digit after a digit. For example, "4600a12" gives "4600", and
                // "x46001" gives "46001".
                for (int i = 0; i < maxLength; i++) {
                    if (!Character.isDigit(simOperator.charAt(i))) {
                        if (result.length() > 0) {
                            break;
                        }
                    } else {
                        result.append(simOperator.charAt(i));
                    }
                }

                return result.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
