/*
 * Supplies the class names of the SDK's ad activities and download service. For the three activity
 * names, an override set in SdkConfig takes the place of the bundled class name.
 */
package gdt.activity;

import android.text.TextUtils;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.comm.DownloadService;

import gdt.config.SdkConfig;

public class AdActivityNames {
    /**
     * Read once at class load from the bundled classes; the getters fall back to these values.
     */
    public static final String adActivityName = ADActivity.class.getName();
    public static final String portraitActivityName = PortraitADActivity.class.getName();
    public static final String landscapeActivityName = LandscapeADActivity.class.getName();
    public static final String downloadServiceName = DownloadService.class.getName();

    /**
     * Returns the SdkConfig override when it is non-empty, otherwise the ADActivity class name;
     * the portrait and landscape getters below follow the same rule with their own override
     * fields.
     */
    public static String getAdActivityName() {
        String adActivityOverride = SdkConfig.getAdActivityOverride();
        if (TextUtils.isEmpty(adActivityOverride)) {
            return adActivityName;
        } else {
            return adActivityOverride;
        }
    }

    public static String getPortraitActivityName() {
        String portraitActivityOverride = SdkConfig.getPortraitActivityOverride();
        if (TextUtils.isEmpty(portraitActivityOverride)) {
            return portraitActivityName;
        } else {
            return portraitActivityOverride;
        }
    }

    public static String getLandscapeActivityName() {
        String landscapeActivityOverride = SdkConfig.getLandscapeActivityOverride();
        if (TextUtils.isEmpty(landscapeActivityOverride)) {
            return landscapeActivityName;
        } else {
            return landscapeActivityOverride;
        }
    }

    /**
     * The download service has no override, so this always returns the DownloadService class name.
     */
    public static String getDownloadServiceName() {
        return downloadServiceName;
    }

    public static String getDefaultName() {
        return "";
    }
}
