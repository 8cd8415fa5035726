/*
 * Probes a URL and reports whether it answers with a status from 200 to 399. checkUrl first
 * returns false when CheckUtils reports the app context blocked, then opens the connection,
 * applying the default SSL context for HTTPS, sets 10-second connect and read timeouts, a request
 * method and one header carrying the package name, and reads only the status code. Every exit goes
 * through release(); IOExceptions and other Exceptions are logged and yield false, while any other
 * Throwable is rethrown after release.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.CheckUtils;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class UrlChecker extends HttpBase {

    public boolean checkUrl(String url) {
        // With no context the block check is skipped and the probe still runs.
        if (AdManager.getInstance().getContext() != null) {
            if (CheckUtils.isBlocked(AdManager.getInstance().getContext())) {
                return false;
            }
        }

        HttpURLConnection conn = null;
        boolean isSuccess = false;
        try {
            conn = openConnection(new URL(url));
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod(StringCrypto.decodeString(new byte[] {}, 181));
            conn.setRequestProperty(StringCrypto.decodeString(new byte[] {}, 73),
                AppConfig.getInstance().getPackageName());
            int code = conn.getResponseCode();

            LogUtil.debug(StringCrypto.decodeString(new byte[] {}, 48),
                StringDecoder.decode(new byte[] {}, 50) + code);
            // For example, 302 counts as success while 404 or 500 gives false.
            if (code >= 200 && code <= 399) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } catch (EOFException e) {
            LogUtil.error(StringDecoder.decode(new byte[] {}, 253),
                StringDecoder.decode(new byte[] {}, 55), e);
            release(conn, StringDecoder.decode(new byte[] {}, 157),
                StringDecoder.decode(new byte[] {}, 159));
            // isSuccess is still false here, because it is set only after the status code was read
            // without error.
            return isSuccess;
        } catch (IOException e) {
            LogUtil.error(StringDecoder.decode(new byte[] {}, 141),
                StringCrypto.decodeString(new byte[] {}, 252), e);
            release(conn, StringDecoder.decode(new byte[] {}, 119),
                StringCrypto.decodeString(new byte[] {}, 21));
            return isSuccess;
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[] {}, 81),
                StringCrypto.decodeString(new byte[] {}, 253),
                e);
            release(conn, StringDecoder.decode(new byte[] {}, 144),
                StringDecoder.decode(new byte[] {}, 198));
            return isSuccess;
        } catch (Throwable e) {
            release(conn, StringDecoder.decode(new byte[] {}, 241),
                StringDecoder.decode(new byte[] {}, 232));
            throw e;
        }
        release(conn, StringCrypto.decodeString(new byte[] {}, 208),
            StringDecoder.decode(new byte[] {}, 31));
        return isSuccess;
    }

    // Closes the streams and the connection, logging a failure with the given tag and prefix.
    private void release(HttpURLConnection conn, String tag, String prefix) {
        try {
            IoUtils.closeQuietly(new Closeable[] { null });
            IoUtils.closeQuietly(new Closeable[] { null });
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtil.error(tag, prefix + e);
        }
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        // For a URL whose connection is not HTTP, this cast throws ClassCastException, which
        // checkUrl's Exception branch turns into false.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            UrlUtils.useDefaultSslContext((HttpsURLConnection) connection);
        }
        return connection;
    }
}
