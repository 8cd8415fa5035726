/*
 * Verifies a module APK and hands it to the plugin loader, and can first download that APK into
 * app-private storage. The download callback writes the stream to a file named after the package,
 * runs the same check-and-install path on it, and removes plugin files when that path fails.
 * checkAndInstallApk returns an integer status in which 0 means installed and each rejection has
 * its own code; the callback forwards that code to the stability reporter.
 */
package com.vivo.unionsdk.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.update.remote.model.ModuleUpdateResponse;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ApkInstaller {

  /** 安装指定路径的APK文件 */
  public static int installApk(Context context, String path, ModuleUpdateResponse module) {
    return checkAndInstallApk(context, path, module);
  }

  private static int checkAndInstallApk(
      Context context, String apkPath, ModuleUpdateResponse module) {
    if (context == null || module == null) {
      LOG.d(
          StringDecoder.decodeString(new byte[]{}, 219),
          StringDecoder.decodeString(new byte[]{}, 171));
      return -1;
    }

    // Stays 0 unless the meta-data yields a nonzero number, so both a missing key and any
    // exception in the try block end in status 2.
    int sdkVer = 0;
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo =
          packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);

      if (null == packageInfo) {
        LOG.d(
            StringCrypto.decodeString(new byte[]{}, 159),
            StringCrypto.decodeString(new byte[]{}, 240));
        return 3;
      }
      // 读取sdkVersionCode
      Object sdkVersionObj =
          packageInfo.applicationInfo.metaData.get(StringDecoder.decodeString(new byte[]{}, 155));
      if (sdkVersionObj != null) {
        // The value may be stored as a number or a string, so it goes through toString and is
        // parsed with 0 passed as the default.
        sdkVer = Helpers.stringToInt(sdkVersionObj.toString(), 0);
      }
    } catch (Exception e) {
      LOG.e(
          StringDecoder.decodeString(new byte[]{}, 125),
          StringCrypto.decodeString(new byte[]{}, 244),
          e);
    }

    if (sdkVer == 0) {
      LOG.e(
          StringDecoder.decodeString(new byte[]{}, 149),
          StringCrypto.decodeString(new byte[]{}, 29));
      return 2;
    }

    File pluginFile = new File(apkPath);
    // Both digests must be non-empty, and they are compared ignoring case, so a hex digest in
    // upper or lower case still matches the expected value.
    String calcMd5 = FileUtils.digest(pluginFile, StringCrypto.decodeString(new byte[]{}, 125));
    if (TextUtils.isEmpty(module.fileMd5)
        || TextUtils.isEmpty(calcMd5)
        || !module.fileMd5.equalsIgnoreCase(calcMd5)) {
      LOG.e(
          StringCrypto.decodeString(new byte[]{}, 55),
          StringCrypto.decodeString(new byte[]{}, 49));
      return 4;
    }

    ModuleInfo moduleInfo2Install = new ModuleInfo();
    // -1 is also the file size used when building module info in downloadAndInstall.
    moduleInfo2Install.fileSize = -1;
    // The stored file name is a digest of the file's content computed with a second algorithm, not
    // the name of the downloaded file.
    moduleInfo2Install.fileName =
        FileUtils.digest(pluginFile, StringDecoder.decodeString(new byte[]{}, 202));
    moduleInfo2Install.packageName = module.packageName;
    moduleInfo2Install.versionCode = module.versionCode;
    moduleInfo2Install.sdkVersion = sdkVer;
    // The download URL field holds the local APK path, so the loader reads the file from disk
    // rather than from the network.
    moduleInfo2Install.downloadUrl = apkPath;

    boolean installRet = PluginLoader.installPlugin(context, moduleInfo2Install);
    String checkInstallTip = StringCrypto.decodeString(new byte[]{}, 68) + installRet;
    LOG.d(StringCrypto.decodeString(new byte[]{}, 226), checkInstallTip);

    if (!installRet) {
      return 5;
    }
    return 0;
  }

  /**
   * 下载模块的apk并安装
   *
   * @param context {@link android.content.Context}
   * @param response {@link ModuleUpdateResponse}
   */
  public static void downloadAndInstall(
      final Context context, final ModuleUpdateResponse response) {
    if (response == null) {
      LOG.d(
          StringDecoder.decodeString(new byte[]{}, 130),
          StringDecoder.decodeString(new byte[]{}, 93));
      return;
    }

    // Nothing is reported for a null response or for a failed download; only the data-loaded path
    // calls reportInstallResult.
    String downloadTip = StringDecoder.decodeString(new byte[]{}, 5) + response.packageName;
    LOG.d(StringDecoder.decodeString(new byte[]{}, 14), downloadTip);
    DataLoader.load(
        response.downloadUrl,
        1,
        null,
        new DataLoadCallback() {
          @Override
          public void onDataLoaded(InputStream is) {
            // Carries only the version code, the package name and the -1 size, because it is used
            // only for reporting and for clearing plugin files.
            ModuleInfo moduleInfo2Install = new ModuleInfo();
            moduleInfo2Install.versionCode = response.versionCode;
            moduleInfo2Install.packageName = response.packageName;
            moduleInfo2Install.fileSize = -1;
            String currentVerCode = String.valueOf(moduleInfo2Install.versionCode);
            // The version is reported before the file is written, so it is sent even when the copy
            // or the install fails.
            StabilityReporter.reportVersion(
                context, String.valueOf(moduleInfo2Install.versionCode));
            // Each package has one fixed file, so a later download of the same package writes to
            // the same path.
            final String pluginPath =
                context.getFilesDir().getAbsolutePath()
                    + StringDecoder.decodeString(new byte[]{}, 215)
                    + response.packageName;
            // apk文件成功下载到指定目录
            if (FileUtils.copyToFile(is, new File(pluginPath), false)) {
              int installRet =
                  ApkInstaller.installApk(context, pluginPath, response);
              // Any nonzero status counts as failure, so the error path handles -1 and codes 2
              // through 5 alike.
              if (installRet != 0) {
                LOG.e(
                    StringDecoder.decodeString(new byte[]{}, 108),
                    StringDecoder.decodeString(new byte[]{}, 1));
                // Install fail.
                try {
                  PluginLoader.clearPluginFiles(context, moduleInfo2Install);
                } catch (Exception e) {
                  LOG.e(
                      StringCrypto.decodeString(new byte[]{}, 102),
                      StringCrypto.decodeString(new byte[]{}, 178));
                }
                // A failed install with checksum mismatch reports status 1, code 4, and the
                // current version code.
                StabilityReporter.reportInstallResult(
                    context, 1, installRet, currentVerCode);
              } else {
                LOG.d(
                    StringCrypto.decodeString(new byte[]{}, 50),
                    StringCrypto.decodeString(new byte[]{}, 105));
                // Install success.
                StabilityReporter.reportInstallResult(
                    context, 0, installRet, currentVerCode);
              }
            } else {
              // 插件文件写入本地失败
              StabilityReporter.reportInstallResult(context, 1,
                  1, currentVerCode);
              LOG.e(StringCrypto.decodeString(new byte[]{}, 59),
                  StringCrypto.decodeString(new byte[]{}, 8));
            }
          }

          @Override
          public void onDataLoadFailed(RequestError error) {
            // Only logged; the error is not retried and not reported.
            LOG.e(StringDecoder.decodeString(new byte[]{}, 236),
                StringDecoder.decodeString(new byte[]{}, 21));
          }
        },
        null);
  }
}
