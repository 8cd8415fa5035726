package com.vivo.ic.dm;

/**
 * Stand-in for the outside download library's download record (not in this tree).
 */
public class DownloadInfo {
    private final long id;
    private final String fileName;
    private final String hint;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, String fileName, String hint) {
        this.id = id;
        this.fileName = fileName;
        this.hint = hint;
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    public long getLastMod() {
        return lastMod;
    }
}
