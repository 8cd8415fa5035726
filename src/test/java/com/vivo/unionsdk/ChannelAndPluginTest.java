/*
 * Robolectric tests that write small zip files to temporary storage and feed them to the channel
 * reader, the plugin installer and the native-library extractor. The apk helper builds the archive
 * that readChannel registers with the shadow package manager before running the channel task and
 * capturing what its callback receives. Each test creates its own temporary files, so the tests
 * share only the Robolectric application and the SdkInitializer singleton that the first test
 * configures.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.vivo.unionsdk.channel.ChannelReader2;
import com.vivo.unionsdk.install.ApkInstaller;
import com.vivo.unionsdk.module.update.remote.model.ModuleUpdateResponse;
import com.vivo.unionsdk.plugin.NativeLibExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelAndPluginTest {

    /**
     * Writes one classes.dex entry so the archive is a valid zip; a null comment leaves the
     * archive with no comment at all rather than an empty one.
     */
    private static File apk(String comment) throws Exception {
        File file = Files.createTempFile("game", ".apk").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return file;
    }

    /**
     * The task gets only a context and a package name, so the package is installed first with
     * sourceDir pointing at the temporary APK, which lets the reader reach that file by name.
     */
    private static String readChannel(String packageName, File apk) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(context.getPackageManager()).installPackage(info);
        // A one-element array holds the result because a lambda may capture only effectively final
        // locals; run() is called on this thread and the value is read right after, so this relies
        // on the callback firing inside run().
        final String[] channel = {null};
        new ChannelReader2.ChannelReadTask(context, packageName, c -> channel[0] = c).run();
        return channel[0];
    }

    /** The channel is read from the game's APK; an APK without one gives "". */
    @Test
    public void channelComesFromTheApk() throws Exception {
        // the game passed the privacy terms in its config
        com.vivo.unionsdk.account.SdkInitializer.getInstance().configure(true, 1);
        // Each call uses its own package name so each registration points at its own APK; the
        // expected channel is exactly the zip comment written by apk.
        assertEquals("ch-42", readChannel("com.example.channel", apk("ch-42")));
        assertEquals("", readChannel("com.example.nochannel", apk(null)));
    }

    /** A downloaded file that is not a plugin APK is refused (3) before it is checked further. */
    @Test
    public void downloadThatIsNotAnApkIsRefused() throws Exception {
        ModuleUpdateResponse response = new ModuleUpdateResponse();
        response.packageName = "com.example.plugin";
        response.versionCode = 5000;
        File notApk = Files.createTempFile("plugin", ".apk").toFile();
        // Three raw bytes with no zip structure, behind a file name that still ends in .apk.
        Files.write(notApk.toPath(), new byte[]{0, 1, 2});
        assertEquals(3, ApkInstaller.installApk(RuntimeEnvironment.getApplication(), notApk.getAbsolutePath(), response));
    }

    /** The plugin's native libs are copied even when other entries come before them in the APK. */
    @Test
    public void nativeLibsAreExtractedWhateverTheEntryOrder() throws Exception {
        File apk = Files.createTempFile("plugin", ".apk").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // An empty resource entry is written before the library so the extractor must scan
            // past it.
            zip.putNextEntry(new ZipEntry("res/a.xml"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("lib/x86/libgame.so"));
            zip.write(new byte[]{7});
            zip.closeEntry();
        }
        // The wrapper swaps in an ApplicationInfo whose sourceDir is the test APK instead of the
        // application's own.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                ApplicationInfo info = new ApplicationInfo();
                info.sourceDir = apk.getAbsolutePath();
                return info;
            }
        };
        File dir = Files.createTempDirectory("libs").toFile();
        NativeLibExtractor.extractNativeLibs(context, apk.getAbsolutePath(), dir.getPath());
        // a second install (an update of the plugin) replaces the lib instead of adding to it
        NativeLibExtractor.extractNativeLibs(context, apk.getAbsolutePath(), dir.getPath());
        // The library lands at the top of the target directory under its file name alone, and a
        // single byte after two runs shows the second run did not append.
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(new File(dir, "libgame.so").toPath()));
    }
}
