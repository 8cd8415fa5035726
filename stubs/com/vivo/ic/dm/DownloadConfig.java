package com.vivo.ic.dm;

/**
 * Stand-in for the outside download library's settings (not in this tree): holds what the
 * builder is given.
 */
public class DownloadConfig {
    final String downloadDir;

    private DownloadConfig(Builder builder) {
        this.downloadDir = builder.downloadDir;
    }

    public static class Builder {
        private final String downloadDir;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
