/*
 * Helpers shared by the ad tests for controlling the SDK's static start state. waitFor polls a
 * condition while it pumps the main looper. unstarted waits for a running start to end, then
 * clears the initialized flag and deletes the plugin files. installPlugin writes a small jar
 * together with an info file that carries the jar's MD5. Tests call unstarted in @Before and
 * installPlugin before a start that is meant to succeed.
 */
package app.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import app.ads.launch.AdManager;
import integrity.util.ChecksumVerifier;

/** The ad SDK's start is static and the app's start runs it: the ad tests set the state they need. */
public final class AdSdkState {
    private AdSdkState() {
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    public static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        // 500 rounds of a 10 ms sleep add up to about five seconds. The sleep lets background work
        // advance, and idle runs whatever that work has posted to the main thread.
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test on timeout instead of returning quietly.
        assertTrue(done.get());
    }

    /** Waits for the app start's SDK start to end, then leaves the SDK unstarted, with no plugin. */
    public static void unstarted(Context app) throws InterruptedException {
        AtomicBoolean ended = new AtomicBoolean();
        AdManager.getInstance().whenStarted(() -> ended.set(true));
        waitFor(ended::get);
        // The flag is cleared only after the running start has ended, so the reset does not
        // overlap that start.
        AdManager.setInitialized(AdManager.getInstance(), false);
        File[] files = new File(app.getFilesDir(), "ad_plugin").listFiles();
        // listFiles returns null when the directory is missing, so a first run deletes nothing.
        // Only the files are removed and the directory itself stays.
        if (files != null) for (File f : files) f.delete();
    }

    /** Puts a plugin that verifies into the SDK's work directory (the ad plugin is a stand-in). */
    public static void installPlugin(Context app) throws Exception {
        File dir = new File(app.getFilesDir(), "ad_plugin");
        // mkdirs returns false when the directory already exists, so isDirectory accepts a
        // directory left by an earlier test.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File plugin = new File(dir, "plugin.jar");
        Files.write(plugin.toPath(), new byte[] {1, 2, 3});
        // The info file holds the given prefix followed by the MD5 of plugin.jar, so a checksum
        // check of the jar against this file matches.
        Files.write(new File(dir, "plugin.info").toPath(), ("7#####" + ChecksumVerifier.md5(plugin)).getBytes());
    }
}
