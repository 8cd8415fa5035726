/*
 * Static helpers around the com.vivo.ic.dm DownloadManager. They cover setup, building local file
 * paths from URLs, querying, pausing, cancelling and pruning download records, and checking file
 * sizes. initDownloader wires BaseLib, the notifier and the manager config, then pauses and prunes
 * existing records. The query helpers depend on that init having run. Files go to the app cache
 * dir on Android N and later and to external storage below it. Most methods swallow exceptions and
 * return a default.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class DownloadUtils {

    public DownloadUtils() {
    }

    /**
     * Returns "" for a null context or empty URL; below Android N the cache path is replaced by
     * one under external storage, and if building that throws, the cache path is kept.
     */
    public static String getDownloadPath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String filePath = context.getCacheDir() +
            StringDecoder.decodeString(new byte[]{}, 202) + encodeFileName(url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath()
                    + StringDecoder.decodeString(new byte[]{}, 181) +
                    StringCrypto.decodeString(new byte[]{}, 98) + encodeFileName(url);
            } catch (Exception e) {

            }
        }
        return filePath;
    }

    public static void initDownloader(Context context) {
        // Order matters: the manager is configured and initialised before pauseAllDownloads and
        // cleanExpiredDownloads query it. An exception at any step silently skips the remaining
        // ones, including FileCacheManager init.
        try {
            String uaString = StringCrypto.decodeString(new byte[]{}, 231);
            BaseLib.init(context, uaString);
            DownloadNotifier.getInstance().setContext(context);
            String cachePath = context.getCacheDir() + StringCrypto.decodeString(new byte[]{}, 12);
            DownloadConfig dlConfig = new DownloadConfig.Builder(cachePath)
                    //是否允许在移动网络下进行下载
                    .setAllowDownloadInMobile(true)
                    // 是否自动下载
                    .setAutoStartDownload(false)
                    //设置最大下载任务数
                    .setConcurrentNum(1)
                    .setDetect(true)
                    // download report date interval
                    .setDownloadProgressGapMs(500)
                    //核心并发数
                    .setCoreSize(3)
                    // download data report call back
                    .setDataReportListener(DownloadReportListener.INSTANCE)
                    .build();
            DownloadManager.getInstance().init(dlConfig);
            pauseAllDownloads();
            // Uses AdManager's context, not the parameter; if that is null, expired records are
            // still cancelled but the cache directory scan is skipped.
            cleanExpiredDownloads(AdManager.getInstance().getContext());
            FileCacheManager.getInstance().init(context);
        } catch (Exception e) {
        }
    }

    /**
     * Base64 with NO_WRAP gives a single-line name, and a suffix is appended. A null name throws
     * inside the try, so the initial default value is returned.
     */
    public static String encodeFileName(String fileName) {
        String result = StringDecoder.decodeString(new byte[]{}, 68);
        try {
            result = new String(Base64.encode(fileName.getBytes(),Base64.NO_WRAP), StringDecoder.decodeString(new byte[]{}, 220));
            result = result + StringCrypto.decodeString(new byte[]{}, 171);
        } catch (Exception e) {
        }
        return result;
    }

    public static int getDownloadStatus(String packageName) {
        Cursor cursor = null;
        try {
            // Passes packageName as the selection argument and reads the first column of the first
            // row.
            cursor = AdManager.getInstance().getContext().getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{}, StringCrypto.decodeString(new byte[]{}, 246), new String[]{packageName}, null);
            if(cursor != null && cursor.moveToFirst()){
                return cursor.getInt(0);
            }
        }catch (Exception e){

        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return 1;
    }

    public static boolean isDownloadComplete(Context context, String fileUrl, long size){
        if(context == null || TextUtils.isEmpty(fileUrl)){
            return false;
        }
        String path = getDownloadPath(context, fileUrl);
        java.io.File file = new java.io.File(path);
        // Integer division gives whole KiB, and a missing file has length 0. With size 500,
        // lengths from 491 to 509 KiB count as complete, so size must be given in KiB.
        long length = file.length()/1024;
        if(file.exists() && length > size -10 && length < size + 10){
            return true;
        }
        return false;
    }

    /**
     * 最终转换的状态为是广告模块的状态
     */
    public static int toDownloadState(int sysDownloadStatus) {
        // Checks run in this order and the first match wins, so a status that satisfies several
        // predicates gets the earliest value.
        if (Downloads.Impl.isStatusSuccess(sysDownloadStatus)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(sysDownloadStatus)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(sysDownloadStatus)) {
            return 2;
        } else if (sysDownloadStatus == Downloads.Impl.STATUS_PENDING) {
            return 8;
        } else if (Downloads.Impl.isDownloading(sysDownloadStatus)) {
            return 3;
        } else {
            return 1;
        }
    }

    public static void pauseAllDownloads() {
        try {
            // Null selection returns every record, and each is paused by id; an exception stops
            // the loop for the rest.
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadInfo info : downloadList) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e){

        }
    }

    public static String getCacheFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Same layout as getDownloadPath, but the URL is appended as-is, without encodeFileName.
        String filePath = context.getCacheDir() + StringCrypto.decodeString(new byte[]{}, 73) + url;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringCrypto.decodeString(new byte[]{}, 177) +
                        StringCrypto.decodeString(new byte[]{}, 86) + url;
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    public static void cleanExpiredDownloads(Context context) {
        try {
            //取消超过两天的下载，并删除缓存目录中没有对应下载记录的文件
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, null, null);
            List<String> fileList = new ArrayList<>();
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadInfo info : downloadList) {
                    // 172800000 ms is 48 × 3,600,000 ms, two days measured from the record's last
                    // modification time.
                    if ((System.currentTimeMillis() - info.getLastMod()) > 172800000 /* 2days */) {
                        DownloadManager.getInstance().cancel(info.getId());
                        // Both the name with a suffix and the bare name are deleted, covering both
                        // files a record can leave.
                        deleteFile(info.getFileName() + StringDecoder.decodeString(new byte[]{}, 27));
                        deleteFile(info.getFileName());
                    } else {
                        // Only records that are kept protect their files from the directory scan
                        // below.
                        fileList.add(info.getFileName());
                    }
                }
                // The scan runs only inside the non-empty branch, so when there are no records no
                // files are removed.
                if (context != null) {
                    String dirPath = context.getCacheDir() + StringDecoder.decodeString(new byte[]{}, 24);
                    File[] files = new File(dirPath).listFiles();
                    if (files != null) {
                        // A file survives if its absolute path equals a kept file name, with or
                        // without the suffix. needDel is reset after each file so every file is
                        // judged on its own.
                        boolean needDel = true;
                        for (File file : files) {
                            String path = file.getAbsolutePath();
                            for (String f : fileList) {
                                if (!TextUtils.isEmpty(f)) {
                                    if (f.equals(path)) {
                                        needDel = false;
                                    } else if ((f + StringCrypto.decodeString(new byte[]{}, 19)).equals(path)) {
                                        needDel = false;
                                    }
                                }

                            }
                            if (needDel) {
                                file.delete();
                            }
                            needDel = true;
                        }
                    }
                }
            }
        } catch (Exception e){

        }
    }


    /**
     * Same ±10 KiB tolerance as isDownloadComplete, but checked on a path the caller supplies.
     */
    public static boolean isFileSizeMatch(Context context, String filePath, long size) {
        if(context == null || TextUtils.isEmpty(filePath)){
            return false;
        }
        File file = new File(filePath);
        if (file.exists()){
            long sizeKb = file.length() / 1024;
            if (sizeKb > size - 10 && sizeKb < size + 10){
                return true;
            }
        }
        return false;
    }

    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            // File.delete returns false instead of throwing for a missing file, and the result is
            // ignored.
            file.delete();
        } catch (Exception e){

        }
    }

    public static void cancelDownloads(String packageName){
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            String where = StringCrypto.decodeString(new byte[]{}, 69);
            // Each matching record is cancelled and both of its files are deleted, as in
            // cleanExpiredDownloads.
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(where, new String[]{packageName}, null);
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadInfo info : downloadList) {
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName() + StringDecoder.decodeString(new byte[]{}, 130));
                    deleteFile(info.getFileName() );
                }
            }
        } catch (Exception e){

        }
    }

    public static long getDownloadId(String src, String fileName) {
        if(TextUtils.isEmpty(src)){
            return -1;
        }
        try {
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, new String[]{src}, null);
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadInfo info : downloadList) {
                    // The hint is compared in encoded form, with or without the suffix, so it must
                    // have been stored through encodeFileName. The first match wins; otherwise the
                    // method returns -1, as it also does for an empty src or a failure.
                    if (encodeFileName(fileName).equals(info.getHint()) || (encodeFileName(fileName) + StringCrypto.decodeString(new byte[]{}, 45)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e){

        }
        return -1;
    }
}
