/*
 * Holds process-wide SDK settings in static fields: activity class-name overrides that
 * AdActivityNames reads, a one-time enable flag, and a shared JSON object of extra info.
 */
package gdt.config;

import java.util.HashMap;
import java.util.Map;

import gdt.util.AdLog;

import org.json.JSONObject;

public final class SdkConfig {
    static {
        // three maps are created and not kept
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }

    public static final JSONObject extraInfo = new JSONObject();

    /**
     * Null or empty means AdActivityNames returns the default activity class instead.
     */
    public static volatile String adActivityOverride = null;
    public static volatile String portraitActivityOverride = null;
    public static volatile String landscapeActivityOverride = null;

    /**
     * Boxed so that null can mean "never set", which is different from false.
     */
    public static volatile Boolean enableFlag = null;

    public static String getAdActivityOverride() {
        return adActivityOverride;
    }

    public static String getPortraitActivityOverride() {
        return portraitActivityOverride;
    }

    public static String getLandscapeActivityOverride() {
        return landscapeActivityOverride;
    }

    public static void setEnableFlag(boolean enabled) {
        // Only the first call takes effect; later calls are ignored whatever value they pass.
        if (enableFlag == null) {
            enableFlag = enabled;
        }
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> convOptimizeInfo) {
        // A null or empty map leaves any earlier conv_opt_info entry as it was. A non-empty map
        // replaces that entry, and a failure is only logged.
        if (convOptimizeInfo == null || convOptimizeInfo.size() == 0) {
            return;
        }
        try {
            extraInfo.putOpt("conv_opt_info", new JSONObject(convOptimizeInfo));
        } catch (Exception e) {
            AdLog.logError("setConvOptimizeInfo\u9519\u8bef\uff1a" + e.toString());
        }
    }
}
