package com.vivo.ic.dm;

/**
 * Stand-in for the outside download library's settings (not in this tree): holds what the
 * builder is given.
 */
public class DownloadConfig {
    final String downloadDir;
    final boolean allowDownloadInMobile;
    final boolean autoStartDownload;
    final int concurrentNum;
    final long progressGapMs;
    final DataReportListener reportListener;

    private DownloadConfig(Builder builder) {
        this.downloadDir = builder.downloadDir;
        this.allowDownloadInMobile = builder.allowDownloadInMobile;
        this.autoStartDownload = builder.autoStartDownload;
        this.concurrentNum = builder.concurrentNum;
        this.progressGapMs = builder.progressGapMs;
        this.reportListener = builder.reportListener;
    }

    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile = true;
        private boolean autoStartDownload = true;
        private int concurrentNum = 1;
        private long progressGapMs = 500;
        private DataReportListener reportListener;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            this.allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            this.autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int num) {
            this.concurrentNum = num;
            return this;
        }

        public Builder setDetect(boolean detect) {
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            this.progressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            this.reportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
