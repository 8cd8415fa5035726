/*
 * Copies the native library files for one ABI out of an APK into a directory. The candidate ABIs
 * are those named by library entries in the host application's installed APK, filtered and ordered
 * by the device's ABI list. copyAbiLibs then tries them in that order and stops at the first one
 * that extractAbiEntries reports as handled, so files come from at most one ABI.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

/**
 * Native 库提取器
 */
public class NativeLibExtractor {
    /**
     * 从 APK 中提取 Native 库
     * @param context 应用上下文
     * @param inputApk APK 文件路径
     * @param extractDir 输出目录
     */
    public static void extractNativeLibs(Context context, String inputApk, String extractDir)
            throws IOException {
        File outputDir = new File(extractDir);
        // The result is ignored, so an existing directory is simply reused.
        outputDir.mkdirs();

        // The ABI list is read from the application's own sourceDir, not from inputApk; only the
        // copied files come from inputApk.
        ArrayList<String> supportedAbis = findSupportedAbis(context);
        copyAbiLibs(inputApk, outputDir, supportedAbis);
    }

    private static void copyAbiLibs(String inputApk, File outputDir, ArrayList<String> supportedAbis)
            throws IOException {
        try (ZipFile zipFile = new ZipFile(inputApk)) {
            for (String abi : supportedAbis) {
                // An ABI with no matching library entries returns false and the next, less
                // preferred ABI is tried; a true result ends the loop.
                if (extractAbiEntries(zipFile, abi, outputDir)) {
                    LOG.d(StringCrypto.decodeString(new byte[] {}, 80),
                            StringCrypto.decodeString(new byte[] {}, 162) + abi);
                    break;
                }
            }
        }
    }

    /**
     * 查找支持的 ABI
     */
    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        // Filled in APK entry order, with repeats skipped, so each ABI appears once.
        ArrayList<String> supportedAbis = new ArrayList<>();
        String apkPath = context.getApplicationInfo().sourceDir;

        try (ZipFile zipFile = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!name.startsWith(StringCrypto.decodeString(new byte[] {}, 44)) ||
                        !name.endsWith(StringCrypto.decodeString(new byte[] {}, 58))) {
                    continue;
                }
                String[] segments = name.split(StringCrypto.decodeString(new byte[] {}, 84));
                // Only names with exactly three separator-delimited parts are accepted, and the
                // middle part is taken as the ABI.
                if (segments.length != 3) {
                    continue;
                }
                String abi = segments[1];
                if (!supportedAbis.contains(abi)) {
                    supportedAbis.add(abi);
                }
            }
        }
        LOG.d(StringCrypto.decodeString(new byte[] {}, 142),
                StringDecoder.decode(new byte[] {}, 230) + supportedAbis);

        ArrayList<String> systemAbis = new ArrayList<>();
        // SUPPORTED_ABIS exists from API 21 and is ordered by device preference; older releases
        // expose at most two values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            systemAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            systemAbis.add(Build.CPU_ABI);
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                systemAbis.add(Build.CPU_ABI2);
            }
        }
        LOG.d(StringCrypto.decodeString(new byte[] {}, 117),
                StringDecoder.decode(new byte[] {}, 202) + systemAbis);

        // Intersection kept in device preference order. Example: device [arm64-v8a, armeabi-v7a,
        // armeabi] and APK [x86, armeabi-v7a] give [armeabi-v7a].
        ArrayList<String> finalAbis = new ArrayList<>();
        for (String abi : systemAbis) {
            if (supportedAbis.contains(abi)) {
                finalAbis.add(abi);
            }
        }
        // With no overlap, a single fixed default ABI is used, so copyAbiLibs never receives an
        // empty list.
        if (finalAbis.isEmpty()) {
            finalAbis.add(StringCrypto.decodeString(new byte[] {}, 185));
        }
        LOG.d(StringCrypto.decodeString(new byte[] {}, 223),
                StringCrypto.decodeString(new byte[] {}, 23) + finalAbis);
        return finalAbis;
    }

    private static boolean extractAbiEntries(ZipFile zipFile, String abi, File outputDir)
            throws IOException {
        LOG.d(StringDecoder.decode(new byte[] {}, 166),
                StringDecoder.decode(new byte[] {}, 82) + abi);
        // Stays null until the first entry for this ABI matches, which is what sets extracted.
        byte[] buffer = null;
        boolean entriesStarted = false;
        boolean extracted = false;
        String requiredPrefix = StringDecoder.decode(new byte[] {}, 52) + abi +
                StringDecoder.decode(new byte[] {}, 46);

        // 只处理以 'l' 开头的条目，其余跳过（条目未必按名称排序）
        Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
        while (zipEntries.hasMoreElements()) {
            ZipEntry zipEntry = zipEntries.nextElement();
            String entryName = zipEntry.getName();
            // Only entries whose name starts with 'l' are examined; the enumeration is not assumed
            // to be sorted, so skipped entries may appear anywhere.
            if (entryName.charAt(0) < 'l') {
                continue;
            }
            if (entryName.charAt(0) > 'l') {
                continue;
            }
            // Once an entry with the starting prefix has been seen, the flag stays set and later
            // 'l' entries are checked even without that prefix.
            if (!entriesStarted &&
                    !entryName.startsWith(StringCrypto.decodeString(new byte[] {}, 220))) {
                continue;
            }
            entriesStarted = true;

            // An entry must carry the library suffix and the per-ABI prefix built from abi above.
            if (!entryName.endsWith(StringDecoder.decode(new byte[] {}, 165)) ||
                    !entryName.startsWith(requiredPrefix)) {
                continue;
            }
            if (buffer == null) {
                LOG.d(StringCrypto.decodeString(new byte[] {}, 112),
                        StringDecoder.decode(new byte[] {}, 245) + abi);
                buffer = new byte[8192];
                extracted = true;
            }
            // Only the last path segment of the entry name is kept, so every library is written
            // directly into outputDir.
            String libName = entryName.substring(entryName.lastIndexOf('/') + 1);
            File outputFile = new File(outputDir, libName);
            LOG.d(StringCrypto.decodeString(new byte[] {}, 9),
                    StringCrypto.decodeString(new byte[] {}, 250) + zipEntry.getName() +
                            StringCrypto.decodeString(new byte[] {}, 129) + abi);
            FileUtils.copyToFile(zipFile.getInputStream(zipEntry), outputFile, false);
        }

        // When no entry carried the starting prefix, true is returned even though nothing was
        // copied, so copyAbiLibs stops without trying other ABIs.
        if (!entriesStarted) {
            LOG.d(StringDecoder.decode(new byte[] {}, 68),
                    StringDecoder.decode(new byte[] {}, 32));
            return true;
        }
        // Otherwise true only if at least one entry matched this ABI and was passed to copyToFile.
        return extracted;
    }
}
