/*
 * A shared singleton that receives the collect and sleep intervals, in seconds, through a single
 * setter.
 */
package com.vivo.mobilead.antifraud.report.config;

/** Told the collect and sleep intervals (seconds) that the server's reply sets. */
public final class ReportPeriodConfig {
    private static final ReportPeriodConfig INSTANCE = new ReportPeriodConfig();

    private ReportPeriodConfig() {
    }

    public static ReportPeriodConfig getInstance() {
        return INSTANCE;
    }

    public void setCollectSleepIntervalSeconds(int collectSeconds, int sleepSeconds) {
    }
}
