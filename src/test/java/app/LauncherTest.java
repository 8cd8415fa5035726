/*
 * Checks that the package's launch intent resolves to UnityBridgeActivity, that the class
 * initializes, and that its no-argument constructor returns an instance without throwing.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.sdk.unitybridge.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherResolvesFromManifestAndLoads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals(UnityBridgeActivity.class.getName(), launch.getComponent().getClassName());
        // Initialising the class runs its protector call, which the stand-in lets through.
        Class<?> loaded = Class.forName(launch.getComponent().getClassName(), true, getClass().getClassLoader());
        assertNotNull(loaded.getDeclaredConstructor().newInstance());
    }
}
