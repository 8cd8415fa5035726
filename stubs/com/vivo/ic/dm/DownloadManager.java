package com.vivo.ic.dm;

import android.content.ContentValues;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the outside download library's manager (not in this tree). {@link #init} keeps
 * the settings and hands the library's context (from {@link BaseLib#init}) to the config reader.
 * Downloads are kept as records whose status start/pause/resume/cancel move; no bytes are
 * transferred (the transfer service is the library's). Queries return every record: their
 * selections are hidden strings.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private DownloadConfig config;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig downloadConfig) {
        this.config = downloadConfig;
        ConfigManager.getInstance().init(BaseLib.getContext());
    }

    public synchronized boolean isInit() {
        return config != null;
    }

    public long start(ContentValues values) {
        long id = nextId.getAndIncrement();
        DownloadInfo info = new DownloadInfo(id, config == null ? null : config.downloadDir + "/" + id, null);
        downloads.put(id, info);
        return id;
    }

    public void pause(long id) {
        setStatus(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public void resume(long id) {
        setStatus(id, Downloads.Impl.STATUS_PENDING);
    }

    public void cancel(long id) {
        downloads.remove(id);
    }

    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        return new ArrayList<>(downloads.values());
    }

    private void setStatus(long id, int status) {
        DownloadInfo info = downloads.get(id);
        if (info != null) {
            info.status = status;
            info.lastMod = System.currentTimeMillis();
        }
    }
}
