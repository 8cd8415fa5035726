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

/**
 * Resolves the install channel from three sources and caches it for the life of this instance.
 */
public class ChannelManager extends Component {

    public String cachedChannel = null;
    public String resolvedChannel = null;

    /**
     * Returns the installed APK path, or null when ApplicationInfo is missing or the lookup
     * throws.
     */
    public static String getSourceDir(Context paramContext) {
        String str = null;
        try {
            ApplicationInfo applicationInfo = paramContext.getApplicationInfo();
            if (applicationInfo == null)
                return null;
            str = applicationInfo.sourceDir;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return str;
    }

    public static ChannelManager sharedInstance() {
        return (ChannelManager) Component.getInstance(ChannelManager.class);
    }

    /**
     * Sources are tried in order (CSJ, Kuaishou, APK) and the first non-empty one wins. The result
     * is computed once and is never null afterwards; later calls return the cached value.
     */
    public String resolveChannel(Context context) {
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

            // A literal "null" string from a source counts as no channel.
            if (!TextUtils.isEmpty(cachedChannel) && "null".equals(cachedChannel)) {
                cachedChannel = "";
            }
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = "";
            }
        }
        // cachedChannel holds the value with its numeric suffix stripped, while resolvedChannel
        // holds the raw value.
        Logger.log("ext-cr", "channel: " + cachedChannel);
        return cachedChannel;
    }

    public final String readChannelFromApk(Context paramContext) {
        String str2 = getSourceDir(paramContext);
        if (str2 != null) {
            return readChannelFromFile(new File(str2));
        }
        return "";
    }

    public final String readChannelFromFile(File paramFile) {
        String str1 = "";
        String str2;
        try {
            // If the V2 read throws, "" is returned and V1 is not tried. V1 is used only when V2
            // returns null.
            str2 = ChannelReader.getChannelByV2(paramFile);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return str1;
        }
        try {
            if (str2 == null)
                str2 = ChannelReader.getChannelByV1(paramFile);
            if (TextUtils.isEmpty(str2))
                return "";
            // Channels of 10 or more characters are rejected as "".
            if (str2.length() >= 10)
                return str1;
            resolvedChannel = str2;
            // strip a numeric suffix such as "name_123"
            if (str2.contains("_")) {
                String[] arrayOfString = str2.split("_");
                if (arrayOfString.length == 2) {
                    try {
                        Integer.parseInt(arrayOfString[1]);
                        return str2.split("_")[0];
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
            return str2;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return str2;
        }
    }

    /**
     * Returns the raw channel set by whichever reader last passed its checks, suffix included.
     * Returns "" if none did.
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

    public final String readKuaishouChannel(Context paramContext) {
        String str1 = "";
        if (paramContext == null)
            return str1;
        try {
            str1 = TurboHelper.getChannel(paramContext);

            if (TextUtils.isEmpty(str1))
                return "";
            if (str1.length() <= 0)
                return str1;
            // Over 30 characters yields a non-empty marker, so resolveChannel stops here instead
            // of falling through to the APK.
            if (str1.length() > 30)
                return "error_kuaishou";
            resolvedChannel = str1;
            // strip a numeric suffix such as "name_123"
            if (str1.contains("_")) {
                String[] arrayOfString = str1.split("_");
                if (arrayOfString.length == 2) {
                    try {
                        Integer.parseInt(arrayOfString[1]);
                        str1 = str1.split("_")[0];
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
            return str1;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return str1;
        }
    }

    public final String readCsjChannel(Context paramContext) {
        String str1 = "";
        if (paramContext == null)
            return str1;
        try {
            str1 = HumeSDK.getChannel(paramContext);
            if (TextUtils.isEmpty(str1))
                return "";
            if (str1.length() <= 0)
                return str1;
            if (str1.length() > 30)
                return "error_csj";
            resolvedChannel = str1;
            // strip a numeric suffix such as "name_123"
            if (str1.contains("_")) {
                String[] arrayOfString = str1.split("_");
                if (arrayOfString.length == 2) {
                    try {
                        Integer.parseInt(arrayOfString[1]);
                        str1 = str1.split("_")[0];
                    } catch (Exception exception) {
                    }
                }
            }
            return str1;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return str1;
        }
    }
}
