// Stand-in for an outside ad-attribution SDK's channel lookup (not served by Maven Central). The
// SDK's own channel record is not written by this build, so it finds none.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    public static String getChannel(Context context) {
        return "";
    }
}
