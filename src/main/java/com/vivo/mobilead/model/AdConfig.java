/*
 * A mutable description of one ad click or event. It holds the coordinates, the down and up
 * points, the launch type, the report and jump settings, and the view that was clicked. create
 * starts one from coordinates and a launch type, and setters fill in the rest, each returning this
 * for chaining. Fields are public, so readers take them directly.
 */
package com.vivo.mobilead.model;

import android.view.View;

/** One click or event of an ad: where it happened and how it is reported. Setters chain. */
public class AdConfig {
    /** Clicks allowed on the ad; -1: no limit. */
    public int countLimit = -1;
    /**
     * rawX/rawY and x/y are set together by create. Nothing here converts between them, so each
     * pair holds exactly what the caller passed.
     */
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    /**
     * The down and up points are filled only by their own setters. They stay 0 when unset, which a
     * reader cannot tell apart from a touch at 0,0.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int launchType;
    public String sourceAppend;
    public String adId;
    public int reportType;
    public int clickScene;
    public com.vivo.mobilead.model.BackUrlInfo backUrlInfo;
    public int jumpType;
    public int adType;
    public String sourceId;
    public int position;
    /**
     * areaWidth, areaHeight, clickExtra, extraInfo and linkType have no setter; callers write
     * these fields directly.
     */
    public int areaWidth;
    public int areaHeight;
    public String clickExtra;
    public String extraInfo;
    public int linkType;
    public boolean jump;
    /**
     * A strong reference: the view stays reachable for as long as this config does.
     */
    public View view;
    public Object area;

    /**
     * Fields not passed keep Java defaults (0, null or false), except countLimit, which starts at
     * -1.
     */
    public static AdConfig create(int rawX, int rawY, int x, int y, boolean autoDownload, int launchType) {
        AdConfig config = new AdConfig();
        config.rawX = rawX;
        config.rawY = rawY;
        config.x = x;
        config.y = y;
        config.launchType = launchType;
        return config;
    }

    /**
     * fromView and setView have the same effect; whichever runs last decides the view.
     */
    public AdConfig fromView(View view) {
        this.view = view;
        return this;
    }

    public AdConfig setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * area takes any object; its type is decided by the caller.
     */
    public AdConfig setArea(Object area) {
        this.area = area;
        return this;
    }

    public AdConfig setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdConfig setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdConfig setX(int x) {
        this.x = x;
        return this;
    }

    public AdConfig setY(int y) {
        this.y = y;
        return this;
    }

    public AdConfig setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdConfig setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AdConfig setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdConfig setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdConfig setLaunchType(int launchType) {
        this.launchType = launchType;
        return this;
    }

    public AdConfig setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdConfig setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdConfig setReportType(int reportType) {
        this.reportType = reportType;
        return this;
    }

    public AdConfig setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public AdConfig setClickArea(int clickArea) {
        return this;
    }

    public AdConfig setAutoDownload(boolean autoDownload) {
        return this;
    }

    /**
     * Stored as given; passing null clears it.
     */
    public AdConfig setBackUrlInfo(com.vivo.mobilead.model.BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdConfig setJumpType(int jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public AdConfig setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdConfig setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdConfig setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdConfig setClickState(int clickState) {
        return this;
    }

    public AdConfig setJumpCompliant(boolean jumpCompliant) {
        return this;
    }

    public AdConfig setAutoClick(boolean autoClick) {
        return this;
    }

    public AdConfig setEndValue(double endValue) {
        return this;
    }

    public AdConfig setStartValue(double startValue) {
        return this;
    }

    public AdConfig setDeeplinkV2(boolean deeplinkV2) {
        return this;
    }

    public AdConfig setBindType(int bindType) {
        return this;
    }

    public AdConfig setOffsetX(double offsetX) {
        return this;
    }

    public AdConfig setOffsetY(double offsetY) {
        return this;
    }

    public AdConfig setJump(boolean jump) {
        this.jump = jump;
        return this;
    }

    public AdConfig setClickMode(int clickMode) {
        return this;
    }

    public AdConfig setSourceIndex(int sourceIndex) {
        return this;
    }
}
