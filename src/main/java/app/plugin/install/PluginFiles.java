package app.plugin.install;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File helpers for the plugin's work directory. */
public class PluginFiles {

    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    public static boolean isSameFile(File a, File b, Context context, boolean plugin) {
        try {
            return a.getCanonicalPath().equals(b.getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }

    public static void prepareDirectory(File dir) throws PluginException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new PluginException("Cannot create plugin directory " + dir);
        }
    }
}
