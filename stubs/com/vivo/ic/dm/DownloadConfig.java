/*
 * Builds a settings object from a builder that keeps the download directory, a thread count (1 by
 * default) and the report listener; its other setters only return the builder.
 */
package com.vivo.ic.dm;

/**
 * Stand-in for the outside download library's settings (not in this tree): holds the download
 * directory, thread count and report listener that the builder is given.
 */
public class DownloadConfig {
    final String downloadDir;
    final int concurrentNum;
    final DataReportListener reportListener;

    private DownloadConfig(Builder builder) {
        this.downloadDir = builder.downloadDir;
        this.concurrentNum = builder.concurrentNum;
        this.reportListener = builder.reportListener;
    }

    public static class Builder {
        private final String downloadDir;
        private int concurrentNum = 1;
        private DataReportListener reportListener;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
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
