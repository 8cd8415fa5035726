/*
 * Copies the plugin and its info file from assets into files/ad_plugin and records whether they
 * verify. load runs a PluginInstallTask on this installer and then demands that installed is true.
 * The static helpers expose and change the installer's fields from outside. loadState must run
 * before install or verifyInstalled, because both use info.
 */
package app.plugin.install;

import android.content.Context;

import java.io.File;

import ad.cache.util.FileUtils2;

/**
 * Installs the ad plugin that the app bundles in its assets (the plugin file and its info file,
 * "<version>#####<checksum>") into a work directory, and verifies it there before use.
 */
public class PluginInstaller {
    public static final String ASSET_DIR = "ad_plugin";
    public static final String PLUGIN_NAME = "plugin.jar";
    public static final String INFO_NAME = "plugin.info";

    public final Context context;
    public final File workDir;
    public PluginInfo info;
    public volatile boolean installed;

    public PluginInstaller(Context context) {
        this.context = context;
        // The work directory sits under the app's private files directory and has the same name as
        // the asset folder.
        this.workDir = new File(context.getFilesDir(), ASSET_DIR);
    }

    /** Installs and verifies the plugin; forceReload verifies it again even when already loaded. */
    public void load(boolean forceReload, boolean rethrow) throws PluginException {
        // Clearing the flag means load throws unless the task sets installed again during this
        // run.
        if (forceReload) installed = false;
        try {
            new PluginInstallTask(this).call();
        } catch (PluginException e) {
            // A PluginException from the task passes through unwrapped.
            throw e;
        } catch (Exception e) {
            // With rethrow false, other exceptions are swallowed, but the check below still throws
            // when nothing was verified.
            if (rethrow) throw new PluginException("Plugin install failed", e);
        }
        // Runs however the task ended, so load returns normally only with a verified plugin.
        if (!installed) throw new PluginException("Plugin not verified");
    }

    public boolean verifyInstalled() {
        // info is null until loadState runs, so calling this first throws NullPointerException.
        return info.verify(context, true);
    }

    public static File getWorkDir(PluginInstaller installer) {
        return installer.workDir;
    }

    public static void loadState(PluginInstaller installer) {
        // Points info at plugin.jar and plugin.info inside the work directory.
        installer.info = new PluginInfo(new File(installer.workDir, PLUGIN_NAME), new File(installer.workDir, INFO_NAME));
    }

    public static boolean isInstalled(PluginInstaller installer) {
        return installer.installed;
    }

    public static void setInstalled(PluginInstaller installer, boolean installed) {
        installer.installed = installed;
    }

    public static boolean needsInstall(PluginInstaller installer) {
        return !installer.installed;
    }

    /** Copies the bundled plugin and info file over the work directory's, then verifies them. */
    public static void install(PluginInstaller installer) throws Exception {
        PluginInfo info = installer.info;
        // Reads the asset path "ad_plugin/plugin.jar" and the info file beside it.
        copyAsset(installer.context, ASSET_DIR + "/" + PLUGIN_NAME, info.pluginFile);
        copyAsset(installer.context, ASSET_DIR + "/" + INFO_NAME, info.infoFile);
        // A failed verify leaves installed false, which makes load throw.
        installer.installed = installer.verifyInstalled();
    }

    public static void setInstallTime(PluginInstaller installer, int millis) {
    }

    private static void copyAsset(Context context, String name, File to) throws Exception {
        // Makes an existing target writable before copying, so a read-only copy left in place can
        // be overwritten. The result of setWritable is ignored.
        if (to.exists()) to.setWritable(true);
        FileUtils2.copyStreamToFile(context.getAssets().open(name), to);
    }
}
