/*
 * Adds the advertised app's listing and download fields to AdAppInfo, reading all of them once in
 * the constructor from the same JSON object the base class reads the package name from. Every
 * field uses an opt getter, so a missing or mistyped key leaves 0, 0f or an empty string instead
 * of throwing, and no field is null. The getters only return these values, and there are no
 * setters.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The advertised app with its download details. */
public class AdAppInfo2 extends AdAppInfo{
    private int actionType;
    private int blurMode;
    private String appName;
    private String appTitle;
    private String name;
    private String developer;
    private String versionName;
    private String downloadCount;
    private String downloadUrl;
    private String filePath;
    private long fileSize;
    private long size;
    private float score;

    public AdAppInfo2(JSONObject json) {
        super(json);
        // optInt truncates a fractional number, so 2.9 reads as 2.
        actionType = json.optInt("actionType");
        blurMode = json.optInt("blurMode");
        appName = json.optString("appName");
        appTitle = json.optString("appTitle");
        name = json.optString("name");
        developer = json.optString("developer");
        versionName = json.optString("versionName");
        downloadCount = json.optString("downloadCount");
        downloadUrl = json.optString("downloadUrl");
        filePath = json.optString("filePath");
        // optLong keeps sizes beyond the int range, and org.json also converts a numeric string
        // such as "1024".
        fileSize = json.optLong("fileSize");
        size = json.optLong("size");
        // Read as a double with a default of 0 and then narrowed to float, so 4.56 comes back as
        // the nearest float value.
        score = (float) json.optDouble("score", 0);
    }

    public int getActionType() {
        return actionType;
    }

    public int getBlurMode() {
        return blurMode;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getName() {
        return name;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getSize() {
        return size;
    }

    public float getScore() {
        return score;
    }
}
