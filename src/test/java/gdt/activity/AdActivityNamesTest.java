/*
 * Checks under Robolectric that the three Activities and the Service, under the names the code
 * resolves at run time, are declared in the app's manifest. It also checks that
 * SdkConfig.portraitActivityOverride steers the name StringProvider.getPlatformName() gives.
 */
package gdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.cache.util.StringProvider;
import gdt.config.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class AdActivityNamesTest {
    @After
    public void clearOverride() {
        // The override is a static field, so it is reset after each test; otherwise the value the
        // override test sets would carry into the other tests.
        SdkConfig.portraitActivityOverride = null;
    }

    @Test
    public void rewardPageAndDownloadServiceAreDeclared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // The reward page is opened by this name, as the rewarded ad does.
        String page = StringProvider.getPlatformName();
        // getActivityInfo throws NameNotFoundException for a component the manifest lacks, so an
        // undeclared name fails the test with that exception; assertNotNull only catches a null
        // result.
        assertNotNull(pm.getActivityInfo(new ComponentName(context, page), 0));
        assertNotNull(pm.getActivityInfo(new ComponentName(context, AdActivityNames.getAdActivityName()), 0));
        assertNotNull(pm.getActivityInfo(new ComponentName(context, AdActivityNames.getLandscapeActivityName()), 0));
        // getServiceInfo, not getActivityInfo: the name from StringProvider.getSdkName() must be a
        // declared Service.
        assertNotNull(pm.getServiceInfo(new ComponentName(context, StringProvider.getSdkName()), 0));
    }

    @Test
    public void overrideReplacesThePortraitPageAndEmptyFallsBack() {
        SdkConfig.portraitActivityOverride = "host.CustomPage";
        assertEquals("host.CustomPage", StringProvider.getPlatformName());
        // An empty override counts as unset, so getPlatformName falls back to
        // AdActivityNames.portraitActivityName.
        SdkConfig.portraitActivityOverride = "";
        assertEquals(AdActivityNames.portraitActivityName, StringProvider.getPlatformName());
    }
}
