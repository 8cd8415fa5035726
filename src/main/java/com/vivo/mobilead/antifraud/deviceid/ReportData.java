/*
 * A single shared, mutable record for error reports. Setters fill the app, device and id fields
 * one by one, and getData builds a fresh JSON object from them. There is only one instance, so
 * each setter overwrites the value left by the previous report.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/** One error report (app, device and stored ids, stack trace). */
public final class ReportData {
    /**
     * Created eagerly; getInstance always returns this one object.
     */
    private static final ReportData INSTANCE = new ReportData();
    private String appId;
    private String packageName;
    private String sdkVersion;
    private String osVersion;
    private String model;
    private String vendor;
    private String appKey;
    private String settingsId;
    private String directoryId;
    private String id;
    /**
     * Not included in getData; it is read on its own through getStackTrace.
     */
    private String stackTrace;

    public static ReportData getInstance() {
        return INSTANCE;
    }

    public void writeAll(String body, String tag) {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    /** The app, device and id fields. */
    public JSONObject getData() throws JSONException {
        // A field that was never set is null, and org.json's put with a null value removes the
        // key, so unset fields are absent from the result rather than stored as null.
        return new JSONObject()
                .put("appId", appId)
                .put("packageName", packageName)
                .put("sdkVersion", sdkVersion)
                .put("osVersion", osVersion)
                .put("model", model)
                .put("vendor", vendor)
                .put("appKey", appKey)
                .put("settingsId", settingsId)
                .put("directoryId", directoryId)
                .put("id", id);
    }
}
