// Stand-in for the ad plugin's log, outside code: writes to the Android log.
package ads.plugin.impl.core.log;

import android.util.Log;

public class SdkLog {
    private static final String TAG = "SdkLog";

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
