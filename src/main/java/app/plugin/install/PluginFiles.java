/*
 * Small file helpers around the plugin work directory: reading trimmed text, comparing two files
 * by canonical path, and creating the directory when it is absent.
 */
package app.plugin.install;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import ad.cache.util.FileUtils2;

/** File helpers for the plugin's work directory. */
public class PluginFiles {

    public static String readText(File file) {
        String text = FileUtils2.readText(file);
        // A null from FileUtils2.readText is returned as it is, without trimming.
        return text == null ? null : text.trim();
    }

    public static boolean isSameFile(File a, File b, Context context, boolean plugin) {
        try {
            // Canonical paths resolve relative parts and links, so two different File objects for
            // the same place compare equal. An I/O failure counts as different.
            return a.getCanonicalPath().equals(b.getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }

    public static void prepareDirectory(File dir) throws PluginException {
        // An existing directory passes. Otherwise a failed mkdirs throws PluginException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new PluginException("Cannot create plugin directory " + dir);
        }
    }
}
