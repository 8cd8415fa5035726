// Stand-in for an outside ad-attribution SDK's channel lookup (not served by Maven Central). The
// SDK's own channel record is not written by this build, so it finds none.
package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
