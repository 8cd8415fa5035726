package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringCrypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityProbeTest {
    @Test
    public void probeReachesTheServerAndConfigReadsItsPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicInteger hits = new AtomicInteger();
        // A bare HTTP server: counts requests and answers 204.
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
                    hits.incrementAndGet();
                    socket.getOutputStream().write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                } catch (Exception closed) {
                    return;
                }
            }
        });
        serving.start();
        try {
            ConnectivityProbe probe = ConnectivityProbe.getSecondaryInstance();
            probe.probeUrl = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/";
            // The app's start sets the download library up (the ad SDK core's AdManager.init); again here.
            BaseLib.init(app, "ua");
            DownloadManager.getInstance().init(new DownloadConfig.Builder(app.getCacheDir().getPath()).build());
            // The probe reaches the server; the response's charset is a hidden string, so reading
            // even the 204 fails and it reports offline.
            assertFalse(probe.isNetworkOnline(app));
            assertEquals(1, hits.get());
            // An offline result on the same network is probed again.
            assertFalse(probe.isNetworkOnline(app));
            assertEquals(2, hits.get());
            // Config values come from the config preferences once the library has its context.
            app.getSharedPreferences(StringCrypto.decodeString(new byte[]{}, 8), Context.MODE_PRIVATE)
                    .edit().putString("host", "value").commit();
            assertEquals("value", ConfigManager.getInstance().getStringForPackage("host", "def", "pkg"));
            assertEquals("def", ConfigManager.getInstance().getStringForPackage("other", "def", "pkg"));
        } finally {
            server.close();
        }
    }
}
