// Stand-in for the outside download library's manager (not in this tree). init keeps
// the settings and hands the library's context (from BaseLib.init) to the config reader.
// Downloads are real: each one is fetched over HTTP into the configured directory (under its
// file name hint), and can be paused (the partial file stays and a resume continues it with a
// Range request), resumed and cancelled. Rows are kept in memory.
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.config.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private DownloadConfig config;
    private final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private ExecutorService workers;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig downloadConfig) {
        this.config = downloadConfig;
        ConfigManager.getInstance().init(BaseLib.getContext());
        this.workers = Executors.newFixedThreadPool(Math.max(1, downloadConfig.concurrentNum));
    }

    public synchronized boolean isInit() {
        return config != null;
    }

    /**
     * Adds a download of values' {@link Downloads.Impl#COLUMN_URI} under its file name hint and
     * starts it; -1 when the library is not set up or no address is given.
     */
    public synchronized long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        if (config == null || TextUtils.isEmpty(uri)) {
            return -1;
        }
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        long id = nextId.getAndIncrement();
        String name = TextUtils.isEmpty(hint) ? String.valueOf(id) : hint;
        DownloadInfo info = new DownloadInfo(id, uri, hint, new File(config.downloadDir, name).getAbsolutePath());
        downloads.put(id, info);
        run(info);
        return id;
    }

    public synchronized void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && Downloads.Impl.isDownloading(info.status)) {
            update(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    public synchronized void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && (Downloads.Impl.isStatusPause(info.status) || Downloads.Impl.isStatusError(info.status))) {
            run(info);
        }
    }

    public synchronized void cancel(long id) {
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            update(info, Downloads.Impl.STATUS_CANCELED);
            new File(info.getFileName()).delete();
        }
    }

    /**
     * The downloads that match: selection null gives all, "uri=?"
     * those of the address in selectionArgs[0]; any other selection is not understood.
     */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        if (selection == null) {
            result.addAll(downloads.values());
        } else if ((Downloads.Impl.COLUMN_URI + "=?").equals(selection) && selectionArgs != null && selectionArgs.length == 1) {
            for (DownloadInfo info : downloads.values()) {
                if (selectionArgs[0].equals(info.getUri())) {
                    result.add(info);
                }
            }
        } else {
            throw new IllegalArgumentException("unsupported selection: " + selection);
        }
        return result;
    }

    private void run(final DownloadInfo info) {
        update(info, Downloads.Impl.STATUS_PENDING);
        workers.execute(new Runnable() {
            @Override
            public void run() {
                fetch(info);
            }
        });
    }

    private void fetch(DownloadInfo info) {
        if (info.status != Downloads.Impl.STATUS_PENDING) {
            return;
        }
        update(info, Downloads.Impl.STATUS_RUNNING);
        File file = new File(info.getFileName());
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long offset = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(info.getUri()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                update(info, code >= 400 ? code : Downloads.Impl.STATUS_UNKNOWN_ERROR);
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
                new FileOutputStream(file).close();
            }
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.seek(offset);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (info.status != Downloads.Impl.STATUS_RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, read);
                }
            }
            update(info, Downloads.Impl.STATUS_SUCCESS);
        } catch (Exception e) {
            if (info.status == Downloads.Impl.STATUS_RUNNING) {
                update(info, Downloads.Impl.STATUS_UNKNOWN_ERROR);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void update(DownloadInfo info, int status) {
        info.status = status;
        info.lastMod = System.currentTimeMillis();
        DownloadConfig current = config;
        if (current != null && current.reportListener != null) {
            current.reportListener.onDownloadReport(info, status);
        }
    }
}
