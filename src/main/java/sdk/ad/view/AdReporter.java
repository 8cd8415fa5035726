/*
 * Static helpers that send start, step-result and video-state reports for an AdEngine through
 * EventDispatcher, each under its own fixed tag.
 */
package sdk.ad.view;

import ads.plugin.impl.core.base.event.AdEngine;
import ads.plugin.impl.core.base.event.EventDispatcher;

public class AdReporter {
    private static final int TAG_START = 1401000;

    private static final int TAG_STEP = 1401001;

    private static final int TAG_INVALIDATE = 1401002;


    public static void reportStart(AdEngine target) {
        EventDispatcher.report(TAG_START, target);
    }
    public static void reportStep(AdEngine target, int result) {
        EventDispatcher.reportCode(TAG_STEP, target, result);
    }
    /**
     * Both flags are encoded as 1 or 2: isExpired false gives 1 and true gives 2, while
     * isLocalVideo true gives 2 and false gives 1.
     */
    public static void reportVideo(AdEngine target, boolean isExpired, boolean isLocalVideo) {
        EventDispatcher.reportValues(TAG_INVALIDATE, target, !isExpired ? 1 : 2, isLocalVideo ? 2 : 1, null);
    }
}
