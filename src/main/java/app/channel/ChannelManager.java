/*
 * Resolves the app's distribution channel by asking three sources in order: HumeSDK, then
 * TurboHelper, then the APK file through ChannelReader. It stops at the first non-empty answer.
 * resolveChannel caches the chosen value, with any numeric suffix removed, in cachedChannel. Each
 * reader that accepts a value also records the raw string in resolvedChannel, which getChannel
 * returns. Once either field is set, it is not recomputed.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

import app.nativebridge.Logger;
import oooO0O0.o0oOOo.O0O0O0O0.OOo0O0o.component.Component;

public class ChannelManager extends Component {

    /**
     * Null means resolveChannel has not run yet. After a run it is never null, at worst "".
     */
    public String cachedChannel = null;
    /**
     * Holds the raw channel last accepted by a reader, before a "_number" suffix is dropped. For
     * example, "name_123" stays "name_123" here while cachedChannel gets "name".
     */
    public String resolvedChannel = null;

    /**
     * Returns the installed APK's path, or null when the application info is missing or reading it
     * throws.
     */
    public static String getSourceDir(Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null)
                return null;
            sourceDir = applicationInfo.sourceDir;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return sourceDir;
    }

    /**
     * The shared instance is obtained from Component.getInstance, keyed by this class.
     */
    public static ChannelManager sharedInstance() {
        return (ChannelManager) Component.getInstance(ChannelManager.class);
    }

    public String resolveChannel(Context context) {
        // Only the first call queries the readers. Each later call just logs and returns the
        // cached result, even when that result is "".
        if (cachedChannel == null) {
            cachedChannel = readCsjChannel(context);
            Logger.log("ext-cr", "csj_channel: " + cachedChannel);
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = readKuaishouChannel(context);
            }
            Logger.log("ext-cr", "kuaishou_channel: " + cachedChannel);
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = readChannelFromApk(context);
            }
            Logger.log("ext-cr", "gdt_channel: " + cachedChannel);

            // A reader may return the literal text "null", which is treated as no channel.
            if (!TextUtils.isEmpty(cachedChannel) && "null".equals(cachedChannel)) {
                cachedChannel = "";
            }
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = "";
            }
        }
        Logger.log("ext-cr", "channel: " + cachedChannel);
        return cachedChannel;
    }

    /**
     * Falls back to "" when the APK path cannot be found.
     */
    public final String readChannelFromApk(Context context) {
        String sourceDir = getSourceDir(context);
        if (sourceDir != null) {
            return readChannelFromFile(new File(sourceDir));
        }
        return "";
    }

    public final String readChannelFromFile(File apkFile) {
        String noChannel = "";
        String channel;
        // If the V2 lookup throws, the search ends with "" and V1 is never tried.
        try {
            channel = ChannelReader.getChannelByV2(apkFile);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return noChannel;
        }
        try {
            // A null V2 result means no V2 channel was found, so the V1 lookup is tried next.
            if (channel == null)
                channel = ChannelReader.getChannelByV1(apkFile);
            if (TextUtils.isEmpty(channel))
                return "";
            // Values of ten or more characters are rejected as "" and leave resolvedChannel
            // untouched.
            if (channel.length() >= 10)
                return noChannel;
            resolvedChannel = channel;
            // strip a numeric suffix such as "name_123"
            if (channel.contains("_")) {
                String[] parts = channel.split("_");
                // Only a value with exactly one underscore qualifies. "a_1_2" splits into three
                // parts and is returned whole.
                if (parts.length == 2) {
                    try {
                        // The parse only tests that the suffix is an integer. "name_x" throws here
                        // and falls through to return the full string.
                        Integer.parseInt(parts[1]);
                        return channel.split("_")[0];
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
            return channel;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return channel;
        }
    }

    /**
     * Runs resolveChannel first if needed, then returns the raw value the readers recorded, or ""
     * when no reader accepted one.
     */
    public String getChannel(Context context) {
        if (resolvedChannel == null) {
            resolveChannel(context);
            if (TextUtils.isEmpty(resolvedChannel)) {
                resolvedChannel = "";
            }
        }
        return resolvedChannel;
    }

    /**
     * Uses the same filtering as readCsjChannel, but gets its value from TurboHelper and uses the
     * marker "error_kuaishou".
     */
    public final String readKuaishouChannel(Context context) {
        String channel = "";
        if (context == null)
            return channel;
        try {
            channel = TurboHelper.getChannel(context);

            if (TextUtils.isEmpty(channel))
                return "";
            if (channel.length() <= 0)
                return channel;
            // Over 30 characters yields a marker string rather than "". resolveChannel treats the
            // marker as a found channel and stops, while this call leaves resolvedChannel
            // unchanged.
            if (channel.length() > 30)
                return "error_kuaishou";
            // The value is recorded before stripping, so resolvedChannel keeps the suffix that the
            // returned value loses.
            resolvedChannel = channel;
            // strip a numeric suffix such as "name_123"
            if (channel.contains("_")) {
                String[] parts = channel.split("_");
                if (parts.length == 2) {
                    try {
                        // A suffix beyond int range, as in "name_99999999999", also fails the
                        // parse, so the whole value is kept.
                        Integer.parseInt(parts[1]);
                        channel = channel.split("_")[0];
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
            return channel;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return channel;
        }
    }

    /**
     * resolveChannel queries this reader first. A long value yields "error_csj", and a failed
     * suffix parse is ignored without logging.
     */
    public final String readCsjChannel(Context context) {
        String channel = "";
        if (context == null)
            return channel;
        try {
            channel = HumeSDK.getChannel(context);
            if (TextUtils.isEmpty(channel))
                return "";
            if (channel.length() <= 0)
                return channel;
            if (channel.length() > 30)
                return "error_csj";
            resolvedChannel = channel;
            // strip a numeric suffix such as "name_123"
            if (channel.contains("_")) {
                String[] parts = channel.split("_");
                if (parts.length == 2) {
                    try {
                        Integer.parseInt(parts[1]);
                        channel = channel.split("_")[0];
                    } catch (Exception exception) {
                    }
                }
            }
            return channel;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return channel;
        }
    }
}
