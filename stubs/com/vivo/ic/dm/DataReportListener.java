package com.vivo.ic.dm;

/** Stand-in for the outside download library's report hook (not in this tree). */
public interface DataReportListener {
    void onDownloadReport(DownloadInfo info, int status);
}
