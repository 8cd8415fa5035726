/*
 * Checks that PluginInfo accepts a plugin file only when its info file holds a version, a
 * five-hash separator and the plugin's checksum, in that order. The helper infoWith writes a
 * three-byte plugin and an info file into the app's files directory, each time putting the real
 * checksum in place of the SUM placeholder, so the cases differ only in the info text.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import app.plugin.install.PluginInfo;
import integrity.util.ChecksumVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginInfoTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private PluginInfo infoWith(String text) throws Exception {
        File plugin = new File(app.getFilesDir(), "p.jar");
        File info = new File(app.getFilesDir(), "p.info");
        Files.write(plugin.toPath(), new byte[] {9, 8, 7});
        // SUM is replaced only after the plugin bytes are written, so the checksum matches the
        // content that verify will hash.
        Files.write(info.toPath(), text.replace("SUM", ChecksumVerifier.md5(plugin)).getBytes());
        return new PluginInfo(plugin, info);
    }

    @Test
    public void verifiesVersionAndChecksum() throws Exception {
        PluginInfo good = infoWith("12#####SUM");
        assertTrue(good.verify(app, false));
        assertEquals(12, good.getVersion());

        // A non-numeric version still verifies, and getVersion then reports 0, so the checksum
        // alone decides acceptance.
        PluginInfo badVersion = infoWith("x#####SUM");
        assertTrue(badVersion.verify(app, false));
        assertEquals(0, badVersion.getVersion());
    }

    @Test
    public void rejectsWrongChecksumOrSeparators() throws Exception {
        // Each of these must fail: a checksum that doesn't match, no separator at all, an extra
        // field after a second separator, and files that don't exist.
        assertFalse(infoWith("12#####0000").verify(app, false));
        assertFalse(infoWith("12SUM").verify(app, false));
        assertFalse(infoWith("12#####SUM#####x").verify(app, false));
        assertFalse(new PluginInfo(new File("/nonexistent"), new File("/nonexistent2")).verify(app, false));
    }
}
