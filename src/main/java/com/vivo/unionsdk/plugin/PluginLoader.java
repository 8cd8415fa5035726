/*
 * Verifies, installs, loads and removes downloaded plugin modules described by ModuleInfo, whose
 * downloadUrl serves as a local file path. installPlugin gates on verifyPlugin, extracts native
 * libraries once and persists the enabled flag. loadPluginClassLoader copies selected manifest
 * meta-data into the SDK config and builds a PluginClassLoader over the file; clearPluginFiles
 * deletes the per-package directory and the file. Directories under filesDir are keyed by
 * packageName.hashCode(), which can be negative.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client.connect.PluginClassLoader;
import com.vivo.unionsdk.client.connect.SdkClientManager;
import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.ModuleStore;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Set;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class PluginLoader {

    /**
     * 安装插件
     */
    public static boolean installPlugin(Context context, ModuleInfo moduleInfo) {
        // Verification runs on every call, even for an already enabled module, so a file that
        // changed after installation is rejected.
        if (!verifyPlugin(moduleInfo)) {
            return false;
        }
        try {
            // Already enabled modules skip extraction. The flag is set only after extraction
            // succeeds, so a failed install is retried in full on the next call.
            if (moduleInfo.enabled) {
                return true;
            }

            String nativeLibDir = context.getFilesDir().getAbsolutePath() +
                    StringDecoder.decode(new byte[] {}, 71) +
                    moduleInfo.packageName.hashCode() +
                    StringCrypto.decodeString(new byte[] {}, 37);
            // Libraries are extracted from the downloaded archive itself.
            NativeLibExtractor.extractNativeLibs(context, moduleInfo.downloadUrl, nativeLibDir);

            moduleInfo.enabled = true;
            ModuleStore.getInstance(context).save(moduleInfo);
            return true;
        } catch (Exception e) {
            // Any failure, including an IOException from extraction, is reported without
            // rethrowing and leaves enabled false.
            ExceptionReporter.getInstance().report(e, false);
            return false;
        }
    }

    /**
     * 加載插件的 ClassLoader
     */
    public static ClassLoader loadPluginClassLoader(Context context, ModuleInfo moduleInfo) {
        // Only meta-data is requested from the archive.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(
                moduleInfo.downloadUrl, PackageManager.GET_META_DATA);
        Bundle appMetaData = packageInfo.applicationInfo.metaData;
        if (appMetaData != null) {
            Set<String> keys = appMetaData.keySet();
            for (String key : keys) {
                // Only keys with the fixed prefix are copied into the SDK config; all other
                // meta-data is ignored.
                if (!TextUtils.isEmpty(key) &&
                        key.startsWith(StringDecoder.decode(new byte[] {}, 249))) {
                    SdkClientManager.getInstance().putConfig(key, appMetaData.getString(key));
                }
            }
        }

        SdkClientManager.getInstance().putConfig(StringCrypto.decodeString(new byte[] {}, 86),
                moduleInfo.downloadUrl);

        String dataFileDir = context.getFilesDir().getAbsolutePath() +
                StringCrypto.decodeString(new byte[] {}, 72) + moduleInfo.packageName.hashCode();
        String dexPath = dataFileDir + StringDecoder.decode(new byte[] {}, 219);
        String libDir = dataFileDir + StringDecoder.decode(new byte[] {}, 160);
        // The library directory is created before the loader is built; any existing contents are
        // kept.
        new File(libDir).mkdirs();

        // The constructor receives the loader of Context as parent, and PluginLoader's own loader
        // is then supplied through setParentLoader.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(moduleInfo.downloadUrl,
                dexPath, libDir, Context.class.getClassLoader());
        pluginClassLoader.setParentLoader(PluginLoader.class.getClassLoader());
        return pluginClassLoader;
    }

    /**
     * 清理插件文件
     */
    public static void clearPluginFiles(Context context, ModuleInfo moduleInfo) {
        String dataFileDir = context.getFilesDir().getAbsolutePath() +
                StringDecoder.decode(new byte[] {}, 254) + moduleInfo.packageName.hashCode();
        // Removes the per-package data directory first, then the downloaded archive.
        FileUtils.delete(new File(dataFileDir));
        FileUtils.delete(new File(moduleInfo.downloadUrl));
    }

    private static boolean verifyPlugin(ModuleInfo moduleInfo) {
        if (moduleInfo == null) {
            return false;
        }
        File file = new File(moduleInfo.downloadUrl);
        // Rejects the module unless sdkVersion is exactly 1 and versionCode is above 4771; for
        // example, 4771 fails and 4772 passes. The cheap field checks come before hashing and
        // signature parsing.
        if (1 != moduleInfo.sdkVersion || 4771 >= moduleInfo.versionCode) {
            LOG.e(StringCrypto.decodeString(new byte[] {}, 3),
                    StringDecoder.decode(new byte[] {}, 45));
            return false;
        }

        // fileName holds the expected digest, which is compared with the digest computed over the
        // downloaded file.
        String digest = FileUtils.digest(file, StringDecoder.decode(new byte[] {}, 41));
        if (!TextUtils.equals(digest, moduleInfo.fileName)) {
            LOG.e(StringCrypto.decodeString(new byte[] {}, 141),
                    StringCrypto.decodeString(new byte[] {}, 191) + moduleInfo.fileName +
                            StringCrypto.decodeString(new byte[] {}, 160) + digest);
            return false;
        }

        String signatureSha256 = Helpers.getSignatureSha256(moduleInfo.downloadUrl);
        // The signing certificate's SHA-256 must equal one fixed value; calling equals on the
        // constant makes a null result fail.
        if (!StringCrypto.decodeString(new byte[] {}, 200).equals(signatureSha256)) {
            LOG.e(StringCrypto.decodeString(new byte[] {}, 33),
                    StringCrypto.decodeString(new byte[] {}, 43) + signatureSha256);
            return false;
        }
        return true;
    }
}
