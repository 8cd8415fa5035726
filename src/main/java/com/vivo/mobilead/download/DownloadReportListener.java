/*
 * A single shared DataReportListener that only writes each report's download id and status code to
 * the debug log; it changes no download state.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.mobilead.util.LogUtil;

/** Logs the download library's status reports of the SDK's downloads. */
public final class DownloadReportListener implements DataReportListener {
    public static final DownloadReportListener INSTANCE = new DownloadReportListener();

    private DownloadReportListener() {
    }

    @Override
    public void onDownloadReport(DownloadInfo info, int status) {
        LogUtil.d("DownloadReport", "download " + info.getId() + " status " + status);
    }
}
