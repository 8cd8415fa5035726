package com.vivo.ic.dm;

/**
 * Stand-in for the outside download library's report hook (not in this tree): the app hands one
 * to {@link DownloadConfig.Builder#setDataReportListener}; this stand-in reports nothing to it.
 */
public interface DataReportListener {
}
