/*
 * Pairs a file with a companion text file, reads a version and checksum from that text, and
 * accepts the file only when ChecksumVerifier confirms the checksum against it. verify fills
 * payload as soon as the text is read, but fills version and checksum only on success, so until
 * then the getters return 0 and null for those. On Android 14 and later, for apps targeting it,
 * verify can also require the file to end up read-only. matchesFiles accepts each pair of paths
 * when they are equal or when PluginFiles.isSameFile says so.
 */
package app.plugin.install;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import gdt.util.AdLog;
import integrity.util.ChecksumVerifier;

import java.io.File;

public class PluginInfo {
  public final File pluginFile;
  public final File infoFile;
  public int version;
  public String checksum;
  public String payload;

  public PluginInfo(File pluginFile, File infoFile) {
    this.pluginFile = pluginFile;
    this.infoFile = infoFile;
  }

  /** Verifies the plugin file against its info file; on API 34+ may also make the plugin file read-only. **/
  public boolean verify(Context context, boolean setReadOnly) {
    try {
      if (infoFile.exists() && pluginFile.exists()) {
        payload = PluginFiles.readText(infoFile);
        if (TextUtils.isEmpty(payload)) {
          return false;
        }
        // Info file format: "<version>#####<checksum>"
        String[] split = payload.split("#####");
        // Any text without exactly one separator is rejected, for example "3" or "3#####a#####b".
        if (split.length == 2) {
          String checksum = split[1];
          String versionText = split[0];
          int version = 0;
          // An unparsable version such as "v3" leaves version at 0 instead of rejecting the file,
          // so only the checksum decides acceptance.
          try {
            version = Integer.parseInt(versionText);
          } catch (Throwable ignored) {
          }
          if (ChecksumVerifier.verify(checksum, pluginFile)) {
            this.checksum = checksum;
            this.version = version;

            // When any of these conditions fails, a matching checksum alone counts as success.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && context != null
                && context.getApplicationInfo() != null
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && setReadOnly) {
              if (!pluginFile.canWrite() && !pluginFile.canExecute()) {
                // Already neither writable nor executable: only needs to be readable.
                return pluginFile.canRead();
              } else {
                // The result is whether the permission change succeeded, so a file that cannot be
                // made read-only fails verification.
                return pluginFile.setReadOnly();
              }
            } else {
              return true;
            }
          }
        }
      }
    } catch (Throwable ex) {
      // Any failure while reading or hashing is reported as unverified rather than thrown.
      AdLog.logInfo("Exception while checking plugin");
      return false;
    }
    return false;
  }

  public int getVersion() {
    return version;
  }

  public String getChecksum() {
    return checksum;
  }

  public String getPayload() {
    return payload;
  }

  /** Checks whether the given files are this plugin's file and info file. */
  public boolean matchesFiles(File otherPluginFile, File otherInfoFile, Context context) {
    // isSameFile gets true for the plugin file and false for the info file.
    return (
      (otherPluginFile.equals(pluginFile) || PluginFiles.isSameFile(
          pluginFile,
          otherPluginFile,
          context,
          true
        )) &&
      (otherInfoFile.equals(infoFile) || PluginFiles.isSameFile(
          infoFile,
          otherInfoFile,
          context,
          false
        ))
    );
  }
}
