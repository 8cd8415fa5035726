/*
 * Only onPageFinished and onDownloadClick carry data. The other two are bare signals, so an
 * implementation must track its own shown time and error state.
 */
package com.vivo.mobilead.unified.base.view.web;

/** Told of an ad web page's state: each second it is shown, loaded, failed, and its download clicks. */
public interface WebCallback {
    void onVisibleTick();

    void onPageFinished(String url);

    void onPageError();

    /**
     * @param clickState what the click did (see AppDownloadHelper)
     * @param jumpCompliant whether the jump to the installed app is compliant
     * @param launchType where the click came from (AdConstants.LaunchType)
     */
    void onDownloadClick(int clickState, boolean jumpCompliant, int launchType);
}
