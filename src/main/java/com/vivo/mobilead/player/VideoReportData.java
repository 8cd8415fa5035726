/*
 * Holds, as plain public fields, the ad, its played, total and break times, and the status and
 * tags that a play report sends.
 */
package com.vivo.mobilead.player;

import com.vivo.ad.model.AdItem;

/** What a video play report carries. */
public class VideoReportData {
    public AdItem adData;
    public long playedTime;
    public long totalTime;
    public long breakTime;
    public int playStatus;
    public String sourceAppend;
    public int scene;
    public int reportType;
    public String extra;
}
