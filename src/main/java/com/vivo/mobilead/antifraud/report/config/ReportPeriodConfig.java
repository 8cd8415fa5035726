package com.vivo.mobilead.antifraud.report.config;

/** The collect and sleep intervals (seconds) that the server's reply sets. */
public final class ReportPeriodConfig {
    private static final ReportPeriodConfig INSTANCE = new ReportPeriodConfig();
    private volatile int collectSeconds = -1;
    private volatile int sleepSeconds = -1;

    private ReportPeriodConfig() {
    }

    public static ReportPeriodConfig getInstance() {
        return INSTANCE;
    }

    public void setCollectSleepIntervalSeconds(int collectSeconds, int sleepSeconds) {
        this.collectSeconds = collectSeconds;
        this.sleepSeconds = sleepSeconds;
    }
}
