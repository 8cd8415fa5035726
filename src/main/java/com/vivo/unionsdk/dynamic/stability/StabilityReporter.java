/*
 * Static helpers that turn client-loading and plugin-install outcomes into ReportUtils events.
 * client_connect carries the connect type and the three durations of a Record. client_load carries
 * the action, package and result, and plugin_install the result, code and version. plugin_version
 * carries the version alone. Every number is sent as decimal text.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.metrics.Record;
import com.vivo.unionsdk.report.ReportUtils;

/** Reports how the client loads and how plugin installs end. */
public class StabilityReporter {

    /**
     * The record must not be null; its durations are read field by field.
     */
    public static void report(Context context, int connectType, Record record) {
        ReportUtils.reportEvent(context, "client_connect", String.valueOf(connectType),
                String.valueOf(record.connectDuration), String.valueOf(record.initDuration),
                String.valueOf(record.totalDuration));
    }

    public static void report(Context context, int action, String packageName, int result) {
        ReportUtils.reportEvent(context, "client_load", String.valueOf(action), packageName, String.valueOf(result));
    }

    public static void reportInstallResult(Context context, int result, int code, String versionCode) {
        ReportUtils.reportEvent(context, "plugin_install", String.valueOf(result), String.valueOf(code), versionCode);
    }

    public static void reportVersion(Context context, String versionCode) {
        ReportUtils.reportEvent(context, "plugin_version", versionCode);
    }
}
