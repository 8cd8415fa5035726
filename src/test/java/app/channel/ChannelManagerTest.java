/*
 * Tests reading a channel name from an APK's zip archive comment. The test app's own APK has none,
 * which gives an empty string. readChannelFromFile removes a numeric underscore suffix from the
 * result but keeps the raw comment in resolvedChannel. A non-numeric suffix is kept, and the
 * comment "verylongname" yields an empty string.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes a minimal zip with one entry to a temp file and puts the channel in the archive
     * comment, where it is read back.
     */
    private File apkWithChannel(String channel) throws Exception {
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
            zip.closeEntry();
            zip.setComment(channel);
        }
        return apk;
    }

    @Test
    public void noChannelGivesEmpty() {
        // The shared instance reads the real test APK. The other test uses a fresh instance, so
        // its resolvedChannel starts from nothing.
        ChannelManager manager = ChannelManager.sharedInstance();
        // the test app's APK carries no channel
        assertEquals("", manager.resolveChannel(app));
        assertEquals("", manager.getChannel(app));
    }

    @Test
    public void apkChannelLosesItsNumericSuffixButKeepsItRaw() throws Exception {
        ChannelManager manager = new ChannelManager();
        assertEquals("store", manager.readChannelFromFile(apkWithChannel("store_12")));
        // resolvedChannel keeps the full comment, suffix included, while the return value drops
        // "_12".
        assertEquals("store_12", manager.resolvedChannel);
        assertEquals("store_ab", manager.readChannelFromFile(apkWithChannel("store_ab")));
        assertEquals("", manager.readChannelFromFile(apkWithChannel("verylongname")));
    }
}
